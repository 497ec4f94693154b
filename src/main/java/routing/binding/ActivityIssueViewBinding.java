/*
 * Holds typed references to the views of the routing_activity_issue_view layout. Both inflate
 * overloads inflate the layout and pass its root to bind, which finds each required child by id in
 * a fixed order; for included sub-layouts it calls their own bind, nesting AttributeBinding,
 * AuditStatusBinding, CategoryBinding, OperateBinding and RepairBinding. The first missing view
 * stops the search and raises NullPointerException naming that id, so a returned binding has every
 * field set.
 */
package routing.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.routing.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ActivityIssueViewBinding implements ViewBinding {
  /**
   * The layout's root; bind casts the view it is given to FrameLayout, so binding a root of
   * another type throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Bindings of included sub-layouts, each produced by that binding's own bind, so their inner
   * children are checked as well.
   */
  @NonNull
  public final AttributeBinding layoutAttribute;

  @NonNull
  public final AuditStatusBinding layoutAuditStatus;

  @NonNull
  public final CategoryBinding layoutCategory;

  @NonNull
  public final LinearLayout layoutCustomSetting;

  @NonNull
  public final OperateBinding layoutOperate;

  @NonNull
  public final RepairBinding layoutRepair;

  @NonNull
  public final RecyclerView rvDesc;

  @NonNull
  public final NestedScrollView svIssueRoot;

  @NonNull
  public final Toolbar toolbar;

  private ActivityIssueViewBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull AttributeBinding layoutAttribute,
      @NonNull AuditStatusBinding layoutAuditStatus, @NonNull CategoryBinding layoutCategory,
      @NonNull LinearLayout layoutCustomSetting, @NonNull OperateBinding layoutOperate,
      @NonNull RepairBinding layoutRepair, @NonNull RecyclerView rvDesc,
      @NonNull NestedScrollView svIssueRoot, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.layoutAttribute = layoutAttribute;
    this.layoutAuditStatus = layoutAuditStatus;
    this.layoutCategory = layoutCategory;
    this.layoutCustomSetting = layoutCustomSetting;
    this.layoutOperate = layoutOperate;
    this.layoutRepair = layoutRepair;
    this.rvDesc = rvDesc;
    this.svIssueRoot = svIssueRoot;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIssueViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIssueViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the call returns the layout root rather than the parent, while
    // the root still gets layout parameters from parent when one is given; if attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.routing_activity_issue_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIssueViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before looking it up, so when a break leaves the block, id holds the
    // first missing id and the code after the block reports it. For example, if coordinator_layout
    // is absent, the app bar and collapsing toolbar are found, id is set to coordinator_layout's
    // id, the lookup returns null, and the exception names that id; later views are never
    // searched.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.layout_attribute;
      // Included layouts are found as plain View and handed to the sub-binding, which throws its
      // own NullPointerException for a missing inner view before the remaining outer ids are
      // checked.
      View layoutAttribute = ViewBindings.findChildViewById(rootView, id);
      if (layoutAttribute == null) {
        break missingId;
      }
      AttributeBinding binding_layoutAttribute = AttributeBinding.bind(layoutAttribute);

      id = R.id.layout_audit_status;
      View layoutAuditStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutAuditStatus == null) {
        break missingId;
      }
      AuditStatusBinding binding_layoutAuditStatus = AuditStatusBinding.bind(layoutAuditStatus);

      id = R.id.layout_category;
      View layoutCategory = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategory == null) {
        break missingId;
      }
      CategoryBinding binding_layoutCategory = CategoryBinding.bind(layoutCategory);

      id = R.id.layout_custom_setting;
      LinearLayout layoutCustomSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomSetting == null) {
        break missingId;
      }

      id = R.id.layout_operate;
      View layoutOperate = ViewBindings.findChildViewById(rootView, id);
      if (layoutOperate == null) {
        break missingId;
      }
      OperateBinding binding_layoutOperate = OperateBinding.bind(layoutOperate);

      id = R.id.layout_repair;
      View layoutRepair = ViewBindings.findChildViewById(rootView, id);
      if (layoutRepair == null) {
        break missingId;
      }
      RepairBinding binding_layoutRepair = RepairBinding.bind(layoutRepair);

      id = R.id.rv_desc;
      RecyclerView rvDesc = ViewBindings.findChildViewById(rootView, id);
      if (rvDesc == null) {
        break missingId;
      }

      id = R.id.sv_issue_root;
      NestedScrollView svIssueRoot = ViewBindings.findChildViewById(rootView, id);
      if (svIssueRoot == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the root cast happens here, after the
      // searches.
      return new ActivityIssueViewBinding((FrameLayout) rootView, appBarLayout,
          collapsingToolbarLayout, coordinatorLayout, binding_layoutAttribute,
          binding_layoutAuditStatus, binding_layoutCategory, layoutCustomSetting,
          binding_layoutOperate, binding_layoutRepair, rvDesc, svIssueRoot, toolbar);
    }
    // getResourceName turns the int id into its full resource name for the message; it throws
    // Resources.NotFoundException if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
