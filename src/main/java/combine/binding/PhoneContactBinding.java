/*
 * Creates or wraps the combine_activity_phone_contact layout with a LinearLayout root and exposes
 * its search field, list, SwipeRefreshLayout and BreadCrumbCustomView2. The one-argument inflate
 * delegates to the three-argument one, which inflates and then calls bind; bind finds the four
 * children in order and builds an instance only when all are present.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.nordalix.combine.R;
import cn.nordalix.widget.crumbview.BreadCrumbCustomView2;
import cn.nordalix.widget.edittext.ClearableEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhoneContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearableEditText etSearch;

  @NonNull
  public final RecyclerView rvOrgInfoList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Filled from the view with id view_organization_bread_crumb, so the field name and the layout
   * id differ.
   */
  @NonNull
  public final BreadCrumbCustomView2 orgBreadCrumb;

  private PhoneContactBinding(@NonNull LinearLayout rootView, @NonNull ClearableEditText etSearch,
      @NonNull RecyclerView rvOrgInfoList, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull BreadCrumbCustomView2 orgBreadCrumb) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.rvOrgInfoList = rvOrgInfoList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.orgBreadCrumb = orgBreadCrumb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneContactBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.combine_activity_phone_contact, parent, false);
    // parent must be non-null here; a null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneContactBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the first missing child, and
    // getResourceName below turns it into a resource name for the message.
    missingId: {
      id = R.id.et_search;
      ClearableEditText etSearch = (ClearableEditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rv_org_info_list;
      RecyclerView rvOrgInfoList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvOrgInfoList == null) {
        break missingId;
      }

      // This id is written in camel case, so the layout must declare exactly swipeRefreshLayout
      // for the lookup to succeed.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.view_organization_bread_crumb;
      BreadCrumbCustomView2 orgBreadCrumb = (BreadCrumbCustomView2) ViewBindings.findChildViewById(rootView, id);
      if (orgBreadCrumb == null) {
        break missingId;
      }

      return new PhoneContactBinding((LinearLayout) rootView, etSearch, rvOrgInfoList,
          swipeRefreshLayout, orgBreadCrumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
