package cn.nordalix.publicui.ui.epoxy.view;

import android.view.View;

/**
 * Chainable setters for BasicLogTitleItemViewModel. Each one returns the builder so calls can be
 * chained.
 */
public interface BasicLogTitleItemViewModelBuilder {

    BasicLogTitleItemViewModelBuilder id(CharSequence key);

    BasicLogTitleItemViewModelBuilder listener(View.OnClickListener listener);

    BasicLogTitleItemViewModelBuilder textColorInt(int textColorInt);

    BasicLogTitleItemViewModelBuilder expandLogItem(boolean expandLogItem);

    BasicLogTitleItemViewModelBuilder title(CharSequence title);
}
