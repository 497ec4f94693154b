/*
 * Holds the main screen's tab layout and view pager under a LinearLayout root. inflate creates the
 * layout detached, optionally attaches it to the parent, then calls bind. bind requires both
 * children and throws, naming the first missing id.
 */
package collaboration.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.nordalix.collaboration.R;

import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayoutMain;

  @NonNull
  public final ViewPager vpFragments;

  private MainActivityBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayoutMain,
      @NonNull ViewPager vpFragments) {
    this.rootView = rootView;
    this.tabLayoutMain = tabLayoutMain;
    this.vpFragments = vpFragments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; attachToParent true with a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.collaboration_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The tab layout is checked before the pager, so if both are missing the error names
      // tab_layout_main.
      id = R.id.tab_layout_main;
      TabLayout tabLayoutMain = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutMain == null) {
        break missingId;
      }

      id = R.id.vp_fragments;
      ViewPager vpFragments = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (vpFragments == null) {
        break missingId;
      }

      // Casting the root to LinearLayout means bind fails with ClassCastException for any other
      // root type.
      return new MainActivityBinding((LinearLayout) rootView, tabLayoutMain, vpFragments);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
