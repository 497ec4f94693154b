/*
 * Chainable setters for the log title model: ids, click listener, explicit text colour, expand
 * state and title, each returning the builder.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.View;
import android.view.ViewGroup;
import java.util.BitSet;

public interface BasicLogTitleItemViewModelBuilder {
  BasicLogTitleItemViewModelBuilder id(CharSequence charSequence);

  BasicLogTitleItemViewModelBuilder id(long j);

  BasicLogTitleItemViewModelBuilder listener(View.OnClickListener listener);

  BasicLogTitleItemViewModelBuilder textColorInt(int textColorInt);

  BasicLogTitleItemViewModelBuilder expandLogItem(boolean expandLogItem);

  BasicLogTitleItemViewModelBuilder title(CharSequence charSequence);
}
