/*
 * Holds the five views of the area info layout as public final fields, set once in the constructor
 * so callers reach them directly. The constructor hands the binding component, root and local
 * field count to ViewDataBinding, then stores each view argument exactly as passed, so a null
 * argument leaves its field null.
 */
package app.norvodor.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

// *****************************************************************
// Base class for the layout files.
// *****************************************************************
public abstract class AreaInfoBindingBase extends ViewDataBinding {
    public final CardView cardAreaPathRoot;
    public final ImageView areaInfoIcon;
    public final RecyclerView areaRecycler;
    public final RecyclerView taskRecycler;
    public final TextView areaPathText;

    protected AreaInfoBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardAreaPathRoot
        , ImageView areaInfoIcon
        , RecyclerView areaRecycler
        , RecyclerView taskRecycler
        , TextView areaPathText
    ) {
        // The super call has to run first, and only after it may the final view fields be
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardAreaPathRoot = cardAreaPathRoot;
        this.areaInfoIcon = areaInfoIcon;
        this.areaRecycler = areaRecycler;
        this.taskRecycler = taskRecycler;
        this.areaPathText = areaPathText;
    }

}
