/*
 * Binds a LinearLayout-rooted layout holding a RecyclerView and a TabLayout. inflate optionally
 * attaches the new view to parent and hands it to bind, which checks the RecyclerView first, then
 * the TabLayout, and throws on the first missing one.
 */
package polling.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.polling.R;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class IssueDispatchStepOneBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView recyclerView;

  public final TabLayout tabLayout;

  private IssueDispatchStepOneBinding(LinearLayout rootView,
      RecyclerView recyclerView, TabLayout tabLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with attach false and adding afterwards means bind always receives the inflated view
   * itself, not parent.
   */
  public static IssueDispatchStepOneBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.polling_fragment_issue_dispatch_step_one, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static IssueDispatchStepOneBinding bind(View rootView) {
    int viewId;

    // viewId is set before each lookup so the exception message carries the resource name of the
    // view that was missing.
    viewId = R.id.rv_list;
    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_list);
    if (recyclerView == null) {
      String resourceName = rootView.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    viewId = R.id.tl_top_category;
    TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.tl_top_category);
    if (tabLayout == null) {
      String resourceName = rootView.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // The root itself must be a LinearLayout, or this cast throws ClassCastException.
    return new IssueDispatchStepOneBinding((LinearLayout) rootView, recyclerView, tabLayout);
  }
}
