/*
 * Binds the issue-detail screen, a FrameLayout root holding an app bar, collapsing toolbar,
 * coordinator, scroll view, a description list and five sections. For each section bind finds the
 * section's root by id and passes it to that section's own binding, so the resulting object
 * exposes nested bindings instead of raw views. Callers use inflate, which inflates the screen
 * layout and then binds it, or bind on a tree they inflated themselves. Failures surface as
 * NullPointerException either from this bind or from a nested bind.
 */
package assessment.binding;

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

import cn.nordalix.assessment.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class IssueViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout layoutCustomSetting;

  @NonNull
  public final IssueAdviceBinding layoutViewIssueAdvice;

  @NonNull
  public final IssueAreaBinding layoutViewIssueArea;

  @NonNull
  public final IssueCategoryBinding layoutViewIssueCategory;

  @NonNull
  public final IssueOperationBinding layoutViewIssueOperation;

  /**
   * Built by RepairTimeBinding.bind in the same way as the other sections.
   */
  @NonNull
  public final RepairTimeBinding layoutViewIssueRepair;

  @NonNull
  public final RecyclerView rvDesc;

  @NonNull
  public final NestedScrollView svIssueRoot;

  @NonNull
  public final Toolbar toolbar;

  private IssueViewBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout layoutCustomSetting,
      @NonNull IssueAdviceBinding layoutViewIssueAdvice,
      @NonNull IssueAreaBinding layoutViewIssueArea,
      @NonNull IssueCategoryBinding layoutViewIssueCategory,
      @NonNull IssueOperationBinding layoutViewIssueOperation,
      @NonNull RepairTimeBinding layoutViewIssueRepair, @NonNull RecyclerView rvDesc,
      @NonNull NestedScrollView svIssueRoot, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.layoutCustomSetting = layoutCustomSetting;
    this.layoutViewIssueAdvice = layoutViewIssueAdvice;
    this.layoutViewIssueArea = layoutViewIssueArea;
    this.layoutViewIssueCategory = layoutViewIssueCategory;
    this.layoutViewIssueOperation = layoutViewIssueOperation;
    this.layoutViewIssueRepair = layoutViewIssueRepair;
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
  public static IssueViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IssueViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching afterwards keeps the result the inflated root, which bind casts
    // to FrameLayout; inflating with true would return the parent instead.
    View root = inflater.inflate(R.layout.assessment_activity_issue_view, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IssueViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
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

      id = R.id.layout_custom_setting;
      LinearLayout layoutCustomSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomSetting == null) {
        break missingId;
      }

      // The view with this id is treated as the advice section's root and handed to
      // IssueAdviceBinding.bind, which casts it to LinearLayout and searches beneath it.
      id = R.id.layout_view_issue_advice;
      View layoutViewIssueAdvice = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewIssueAdvice == null) {
        break missingId;
      }
      // Runs before the remaining top-level lookups, so a view missing inside the advice section
      // throws from the nested bind, naming that inner id, even if later top-level views are also
      // absent.
      IssueAdviceBinding binding_layoutViewIssueAdvice = IssueAdviceBinding.bind(layoutViewIssueAdvice);

      id = R.id.layout_view_issue_area;
      View layoutViewIssueArea = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewIssueArea == null) {
        break missingId;
      }
      // The area section is checked and bound only after the advice section succeeds; each nested
      // bind throws on its own, leaving this method's id unused for that failure.
      IssueAreaBinding binding_layoutViewIssueArea = IssueAreaBinding.bind(layoutViewIssueArea);

      id = R.id.layout_view_issue_category;
      View layoutViewIssueCategory = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewIssueCategory == null) {
        break missingId;
      }
      IssueCategoryBinding binding_layoutViewIssueCategory = IssueCategoryBinding.bind(layoutViewIssueCategory);

      id = R.id.layout_view_issue_operation;
      View layoutViewIssueOperation = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewIssueOperation == null) {
        break missingId;
      }
      // The operation section's nested bind checks seven views in order, the longest validation in
      // this pass.
      IssueOperationBinding binding_layoutViewIssueOperation = IssueOperationBinding.bind(layoutViewIssueOperation);

      id = R.id.layout_view_issue_repair;
      View layoutViewIssueRepair = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewIssueRepair == null) {
        break missingId;
      }
      RepairTimeBinding binding_layoutViewIssueRepair = RepairTimeBinding.bind(layoutViewIssueRepair);

      // Like every lookup here it searches the whole tree under the root, sections included,
      // returning the first view found with the id.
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

      // The root cast requires the screen layout's root to be a FrameLayout, matching getRoot's
      // return type.
      return new IssueViewBinding((FrameLayout) rootView, appBarLayout, collapsingToolbarLayout,
          coordinatorLayout, layoutCustomSetting, binding_layoutViewIssueAdvice,
          binding_layoutViewIssueArea, binding_layoutViewIssueCategory,
          binding_layoutViewIssueOperation, binding_layoutViewIssueRepair, rvDesc, svIssueRoot,
          toolbar);
    }
    // Reports only ids checked directly in this method; failures inside a section carry the
    // section's own message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
