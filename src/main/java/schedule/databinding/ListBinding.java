/*
 * Abstract data-binding base for a refreshable list screen. It holds a root RelativeLayout, a
 * RecyclerView, a SwipeRefreshLayout and an empty-description TextView, plus a click-handler
 * variable.
 */
package schedule.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ListBinding extends ViewDataBinding {

  /**
   * This class declares no setter for this field. It is left for a subclass to assign and bind.
   */
  protected View.OnClickListener mClickHandler;

  public final RelativeLayout rootLayout;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final TextView textEmptyDesc;

  protected ListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefreshLayout, TextView textEmptyDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textEmptyDesc = textEmptyDesc;
  }
}
