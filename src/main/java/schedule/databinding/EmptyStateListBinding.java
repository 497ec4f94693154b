/*
 * Binds a list layout to the fields of ListBinding: a swipe-refresh container, a recycler view, a
 * RelativeLayout panel and a hint TextView. The constructor maps the tree into a five-slot array,
 * passes slots 1 to 4 to the base class and keeps slot 0, the root, itself. No observable is
 * registered, and executeBindings changes no view, so a pass only clears the flag that
 * invalidateAll set.
 */
package schedule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.nordalix.combineapp.BR;
import cn.nordalix.schedule.R;

public class EmptyStateListBinding extends ListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 4 are found by view id. Slot 0, the root, is the only view located by its
        // binding tag, which is why only mRootLayout has its tag cleared.
        sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.layout_empty, 3);
        sViewsWithIds.put(R.id.tv_hint, 4);
    }
    // views
    @NonNull
    private final RelativeLayout mRootLayout;

    public EmptyStateListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EmptyStateListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observer slots are requested. Arguments follow ListBinding's parameter order, so
        // slot 3 is passed first.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[3]
            , (RecyclerView) bindings[2]
            , (SwipeRefreshLayout) bindings[1]
            , (TextView) bindings[4]
        );
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1L;
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-refresh bit. executeBindings zeroes it without updating any view,
            // after which hasPendingBindings returns false.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // BR.clickHandler is the only variable id accepted. Any other id makes this method return
        // false.
        if (BR.clickHandler == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private View.OnClickListener clickHandler;

    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickHandler = ClickListener;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
