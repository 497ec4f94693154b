/*
 * Holds typed references to the views of a layout whose root is a LinearLayout. bind resolves nine
 * child views by id, in a fixed sequence, and stops at the first one not found. It then throws a
 * NullPointerException that names that id's resource. If every view is found, bind passes them all
 * to the private constructor. getRoot returns the same view that was given to bind, and every
 * field is final, so the references never change after binding.
 */
package assessment.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.nordalix.assessment.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RepairTimeBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout without a type check.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRepairTimeIcon;

  @NonNull
  public final ImageView ivRepairerFollowerIcon;

  @NonNull
  public final ImageView ivRepairerIcon;

  @NonNull
  public final LinearLayout llLeaderRepairer;

  @NonNull
  public final LinearLayout llRepairTime;

  @NonNull
  public final LinearLayout llRepairerFollower;

  @NonNull
  public final TextView tvLeaderRepairer;

  @NonNull
  public final TextView tvRepairTime;

  @NonNull
  public final TextView tvRepairerFollowersResult;

  /**
   * Private, so bind is the only way to build an instance; it only stores its arguments.
   */
  private RepairTimeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRepairTimeIcon,
                            @NonNull ImageView ivRepairerFollowerIcon,
                            @NonNull ImageView ivRepairerIcon, @NonNull LinearLayout llLeaderRepairer,
                            @NonNull LinearLayout llRepairTime, @NonNull LinearLayout llRepairerFollower,
                            @NonNull TextView tvLeaderRepairer, @NonNull TextView tvRepairTime,
                            @NonNull TextView tvRepairerFollowersResult) {
    this.rootView = rootView;
    this.ivRepairTimeIcon = ivRepairTimeIcon;
    this.ivRepairerFollowerIcon = ivRepairerFollowerIcon;
    this.ivRepairerIcon = ivRepairerIcon;
    this.llLeaderRepairer = llLeaderRepairer;
    this.llRepairTime = llRepairTime;
    this.llRepairerFollower = llRepairerFollower;
    this.tvLeaderRepairer = tvLeaderRepairer;
    this.tvRepairTime = tvRepairTime;
    this.tvRepairerFollowersResult = tvRepairerFollowersResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RepairTimeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    // Breaking out of this labelled block skips the return below and lands on the throw, with id
    // still holding the id whose lookup failed.
    missingId: {
      id = R.id.iv_repair_time_icon;
      // findChildViewById returns null when no descendant of rootView has this id; a view of
      // another type would fail this cast with ClassCastException instead.
      ImageView ivRepairTimeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRepairTimeIcon == null) {
        break missingId;
      }

      // Example: if the first icon is found but this one is not, id keeps this value, the message
      // names it, and the seven later lookups never run.
      id = R.id.iv_repairer_follower_icon;
      ImageView ivRepairerFollowerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRepairerFollowerIcon == null) {
        break missingId;
      }

      id = R.id.iv_repairer_icon;
      ImageView ivRepairerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRepairerIcon == null) {
        break missingId;
      }

      id = R.id.ll_leader_repairer;
      LinearLayout llLeaderRepairer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLeaderRepairer == null) {
        break missingId;
      }

      id = R.id.ll_repair_time;
      LinearLayout llRepairTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRepairTime == null) {
        break missingId;
      }

      id = R.id.ll_repairer_follower;
      LinearLayout llRepairerFollower = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRepairerFollower == null) {
        break missingId;
      }

      id = R.id.tv_leader_repairer;
      TextView tvLeaderRepairer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLeaderRepairer == null) {
        break missingId;
      }

      id = R.id.tv_repair_time;
      TextView tvRepairTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRepairTime == null) {
        break missingId;
      }

      id = R.id.tv_repairer_followers_result;
      TextView tvRepairerFollowersResult = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRepairerFollowersResult == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new RepairTimeBinding((LinearLayout) rootView, ivRepairTimeIcon, ivRepairerFollowerIcon,
          ivRepairerIcon, llLeaderRepairer, llRepairTime, llRepairerFollower, tvLeaderRepairer,
          tvRepairTime, tvRepairerFollowersResult);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
