/*
 * Keeps the plan layout's views as public final fields, assigned once in the constructor. The
 * constructor passes the binding component, root and local field count to ViewDataBinding, then
 * stores each view as given, null included. Four parameters share the TextView type, so callers
 * must pass noPlanSetHint, personInCharge, planBeginDate and planEndDate in exactly this order,
 * because a swap compiles and binds the wrong view.
 */
package app.norvodor.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

// *****************************************************************
// Base class for the layout files.
// *****************************************************************
public abstract class PlanBindingBase extends ViewDataBinding {
    public final ProgressBar loadingProgress;
    public final cn.nordalix.norvodor.widget.PlanView areaPlanView;
    public final RecyclerView taskAreaRecycler;
    public final TextView noPlanSetHint;
    public final TextView personInCharge;
    public final TextView planBeginDate;
    public final TextView planEndDate;

    protected PlanBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar loadingProgress
        , cn.nordalix.norvodor.widget.PlanView areaPlanView
        , RecyclerView taskAreaRecycler
        , TextView noPlanSetHint
        , TextView personInCharge
        , TextView planBeginDate
        , TextView planEndDate
    ) {
        // Runs first so the final fields can then be assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingProgress = loadingProgress;
        this.areaPlanView = areaPlanView;
        this.taskAreaRecycler = taskAreaRecycler;
        this.noPlanSetHint = noPlanSetHint;
        this.personInCharge = personInCharge;
        this.planBeginDate = planBeginDate;
        this.planEndDate = planEndDate;
    }

}
