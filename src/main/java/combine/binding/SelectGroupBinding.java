/*
 * Creates or wraps the combine_activity_select_group layout with a LinearLayout root and exposes a
 * CardView, an ImageView, a RelativeLayout, two TextViews and layoutContent. bind resolves the
 * five children in order; layoutContent is not looked up but taken as the root itself. Both
 * inflate overloads end in bind.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import cn.nordalix.combine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardCreateGroup;

  @NonNull
  public final ImageView ivScan;

  /**
   * Same object as rootView, assigned from the root in bind.
   */
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RelativeLayout rlScan;

  @NonNull
  public final TextView tvOtherWay;

  @NonNull
  public final TextView tvScan;

  private SelectGroupBinding(@NonNull LinearLayout rootView, @NonNull CardView cardCreateGroup,
      @NonNull ImageView ivScan, @NonNull LinearLayout layoutContent,
      @NonNull RelativeLayout rlScan, @NonNull TextView tvOtherWay, @NonNull TextView tvScan) {
    this.rootView = rootView;
    this.cardCreateGroup = cardCreateGroup;
    this.ivScan = ivScan;
    this.layoutContent = layoutContent;
    this.rlScan = rlScan;
    this.tvOtherWay = tvOtherWay;
    this.tvScan = tvScan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.combine_activity_select_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectGroupBinding bind(@NonNull View rootView) {
    int id;
    // Ids are tried as card_create_group, iv_scan, rl_scan, tv_other_way, tv_scan; id keeps the
    // one being tried, so the throw names the first absent child.
    missingId: {
      id = R.id.card_create_group;
      CardView cardCreateGroup = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardCreateGroup == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      // This cast runs only after the first two children were found, so a missing
      // card_create_group is reported before a wrong root type would be.
      LinearLayout layoutContent = (LinearLayout) rootView;

      id = R.id.rl_scan;
      RelativeLayout rlScan = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlScan == null) {
        break missingId;
      }

      // If only tv_other_way is missing, for example, the views before it are discarded and
      // tv_scan is not looked up.
      id = R.id.tv_other_way;
      TextView tvOtherWay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOtherWay == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      TextView tvScan = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      return new SelectGroupBinding((LinearLayout) rootView, cardCreateGroup, ivScan, layoutContent,
          rlScan, tvOtherWay, tvScan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
