/*
 * Declares the four views of the area-plan layout as public final fields: a loading ProgressBar,
 * the PlanView, the sub-area list and a hint text. Each is filled once by a subclass through the
 * constructor.
 */
package app.norvodor.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.norvodor.widget.PlanView;

public abstract class AreaPlanBindingBase extends ViewDataBinding {
    public final ProgressBar pbLoadingPlan;
    public final PlanView pvArea;
    public final RecyclerView rvSubArea;
    public final TextView tvNoPlanSetHint;

    /**
     * _localFieldCount goes straight to ViewDataBinding. AreaPlanBindingImpl passes 0, as it
     * observes no fields.
     */
    protected AreaPlanBindingBase(Object _bindingComponent, View _root,
            int _localFieldCount, ProgressBar pbLoadingPlan, PlanView pvArea,
            RecyclerView rvSubArea, TextView tvNoPlanSetHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pbLoadingPlan = pbLoadingPlan;
        this.pvArea = pvArea;
        this.rvSubArea = rvSubArea;
        this.tvNoPlanSetHint = tvNoPlanSetHint;
    }

}
