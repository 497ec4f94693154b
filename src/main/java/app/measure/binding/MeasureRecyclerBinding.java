/*
 * Data binding base for a layout with one RecyclerView, held in a final field set once in the
 * constructor.
 */
package app.measure.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MeasureRecyclerBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  protected MeasureRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
