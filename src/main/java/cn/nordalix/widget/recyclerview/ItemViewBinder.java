/*
 * Abstract base for subclasses that create and bind a row's view. It pairs a ViewHolder and view
 * type, both fixed at construction, with a data slot that can be replaced. The accessors are
 * final, so subclasses cannot change how holder, type or data are stored.
 */
package cn.nordalix.widget.recyclerview;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewBinder {
    private final RecyclerView.ViewHolder holder;
    private final int viewType;
    /**
     * Null until setData is called.
     */
    private Object data;

    public ItemViewBinder(RecyclerView.ViewHolder viewHolder, int viewType) {
        this.holder = viewHolder;
        this.viewType = viewType;
    }

    public final RecyclerView.ViewHolder getHolder() {
        return holder;
    }

    public final int getViewType() {
        return viewType;
    }

    public final Object getData() {
        return data;
    }

    public final void setData(Object data) {
        this.data = data;
    }

    public abstract Object onCreateView(Bundle recycledSavedInstanceState);

    public abstract void onBindView(View viewHolder, Object data, Bundle recycledSavedInstanceState);
}
