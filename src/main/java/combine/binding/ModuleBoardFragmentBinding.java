/*
 * Binds the combine_fragment_module_board layout, a FrameLayout root with twenty-one required
 * descendants of platform, AndroidX and Material types, including a BoardWebView. inflate creates
 * the tree and passes its root to bind, which runs one findChildViewById per child in the order of
 * the fields. The binding is built only if every lookup succeeds. The first absent ID ends the
 * search and is reported by resource name in a NullPointerException, so no partial binding is ever
 * returned.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.combine.R;
import cn.nordalix.combine.widget.BoardWebView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Unlike the group-info, invite-member, main-activity and manage-organization bindings, this one
 * has no single-argument inflate, so callers use the overload that takes a parent and an attach
 * flag.
 */
public final class ModuleBoardFragmentBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the same view bind received, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BoardWebView boardWebview;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final CardView cvAllFeatureDisableHint;

  @NonNull
  public final FloatingActionButton fabTakePic;

  /**
   * Although also a FrameLayout, this view is found by ID below the root, so it is never the view
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout flBoardContainer;

  @NonNull
  public final ImageView ivBoardWebviewReflash;

  @NonNull
  public final ImageView ivDiyBoardIcon;

  @NonNull
  public final ImageView ivEditModuleBoard;

  @NonNull
  public final LinearLayout llAppBarScrollRoot;

  /**
   * Looked up by ID among the root's descendants, so it is a different view from the FrameLayout
   * root.
   */
  @NonNull
  public final LinearLayout llBoardRoot;

  @NonNull
  public final LinearLayout llBoardTitleLayout;

  @NonNull
  public final LinearLayout llNestedScrollRoot;

  @NonNull
  public final LinearLayout llTabLayoutRoot;

  @NonNull
  public final RecyclerView rvModuleList;

  @NonNull
  public final Spinner sSelectDiyBoard;

  @NonNull
  public final TabLayout tlBoardColumn;

  @NonNull
  public final TextView tvEditModuleBoardForAllFeatureClose;

  @NonNull
  public final TextView tvOverviewTitle;

  @NonNull
  public final TextView tvOverviewTitleForAllFeatureClose;

  /**
   * One of two CardView fields; they differ only by the ID bind used to find them.
   */
  @NonNull
  public final CardView viewModuleCarView;

  /**
   * Takes the root plus the twenty-one children in the same order bind finds them. Several
   * parameters share a type, so reordering them here would still compile but put views in the
   * wrong fields.
   */
  private ModuleBoardFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull BoardWebView boardWebview,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull CardView cvAllFeatureDisableHint,
      @NonNull FloatingActionButton fabTakePic, @NonNull FrameLayout flBoardContainer,
      @NonNull ImageView ivBoardWebviewReflash, @NonNull ImageView ivDiyBoardIcon,
      @NonNull ImageView ivEditModuleBoard, @NonNull LinearLayout llAppBarScrollRoot,
      @NonNull LinearLayout llBoardRoot, @NonNull LinearLayout llBoardTitleLayout,
      @NonNull LinearLayout llNestedScrollRoot, @NonNull LinearLayout llTabLayoutRoot,
      @NonNull RecyclerView rvModuleList, @NonNull Spinner sSelectDiyBoard,
      @NonNull TabLayout tlBoardColumn, @NonNull TextView tvEditModuleBoardForAllFeatureClose,
      @NonNull TextView tvOverviewTitle, @NonNull TextView tvOverviewTitleForAllFeatureClose,
      @NonNull CardView viewModuleCarView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.boardWebview = boardWebview;
    this.coordinatorLayout = coordinatorLayout;
    this.cvAllFeatureDisableHint = cvAllFeatureDisableHint;
    this.fabTakePic = fabTakePic;
    this.flBoardContainer = flBoardContainer;
    this.ivBoardWebviewReflash = ivBoardWebviewReflash;
    this.ivDiyBoardIcon = ivDiyBoardIcon;
    this.ivEditModuleBoard = ivEditModuleBoard;
    this.llAppBarScrollRoot = llAppBarScrollRoot;
    this.llBoardRoot = llBoardRoot;
    this.llBoardTitleLayout = llBoardTitleLayout;
    this.llNestedScrollRoot = llNestedScrollRoot;
    this.llTabLayoutRoot = llTabLayoutRoot;
    this.rvModuleList = rvModuleList;
    this.sSelectDiyBoard = sSelectDiyBoard;
    this.tlBoardColumn = tlBoardColumn;
    this.tvEditModuleBoardForAllFeatureClose = tvEditModuleBoardForAllFeatureClose;
    this.tvOverviewTitle = tvOverviewTitle;
    this.tvOverviewTitleForAllFeatureClose = tvOverviewTitleForAllFeatureClose;
    this.viewModuleCarView = viewModuleCarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the layout's root rather than parent, while parent
    // still supplies the root's layout params.
    View root = inflater.inflate(R.layout.combine_fragment_module_board, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * On a complete layout this costs one descendant search per child, twenty-one in all. A failure
   * stops at the first missing child, so later children are never searched.
   */
  @NonNull
  public static ModuleBoardFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its ID.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById never returns rootView itself, so a root carrying app_bar_layout would
      // not count as found.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.board_webview;
      // The assignment's type drives the generic lookup's cast, so a view with ID board_webview
      // that is not a BoardWebView throws ClassCastException here instead of taking the missing-ID
      // path.
      BoardWebView boardWebview = ViewBindings.findChildViewById(rootView, id);
      if (boardWebview == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.cv_all_feature_disable_hint;
      CardView cvAllFeatureDisableHint = ViewBindings.findChildViewById(rootView, id);
      if (cvAllFeatureDisableHint == null) {
        break missingId;
      }

      id = R.id.fab_take_pic;
      FloatingActionButton fabTakePic = ViewBindings.findChildViewById(rootView, id);
      if (fabTakePic == null) {
        break missingId;
      }

      id = R.id.fl_board_container;
      FrameLayout flBoardContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBoardContainer == null) {
        break missingId;
      }

      id = R.id.iv_board_webview_reflash;
      ImageView ivBoardWebviewReflash = ViewBindings.findChildViewById(rootView, id);
      if (ivBoardWebviewReflash == null) {
        break missingId;
      }

      id = R.id.iv_diy_board_icon;
      ImageView ivDiyBoardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDiyBoardIcon == null) {
        break missingId;
      }

      id = R.id.iv_edit_module_board;
      ImageView ivEditModuleBoard = ViewBindings.findChildViewById(rootView, id);
      if (ivEditModuleBoard == null) {
        break missingId;
      }

      id = R.id.ll_app_bar_scroll_root;
      LinearLayout llAppBarScrollRoot = ViewBindings.findChildViewById(rootView, id);
      if (llAppBarScrollRoot == null) {
        break missingId;
      }

      id = R.id.ll_board_root;
      LinearLayout llBoardRoot = ViewBindings.findChildViewById(rootView, id);
      if (llBoardRoot == null) {
        break missingId;
      }

      id = R.id.ll_board_title_layout;
      LinearLayout llBoardTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBoardTitleLayout == null) {
        break missingId;
      }

      id = R.id.ll_nested_scroll_root;
      LinearLayout llNestedScrollRoot = ViewBindings.findChildViewById(rootView, id);
      if (llNestedScrollRoot == null) {
        break missingId;
      }

      id = R.id.ll_tab_layout_root;
      LinearLayout llTabLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (llTabLayoutRoot == null) {
        break missingId;
      }

      id = R.id.rv_module_list;
      RecyclerView rvModuleList = ViewBindings.findChildViewById(rootView, id);
      if (rvModuleList == null) {
        break missingId;
      }

      id = R.id.s_select_diy_board;
      Spinner sSelectDiyBoard = ViewBindings.findChildViewById(rootView, id);
      if (sSelectDiyBoard == null) {
        break missingId;
      }

      id = R.id.tl_board_column;
      TabLayout tlBoardColumn = ViewBindings.findChildViewById(rootView, id);
      if (tlBoardColumn == null) {
        break missingId;
      }

      id = R.id.tv_edit_module_board_for_all_feature_close;
      TextView tvEditModuleBoardForAllFeatureClose = ViewBindings.findChildViewById(rootView, id);
      if (tvEditModuleBoardForAllFeatureClose == null) {
        break missingId;
      }

      id = R.id.tv_overview_title;
      TextView tvOverviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOverviewTitle == null) {
        break missingId;
      }

      id = R.id.tv_overview_title_for_all_feature_close;
      TextView tvOverviewTitleForAllFeatureClose = ViewBindings.findChildViewById(rootView, id);
      if (tvOverviewTitleForAllFeatureClose == null) {
        break missingId;
      }

      id = R.id.view_module_car_view;
      CardView viewModuleCarView = ViewBindings.findChildViewById(rootView, id);
      if (viewModuleCarView == null) {
        break missingId;
      }

      // Reached only when every local is non-null; the FrameLayout cast throws ClassCastException
      // if the layout root is of another type.
      return new ModuleBoardFragmentBinding((FrameLayout) rootView, appBarLayout, boardWebview,
          coordinatorLayout, cvAllFeatureDisableHint, fabTakePic, flBoardContainer,
          ivBoardWebviewReflash, ivDiyBoardIcon, ivEditModuleBoard, llAppBarScrollRoot, llBoardRoot,
          llBoardTitleLayout, llNestedScrollRoot, llTabLayoutRoot, rvModuleList, sSelectDiyBoard,
          tlBoardColumn, tvEditModuleBoardForAllFeatureClose, tvOverviewTitle,
          tvOverviewTitleForAllFeatureClose, viewModuleCarView);
    }
    // Example: if s_select_diy_board is absent, the fifteen lookups before it have passed and id
    // holds R.id.s_select_diy_board. The last five lookups are skipped, and the message names
    // s_select_diy_board in getResourceName's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
