/*
 * Gives batch-operation code direct access to the fourteen views of the batch operation bar
 * through public final fields. These are an entrance text, two LinearLayout roots for the action
 * group and the selection group, and eleven further texts for batch actions and for selection. The
 * protected constructor first passes the binding component, root and observed-field count to
 * ViewDataBinding. It then stores each view once, in the order a subclass provides them after
 * casting its mapped slots. Instances exist only through such a subclass.
 */
package app.norvodor.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

// *****************************************************************
// Base class for the layout files.
// *****************************************************************
public abstract class BatchOperationBinding extends ViewDataBinding {
    public final android.widget.TextView batchActionEntrance;
    public final android.widget.LinearLayout batchActionRoot;
    public final android.widget.LinearLayout batchSelectRoot;
    public final android.widget.TextView batchStartWork;
    public final android.widget.TextView batchRequestCheck;
    public final android.widget.TextView batchCheckPass;
    public final android.widget.TextView batchCheckNotPass;
    public final android.widget.TextView batchSpotCheckPass;
    public final android.widget.TextView batchSpotCheckNotPass;
    public final android.widget.TextView batchCheckItemAction;
    public final android.widget.TextView cancelBatchAction;
    public final android.widget.TextView selectAllText;
    public final android.widget.TextView selectCancelText;
    public final android.widget.TextView selectOkText;

    /**
     * Twelve of the fourteen parameters are TextView and only the second and third are
     * LinearLayout, so the compiler cannot catch a swap among the texts; the argument order must
     * follow the declared parameter order exactly, or a click handler meant for one action ends up
     * on another view.
     */
    protected BatchOperationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView batchActionEntrance
        , android.widget.LinearLayout batchActionRoot
        , android.widget.LinearLayout batchSelectRoot
        , android.widget.TextView batchStartWork
        , android.widget.TextView batchRequestCheck
        , android.widget.TextView batchCheckPass
        , android.widget.TextView batchCheckNotPass
        , android.widget.TextView batchSpotCheckPass
        , android.widget.TextView batchSpotCheckNotPass
        , android.widget.TextView batchCheckItemAction
        , android.widget.TextView cancelBatchAction
        , android.widget.TextView selectAllText
        , android.widget.TextView selectCancelText
        , android.widget.TextView selectOkText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.batchActionEntrance = batchActionEntrance;
        this.batchActionRoot = batchActionRoot;
        this.batchSelectRoot = batchSelectRoot;
        this.batchStartWork = batchStartWork;
        this.batchRequestCheck = batchRequestCheck;
        this.batchCheckPass = batchCheckPass;
        this.batchCheckNotPass = batchCheckNotPass;
        this.batchSpotCheckPass = batchSpotCheckPass;
        this.batchSpotCheckNotPass = batchSpotCheckNotPass;
        this.batchCheckItemAction = batchCheckItemAction;
        this.cancelBatchAction = cancelBatchAction;
        this.selectAllText = selectAllText;
        this.selectCancelText = selectCancelText;
        this.selectOkText = selectOkText;
    }

}
