/*
 * Binds a LinearLayout-rooted layout holding an add-issue button, an image, a LinearLayout and a
 * TextView for the level filter, and three level rows (all, first, second), each with two text
 * views. It also holds an issue RecyclerView, a SwipeRefreshLayout and an UploadTipView. Both
 * inflate overloads end in bind, the one-argument form inflating with no parent. bind resolves
 * sixteen ids in a fixed order, throws a NullPointerException naming the first one missing, and
 * finally casts the root to LinearLayout.
 */
package collaboration.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.nordalix.collaboration.R;
import cn.nordalix.collaboration.ui.widget.UploadTipView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddIssue;

  @NonNull
  public final ImageView imageLevelFilter;

  @NonNull
  public final LinearLayout llAllLevel;

  @NonNull
  public final LinearLayout llLevelFilter;

  @NonNull
  public final LinearLayout llLevelFirst;

  @NonNull
  public final LinearLayout llLevelSecond;

  @NonNull
  public final RecyclerView rvIssue;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvAllLevel;

  @NonNull
  public final TextView tvAllLevelTitle;

  @NonNull
  public final TextView tvLevelFilter;

  @NonNull
  public final TextView tvLevelFirst;

  @NonNull
  public final TextView tvLevelFirstTitle;

  @NonNull
  public final TextView tvLevelSecond;

  @NonNull
  public final TextView tvLevelSecondTitle;

  @NonNull
  public final UploadTipView viewUploadTip;

  private TrackBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddIssue,
      @NonNull ImageView imageLevelFilter, @NonNull LinearLayout llAllLevel,
      @NonNull LinearLayout llLevelFilter, @NonNull LinearLayout llLevelFirst,
      @NonNull LinearLayout llLevelSecond, @NonNull RecyclerView rvIssue,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvAllLevel,
      @NonNull TextView tvAllLevelTitle, @NonNull TextView tvLevelFilter,
      @NonNull TextView tvLevelFirst, @NonNull TextView tvLevelFirstTitle,
      @NonNull TextView tvLevelSecond, @NonNull TextView tvLevelSecondTitle,
      @NonNull UploadTipView viewUploadTip) {
    this.rootView = rootView;
    this.btnAddIssue = btnAddIssue;
    this.imageLevelFilter = imageLevelFilter;
    this.llAllLevel = llAllLevel;
    this.llLevelFilter = llLevelFilter;
    this.llLevelFirst = llLevelFirst;
    this.llLevelSecond = llLevelSecond;
    this.rvIssue = rvIssue;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvAllLevel = tvAllLevel;
    this.tvAllLevelTitle = tvAllLevelTitle;
    this.tvLevelFilter = tvLevelFilter;
    this.tvLevelFirst = tvLevelFirst;
    this.tvLevelFirstTitle = tvLevelFirstTitle;
    this.tvLevelSecond = tvLevelSecond;
    this.tvLevelSecondTitle = tvLevelSecondTitle;
    this.viewUploadTip = viewUploadTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build the root's layout parameters from, so
    // those on the layout's root element are dropped; false keeps addView from being called on the
    // null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, only supplies layout parameters here; attaching is done below, so the
    // same path serves both attached and detached use.
    View root = inflater.inflate(R.layout.collaboration_fragment_track, parent, false);
    // With attachToParent true the root is added as parent's last child; this requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // The labelled block lets each failed lookup leave with a single break, so all sixteen checks
    // share the one throw after the block.
    missingId: {
      // Lookups follow the field order; the first null jumps to the throw with id left on that
      // lookup, and every later id goes unchecked.
      id = R.id.btn_add_issue;
      Button btnAddIssue = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAddIssue == null) {
        break missingId;
      }

      id = R.id.image_level_filter;
      ImageView imageLevelFilter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageLevelFilter == null) {
        break missingId;
      }

      id = R.id.ll_all_level;
      LinearLayout llAllLevel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAllLevel == null) {
        break missingId;
      }

      id = R.id.ll_level_filter;
      LinearLayout llLevelFilter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLevelFilter == null) {
        break missingId;
      }

      id = R.id.ll_level_first;
      LinearLayout llLevelFirst = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLevelFirst == null) {
        break missingId;
      }

      id = R.id.ll_level_second;
      LinearLayout llLevelSecond = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLevelSecond == null) {
        break missingId;
      }

      id = R.id.rv_issue;
      RecyclerView rvIssue = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvIssue == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The six text views from tv_all_level to tv_level_second_title must all be TextViews; one
      // of another type fails its cast with ClassCastException, not the missing-view error.
      id = R.id.tv_all_level;
      TextView tvAllLevel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAllLevel == null) {
        break missingId;
      }

      id = R.id.tv_all_level_title;
      TextView tvAllLevelTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAllLevelTitle == null) {
        break missingId;
      }

      id = R.id.tv_level_filter;
      TextView tvLevelFilter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLevelFilter == null) {
        break missingId;
      }

      id = R.id.tv_level_first;
      TextView tvLevelFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLevelFirst == null) {
        break missingId;
      }

      id = R.id.tv_level_first_title;
      TextView tvLevelFirstTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLevelFirstTitle == null) {
        break missingId;
      }

      id = R.id.tv_level_second;
      TextView tvLevelSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLevelSecond == null) {
        break missingId;
      }

      id = R.id.tv_level_second_title;
      TextView tvLevelSecondTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLevelSecondTitle == null) {
        break missingId;
      }

      // Last lookup; for example, if only view_upload_tip is missing, all fifteen earlier views
      // were found, id ends as R.id.view_upload_tip and the message names it.
      id = R.id.view_upload_tip;
      // The cast needs the view to be an UploadTipView or a subclass of it.
      UploadTipView viewUploadTip = (UploadTipView) ViewBindings.findChildViewById(rootView, id);
      if (viewUploadTip == null) {
        break missingId;
      }

      // Runs only after all sixteen lookups succeed; the root cast here throws ClassCastException
      // if rootView is not a LinearLayout.
      return new TrackBinding((LinearLayout) rootView, btnAddIssue, imageLevelFilter, llAllLevel,
          llLevelFilter, llLevelFirst, llLevelSecond, rvIssue, swipeRefreshLayout, tvAllLevel,
          tvAllLevelTitle, tvLevelFilter, tvLevelFirst, tvLevelFirstTitle, tvLevelSecond,
          tvLevelSecondTitle, viewUploadTip);
    }
    // getResourceName gives the id in package:type/entry form, for example ending in id/rv_issue
    // when rv_issue was the first missing view; an id unknown to the resources makes this call
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
