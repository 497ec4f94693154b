/*
 * Binds a layout with a fixed-header table, the layout_empty relative layout and the tv_hint text
 * view, and passes them to the TableHeaderBinding base constructor. It holds no variables and
 * watches no observables. Its only dirty bit is invalidate-all 0x1, which executeBindings clears
 * without writing to any view.
 */
package schedule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.schedule.R;

import com.inqbarna.tablefixheaders.TableFixHeaders;

public class TableLayoutBinding extends TableHeaderBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The root takes slot 0, so these three ids fill slots 1 to 3 and mapBindings is given 4.
        sViewsWithIds.put(R.id.table, 1);
        sViewsWithIds.put(R.id.layout_empty, 2);
        sViewsWithIds.put(R.id.tv_hint, 3);
    }
    // views
    private final RelativeLayout mRootLayout;

    public TableLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TableLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base arguments are slot 2 (layout_empty), slot 1 (table) and slot 3 (tv_hint), which
        // is not slot order; the root at slot 0 stays in this class.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (TableFixHeaders) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
