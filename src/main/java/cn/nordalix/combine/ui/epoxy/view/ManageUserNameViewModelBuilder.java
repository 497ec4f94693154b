/*
 * Declares the chained setters that ManageUserNameViewModel implements for its key, clickable
 * flag, title text and model-aware click listener.
 */
package cn.nordalix.combine.ui.epoxy.view;

import com.airbnb.epoxy.OnModelClickListener;

public interface ManageUserNameViewModelBuilder {
    ManageUserNameViewModelBuilder setKey(CharSequence key);

    ManageUserNameViewModelBuilder setClickable(Boolean clickable);

    ManageUserNameViewModelBuilder setNameTitle(CharSequence nameTitle);

    ManageUserNameViewModelBuilder setClickListener(OnModelClickListener listener);
}
