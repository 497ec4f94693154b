/*
 * Binds the line-chart layout. mapBindings fills a five-slot array from the layout, using one
 * id-mapped chart and one dotted_line include. The private constructor casts those slots into the
 * base fields and this class's own fields. The include's binding is registered as a child, so
 * invalidateAll, executeBindings and hasPendingBindings each pass through to it after handling
 * this binding's own flag.
 */
package app.norvodor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.widget.dotted.DottedLineBinding;
import cn.nordalix.norvodor.R;

import com.github.mikephil.charting.charts.LineChart;

public class LineChartBindingImpl extends LineChartBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The five slots are: 0 the root, 1 chartLayout, 2 innerLayout, 3 the dotted_line include
        // placed under the root, and 4 line_chart, the only id-mapped view.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"dotted_line"}, new int[] {3}, new int[] {cn.nordalix.widget.R.layout.dotted_line});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line_chart, 4);
    }

    private final LinearLayout rootLayout;
    private final LinearLayout innerLayout;
    private final DottedLineBinding dottedLineBinding;

    public LineChartBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LineChartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LineChart) bindings[4]
            , (LinearLayout) bindings[1]
            );
        // This uses the field that the base constructor just stored from slot 1, so the line must
        // stay after the super call.
        this.chartLayout.setTag(null);
        this.dottedLineBinding = (DottedLineBinding) bindings[3];
        setContainedBinding(this.dottedLineBinding);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 2 is a second LinearLayout held only by this class. Like slots 0 and 1, it has its
        // tag cleared.
        this.innerLayout = (LinearLayout) bindings[2];
        this.innerLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            pendingFlags = 0;
        }
        // Runs the included binding's pending work in the same pass, after this binding's own flag
        // has been reset.
        ViewDataBinding.executeBindingsOn(this.dottedLineBinding);

    }
    // dirty flag
    private long pendingFlags = -1L;
    @Override
    public boolean setVariable(int variableId, Object variable) {

        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so this always reports that there was
        // no change.
        return false;
    }

    /**
     * Set the pending bindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                pendingFlags = 1;
        }
        // Every call here also reaches the included binding, before requestRebind runs for this one.
        this.dottedLineBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Check if any bindings are pending.
     *
     * @return true if bindings are dirty
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        // Pending if this binding's own flag is nonzero or the included binding's
        // hasPendingBindings returns true.
        if (this.dottedLineBinding.hasPendingBindings()) {
            return true;
        }

        return false;
    }
}
