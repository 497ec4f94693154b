/*
 * Binds the measuring screen, mapping 21 view slots and embedding two status-bar layouts that have
 * their own bindings. Construction casts the mapped views into the base fields, keeps the root and
 * an inner content layout, registers both included bindings as contained and marks everything
 * dirty. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to
 * both children, so the screen and its status bars are refreshed, queried and given a lifecycle
 * owner together. No variables are bound.
 */
package app.measure.binding;

import android.inputmethodservice.KeyboardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.measure.R;
import cn.nordalix.measure.widget.PlanView;
import cn.nordalix.measure.widget.region.RegionFunctionControlBar;
import cn.nordalix.widget.planview.NavigateImageView;
import cn.nordalix.widget.scrollview.NoFocusScrollView;

import com.google.android.material.tabs.TabLayout;

public class MeasureActivityBinding extends MeasureActivityBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The measure pin status bar is included inside slot 1 with its binding in slot 3. The
        // issue pin status bar is included inside slot 2 with its binding in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(1
            , new String[] {"measure_layout_measure_pin_status_bar"}
            , new int[] {3}
            , new int[] {R.layout.measure_layout_measure_pin_status_bar});
        sIncludes.setIncludes(2
            , new String[] {"measure_layout_issue_pin_status_bar"}
            , new int[] {4}
            , new int[] {R.layout.measure_layout_issue_pin_status_bar});
        // Ids fill slots 5 to 20. Slots 0 to 4 hold the root, the two include containers and the
        // two included bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_filter_bar_root, 5);
        sViewsWithIds.put(R.id.ll_tab_layout_root, 6);
        sViewsWithIds.put(R.id.tl_model, 7);
        sViewsWithIds.put(R.id.rl_measure_pin_hint, 8);
        sViewsWithIds.put(R.id.tv_finished_check_per, 9);
        sViewsWithIds.put(R.id.pv_plan, 10);
        sViewsWithIds.put(R.id.cv_close_input, 11);
        sViewsWithIds.put(R.id.iv_navigate, 12);
        sViewsWithIds.put(R.id.ll_plan_zoom, 13);
        sViewsWithIds.put(R.id.iv_zoom_in, 14);
        sViewsWithIds.put(R.id.iv_zoom_out, 15);
        sViewsWithIds.put(R.id.ll_input, 16);
        sViewsWithIds.put(R.id.rv_measure_zone_list, 17);
        sViewsWithIds.put(R.id.ll_custom_keyboard_root, 18);
        sViewsWithIds.put(R.id.custom_keyboard, 19);
        sViewsWithIds.put(R.id.ll_function_bar, 20);
    }
    // views
    private final LinearLayout rootLayout;
    private final IssuePinStatusBaseBinding iPinStatusBinding;
    private final MeasurePinStatusBaseBinding pinStatusBinding;

    public MeasureActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private MeasureActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed as inputLayout, so the input area is also the container of the issue
        // pin status bar.
        super(bindingComponent, root, 0
            , (KeyboardView) bindings[19]
            , (CardView) bindings[11]
            , (NavigateImageView) bindings[12]
            , (ImageView) bindings[14]
            , (ImageView) bindings[15]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[5]
            , (RegionFunctionControlBar) bindings[20]
            , (NoFocusScrollView) bindings[16]
            , (LinearLayout) bindings[2]
            , (CardView) bindings[13]
            , (LinearLayout) bindings[6]
            , (PlanView) bindings[10]
            , (RelativeLayout) bindings[8]
            , (RecyclerView) bindings[17]
            , (TabLayout) bindings[7]
            , (TextView) bindings[9]
            );
        this.inputLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // contentLayout is declared at the bottom of the class, but being final it must be
        // assigned here. It is the slot 1 container of the measure pin status bar.
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.pinStatusBinding = (MeasurePinStatusBaseBinding) bindings[3];
        setContainedBinding(this.pinStatusBinding);
        // Both children are set before invalidateAll, which calls into each of them.
        this.iPinStatusBinding = (IssuePinStatusBaseBinding) bindings[4];
        setContainedBinding(this.iPinStatusBinding);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // Setting 0x1 replaces the all-ones initial value; each child's flag is reset by its own
        // invalidateAll call just below.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        pinStatusBinding.invalidateAll();
        iPinStatusBinding.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (pinStatusBinding.hasPendingBindings()) {
            return true;
        }
        if (iPinStatusBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * The base owner is set first, and then the same owner goes to each included binding, so all
     * three bindings share one owner.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        pinStatusBinding.setLifecycleOwner(lifecycleOwner);
        iPinStatusBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs each included binding's pending work within this pass, the measure status bar
        // before the issue status bar.
        ViewDataBinding.executeBindingsOn(this.pinStatusBinding);
        ViewDataBinding.executeBindingsOn(this.iPinStatusBinding);

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    private final LinearLayout contentLayout;
}
