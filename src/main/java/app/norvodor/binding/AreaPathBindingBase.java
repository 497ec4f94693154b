/*
 * Keeps the area path layout's card, recycler and text view as public final fields, assigned once
 * in the constructor. The constructor passes the binding component, root and local field count to
 * ViewDataBinding and stores each view exactly as given, null included.
 */
package app.norvodor.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

// *****************************************************************
// Base class for the layout files.
// *****************************************************************
public abstract class AreaPathBindingBase extends ViewDataBinding {
    public final CardView cardAreaPathRoot;
    public final RecyclerView recyclerArea;
    public final TextView textAreaPath;

    protected AreaPathBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardAreaPathRoot
        , RecyclerView recyclerArea
        , TextView textAreaPath
    ) {
        // The fields are final, so this constructor is the only place they can be set.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardAreaPathRoot = cardAreaPathRoot;
        this.recyclerArea = recyclerArea;
        this.textAreaPath = textAreaPath;
    }

}
