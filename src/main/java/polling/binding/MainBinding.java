/*
 * Binds the main tab layout: a LinearLayout root holding a FragmentTabHost and two FrameLayouts,
 * each required. Only realtabcontent comes from the module's own ids; the other two lookups use
 * platform ids.
 */
package polling.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTabHost;

import cn.nordalix.polling.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout realTabContent;

  @NonNull
  public final FrameLayout tabContent;

  @NonNull
  public final FragmentTabHost tabHost;

  private MainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout realTabContent,
      @NonNull FrameLayout tabContent, @NonNull FragmentTabHost tabHost) {
    this.rootView = rootView;
    this.realTabContent = realTabContent;
    this.tabContent = tabContent;
    this.tabHost = tabHost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root's XML layout parameters are dropped and the view is left detached.
   */
  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.polling_activity_main, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so when several views are missing this is the one reported.
      id = R.id.realtabcontent;
      FrameLayout realTabContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (realTabContent == null) {
        break missingId;
      }

      // This is a framework id, not the module's R.id. The layout must declare it as
      // @android:id/tabcontent, and a missing one is reported with the android package in its
      // name.
      id = android.R.id.tabcontent;
      FrameLayout tabContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabContent == null) {
        break missingId;
      }

      // The same platform-id rule as tabcontent applies here: the host must be declared with
      // @android:id/tabhost.
      id = android.R.id.tabhost;
      // The view must be a FragmentTabHost. A different class with this id throws
      // ClassCastException at the cast, before the null check.
      FragmentTabHost tabHost = (FragmentTabHost) ViewBindings.findChildViewById(rootView, id);
      if (tabHost == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so it must be one.
      return new MainBinding((LinearLayout) rootView, realTabContent, tabContent, tabHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
