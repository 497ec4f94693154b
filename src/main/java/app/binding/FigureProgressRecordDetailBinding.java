/*
 * Looks up the child views of the record-detail layout by resource id and keeps them in final
 * fields under a SwipeRefreshLayout root. Both inflate overloads end in bind, which checks twelve
 * ids in a fixed order and throws a NullPointerException naming the first one not found. srlRoot
 * is not looked up; it is the root itself, so it and getRoot return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.nordalix.building.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FigureProgressRecordDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to SwipeRefreshLayout.
   */
  private final SwipeRefreshLayout rootView;

  public final ImageView imageStatus;

  public final LinearLayout llTile;

  public final RelativeLayout rlStatus;

  public final RecyclerView rvRecordPhoto;

  /**
   * The same object as rootView, set in bind from the root rather than through a child lookup.
   */
  public final SwipeRefreshLayout srlRoot;

  public final TextView tvArea;

  public final TextView tvDesc;

  public final TextView tvRecipients;

  public final TextView tvRecorder;

  public final TextView tvStage;

  public final TextView tvStatus;

  public final TextView tvTile;

  public final TextView tvTime;

  private FigureProgressRecordDetailBinding(SwipeRefreshLayout rootView, ImageView imageStatus,
      LinearLayout llTile, RelativeLayout rlStatus, RecyclerView rvRecordPhoto,
      SwipeRefreshLayout srlRoot, TextView tvArea, TextView tvDesc, TextView tvRecipients,
      TextView tvRecorder, TextView tvStage, TextView tvStatus, TextView tvTile, TextView tvTime) {
    this.rootView = rootView;
    this.imageStatus = imageStatus;
    this.llTile = llTile;
    this.rlStatus = rlStatus;
    this.rvRecordPhoto = rvRecordPhoto;
    this.srlRoot = srlRoot;
    this.tvArea = tvArea;
    this.tvDesc = tvDesc;
    this.tvRecipients = tvRecipients;
    this.tvRecorder = tvRecorder;
    this.tvStage = tvStage;
    this.tvStatus = tvStatus;
    this.tvTile = tvTile;
    this.tvTime = tvTime;
  }

  @Override
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  public static FigureProgressRecordDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FigureProgressRecordDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand only when asked; a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.building_activity_figure_progress_record_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a root inflated from this layout whose type is SwipeRefreshLayout; a missing id ends
   * in the throw below and never in a null field.
   */
  public static FigureProgressRecordDetailBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.image_status;
      ImageView imageStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageStatus == null) {
        break missingId;
      }

      id = R.id.ll_tile;
      LinearLayout llTile = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTile == null) {
        break missingId;
      }

      id = R.id.rl_status;
      RelativeLayout rlStatus = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlStatus == null) {
        break missingId;
      }

      id = R.id.rv_record_photo;
      RecyclerView rvRecordPhoto = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRecordPhoto == null) {
        break missingId;
      }

      // The root itself is srlRoot, so it gets no lookup and no null check. A root of another type
      // throws ClassCastException here, after four lookups and before the rest, even if a later id
      // is also missing.
      SwipeRefreshLayout srlRoot = (SwipeRefreshLayout) rootView;

      id = R.id.tv_area;
      TextView tvArea = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_recipients;
      TextView tvRecipients = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecipients == null) {
        break missingId;
      }

      id = R.id.tv_recorder;
      TextView tvRecorder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecorder == null) {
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

      id = R.id.tv_tile;
      TextView tvTile = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTile == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as srlRoot.
      return new FigureProgressRecordDetailBinding((SwipeRefreshLayout) rootView, imageStatus,
          llTile, rlStatus, rvRecordPhoto, srlRoot, tvArea, tvDesc, tvRecipients, tvRecorder,
          tvStage, tvStatus, tvTile, tvTime);
    }
    // id still holds the id of the lookup that broke out, and getResourceName turns it into a
    // readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
