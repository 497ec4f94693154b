/*
 * Binds the project board layout, which includes five nested layouts, and passes its three inputs
 * down to two of them. The setters for overview, state and house count set dirty bits 4, 8 and 16
 * and schedule a rebind. invalidateAll sets bit 32 and also invalidates every nested binding.
 * executeBindings hands the changed values to includedProgress and includedTotalNum, then runs the
 * pending work of all five nested bindings. Change notices from includedProgress and
 * includedMoreDetail arrive through onFieldChange and set bits 1 and 2.
 */
package house.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.widget.dotted.MoreDataBinding;
import app.widget.dotted.ViewBaseBinding;
import cn.nordalix.house.R;
import cn.nordalix.house.domain.statistics.StatisticsProjectIssueState;
import cn.nordalix.house.domain.statistics.StatisticsTaskHouseOverview;
import cn.nordalix.combineapp.BR;

import com.github.mikephil.charting.charts.PieChart;

public class BoardProjectBindingImpl extends BoardProjectBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final LinearLayout llBoardRoot;
    private final ViewBaseBinding includedDashLine;
    private final ViewBaseBinding includedDivider;
    private final ProjectIssueStateBinding includedTotalNum;
    /**
     * Bits: 1 and 2 are nested-binding changes, 4 is overview, 8 is state, 16 is house count and
     * 32 is a full refresh. The constructor's invalidateAll replaces the initial all-ones value
     * with 32.
     */
    private long mDirtyFlags = -1L;

    static {
        // Fourteen slots. Each setIncludes call gives the slot of the parent view, the included
        // layout's name, the slot its binding will fill and its layout id. For example,
        // house_fragment_board_progress sits under the view in slot 4, and its binding lands in
        // slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[]{"item_module_widget_more_detail"}, new int[]{10}, new int[]{cn.nordalix.widget.R.layout.item_module_widget_more_detail});
        sIncludes.setIncludes(1, new String[]{"view_common_dash_line"}, new int[]{7}, new int[]{cn.nordalix.widget.R.layout.view_common_dash_line});
        sIncludes.setIncludes(2, new String[]{"house_include_board_total_num"}, new int[]{6}, new int[]{R.layout.house_include_board_total_num});
        sIncludes.setIncludes(3, new String[]{"view_common_dash_line"}, new int[]{9}, new int[]{cn.nordalix.widget.R.layout.view_common_dash_line});
        sIncludes.setIncludes(4, new String[]{"house_fragment_board_progress"}, new int[]{8}, new int[]{R.layout.house_fragment_board_progress});
        // These views have ids but no binding expression, and take the slots after the included
        // bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_no_data, 5);
        sViewsWithIds.put(R.id.pie_chart, 11);
        sViewsWithIds.put(R.id.tv_progress_title, 12);
        sViewsWithIds.put(R.id.tv_select_task, 13);
    }

    public BoardProjectBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings builds the 14-slot array and creates the nested bindings for the included
        // layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private BoardProjectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two cases handled in onFieldChange.
        super(bindingComponent, root, 2, (HouseOverviewBinding) bindings[8], (MoreDataBinding) bindings[10], (View) bindings[5], (LinearLayout) bindings[2], (LinearLayout) bindings[4], (LinearLayout) bindings[1], (LinearLayout) bindings[3], (PieChart) bindings[11], (TextView) bindings[12], (TextView) bindings[13]);
        // setContainedBinding links each nested binding to this one as its parent.
        setContainedBinding(this.includedProgress);
        setContainedBinding(this.includedMoreDetail);
        this.llProgressContainer.setTag(null);
        this.llSelectTask.setTag(null);
        this.llBoardRoot = (LinearLayout) bindings[0];
        this.llBoardRoot.setTag(null);
        this.includedDashLine = (ViewBaseBinding) bindings[7];
        setContainedBinding(this.includedDashLine);
        this.layoutOverview.setTag(null);
        this.includedTotalNum = (ProjectIssueStateBinding) bindings[6];
        setContainedBinding(this.includedTotalNum);
        this.includedDivider = (ViewBaseBinding) bindings[9];
        setContainedBinding(this.includedDivider);
        this.layoutProgress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only a whole-binding change (BR._all) of the nested progress binding sets bit 1; every other
     * property id returns false.
     */
    private boolean onIncludedProgressChanged(HouseOverviewBinding bindable, int id) {
        if (id == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }

            return true;
        }
        return false;
    }

    private boolean onIncludedDetailChanged(MoreDataBinding bindable, int id) {
        if (id == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }

            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        // When this binding has nothing pending, the nested bindings are asked in turn, and the
        // first one with pending work ends the check.
        if (this.includedTotalNum.hasPendingBindings()) {
            return true;
        }

        if (this.includedDashLine.hasPendingBindings()) {
            return true;
        }

        if (this.includedProgress.hasPendingBindings()) {
            return true;
        }

        if (this.includedDivider.hasPendingBindings()) {
            return true;
        }

        if (this.includedMoreDetail.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 32L;
        }

        // Invalidating the nested bindings too makes each of them redo all of its own bindings,
        // not only the values this class passes down.
        this.includedTotalNum.invalidateAll();
        this.includedDashLine.invalidateAll();
        this.includedProgress.invalidateAll();
        this.includedDivider.invalidateAll();
        this.includedMoreDetail.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldSyncId, Object obj, int syncId) {
        // Local field id 0 is the progress binding and id 1 is the more-detail binding.
        switch (localFieldSyncId) {
            case 0:
                return this.onIncludedProgressChanged((HouseOverviewBinding) obj, syncId);
            case 1:
                return this.onIncludedDetailChanged((MoreDataBinding) obj, syncId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Routes each id to its typed setter, with BR.itemCount going to setHouseCount. Any other
        // id returns false.
        if (BR.overview == variableId) {
            setOverview((StatisticsTaskHouseOverview) variable);
        } else if (BR.state == variableId) {
            setState((StatisticsProjectIssueState) variable);
        } else if (BR.itemCount == variableId) {
            setHouseCount((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHouseCount(Integer houseCount) {
        // Stored in mProgressValue, and passed on later to includedProgress.setItemCount.
        this.mProgressValue = houseCount;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.itemCount);
        super.requestRebind();
    }

    @Override
    public void setState(StatisticsProjectIssueState state) {
        this.mState = state;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }

    @Override
    public void setOverview(StatisticsTaskHouseOverview overview) {
        this.mOverview = overview;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.overview);
        super.requestRebind();
    }

    /**
     * 自动通过数据表达式更新ui组件
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        StatisticsTaskHouseOverview overview = this.mOverview;
        StatisticsProjectIssueState state = this.mState;
        Integer houseCount = this.mProgressValue;
        // 0x30 means house count (16) or full refresh (32). 0x24 and 0x28 pair overview (4) and
        // state (8) with the same refresh bit, so a full refresh pushes all three values down,
        // null ones included.
        if ((dirtyFlags & 0x30) != 0) {
            // On a BoardProgressBindingImpl these setters only store the value and mark dirty
            // bits. The executeBindingsOn call below is what applies them within this same pass.
            this.includedProgress.setItemCount(houseCount);
        }
        if ((dirtyFlags & 0x24) != 0) {
            this.includedProgress.setOverview(overview);
        }
        if ((dirtyFlags & 0x28) != 0) {
            this.includedTotalNum.setState(state);
        }
        // Runs each nested binding's pending work at once, in this order, whether or not this pass
        // changed its inputs.
        ViewDataBinding.executeBindingsOn(this.includedTotalNum);
        ViewDataBinding.executeBindingsOn(this.includedDashLine);
        ViewDataBinding.executeBindingsOn(this.includedProgress);
        ViewDataBinding.executeBindingsOn(this.includedDivider);
        ViewDataBinding.executeBindingsOn(this.includedMoreDetail);
    }
}
