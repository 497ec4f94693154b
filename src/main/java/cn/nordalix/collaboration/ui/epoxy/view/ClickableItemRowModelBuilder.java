/*
 * Declares a chainable builder contract for a clickable row model. Every setter returns the
 * builder itself, so the id, text, click handling, background color and horizontal padding can all
 * be set in one expression.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import android.view.View;

/**
 * Builder interface for a clickable item row model.
 */
@SuppressWarnings("unused")
public interface ClickableItemRowModelBuilder {

    ClickableItemRowModelBuilder setId(CharSequence id);

    ClickableItemRowModelBuilder setTitle(CharSequence title);

    ClickableItemRowModelBuilder setOnClickListener(View.OnClickListener onClickListener);

    ClickableItemRowModelBuilder setDescription(CharSequence description);

    ClickableItemRowModelBuilder setBackgroundColorInt(int backgroundColorInt);

    ClickableItemRowModelBuilder setPaddingLeft(int paddingLeft);

    ClickableItemRowModelBuilder setPaddingRight(int paddingRight);

}
