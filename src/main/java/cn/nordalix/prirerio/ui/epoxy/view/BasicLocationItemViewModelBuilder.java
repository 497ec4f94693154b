/*
 * Declares the chained setters for a location row model; each returns the builder, so calls can be
 * strung together.
 */
package cn.nordalix.prirerio.ui.epoxy.view;

import android.view.View;

public interface BasicLocationItemViewModelBuilder {
    /**
     * Sets the model's identity from a character sequence rather than a numeric id.
     */
    BasicLocationItemViewModelBuilder withId(CharSequence id);

    BasicLocationItemViewModelBuilder setClickable(Boolean clickable);

    BasicLocationItemViewModelBuilder setResultText(String resultText);

    BasicLocationItemViewModelBuilder setNoResultHintText(String noResultHintText);

    BasicLocationItemViewModelBuilder setNameTitle(CharSequence nameTitle);

    BasicLocationItemViewModelBuilder setListener(View.OnClickListener listener);

    BasicLocationItemViewModelBuilder setLocate(Boolean locate);

    BasicLocationItemViewModelBuilder setLocateListener(View.OnClickListener locateListener);
}
