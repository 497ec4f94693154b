/*
 * Holds a frame, a layout and a TabLayout, which MeasureModelBinding fills from slots 4, 1 and 3
 * of its mapped views.
 */
package app.measure.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

public abstract class MeasureTabBaseBinding extends ViewDataBinding {

    public final FrameLayout measureFrame;

    public final LinearLayout measureLayout;

    public final TabLayout measureTabs;

    /**
     * The three views are stored as given and stay fixed after construction.
     */
    protected MeasureTabBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout measureFrame
        , LinearLayout measureLayout
        , TabLayout measureTabs
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.measureFrame = measureFrame;
        this.measureLayout = measureLayout;
        this.measureTabs = measureTabs;
    }

}
