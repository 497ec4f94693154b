/*
 * Data binding for an issue-statistics chart layout made of the ChartBinding base fields, five
 * included sub-bindings and three local linear layouts. Static tables state which included layout
 * sits inside which parent slot (0 to 4) and which plain ids map to slot 5 and slots 11 to 18;
 * mapBindings fills a 19-slot array from them. Pending checks, invalidation and each pass are
 * passed on to all five included bindings. Three observed fields only raise dirty bits, because
 * executeBindings writes nothing itself.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.constants2.StatusCodes;
import app.widget.dotted.DateFilterBinding;
import app.widget.dotted.MoreDataBinding;
import app.widget.dotted.ViewBaseBinding;

import cn.nordalix.building.R;

import com.github.mikephil.charting.charts.PieChart;

public class IssueStatisticsBinding extends ChartBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mLlCategory;
    @NonNull
    private final ViewBaseBinding mDashLineBinding;
    @NonNull
    private final ViewBaseBinding mTimeSpanBinding;
    @NonNull
    private final LinearLayout mLlIssueNum;
    @NonNull
    private final LinearLayout mLlRecordNum;

    private long mDirtyFlags = -1L;

    static {
        // The table size of 19 matches the slot count given to mapBindings. Each setIncludes call
        // names a parent slot, the layout included inside it, and the slot that receives the
        // included binding; for example, parent slot 0 holds item_module_widget_more_detail in
        // slot 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, new String[]{"item_module_widget_more_detail"}, new int[]{10}, new int[]{cn.nordalix.widget.R.layout.item_module_widget_more_detail});
        // Parent slots 1 and 3 both include view_common_dash_line, placed in slots 7 and 9, and
        // parent slots 2 and 4 both include item_module_widget_time_span, placed in slots 6 and 8.
        sIncludes.setIncludes(1, new String[]{"view_common_dash_line"}, new int[]{7}, new int[]{cn.nordalix.widget.R.layout.view_common_dash_line});
        sIncludes.setIncludes(2, new String[]{"item_module_widget_time_span"}, new int[]{6}, new int[]{cn.nordalix.widget.R.layout.item_module_widget_time_span});
        sIncludes.setIncludes(3, new String[]{"view_common_dash_line"}, new int[]{9}, new int[]{cn.nordalix.widget.R.layout.view_common_dash_line});
        sIncludes.setIncludes(4, new String[]{"item_module_widget_time_span"}, new int[]{8}, new int[]{cn.nordalix.widget.R.layout.item_module_widget_time_span});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_no_data, 5);
        sViewsWithIds.put(R.id.ll_category, 11);
        sViewsWithIds.put(R.id.ll_issue_num, 12);
        sViewsWithIds.put(R.id.tv_find_issue, 13);
        sViewsWithIds.put(R.id.ll_record_num, 14);
        sViewsWithIds.put(R.id.tv_finish_rate, 15);
        sViewsWithIds.put(R.id.ll_finish_rate, 16);
        sViewsWithIds.put(R.id.tv_timely_rate, 17);
        sViewsWithIds.put(R.id.pie_chart, 18);
    }

    public IssueStatisticsBinding(DataBindingComponent dataBindingComponent, @NonNull View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private IssueStatisticsBinding(DataBindingComponent dataBindingComponent, View root, Object[] objects) {
        // A local field count of 3 reserves the three observed-field ids that onFieldChange
        // handles. The fourteen casts must follow the parameter order of the ChartBinding
        // constructor; slots 6 and 8 are time-span includes, slot 10 is the more-detail include
        // and slot 18 is the pie chart.
        super(dataBindingComponent, root, 3
                , (DateFilterBinding) objects[8]
                , (MoreDataBinding) objects[10]
                , (View) objects[5]
                , (DateFilterBinding) objects[6]
                , (LinearLayout) objects[11]
                , (LinearLayout) objects[3]
                , (LinearLayout) objects[16]
                , (LinearLayout) objects[12]
                , (LinearLayout) objects[1]
                , (LinearLayout) objects[14]
                , (PieChart) objects[18]
                , (TextView) objects[13]
                , (TextView) objects[15]
                , (TextView) objects[17]
        );
        // Registering each included binding as contained makes its rebind requests go through this
        // binding, so all of them run in one pass.
        setContainedBinding(titleBar);
        setContainedBinding(summaryBar);
        setContainedBinding(filterBar);
        layout2.setTag(null);
        layout5.setTag(null);
        this.mLlCategory = (LinearLayout) objects[0];
        this.mLlCategory.setTag(null);
        // Slot 7 holds the binding of the dash-line layout included in parent slot 1; the binding
        // of the dash-line layout in parent slot 3 is stored in mDashLineBinding.
        this.mTimeSpanBinding = (ViewBaseBinding) objects[7];
        setContainedBinding(mTimeSpanBinding);
        this.mLlIssueNum = (LinearLayout) objects[2];
        this.mLlIssueNum.setTag(null);
        this.mDashLineBinding = (ViewBaseBinding) objects[9];
        setContainedBinding(mDashLineBinding);
        this.mLlRecordNum = (LinearLayout) objects[4];
        this.mLlRecordNum.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Local dirty bits are checked first. After that, any one of the five included bindings
        // that has pending work makes the whole binding report true.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (filterBar.hasPendingBindings()) {
            return true;
        }
        if (mTimeSpanBinding.hasPendingBindings()) {
            return true;
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        if (mDashLineBinding.hasPendingBindings()) {
            return true;
        }
        if (summaryBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 marks a full refresh; bits 0x1, 0x2 and 0x4 come from the three observed
            // fields. Invalidating every included binding as well makes the next pass redraw all
            // of them.
            mDirtyFlags = 0x8L;
        }
        filterBar.invalidateAll();
        mTimeSpanBinding.invalidateAll();
        titleBar.invalidateAll();
        mDashLineBinding.invalidateAll();
        summaryBar.invalidateAll();
        requestRebind();
    }

    private boolean onChangeMoreDetail(DateFilterBinding MoreDetail, int fieldId) {
        // Only the STATUS_INITIAL field id marks this binding dirty. Returning false for any other
        // id tells the framework that no rebind is needed.
        if (fieldId == StatusCodes.STATUS_INITIAL) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1 and 2 map to dirty bits 0x1, 0x2 and 0x4. An id outside that range
        // is ignored and returns false.
        switch (localFieldId) {
            case 0: {
                return onChangeMoreDetail((DateFilterBinding) object, fieldId);
            }
            case 1: {
                return onChangeDashLine((DateFilterBinding) object, fieldId);
            }
            case 2: {
                // Slot 2 is cast to MoreDataBinding; the other two slots are cast to
                // DateFilterBinding.
                return onChangeTimeSpan((MoreDataBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeDashLine(DateFilterBinding DashLine, int fieldId) {
        if (fieldId == StatusCodes.STATUS_INITIAL) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTimeSpan(MoreDataBinding TimeSpan, int fieldId) {
        if (fieldId == StatusCodes.STATUS_INITIAL) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as handled, and the value is neither stored nor marked
        // dirty.
        return true;
    }

    @Override
    protected void executeBindings() {
        // Local bits are cleared before the included bindings run, so a change raised during their
        // passes schedules a new one.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Each included binding runs its own pass in this fixed order; this binding has no views
        // of its own to update.
        ViewDataBinding.executeBindingsOn(filterBar);
        ViewDataBinding.executeBindingsOn(mTimeSpanBinding);
        ViewDataBinding.executeBindingsOn(titleBar);
        ViewDataBinding.executeBindingsOn(mDashLineBinding);
        ViewDataBinding.executeBindingsOn(summaryBar);
    }
}
