package cn.nordalix.publicui.ui.epoxy.view;

import com.airbnb.epoxy.OnModelClickListener;

/**
 * Chained setters. enabled and clickable are boxed Booleans that accept null, unlike the primitive
 * isKeyRequired.
 */
public interface BasicTextRowModelBuilder {
    BasicTextRowModelBuilder enabled(Boolean enabled);

    BasicTextRowModelBuilder onTitle(OnModelClickListener callback);

    BasicTextRowModelBuilder id(CharSequence id);

    BasicTextRowModelBuilder text(CharSequence text);

    BasicTextRowModelBuilder clickable(Boolean clickable);

    BasicTextRowModelBuilder onClickText(OnModelClickListener callback);

    BasicTextRowModelBuilder isKeyRequired(boolean isKeyRequired);

    BasicTextRowModelBuilder resultText(String resultText);

    BasicTextRowModelBuilder onDescription(OnModelClickListener callback);
}
