/*
 * Binds a layout with a LinearLayout root holding a TabLayout and a ViewPager. inflateAttach
 * inflates without attaching, optionally adds the root to a parent, then binds, and inflate is its
 * detached case. bind finds tab_layout then vp_list and either builds the binding or throws naming
 * the first absent id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.nordalix.publicui.R;

import com.google.android.material.tabs.TabLayout;

public final class CascadeSingleCategorySelectBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TabLayout tabLayout;

  public final ViewPager viewPager;

  private CascadeSingleCategorySelectBinding(LinearLayout rootView, TabLayout tabLayout,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public static CascadeSingleCategorySelectBinding inflateAttach(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to addView; attachToParent true with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.fragment_cascade_single_category_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CascadeSingleCategorySelectBinding inflate(LayoutInflater inflater) {
    return inflateAttach(inflater, null, false);
  }

  public static CascadeSingleCategorySelectBinding bind(View rootView) {
    // The id of the last lookup names the missing view in the error.
    int id;
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The ViewPager is looked up under vp_list, an id that differs from the field name.
      id = R.id.vp_list;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a wrong root type surfaces as
      // ClassCastException rather than a missing-view error.
      return new CascadeSingleCategorySelectBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
