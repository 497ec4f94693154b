/*
 * Finds and holds the eleven views of a plan node card. inflate adds the merge layout's children
 * into the parent and binds on it. bind looks the views up in field order, from the node name to
 * the real time interval, and stops at the first id it cannot find. The constructor only stores
 * what bind found, so every field is non-null once an instance exists.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.nordalix.plan.R;

/**
 * Views of the plan node card: name, state, warning level, and plan and real dates with their day spans.
 */
public final class NodeTimeInfoBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, not a view from the card's own layout.
   */
  private final View rootView;

  public final TextView tvNodeName;

  public final TextView tvNodeState;

  public final ImageView ivNodeProgress;

  /**
   * Typed as a plain View, so a view of any class at this id is accepted.
   */
  public final View viewNodeStateBg;

  public final TextView tvWarningLevel;

  public final TextView tvPlanStartTime;

  public final TextView tvPlanEndTime;

  public final TextView tvPlanTimeInterval;

  public final TextView tvRealStartTime;

  public final TextView tvRealEndTime;

  public final TextView tvRealTimeInterval;

  private NodeTimeInfoBinding(View rootView, TextView tvNodeName, TextView tvNodeState, ImageView ivNodeProgress, View viewNodeStateBg, TextView tvWarningLevel, TextView tvPlanStartTime, TextView tvPlanEndTime, TextView tvPlanTimeInterval, TextView tvRealStartTime, TextView tvRealEndTime, TextView tvRealTimeInterval) {
    this.rootView = rootView;
    this.tvNodeName = tvNodeName;
    this.tvNodeState = tvNodeState;
    this.ivNodeProgress = ivNodeProgress;
    this.viewNodeStateBg = viewNodeStateBg;
    this.tvWarningLevel = tvWarningLevel;
    this.tvPlanStartTime = tvPlanStartTime;
    this.tvPlanEndTime = tvPlanEndTime;
    this.tvPlanTimeInterval = tvPlanTimeInterval;
    this.tvRealStartTime = tvRealStartTime;
    this.tvRealEndTime = tvRealEndTime;
    this.tvRealTimeInterval = tvRealTimeInterval;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is a merge: its views are added straight into parent, which must not be null.
   */
  public static NodeTimeInfoBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A merge layout needs a parent to inflate into, so null is refused before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate attaches the layout's children directly to
    // parent.
    inflater.inflate(R.layout.plan_view_node_time_info, parent);
    return bind(parent);
  }

  public static NodeTimeInfoBinding bind(View rootView) {
    int id;
    // A labelled block: every failed lookup breaks out of it with id set to the id it tried.
    missingId: {
      id = R.id.tv_node_name;
      TextView tvNodeName = ViewBindings.findChildViewById(rootView, id);
      if (tvNodeName == null) {
        break missingId;
      }

      id = R.id.tv_node_state;
      TextView tvNodeState = ViewBindings.findChildViewById(rootView, id);
      if (tvNodeState == null) {
        break missingId;
      }

      id = R.id.iv_node_progress;
      // The result is cast to ImageView on assignment, so a view of another class at this id
      // throws ClassCastException rather than the missing-view error.
      ImageView ivNodeProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivNodeProgress == null) {
        break missingId;
      }

      id = R.id.view_node_state_bg;
      View viewNodeStateBg = ViewBindings.findChildViewById(rootView, id);
      if (viewNodeStateBg == null) {
        break missingId;
      }

      id = R.id.tv_warning_level;
      TextView tvWarningLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningLevel == null) {
        break missingId;
      }

      id = R.id.tv_plan_start_time;
      TextView tvPlanStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanStartTime == null) {
        break missingId;
      }

      id = R.id.tv_plan_end_time;
      TextView tvPlanEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanEndTime == null) {
        break missingId;
      }

      id = R.id.tv_plan_time_interval;
      TextView tvPlanTimeInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTimeInterval == null) {
        break missingId;
      }

      id = R.id.tv_real_start_time;
      TextView tvRealStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRealStartTime == null) {
        break missingId;
      }

      id = R.id.tv_real_end_time;
      TextView tvRealEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRealEndTime == null) {
        break missingId;
      }

      id = R.id.tv_real_time_interval;
      TextView tvRealTimeInterval = ViewBindings.findChildViewById(rootView, id);
      // Last of the eleven lookups; reaching the return means none failed.
      if (tvRealTimeInterval == null) {
        break missingId;
      }

      return new NodeTimeInfoBinding(rootView, tvNodeName, tvNodeState, ivNodeProgress, viewNodeStateBg, tvWarningLevel, tvPlanStartTime, tvPlanEndTime, tvPlanTimeInterval, tvRealStartTime, tvRealEndTime, tvRealTimeInterval);
    }
    // Runs only after a break, so id names the first absent view. For example, it names
    // tv_warning_level when the card has a name, state, progress image and state background but no
    // warning text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
