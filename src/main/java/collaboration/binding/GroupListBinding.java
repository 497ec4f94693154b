/*
 * Binds the group list fragment layout to six typed references: an order spinner, a clearable
 * search field, the list, its refresh wrapper, an upload tip and the root container. inflate
 * builds the layout and passes its root to bind. bind resolves five children by ID in a fixed
 * order and takes containerLayout from the root itself. The binding is created only when all five
 * children exist; otherwise a NullPointerException names the first absent one.
 */
package collaboration.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.nordalix.collaboration.R;
import cn.nordalix.collaboration.ui.widget.SelectIssueOrderSpinner;
import cn.nordalix.collaboration.ui.widget.UploadTipView;
import cn.nordalix.widget.edittext.ClearableEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GroupListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectIssueOrderSpinner issueOrderSpinner;

  @NonNull
  public final ClearableEditText searchEditText;

  /**
   * Refers to the same LinearLayout as rootView, so both fields reach one object.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final RecyclerView groupList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final UploadTipView uploadTip;

  private GroupListBinding(@NonNull LinearLayout rootView,
      @NonNull SelectIssueOrderSpinner issueOrderSpinner,
      @NonNull ClearableEditText searchEditText, @NonNull LinearLayout containerLayout,
      @NonNull RecyclerView groupList, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull UploadTipView uploadTip) {
    this.rootView = rootView;
    this.issueOrderSpinner = issueOrderSpinner;
    this.searchEditText = searchEditText;
    this.containerLayout = containerLayout;
    this.groupList = groupList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.uploadTip = uploadTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; a non-null parent only supplies layout
    // parameters. The manual attach below requires parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.collaboration_fragment_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupListBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // For example, if et_search is absent, the spinner lookup succeeds, id is then set to
    // R.id.et_search, the null result breaks out, and the error names that ID.
    missingId: {
      id = R.id.action_issue_order;
      SelectIssueOrderSpinner issueOrderSpinner = (SelectIssueOrderSpinner) ViewBindings.findChildViewById(rootView, id);
      if (issueOrderSpinner == null) {
        break missingId;
      }

      id = R.id.et_search;
      ClearableEditText searchEditText = (ClearableEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById searches only the root's descendants.
      // id keeps its previous value, which is harmless since no break follows.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.rv_group_list;
      RecyclerView groupList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (groupList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.view_upload_tip;
      UploadTipView uploadTip = (UploadTipView) ViewBindings.findChildViewById(rootView, id);
      if (uploadTip == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the earlier cast for containerLayout already fails with a
      // ClassCastException for any other root type.
      return new GroupListBinding((LinearLayout) rootView, issueOrderSpinner, searchEditText,
          containerLayout, groupList, swipeRefreshLayout, uploadTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
