/*
 * Gives typed access to the views of the house_activity_apartment layout. Both inflate overloads
 * build the tree and hand its root to bind. bind looks up each required child by id in a fixed
 * order and returns a fully populated instance, or throws with the name of the first id it could
 * not find. The included report layout gets its own nested binding during the same pass, and every
 * field is final, so a binding always matches the tree it was built from.
 */
package house.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.nordalix.house.R;
import cn.nordalix.house.widget.IssueStatusSpinner;
import cn.nordalix.publicui.ui.spinner.SelectAreaSpinner;
import cn.nordalix.publicui.ui.spinner.SelectCategorySpinner;
import cn.nordalix.widget.spinner.BaseSimpleStatusSpinner;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivityApartmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button btnAddIssue;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Nested binding for the included report layout, so callers reach its children through this
   * object instead of looking them up again.
   */
  @NonNull
  public final LayoutReportBinding layoutReport;

  @NonNull
  public final LinearLayout llIssueStatus;

  @NonNull
  public final SelectAreaSpinner spinnerArea;

  @NonNull
  public final SelectCategorySpinner spinnerCategory;

  @NonNull
  public final BaseSimpleStatusSpinner spinnerIssueType;

  @NonNull
  public final IssueStatusSpinner spinnerStatus;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TextView tvFilter;

  /**
   * Bound from the vp_list id, so the field name and the layout id differ; search for vp_list when
   * editing the layout.
   */
  @NonNull
  public final ViewPager viewPager;

  private ActivityApartmentBinding(@NonNull RelativeLayout root, @NonNull AppBarLayout appBar,
      @NonNull Button btnAddIssue, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull LayoutReportBinding layoutReport, @NonNull LinearLayout llIssueStatus,
      @NonNull SelectAreaSpinner spinnerArea, @NonNull SelectCategorySpinner spinnerCategory,
      @NonNull BaseSimpleStatusSpinner spinnerIssueType, @NonNull IssueStatusSpinner spinnerStatus,
      @NonNull TabLayout tab, @NonNull TextView tvFilter, @NonNull ViewPager viewPager) {
    this.root = root;
    this.appBar = appBar;
    this.btnAddIssue = btnAddIssue;
    this.coordinatorLayout = coordinatorLayout;
    this.layoutReport = layoutReport;
    this.llIssueStatus = llIssueStatus;
    this.spinnerArea = spinnerArea;
    this.spinnerCategory = spinnerCategory;
    this.spinnerIssueType = spinnerIssueType;
    this.spinnerStatus = spinnerStatus;
    this.tab = tab;
    this.tvFilter = tvFilter;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityApartmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root gets no layout params from a container until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater. With true it would return the parent instead of the
    // layout root, and bind would search the wrong tree, so the parent here only supplies layout
    // params and attaching is done by addView below.
    View root = inflater.inflate(R.layout.house_activity_apartment, parent, false);
    // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApartmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step writes id before its lookup, so after a break id still holds the id that failed.
    // Because the checks run in this order, only the first missing view is reported when several
    // are absent.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_add_issue;
      Button btnAddIssue = ViewBindings.findChildViewById(rootView, id);
      if (btnAddIssue == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.layout_report;
      // Looked up as a plain View because it is the root of an included layout.
      // LayoutReportBinding.bind then checks that layout's own children and can throw by itself.
      View layoutReport = ViewBindings.findChildViewById(rootView, id);
      if (layoutReport == null) {
        break missingId;
      }
      LayoutReportBinding binding_layoutReport = LayoutReportBinding.bind(layoutReport);

      id = R.id.ll_issue_status;
      LinearLayout llIssueStatus = ViewBindings.findChildViewById(rootView, id);
      if (llIssueStatus == null) {
        break missingId;
      }

      id = R.id.spinner_area;
      SelectAreaSpinner spinnerArea = ViewBindings.findChildViewById(rootView, id);
      if (spinnerArea == null) {
        break missingId;
      }

      id = R.id.spinner_category;
      SelectCategorySpinner spinnerCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCategory == null) {
        break missingId;
      }

      id = R.id.spinner_issue_type;
      BaseSimpleStatusSpinner spinnerIssueType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIssueType == null) {
        break missingId;
      }

      id = R.id.spinner_status;
      IssueStatusSpinner spinnerStatus = ViewBindings.findChildViewById(rootView, id);
      if (spinnerStatus == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.vp_list;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout. Any other root type fails with
      // ClassCastException, not with the missing-view message.
      return new ActivityApartmentBinding((RelativeLayout) rootView, appBar, btnAddIssue,
          coordinatorLayout, binding_layoutReport, llIssueStatus, spinnerArea, spinnerCategory,
          spinnerIssueType, spinnerStatus, tab, tvFilter, viewPager);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:id/tab so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
