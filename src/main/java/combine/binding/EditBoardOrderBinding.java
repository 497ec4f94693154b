/*
 * Gives typed access to the views of the combine_activity_edit_board_order layout: a title text,
 * two cards and two recycler lists. Inflation produces the root, detached or appended to a parent.
 * bind then resolves the five children by id under that root and fails fast if any is absent, so
 * every public field is set once the object exists. Several field names differ from their ids; for
 * example, tvMethodTitle comes from board_view_method_title and cvTip from
 * combine_board_buildin_tip.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.combine.R;

public final class EditBoardOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMethodTitle;

  @NonNull
  public final CardView cvModuleList;

  @NonNull
  public final CardView cvTip;

  @NonNull
  public final RecyclerView rvModuleList;

  @NonNull
  public final RecyclerView rvViewMethodList;

  private EditBoardOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMethodTitle,
      @NonNull CardView cvModuleList, @NonNull CardView cvTip, @NonNull RecyclerView rvModuleList,
      @NonNull RecyclerView rvViewMethodList) {
    this.rootView = rootView;
    this.tvMethodTitle = tvMethodTitle;
    this.cvModuleList = cvModuleList;
    this.cvTip = cvTip;
    this.rvModuleList = rvModuleList;
    this.rvViewMethodList = rvViewMethodList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditBoardOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditBoardOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps attachment in one place. With
    // attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.combine_activity_edit_board_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditBoardOrderBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error
    // path, with id still holding the lookup that returned null. For example, if only
    // rv_board_view_method_list is absent, the four earlier checks pass and the message names that
    // id.
    missingId: {
      id = R.id.board_view_method_title;
      TextView tvMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMethodTitle == null) {
        break missingId;
      }

      id = R.id.combine_board_buildin_module_list;
      CardView cvModuleList = ViewBindings.findChildViewById(rootView, id);
      if (cvModuleList == null) {
        break missingId;
      }

      id = R.id.combine_board_buildin_tip;
      CardView cvTip = ViewBindings.findChildViewById(rootView, id);
      if (cvTip == null) {
        break missingId;
      }

      id = R.id.rv_board_module_list;
      RecyclerView rvModuleList = ViewBindings.findChildViewById(rootView, id);
      if (rvModuleList == null) {
        break missingId;
      }

      id = R.id.rv_board_view_method_list;
      RecyclerView rvViewMethodList = ViewBindings.findChildViewById(rootView, id);
      if (rvViewMethodList == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new EditBoardOrderBinding((LinearLayout) rootView, tvMethodTitle, cvModuleList, cvTip,
          rvModuleList, rvViewMethodList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
