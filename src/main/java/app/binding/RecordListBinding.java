/*
 * Gives typed access to the safety record list layout: a content FrameLayout, an inspection object
 * row with a name and a detail image, and text views for check frequency and planned check time.
 * inflate builds the tree and hands it to bind. bind finds the six children by id and constructs
 * the binding only when all six exist. Otherwise it throws a NullPointerException with the first
 * missing resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.building.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecordListBinding implements ViewBinding {
  /**
   * The root of the inflated layout. bind requires it to be a LinearLayout, and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final ImageView imageInspectionObjectDetail;

  @NonNull
  public final LinearLayout llInspectionObjectName;

  @NonNull
  public final TextView tvCheckFrequency;

  @NonNull
  public final TextView tvInspectionObjectName;

  @NonNull
  public final TextView tvPlanCheckTime;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null.
   */
  private RecordListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameContent,
      @NonNull ImageView imageInspectionObjectDetail,
      @NonNull LinearLayout llInspectionObjectName, @NonNull TextView tvCheckFrequency,
      @NonNull TextView tvInspectionObjectName, @NonNull TextView tvPlanCheckTime) {
    this.rootView = rootView;
    this.frameContent = frameContent;
    this.imageInspectionObjectDetail = imageInspectionObjectDetail;
    this.llInspectionObjectName = llInspectionObjectName;
    this.tvCheckFrequency = tvCheckFrequency;
    this.tvInspectionObjectName = tvInspectionObjectName;
    this.tvPlanCheckTime = tvPlanCheckTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from XML are not resolved against a container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so the returned view is always the layout root. A true
    // attachToParent requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.building_activity_safety_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The lookup order is frameContent, the detail image, the name row, then the three text views,
    // and the first null ends the search. Each cast expects the view under that id to be of the
    // declared type; otherwise it throws ClassCastException.
    missingId: {
      id = R.id.frameContent;
      FrameLayout frameContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.image_inspection_object_detail;
      ImageView imageInspectionObjectDetail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageInspectionObjectDetail == null) {
        break missingId;
      }

      id = R.id.ll_inspection_object_name;
      LinearLayout llInspectionObjectName = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llInspectionObjectName == null) {
        break missingId;
      }

      id = R.id.tv_check_frequency;
      TextView tvCheckFrequency = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheckFrequency == null) {
        break missingId;
      }

      id = R.id.tv_inspection_object_name;
      TextView tvInspectionObjectName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInspectionObjectName == null) {
        break missingId;
      }

      id = R.id.tv_plan_check_time;
      TextView tvPlanCheckTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlanCheckTime == null) {
        break missingId;
      }

      return new RecordListBinding((LinearLayout) rootView, frameContent, imageInspectionObjectDetail,
          llInspectionObjectName, tvCheckFrequency, tvInspectionObjectName, tvPlanCheckTime);
    }
    // id still holds the failed lookup, which is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
