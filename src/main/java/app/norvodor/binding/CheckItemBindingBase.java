/*
 * Holds the two views of a check-item layout as public final fields: a TextView used for the
 * request-check action and the item list. A subclass sets them once through the constructor, which
 * first forwards the binding component, root and local field count to ViewDataBinding.
 */
package app.norvodor.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CheckItemBindingBase extends ViewDataBinding {
    public final TextView btnDoRequestCheck;
    public final RecyclerView rvCheckItem;

    protected CheckItemBindingBase(Object _bindingComponent, View _root,
            int _localFieldCount, TextView btnDoRequestCheck, RecyclerView rvCheckItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDoRequestCheck = btnDoRequestCheck;
        this.rvCheckItem = rvCheckItem;
    }

}
