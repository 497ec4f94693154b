/*
 * Binds a classified person-selection screen whose root is a FragmentTabHost, exposing the search
 * box, result area, selected list, a material TabLayout with a ViewPager, and the title. inflate
 * creates the view without attaching it, adds it to parent only when asked, and then binds it.
 * bind looks up six child IDs in a fixed order, casts the root itself to the tab host, and throws
 * naming the first missing ID.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.nordalix.publicui.R;
import cn.nordalix.widget.edittext.ClearableEditText;

import com.google.android.material.tabs.TabLayout;

public final class SelectPersonByClassifyBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as tabHost; both fields point to the same view.
   */
  @NonNull
  private final FragmentTabHost root;

  @NonNull
  public final ClearableEditText searchInput;

  @NonNull
  public final LinearLayout multiPersonResult;

  @NonNull
  public final RecyclerView rvSelectedPersonList;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FragmentTabHost tabHost;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager viewPager;

  private SelectPersonByClassifyBinding(@NonNull FragmentTabHost root,
      @NonNull ClearableEditText searchInput, @NonNull LinearLayout multiPersonResult,
      @NonNull RecyclerView rvSelectedPersonList, @NonNull TabLayout tabLayout,
      @NonNull FragmentTabHost tabHost, @NonNull TextView titleText,
      @NonNull ViewPager viewPager) {
    this.root = root;
    this.searchInput = searchInput;
    this.multiPersonResult = multiPersonResult;
    this.rvSelectedPersonList = rvSelectedPersonList;
    this.tabLayout = tabLayout;
    this.tabHost = tabHost;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FragmentTabHost getRoot() {
    return root;
  }

  @NonNull
  public static SelectPersonByClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone form: with no parent, nothing is attached and the root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPersonByClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_person_by_classify, parent, false);
    // parent is @Nullable but must be non-null whenever attachToParent is true, since addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPersonByClassifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_search_person;
      ClearableEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.ll_multi_person_result;
      LinearLayout multiPersonResult = ViewBindings.findChildViewById(rootView, id);
      if (multiPersonResult == null) {
        break missingId;
      }

      id = R.id.rv_selected_person_list;
      RecyclerView rvSelectedPersonList = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedPersonList == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Placed between the lookups, this cast runs after tab_layout resolves. A root that is not a
      // FragmentTabHost throws ClassCastException, and tv_select_result_title and vp_list are then
      // never checked.
      FragmentTabHost tabHost = (FragmentTabHost) rootView;

      id = R.id.tv_select_result_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The generic lookup casts vp_list to ViewPager, as it casts tab_layout to TabLayout. A view
      // of another class under either ID throws instead of yielding null.
      id = R.id.vp_list;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new SelectPersonByClassifyBinding((FragmentTabHost) rootView, searchInput,
          multiPersonResult, rvSelectedPersonList, tabLayout, tabHost, titleText, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
