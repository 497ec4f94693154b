/*
 * Binds a FrameLayout-rooted layout with a ClearableEditText, an ImageView, two LinearLayouts, a
 * RecyclerView, a TextView, a spacer View and a BreadCrumbCustomView. inflate feeds the new tree
 * to bind. bind checks the eight ids one after another and throws at the first missing one, so a
 * returned binding holds all eight views.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.combine.R;
import cn.nordalix.widget.crumbview.BreadCrumbCustomView;
import cn.nordalix.widget.edittext.ClearableEditText;

public final class FragmentSelectOrganizationBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ClearableEditText searchEditText;

  public final ImageView groupCheckedImage;

  public final LinearLayout groupAndTeamTitleLayout;

  public final LinearLayout groupItemLayout;

  public final RecyclerView organizationList;

  public final TextView groupNameText;

  public final BreadCrumbCustomView breadCrumbView;

  public final View blankSpaceView;

  /**
   * blankSpaceView comes before breadCrumbView here, the reverse of the field order. This matches
   * the lookup order in bind, and the final constructor call passes them in that order.
   */
  private FragmentSelectOrganizationBinding(FrameLayout rootView,
      ClearableEditText searchEditText, ImageView groupCheckedImage,
      LinearLayout groupAndTeamTitleLayout, LinearLayout groupItemLayout,
      RecyclerView organizationList, TextView groupNameText, View blankSpaceView,
      BreadCrumbCustomView breadCrumbView) {
    this.rootView = rootView;
    this.searchEditText = searchEditText;
    this.groupCheckedImage = groupCheckedImage;
    this.groupAndTeamTitleLayout = groupAndTeamTitleLayout;
    this.groupItemLayout = groupItemLayout;
    this.organizationList = organizationList;
    this.groupNameText = groupNameText;
    this.breadCrumbView = breadCrumbView;
    this.blankSpaceView = blankSpaceView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentSelectOrganizationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view; attaching relies on the addView below, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.combine_fragment_select_organization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSelectOrganizationBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.et_search;
      // Assigning the result to ClearableEditText casts it, so a view of another class under
      // et_search throws ClassCastException rather than the missing-view NullPointerException.
      ClearableEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.iv_group_checked;
      ImageView groupCheckedImage = ViewBindings.findChildViewById(rootView, id);
      if (groupCheckedImage == null) {
        break missingId;
      }

      // ll_group_and_team_title and ll_group_item are separate, required ids, so
      // groupAndTeamTitleLayout and groupItemLayout hold distinct views.
      id = R.id.ll_group_and_team_title;
      LinearLayout groupAndTeamTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupAndTeamTitleLayout == null) {
        break missingId;
      }

      id = R.id.ll_group_item;
      LinearLayout groupItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupItemLayout == null) {
        break missingId;
      }

      id = R.id.rv_organization_list;
      RecyclerView organizationList = ViewBindings.findChildViewById(rootView, id);
      if (organizationList == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView groupNameText = ViewBindings.findChildViewById(rootView, id);
      if (groupNameText == null) {
        break missingId;
      }

      // blankSpaceView is a plain View, so only the existence of view_blank_space is checked, not
      // its class.
      id = R.id.view_blank_space;
      View blankSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (blankSpaceView == null) {
        break missingId;
      }

      id = R.id.view_organization_bread_crumb;
      BreadCrumbCustomView breadCrumbView = ViewBindings.findChildViewById(rootView, id);
      if (breadCrumbView == null) {
        break missingId;
      }

      // All eight lookups must succeed before the FrameLayout cast, which fails for a root of any
      // other type.
      return new FragmentSelectOrganizationBinding((FrameLayout) rootView, searchEditText,
          groupCheckedImage, groupAndTeamTitleLayout, groupItemLayout, organizationList,
          groupNameText, blankSpaceView, breadCrumbView);
    }
    // Example: with rv_organization_list missing, id holds that resource and the message names it;
    // tv_group_name and later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
