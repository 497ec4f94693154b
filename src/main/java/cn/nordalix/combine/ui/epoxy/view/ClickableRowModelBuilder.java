/*
 * Chainable setter contract for a clickable row model covering key, clickability, keyRequired
 * flag, result text, hint, title, click listener and visibility, each setter returning the
 * builder.
 */
package cn.nordalix.combine.ui.epoxy.view;

import android.view.View;

public interface ClickableRowModelBuilder {

  ClickableRowModelBuilder setKey(CharSequence id);

  ClickableRowModelBuilder setClickable(Boolean clickable);

  ClickableRowModelBuilder setKeyRequired(boolean keyRequired);

  ClickableRowModelBuilder setResultText(String resultText);

  ClickableRowModelBuilder setHint(String hint);

  ClickableRowModelBuilder setTitle(CharSequence title);

  ClickableRowModelBuilder setClickListener(View.OnClickListener clickListener);

  ClickableRowModelBuilder setVisible(boolean visible);
}
