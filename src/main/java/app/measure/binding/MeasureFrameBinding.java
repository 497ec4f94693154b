/*
 * Data binding base for a layout made of one FrameLayout, exposed as frameLayout.
 */
package app.measure.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class MeasureFrameBinding extends ViewDataBinding {
  public final FrameLayout frameLayout;

  protected MeasureFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
  }
}
