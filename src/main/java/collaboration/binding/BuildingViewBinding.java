/*
 * Binds the building view fragment layout to fifteen typed view references, including buttons,
 * lists, tabs, a side bar and an upload tip. The one-argument inflate delegates to the
 * three-argument form, which inflates the layout and hands the root to bind. bind looks up
 * fourteen children in a fixed order and takes the fifteenth reference, contentLayout, from the
 * root itself. It builds the binding only when every lookup succeeds. Callers then reach each view
 * through a public final field, and getRoot returns the inflated LinearLayout.
 */
package collaboration.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.nordalix.collaboration.R;
import cn.nordalix.collaboration.ui.widget.UploadTipView;
import cn.nordalix.widget.ListSideBar;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are assigned once in the private constructor, so each reference points into the tree that
 * was passed to bind.
 */
public final class BuildingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addIssueButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button multiSelectButton;

  /**
   * Declared as a plain View because its lookup has no cast, so only View methods are available on
   * it without a further cast.
   */
  @NonNull
  public final View emptyLayout;

  @NonNull
  public final ListSideBar sideBar;

  @NonNull
  public final LinearLayout addIssueLayout;

  @NonNull
  public final LinearLayout buildingViewLayout;

  /**
   * Holds the same object as rootView, not a separate child, so changes made through either
   * reference affect the one root layout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout spinnerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView selectAreaText;

  @NonNull
  public final TextView selectCategoryText;

  @NonNull
  public final UploadTipView uploadTip;

  private BuildingViewBinding(@NonNull LinearLayout rootView, @NonNull Button addIssueButton,
      @NonNull Button cancelButton, @NonNull Button multiSelectButton, @NonNull View emptyLayout,
      @NonNull ListSideBar sideBar, @NonNull LinearLayout addIssueLayout,
      @NonNull LinearLayout buildingViewLayout, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout spinnerLayout, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TabLayout tabLayout,
      @NonNull TextView selectAreaText, @NonNull TextView selectCategoryText,
      @NonNull UploadTipView uploadTip) {
    this.rootView = rootView;
    this.addIssueButton = addIssueButton;
    this.cancelButton = cancelButton;
    this.multiSelectButton = multiSelectButton;
    this.emptyLayout = emptyLayout;
    this.sideBar = sideBar;
    this.addIssueLayout = addIssueLayout;
    this.buildingViewLayout = buildingViewLayout;
    this.contentLayout = contentLayout;
    this.spinnerLayout = spinnerLayout;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
    this.selectAreaText = selectAreaText;
    this.selectCategoryText = selectCategoryText;
    this.uploadTip = uploadTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuildingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout parameters and is not attached, so
    // the caller must place the returned root into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuildingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here; a given parent only shapes layout parameters, and the attach below
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.collaboration_fragment_building_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuildingViewBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was missing. For
    // example, if tab_layout is absent, every earlier check passes, the break fires with id equal
    // to R.id.tab_layout, and the message names that resource.
    missingId: {
      id = R.id.btn_add_issue;
      Button addIssueButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (addIssueButton == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_multi_select;
      Button multiSelectButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (multiSelectButton == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.list_side_bar;
      ListSideBar sideBar = (ListSideBar) ViewBindings.findChildViewById(rootView, id);
      if (sideBar == null) {
        break missingId;
      }

      id = R.id.ll_add_issue;
      LinearLayout addIssueLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (addIssueLayout == null) {
        break missingId;
      }

      id = R.id.ll_building_view;
      LinearLayout buildingViewLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buildingViewLayout == null) {
        break missingId;
      }

      // Taken from rootView directly, without a search, because findChildViewById looks only below
      // the given view and would not return the root itself. id is left unchanged here, which
      // causes no harm because no break follows.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.ll_spinner;
      LinearLayout spinnerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_select_area;
      TextView selectAreaText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectAreaText == null) {
        break missingId;
      }

      id = R.id.tv_select_category;
      TextView selectCategoryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectCategoryText == null) {
        break missingId;
      }

      id = R.id.view_upload_tip;
      UploadTipView uploadTip = (UploadTipView) ViewBindings.findChildViewById(rootView, id);
      if (uploadTip == null) {
        break missingId;
      }

      // This cast requires the inflated root to be a LinearLayout; contentLayout was already cast
      // the same way above, so a different root type fails at that earlier cast.
      return new BuildingViewBinding((LinearLayout) rootView, addIssueButton, cancelButton,
          multiSelectButton, emptyLayout, sideBar, addIssueLayout, buildingViewLayout, contentLayout,
          spinnerLayout, recyclerView, swipeRefreshLayout, tabLayout, selectAreaText,
          selectCategoryText, uploadTip);
    }
    // Reached only through a break; getResourceName converts the failed numeric ID into the
    // resource name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
