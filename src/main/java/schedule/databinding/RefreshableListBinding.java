/*
 * Declares the action button, recycler view and swipe-refresh layout shared by refreshable list
 * bindings, together with the two variables a subclass binds into them. The view fields are final
 * and are set once through the constructor.
 */
package schedule.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshableListBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    /**
     * CrumbRefreshBinding's setters write these two fields. Its executeBindings reads them to set
     * the action button's visibility and click handler.
     */
    protected ObservableBoolean visibleFlag;
    protected View.OnClickListener clickListener;
    protected RefreshableListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button actionButton
        , RecyclerView recyclerView
        , SwipeRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
