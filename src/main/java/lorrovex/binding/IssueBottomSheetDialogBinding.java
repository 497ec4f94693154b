/*
 * Inflates a layout whose root is a single RecyclerView and wraps it in a binding. Only the
 * three-argument inflate exists, so callers always supply a parent and an attach flag.
 */
package lorrovex.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.lorrovex.R;

import androidx.viewbinding.ViewBinding;

public final class IssueBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private IssueBottomSheetDialogBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static IssueBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.node_fragment_issue_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IssueBottomSheetDialogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view doubles as recyclerView, so getRoot and the field return the same object. A
    // root of another type fails this cast with ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new IssueBottomSheetDialogBinding((RecyclerView) rootView, recyclerView);
  }
}
