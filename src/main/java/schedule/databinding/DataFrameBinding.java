/*
 * Abstract data-binding base exposing one FrameLayout and handing the component, root and
 * observed-field count to ViewDataBinding.
 */
package schedule.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class DataFrameBinding extends ViewDataBinding {

  public final FrameLayout dataFrameLayout;

  protected DataFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout dataFrameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataFrameLayout = dataFrameLayout;
  }
}
