package cn.nordalix.publicui.ui.epoxy.view;

import android.view.View;

/**
 * Fluent setters. Each returns the builder so calls can be chained.
 */
public interface CommonModelBuilder {
    CommonModelBuilder setTitle(CharSequence title);

    CommonModelBuilder setEnabled(Boolean enable);

    CommonModelBuilder setSelected(boolean selected);

    CommonModelBuilder setTag(String title);

    CommonModelBuilder setContentDescription(String cn);

    CommonModelBuilder setHint(CharSequence hint);

    CommonModelBuilder setListener(View.OnClickListener listener);

    CommonModelBuilder setOnLongClickListener(View.OnClickListener listener);

    CommonModelBuilder setChecked(boolean checked);
}
