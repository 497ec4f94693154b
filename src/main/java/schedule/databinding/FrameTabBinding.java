/*
 * Abstract base for a layout that pairs a LinearLayout tab strip with a FrameLayout content area.
 * It keeps both as public final fields, which a subclass constructor supplies from its mapped
 * views.
 */
package schedule.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameTabBinding extends ViewDataBinding {
  public final FrameLayout frameLayout;

  public final LinearLayout tabLayout;

  protected FrameTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, LinearLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.tabLayout = tabLayout;
  }
}
