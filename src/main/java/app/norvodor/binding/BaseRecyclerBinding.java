/*
 * Exposes a layout's RecyclerView as a final field, set once by the subclass constructor that
 * locates it.
 */
package app.norvodor.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    protected BaseRecyclerBinding(Object tag, View view, int fieldId,
                                  RecyclerView recyclerView) {
        super(tag, view, fieldId);
        this.recyclerView = recyclerView;
    }
}
