/*
 * Binds three values to the team board's overview texts and drives the included header and filter
 * bindings along with them. Each setter stores its value, sets one dirty bit and schedules a
 * rebind. executeBindings then takes and clears the bits under the lock and rewrites only the
 * texts whose own bit, or the full-rebind bit, is set. The constructor maps the twelve view slots
 * once, and its closing invalidateAll makes the first pass a full one. The included bindings are
 * invalidated, checked for pending work and executed together with this one.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.widget.dotted.DateFilterBinding;
import app.widget.dotted.MoreDataBinding;
import cn.nordalix.combineapp.BR;
import cn.nordalix.house.R;
import house.binding.BoardTeamBinding;

import com.github.mikephil.charting.charts.PieChart;

/**
 * Fills the team board: checked_count, house_num and house_average_issue go to the three overview
 * texts; the included header and the two period filters run their own passes.
 */
public class BoardTeamBindingImpl extends BoardTeamBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final LinearLayout llBoardRoot;
    /**
     * Dirty bits: 1 means totalCount, 2 means title, 4 means finishedCount and 8 means full rebind.
     */
    private long mDirtyFlags = -1L;

    static {
        // The overview block (1) holds its period filter in slot 7, the issue status block (5) its
        // filter in slot 8; the more-detail header sits in the root and fills slot 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[]{"item_module_widget_more_detail"}, new int[]{9}, new int[]{cn.nordalix.widget.R.layout.item_module_widget_more_detail});
        sIncludes.setIncludes(1, new String[]{"item_module_widget_time_span"}, new int[]{7}, new int[]{cn.nordalix.widget.R.layout.item_module_widget_time_span});
        sIncludes.setIncludes(5, new String[]{"item_module_widget_time_span"}, new int[]{8}, new int[]{cn.nordalix.widget.R.layout.item_module_widget_time_span});
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no binding expression still get fixed slots, 10 and 11, so the
        // constructor can hand them to the superclass.
        sViewsWithIds.put(R.id.layout_no_data, 10);
        sViewsWithIds.put(R.id.pie_chart, 11);
    }

    public BoardTeamBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twelve is the number of slots, 0 to 11; the array returned feeds the private
        // constructor, which casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private BoardTeamBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the superclass that no observable fields are watched, which is why
        // onFieldChange has nothing to react to and returns false.
        super(bindingComponent, root, 0, (MoreDataBinding) bindings[9], (View) bindings[10], (DateFilterBinding) bindings[8], (LinearLayout) bindings[6], (LinearLayout) bindings[1], (LinearLayout) bindings[5], (DateFilterBinding) bindings[7], (PieChart) bindings[11], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        setContainedBinding(this.teamHeader);
        setContainedBinding(this.statsPanel);
        setContainedBinding(this.legendPanel);
        this.llBoardRoot = (LinearLayout) bindings[0];
        // Clears the tags the layout carried so that mapBindings could find these views.
        this.llBoardRoot.setTag(null);
        this.layoutTop.setTag(null);
        this.layoutMiddle.setTag(null);
        this.layoutBottom.setTag(null);
        this.tvTotal.setTag(null);
        this.tvFinished.setTag(null);
        this.tvRate.setTag(null);
        // Lets the binding be found again from its root view.
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings fills every text.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked first under the lock, so the included bindings are only asked when
        // this one has no work of its own.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return this.teamHeader.hasPendingBindings() || this.legendPanel.hasPendingBindings()
                || this.statsPanel.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 8 alone already makes every text update in
            // executeBindings.
            mDirtyFlags = 8L;
        }
        this.teamHeader.invalidateAll();
        this.legendPanel.invalidateAll();
        this.statsPanel.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldSyncId, Object obj, int syncId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each known id routes to its typed setter, and the cast throws ClassCastException if a
        // value of another type is passed. An unknown id changes nothing and returns false.
        if (BR.checked_count == variableId) {
            setTotalCount((Integer) variable);
        } else if (BR.house_average_issue == variableId) {
            setTitle((String) variable);
        } else if (BR.house_num == variableId) {
            setFinishedCount((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
        // The bit is set under the same lock executeBindings uses to take and clear the flags, so
        // a change made during a pass is kept for the next one.
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.checked_count);
        // Only schedules the pass; the text itself changes in executeBindings.
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.house_average_issue);
        super.requestRebind();
    }

    @Override
    public void setFinishedCount(Integer finishedCount) {
        this.finishedCount = finishedCount;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.house_num);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot then reset: bits set after this point belong to the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // A null value clears its text.
        if ((dirtyFlags & 0x9) != 0) {
            // Mask 0x9 is bit 1 or the full-rebind bit 8. For example, after setTitle alone the
            // flags are 2: 2 & 0x9 = 0, so tvTotal keeps its text, while 2 & 0xA = 2 rewrites
            // tvRate.
            TextViewBindingAdapter.setText(this.tvTotal, totalCount != null ? String.valueOf(totalCount) : null);
        }
        if ((dirtyFlags & 0xA) != 0) {
            TextViewBindingAdapter.setText(this.tvRate, title);
        }
        if ((dirtyFlags & 0xC) != 0) {
            TextViewBindingAdapter.setText(this.tvFinished, finishedCount != null ? String.valueOf(finishedCount) : null);
        }
        // Runs on every pass, whatever the flags; each included binding decides from its own state
        // whether it has work.
        ViewDataBinding.executeBindingsOn(this.teamHeader);
        ViewDataBinding.executeBindingsOn(this.legendPanel);
        ViewDataBinding.executeBindingsOn(this.statsPanel);
    }
}
