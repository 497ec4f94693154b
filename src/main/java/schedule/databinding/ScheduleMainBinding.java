/*
 * Gives typed access to the schedule activity's main layout. Its root is a CoordinatorLayout
 * containing two FrameLayouts, a FragmentTabHost and a Toolbar. inflate() builds the layout
 * unattached, adds it to the parent only when asked, and passes the new root to bind(). bind()
 * looks up the four children in order and throws a NullPointerException naming the first id it
 * cannot find.
 */
package schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTabHost;

import cn.nordalix.schedule.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScheduleMainBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind() casts its argument to that type. Binding a root of
   * any other type therefore fails with ClassCastException.
   */
  private final CoordinatorLayout rootView;

  public final FrameLayout contentLayout;

  public final FrameLayout frameLayout;

  public final FragmentTabHost tabHost;

  public final Toolbar toolbar;

  private ScheduleMainBinding(CoordinatorLayout rootView, FrameLayout contentLayout,
      FrameLayout frameLayout, FragmentTabHost tabHost, Toolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.frameLayout = frameLayout;
    this.tabHost = tabHost;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ScheduleMainBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.actMainLayoutContent;
      FrameLayout contentLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.actMainLayoutFrame;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.actMainTabHost;
      FragmentTabHost tabHost = (FragmentTabHost) ViewBindings.findChildViewById(rootView, id);
      if (tabHost == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast is where a root that is not a CoordinatorLayout fails, and it happens only after
      // all four children have been found.
      return new ScheduleMainBinding((CoordinatorLayout) rootView, contentLayout, frameLayout,
          tabHost, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ScheduleMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the layout's own root view and
    // not the parent. Attaching is done below only on request.
    View root = inflater.inflate(R.layout.schedule_activity_main, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return ScheduleMainBinding.bind(root);
  }

  public static ScheduleMainBinding inflate(LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is returned unattached.
    return inflate(inflater, null, false);
  }
}
