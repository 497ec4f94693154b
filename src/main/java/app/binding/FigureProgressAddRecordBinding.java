/*
 * Looks up the fourteen child views of the add-record layout by resource id and keeps them, under
 * a LinearLayout root, as final fields. Both inflate overloads end in bind, which searches in a
 * fixed order and stops at the first id that finds nothing, throwing a NullPointerException that
 * names that resource. The constructor is private, so instances come only from inflate or bind;
 * callers then read the fields or getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.building.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FigureProgressAddRecordBinding implements ViewBinding {
  /**
   * The inflated layout's root, cast to LinearLayout in bind and returned by getRoot; it is not
   * one of the public child fields.
   */
  private final LinearLayout rootView;

  public final Button btnSave;

  public final EditText editDesc;

  public final LinearLayout llArea;

  public final LinearLayout llNotice;

  public final LinearLayout llStage;

  public final LinearLayout llStatus;

  public final LinearLayout llTile;

  public final RecyclerView rvRecordPhoto;

  public final TextView tvArea;

  public final TextView tvNotice;

  public final TextView tvPlan;

  public final TextView tvRecordPhotoTip;

  public final TextView tvStage;

  public final TextView tvStatus;

  private FigureProgressAddRecordBinding(LinearLayout rootView, Button btnSave,
      EditText editDesc, LinearLayout llArea, LinearLayout llNotice, LinearLayout llStage,
      LinearLayout llStatus, LinearLayout llTile, RecyclerView rvRecordPhoto, TextView tvArea,
      TextView tvNotice, TextView tvPlan, TextView tvRecordPhotoTip, TextView tvStage,
      TextView tvStatus) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.editDesc = editDesc;
    this.llArea = llArea;
    this.llNotice = llNotice;
    this.llStage = llStage;
    this.llStatus = llStatus;
    this.llTile = llTile;
    this.rvRecordPhoto = rvRecordPhoto;
    this.tvArea = tvArea;
    this.tvNotice = tvNotice;
    this.tvPlan = tvPlan;
    this.tvRecordPhotoTip = tvRecordPhotoTip;
    this.tvStage = tvStage;
    this.tvStatus = tvStatus;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is
   * attached nowhere.
   */
  public static FigureProgressAddRecordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FigureProgressAddRecordBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed even when attachToParent is false, so the inflater can build layout
    // parameters for it, while attaching is done by hand below; parent must be non-null when
    // attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.building_activity_figure_progress_add_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a root already inflated from this layout; the root must be a LinearLayout, or the final
   * cast throws ClassCastException after every lookup has succeeded.
   */
  public static FigureProgressAddRecordBinding bind(View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this labeled block
    // leaves id holding the id that failed. Only the first missing view is reported: if both
    // ll_notice and tv_plan are absent, the message names ll_notice.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edit_desc;
      EditText editDesc = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editDesc == null) {
        break missingId;
      }

      id = R.id.ll_area;
      LinearLayout llArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llArea == null) {
        break missingId;
      }

      id = R.id.ll_notice;
      LinearLayout llNotice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llNotice == null) {
        break missingId;
      }

      id = R.id.ll_stage;
      LinearLayout llStage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llStage == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.ll_tile;
      LinearLayout llTile = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTile == null) {
        break missingId;
      }

      id = R.id.rv_record_photo;
      RecyclerView rvRecordPhoto = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRecordPhoto == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_plan;
      TextView tvPlan = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlan == null) {
        break missingId;
      }

      id = R.id.tv_record_photo_tip;
      TextView tvRecordPhotoTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecordPhotoTip == null) {
        break missingId;
      }

      id = R.id.tv_stage;
      TextView tvStage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStage == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new FigureProgressAddRecordBinding((LinearLayout) rootView, btnSave, editDesc,
          llArea, llNotice, llStage, llStatus, llTile, rvRecordPhoto, tvArea, tvNotice, tvPlan,
          tvRecordPhotoTip, tvStage, tvStatus);
    }
    // The labeled block either returns or breaks, so this is reached only on a failed lookup;
    // getResourceName turns the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
