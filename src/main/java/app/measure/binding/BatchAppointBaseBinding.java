/*
 * Holds the views of a batch-appointment layout: a button, a bottom frame and bar, a
 * tab-and-filter bar and a RecyclerView. BatchAppointBinding supplies each one from its mapped
 * view array. The fields are public and final, so callers reach the views directly without lookups
 * by id.
 */
package app.measure.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import cn.nordalix.widget.bar.BaseMultilayerTabAndFilterBar;

public abstract class BatchAppointBaseBinding extends ViewDataBinding {

    public final Button batchAppointButton;

    public final FrameLayout bottomControlFrame;

    public final LinearLayout bottomControlBar;

    public final BaseMultilayerTabAndFilterBar multilayerTabAndFilter;

    public final androidx.recyclerview.widget.RecyclerView appointList;

    /**
     * Arguments are assigned in declaration order, and the subclass decides which array slot feeds
     * each one, so a reorder here must be matched there.
     */
    protected BatchAppointBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button batchAppointButton
        , FrameLayout bottomControlFrame
        , LinearLayout bottomControlBar
        , BaseMultilayerTabAndFilterBar multilayerTabAndFilter
        , androidx.recyclerview.widget.RecyclerView appointList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.batchAppointButton = batchAppointButton;
        this.bottomControlFrame = bottomControlFrame;
        this.bottomControlBar = bottomControlBar;
        this.multilayerTabAndFilter = multilayerTabAndFilter;
        this.appointList = appointList;
    }

}
