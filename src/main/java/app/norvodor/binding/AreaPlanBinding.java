/*
 * Gives screen code direct access to the nine views of the area-plan layout through public final
 * fields: a path card with its path and task-count texts, a title, a no-plan hint, a loading bar,
 * the plan view and two recycler views. The only constructor is protected, so instances come from
 * a subclass that maps the inflated layout and passes each view here in parameter order.
 * ViewDataBinding is set up first with the binding component, root and observed-field count.
 */
package app.norvodor.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

// *****************************************************************
// Base class for the layout files.
// *****************************************************************
public abstract class AreaPlanBinding extends ViewDataBinding {
    public final androidx.cardview.widget.CardView areaPathCard;
    public final android.widget.TextView areaPathText;
    public final android.widget.TextView pathTaskCountText;
    public final android.widget.TextView areaPlanTitleText;
    public final android.widget.TextView noPlanSetHintText;
    public final android.widget.ProgressBar loadingPlanBar;
    public final cn.nordalix.norvodor.widget.PlanView areaPlanView;
    public final androidx.recyclerview.widget.RecyclerView subAreaRecyclerView;
    public final androidx.recyclerview.widget.RecyclerView taskRecyclerView;

    /**
     * Four of these parameters are TextView, so a subclass that swaps two of them still compiles
     * but wires the wrong text view to the field.
     */
    protected AreaPlanBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView areaPathCard
        , android.widget.TextView areaPathText
        , android.widget.TextView pathTaskCountText
        , android.widget.TextView areaPlanTitleText
        , android.widget.TextView noPlanSetHintText
        , android.widget.ProgressBar loadingPlanBar
        , cn.nordalix.norvodor.widget.PlanView areaPlanView
        , androidx.recyclerview.widget.RecyclerView subAreaRecyclerView
        , androidx.recyclerview.widget.RecyclerView taskRecyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.areaPathCard = areaPathCard;
        this.areaPathText = areaPathText;
        this.pathTaskCountText = pathTaskCountText;
        this.areaPlanTitleText = areaPlanTitleText;
        this.noPlanSetHintText = noPlanSetHintText;
        this.loadingPlanBar = loadingPlanBar;
        this.areaPlanView = areaPlanView;
        this.subAreaRecyclerView = subAreaRecyclerView;
        this.taskRecyclerView = taskRecyclerView;
    }

}
