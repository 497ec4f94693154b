/*
 * Typed access to the all-records safety list layout: a content FrameLayout, the inspection object
 * name, a detail image and a LinearLayout for more detail. Both inflate overloads funnel into
 * bind. bind resolves the four children by id and builds a binding only when every one is present.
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

public final class SafetyAllRecordListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final ImageView imageInspectionObjectDetail;

  @NonNull
  public final LinearLayout llMoreInspectionObjectDetail;

  @NonNull
  public final TextView tvInspectionObjectName;

  /**
   * Private; bind is the only caller and passes views it has already found, plus the root cast to
   * LinearLayout.
   */
  private SafetyAllRecordListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameContent, @NonNull ImageView imageInspectionObjectDetail,
      @NonNull LinearLayout llMoreInspectionObjectDetail,
      @NonNull TextView tvInspectionObjectName) {
    this.rootView = rootView;
    this.frameContent = frameContent;
    this.imageInspectionObjectDetail = imageInspectionObjectDetail;
    this.llMoreInspectionObjectDetail = llMoreInspectionObjectDetail;
    this.tvInspectionObjectName = tvInspectionObjectName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyAllRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafetyAllRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here. addView below attaches only when asked, and it needs parent to
    // be non-null then.
    View root = inflater.inflate(R.layout.building_activity_safety_all_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafetyAllRecordListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Four lookups run in a fixed order. If, say, both the image and the name are absent, the
    // message names image_inspection_object_detail because it is searched first.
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

      id = R.id.ll_more_inspection_object_detail;
      LinearLayout llMoreInspectionObjectDetail = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMoreInspectionObjectDetail == null) {
        break missingId;
      }

      id = R.id.tv_inspection_object_name;
      TextView tvInspectionObjectName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInspectionObjectName == null) {
        break missingId;
      }

      return new SafetyAllRecordListBinding((LinearLayout) rootView, frameContent,
          imageInspectionObjectDetail, llMoreInspectionObjectDetail, tvInspectionObjectName);
    }
    // Turns the numeric id of the failed lookup into its resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
