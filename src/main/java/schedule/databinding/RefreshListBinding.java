/*
 * Abstract base for a swipe-refresh list layout. It exposes the action button, recycler view, root
 * container and refresh layout as final fields. It also holds the click listener and loading flag,
 * which DelayListBinding's setters write and its executeBindings reads.
 */
package schedule.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshListBinding extends ViewDataBinding {
  public final Button actionButton;

  public final RecyclerView recyclerView;

  public final RelativeLayout container;

  public final SwipeRefreshLayout refreshLayout;

  protected View.OnClickListener clickListener;

  /**
   * Stays null until set; a null value is read as not loading, which hides the action button.
   */
  protected ObservableBoolean loading;

  protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, RecyclerView recyclerView, RelativeLayout container,
      SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.recyclerView = recyclerView;
    this.container = container;
    this.refreshLayout = refreshLayout;
  }
}
