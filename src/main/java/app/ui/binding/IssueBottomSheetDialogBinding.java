/*
 * Wraps a layout whose root is itself a RecyclerView, so there are no child lookups and getRoot
 * and recyclerView return the same list. inflate creates the view detached from parent and adds it
 * only when asked. bind just checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.prirerio.R;
import androidx.viewbinding.ViewBinding;

public final class IssueBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final RecyclerView root;

  @NonNull
  public final RecyclerView recyclerView;

  private IssueBottomSheetDialogBinding(@NonNull RecyclerView root,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static IssueBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without adding the
    // view; attachToParent decides whether addView runs.
    View root = inflater.inflate(R.layout.owner_fragment_issue_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IssueBottomSheetDialogBinding bind(@NonNull View rootView) {
    // A non-null view that is not a RecyclerView fails the cast below with ClassCastException, not
    // a missing-view error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the list itself
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new IssueBottomSheetDialogBinding((RecyclerView) rootView, recyclerView);
  }
}
