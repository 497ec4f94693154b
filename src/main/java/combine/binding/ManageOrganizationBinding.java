/*
 * Gives typed handles to the combine_activity_manage_organization layout: its LinearLayout root, a
 * RecyclerView, three TextViews and a BreadCrumbCustomView2. Both inflate overloads lead into
 * bind, which resolves the five children by ID in a fixed order. Only when all five are present
 * does bind call the private constructor; otherwise it throws with the name of the first absent
 * ID.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.combine.R;
import cn.nordalix.widget.crumbview.BreadCrumbCustomView2;

public final class ManageOrganizationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvOrgInfoList;

  @NonNull
  public final TextView tvAddProject;

  @NonNull
  public final TextView tvAddTeam;

  @NonNull
  public final TextView tvInviteMember;

  /**
   * The generic lookup in bind takes its type from the assignment. A view with this ID that is not
   * a BreadCrumbCustomView2 therefore fails there with ClassCastException, not with the
   * missing-view error.
   */
  @NonNull
  public final BreadCrumbCustomView2 viewOrganizationBreadCrumb;

  private ManageOrganizationBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvOrgInfoList, @NonNull TextView tvAddProject,
      @NonNull TextView tvAddTeam, @NonNull TextView tvInviteMember,
      @NonNull BreadCrumbCustomView2 viewOrganizationBreadCrumb) {
    this.rootView = rootView;
    this.rvOrgInfoList = rvOrgInfoList;
    this.tvAddProject = tvAddProject;
    this.tvAddTeam = tvAddTeam;
    this.tvInviteMember = tvInviteMember;
    this.viewOrganizationBreadCrumb = viewOrganizationBreadCrumb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageOrganizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind needs; addView
    // below attaches it when requested and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.combine_activity_manage_organization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageOrganizationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its ID.
    int id;
    missingId: {
      id = R.id.rv_org_info_list;
      RecyclerView rvOrgInfoList = ViewBindings.findChildViewById(rootView, id);
      if (rvOrgInfoList == null) {
        break missingId;
      }

      id = R.id.tv_add_project;
      TextView tvAddProject = ViewBindings.findChildViewById(rootView, id);
      if (tvAddProject == null) {
        break missingId;
      }

      id = R.id.tv_add_team;
      TextView tvAddTeam = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTeam == null) {
        break missingId;
      }

      id = R.id.tv_invite_member;
      TextView tvInviteMember = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteMember == null) {
        break missingId;
      }

      id = R.id.view_organization_bread_crumb;
      BreadCrumbCustomView2 viewOrganizationBreadCrumb = ViewBindings.findChildViewById(rootView, id);
      if (viewOrganizationBreadCrumb == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the cast here requires a
      // LinearLayout root.
      return new ManageOrganizationBinding((LinearLayout) rootView, rvOrgInfoList, tvAddProject,
          tvAddTeam, tvInviteMember, viewOrganizationBreadCrumb);
    }
    // Example: if tv_add_team is missing, the RecyclerView and tv_add_project lookups have passed
    // and id holds R.id.tv_add_team. tv_invite_member and the breadcrumb view are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
