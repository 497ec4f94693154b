package cn.nordalix.publicui.ui.epoxy.view;

import kotlin.jvm.functions.Function1;

/**
 * Chained setters for BasicPercentEditTextRowModel. Each one returns the builder so calls can be
 * chained.
 */
public interface BasicPercentEditTextRowModelBuilder {
    BasicPercentEditTextRowModelBuilder key(CharSequence key);

    BasicPercentEditTextRowModelBuilder title(CharSequence title);

    BasicPercentEditTextRowModelBuilder clickable(Boolean clickable);

    BasicPercentEditTextRowModelBuilder keyRequired(boolean keyRequired);

    BasicPercentEditTextRowModelBuilder resultText(String resultText);

    BasicPercentEditTextRowModelBuilder onDescriptionChanged(Function1 onDescriptionChanged);
}
