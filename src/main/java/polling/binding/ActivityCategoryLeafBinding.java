/*
 * Binds the views of the polling_activity_category_leaf layout, whose root is a LinearLayout, to
 * final fields. inflate builds the layout without attaching it, optionally adds it to the parent,
 * and then calls bind. bind looks up each required child by id in a fixed order and fails on the
 * first one that is missing. The layout_score child is handed to PollingItemBinding.bind, and the
 * resulting binding is what layoutScore holds.
 */
package polling.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.polling.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCategoryLeafBinding implements ViewBinding {
  private final LinearLayout root;

  public final Button btnFullMark;

  public final Button btnNoNeedCheck;

  public final AppCompatCheckBox cbSelectedAllNotCheck;

  /**
   * Binding object for the layout_score child, produced by PollingItemBinding.bind rather than the
   * raw view.
   */
  public final PollingItemBinding layoutScore;

  public final LinearLayout llBatch;

  public final RecyclerView rvList;

  private ActivityCategoryLeafBinding(LinearLayout root, Button btnFullMark,
      Button btnNoNeedCheck, AppCompatCheckBox cbSelectedAllNotCheck,
      PollingItemBinding layoutScore, LinearLayout llBatch,
      RecyclerView rvList) {
    this.root = root;
    this.btnFullMark = btnFullMark;
    this.btnNoNeedCheck = btnNoNeedCheck;
    this.cbSelectedAllNotCheck = cbSelectedAllNotCheck;
    this.layoutScore = layoutScore;
    this.llBatch = llBatch;
    this.rvList = rvList;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ActivityCategoryLeafBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root's layout attributes from the XML have no container to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  public static ActivityCategoryLeafBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and handled by addView below, so bind always receives
    // the layout root. parent must be non-null when attachToParent is true, otherwise addView is
    // called on null.
    View root = inflater.inflate(R.layout.polling_activity_category_leaf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCategoryLeafBinding bind(View rootView) {
    // the first required child view that is missing ends the lookup and is reported by name
    int id;
    // The labelled block leaves through break to the error path; a complete lookup returns from
    // inside it, so the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.btn_full_mark;
      Button btnFullMark = ViewBindings.findChildViewById(rootView, id);
      if (btnFullMark == null) {
        break missingId;
      }

      id = R.id.btn_no_need_check;
      Button btnNoNeedCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnNoNeedCheck == null) {
        break missingId;
      }

      id = R.id.cb_selected_all_not_check;
      AppCompatCheckBox cbSelectedAllNotCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectedAllNotCheck == null) {
        break missingId;
      }

      id = R.id.layout_score;
      View layoutScore = ViewBindings.findChildViewById(rootView, id);
      if (layoutScore == null) {
        break missingId;
      }
      PollingItemBinding binding_layoutScore = PollingItemBinding.bind(layoutScore);
      id = R.id.ll_batch;
      LinearLayout llBatch = ViewBindings.findChildViewById(rootView, id);
      if (llBatch == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ActivityCategoryLeafBinding((LinearLayout) rootView, btnFullMark, btnNoNeedCheck,
          cbSelectedAllNotCheck, binding_layoutScore, llBatch, rvList);
    }
    // id still holds the last id tried, which is the one not found; getResourceName turns it into
    // the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
