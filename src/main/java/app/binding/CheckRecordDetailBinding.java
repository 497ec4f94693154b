/*
 * Binds the views of the safety check record detail layout to typed fields. A caller either
 * inflates the layout through one of the two inflate methods, which both end in bind, or passes an
 * already inflated root straight to bind. bind looks up each of the eleven child views by id and
 * builds the object only when all of them are found. The first absent view stops the lookup and is
 * reported by its resource name in a NullPointerException. getRoot returns the root LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.nordalix.building.R;
import cn.nordalix.widget.gridview.NoScrollGridView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckRecordDetailBinding implements ViewBinding {
  /**
   * The inflated root, exposed only through getRoot. bind casts the passed view to LinearLayout,
   * so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkAt;

  @NonNull
  public final RecyclerView checkItemList;

  @NonNull
  public final TextView checker;

  @NonNull
  public final TextView deleteCheckRecord;

  @NonNull
  public final TextView editRecordDesc;

  @NonNull
  public final TextView lastCheckAt;

  @NonNull
  public final NoScrollGridView photoGrid;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView statusText;

  /**
   * Private, so instances come only from bind, which has already found every argument in the tree.
   */
  private CheckRecordDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView checkAt,
      @NonNull RecyclerView checkItemList, @NonNull TextView checker,
      @NonNull TextView deleteCheckRecord, @NonNull TextView editRecordDesc,
      @NonNull TextView lastCheckAt, @NonNull NoScrollGridView photoGrid,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ImageView statusImage,
      @NonNull LinearLayout statusLayout, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.checkAt = checkAt;
    this.checkItemList = checkItemList;
    this.checker = checker;
    this.deleteCheckRecord = deleteCheckRecord;
    this.editRecordDesc = editRecordDesc;
    this.lastCheckAt = lastCheckAt;
    this.photoGrid = photoGrid;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.statusImage = statusImage;
    this.statusLayout = statusLayout;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the root view itself is returned and the parent, when
    // given, only supplies layout params. Attaching is done by hand below, and a true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.building_activity_safety_check_record_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckRecordDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups run in a fixed order that differs from the constructor's argument order, so when
    // several views are absent only the first one in this order is reported. A view of another
    // type under one of these ids throws ClassCastException at its cast.
    missingId: {
      id = R.id.edit_record_desc;
      TextView editRecordDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editRecordDesc == null) {
        break missingId;
      }

      id = R.id.gv_record_photo;
      NoScrollGridView photoGrid = (NoScrollGridView) ViewBindings.findChildViewById(rootView, id);
      if (photoGrid == null) {
        break missingId;
      }

      id = R.id.image_status;
      ImageView statusImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout statusLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.rv_check_item;
      RecyclerView checkItemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (checkItemList == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_check_at;
      TextView checkAt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (checkAt == null) {
        break missingId;
      }

      id = R.id.tv_checker;
      TextView checker = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (checker == null) {
        break missingId;
      }

      id = R.id.tv_delete_check_record;
      TextView deleteCheckRecord = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deleteCheckRecord == null) {
        break missingId;
      }

      id = R.id.tv_last_check_at;
      TextView lastCheckAt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lastCheckAt == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new CheckRecordDetailBinding((LinearLayout) rootView, checkAt, checkItemList, checker,
          deleteCheckRecord, editRecordDesc, lastCheckAt, photoGrid, swipeRefreshLayout,
          statusImage, statusLayout, statusText);
    }
    // Reached only by a break, so id holds the id that was just looked up and came back null.
    // getResourceName turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
