/*
 * Abstract base that pairs a Material TabLayout with a FrameLayout content area. Unlike
 * FrameTabBinding, its tab strip is a TabLayout, and WorkBenchBinding supplies both views from its
 * mapped bindings.
 */
package schedule.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

public abstract class TabFrameBinding extends ViewDataBinding {
  public final TabLayout tabLayout;

  public final FrameLayout frameLayout;

  protected TabFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.frameLayout = frameLayout;
  }
}
