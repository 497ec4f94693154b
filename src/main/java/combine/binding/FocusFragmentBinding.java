/*
 * Wraps one inflated copy of the combine_fragment_focus layout with typed references to its root
 * RelativeLayout and seven descendants. inflate builds the view tree and passes its root to bind.
 * bind looks up each child by ID in a fixed order, then either hands them all to the private
 * constructor or throws with the name of the first ID it could not find. The binding is built once
 * and never refreshed.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.nordalix.combine.R;

import com.google.android.material.tabs.TabLayout;

public final class FocusFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEditFocusColumn;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlTip;

  @NonNull
  public final TabLayout tlFocusColumn;

  @NonNull
  public final TextView tvEmptyColumn;

  @NonNull
  public final View viewStatusBarSpace;

  @NonNull
  public final ViewPager vpFocusColumn;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has returned
   * non-null.
   */
  private FocusFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEditFocusColumn, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout rlTip, @NonNull TabLayout tlFocusColumn,
      @NonNull TextView tvEmptyColumn, @NonNull View viewStatusBarSpace,
      @NonNull ViewPager vpFocusColumn) {
    this.rootView = rootView;
    this.ivEditFocusColumn = ivEditFocusColumn;
    this.pbLoading = pbLoading;
    this.rlTip = rlTip;
    this.tlFocusColumn = tlFocusColumn;
    this.tvEmptyColumn = tvEmptyColumn;
    this.viewStatusBarSpace = viewStatusBarSpace;
    this.vpFocusColumn = vpFocusColumn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FocusFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false still lets parent supply layout params for the root, and the call
    // returns the layout's own root rather than parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.combine_fragment_focus, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The constructor call casts rootView to RelativeLayout, so any other root type throws
   * ClassCastException, but only after all seven lookups have succeeded.
   */
  @NonNull
  public static FocusFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its ID.
    int id;
    missingId: {
      id = R.id.iv_edit_focus_column;
      // findChildViewById searches the root's descendants and skips the root itself, so a root
      // carrying this ID would not count as found.
      ImageView ivEditFocusColumn = ViewBindings.findChildViewById(rootView, id);
      if (ivEditFocusColumn == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rl_tip;
      RelativeLayout rlTip = ViewBindings.findChildViewById(rootView, id);
      if (rlTip == null) {
        break missingId;
      }

      id = R.id.tl_focus_column;
      TabLayout tlFocusColumn = ViewBindings.findChildViewById(rootView, id);
      if (tlFocusColumn == null) {
        break missingId;
      }

      id = R.id.tv_empty_column;
      TextView tvEmptyColumn = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyColumn == null) {
        break missingId;
      }

      id = R.id.view_status_bar_space;
      View viewStatusBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBarSpace == null) {
        break missingId;
      }

      id = R.id.vp_focus_column;
      ViewPager vpFocusColumn = ViewBindings.findChildViewById(rootView, id);
      if (vpFocusColumn == null) {
        break missingId;
      }

      return new FocusFragmentBinding((RelativeLayout) rootView, ivEditFocusColumn, pbLoading,
          rlTip, tlFocusColumn, tvEmptyColumn, viewStatusBarSpace, vpFocusColumn);
    }
    // Example: if rl_tip is absent, the first two lookups succeed and id still holds R.id.rl_tip
    // at the break. The remaining four lookups are never tried, and the message ends with that ID
    // in the package:type/entry form getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
