package cn.nordalix.publicui.ui.epoxy.view;

import kotlin.jvm.functions.Function1;

/**
 * Chained setters for a color row. Each one returns the builder.
 */
public interface BasicColorRowModelBuilder {
    BasicColorRowModelBuilder colorRes(int colorRes);

    BasicColorRowModelBuilder key(CharSequence key);

    BasicColorRowModelBuilder onChangeListener(Function1 onChangeListener);
}
