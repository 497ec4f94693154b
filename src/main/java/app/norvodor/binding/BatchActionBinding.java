/*
 * Gives control-bar code direct access to the views of the batch bar through public final fields.
 * These are an entrance text, a title, and two LinearLayout groups, each holding an action text
 * and a cancel text, plus a select-same-batch text. The protected constructor passes the binding
 * component, root and observed-field count to ViewDataBinding. It then stores each view once, in
 * the order a subclass supplies them from its mapped slots.
 */
package app.norvodor.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

// *****************************************************************
// Base class for the layout files.
// *****************************************************************
public abstract class BatchActionBinding extends ViewDataBinding {
    public final android.widget.TextView batchActionEntrance;
    public final android.widget.TextView batchTitleText;
    public final android.widget.LinearLayout batchCheckLayout;
    public final android.widget.TextView batchCheckText;
    public final android.widget.TextView cancelCheckText;
    public final android.widget.LinearLayout batchReworkLayout;
    public final android.widget.TextView batchReworkText;
    public final android.widget.TextView cancelReworkText;
    public final android.widget.TextView selectSameBatchText;

    /**
     * Seven of the nine parameters are TextView, so parameter order is the only thing tying each
     * argument to its field; a swap compiles but binds the wrong view.
     */
    protected BatchActionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView batchActionEntrance
        , android.widget.TextView batchTitleText
        , android.widget.LinearLayout batchCheckLayout
        , android.widget.TextView batchCheckText
        , android.widget.TextView cancelCheckText
        , android.widget.LinearLayout batchReworkLayout
        , android.widget.TextView batchReworkText
        , android.widget.TextView cancelReworkText
        , android.widget.TextView selectSameBatchText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.batchActionEntrance = batchActionEntrance;
        this.batchTitleText = batchTitleText;
        this.batchCheckLayout = batchCheckLayout;
        this.batchCheckText = batchCheckText;
        this.cancelCheckText = cancelCheckText;
        this.batchReworkLayout = batchReworkLayout;
        this.batchReworkText = batchReworkText;
        this.cancelReworkText = cancelReworkText;
        this.selectSameBatchText = selectSameBatchText;
    }

}
