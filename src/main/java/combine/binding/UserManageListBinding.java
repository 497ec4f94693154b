/*
 * Gives typed access to the combine_activity_user_manage_list layout: a LinearLayout root
 * containing an AppBarLayout, a button, a CoordinatorLayout, a ClearableEditText, a RecyclerView
 * and a SwipeRefreshLayout. The inflate overloads build or attach the tree and hand its root to
 * bind. bind finds the six children by id and throws a NullPointerException naming the first
 * absent one. A returned binding therefore always carries all six references.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.combine.R;
import cn.nordalix.widget.edittext.ClearableEditText;

import com.google.android.material.appbar.AppBarLayout;

public final class UserManageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnAddAccount;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ClearableEditText etUser;

  @NonNull
  public final RecyclerView rvManageList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private UserManageListBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnAddAccount,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ClearableEditText etUser,
      @NonNull RecyclerView rvManageList, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnAddAccount = btnAddAccount;
    this.coordinatorLayout = coordinatorLayout;
    this.etUser = etUser;
    this.rvManageList = rvManageList;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserManageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserManageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView gives the same tree as attaching
    // directly. However, a null parent combined with attachToParent true fails at addView rather
    // than inside the inflater.
    View root = inflater.inflate(R.layout.combine_activity_user_manage_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserManageListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the shared error path below while
    // id still names that lookup.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_add_account;
      Button btnAddAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAccount == null) {
        break missingId;
      }

      // coordinator_layout is found anywhere under the root, not only as a direct child, so
      // nesting in the layout can change without touching this code.
      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.et_user;
      ClearableEditText etUser = ViewBindings.findChildViewById(rootView, id);
      if (etUser == null) {
        break missingId;
      }

      id = R.id.rv_manage_list;
      RecyclerView rvManageList = ViewBindings.findChildViewById(rootView, id);
      if (rvManageList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      // The field name swipeRefresh differs from the id swipe_refresh_layout it is read from.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The root cast must match the layout's root; a non-LinearLayout root throws
      // ClassCastException.
      return new UserManageListBinding((LinearLayout) rootView, appBarLayout, btnAddAccount,
          coordinatorLayout, etUser, rvManageList, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
