/*
 * Wraps the house_fragment_issue_bottom_sheet_dialog layout, whose root is itself a RecyclerView.
 * No child lookup is needed, so bind only checks for null and casts. Only the three-argument
 * inflate overload exists here.
 */
package house.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.nordalix.house.R;

public final class FragmentIssueBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final RecyclerView root;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentIssueBottomSheetDialogBinding(@NonNull RecyclerView root,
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
  public static FragmentIssueBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.house_fragment_issue_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIssueBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Checked explicitly because casting null would succeed and leave both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as the root, so recyclerView and getRoot() return one view. A root
    // of another type throws ClassCastException here.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new FragmentIssueBottomSheetDialogBinding((RecyclerView) rootView, recyclerView);
  }
}
