/*
 * Declares four chainable setters for a list item model, each returning the builder for further
 * calls.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.View;

public interface ListItemViewModelBuilder {
    ListItemViewModelBuilder setCount(Integer count);

    ListItemViewModelBuilder setHint2(CharSequence hint);

    ListItemViewModelBuilder setTitle(CharSequence title);

    ListItemViewModelBuilder setListener(View.OnClickListener listener);
}
