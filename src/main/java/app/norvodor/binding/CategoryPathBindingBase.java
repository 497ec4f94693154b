/*
 * Keeps the six views of the category path layout as public final fields, each assigned once in
 * the constructor. The constructor passes the binding component, root and local field count to
 * ViewDataBinding, then stores each view as given, so a null argument leaves its field null. Both
 * RecyclerView parameters share a type, so swapping categoryRecycler and taskRecycler at a call
 * site would compile and mix them up.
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
public abstract class CategoryPathBindingBase extends ViewDataBinding {
    public final CardView cardCategoryPathRoot;
    public final ImageView descriptionIcon;
    public final RecyclerView categoryRecycler;
    public final RecyclerView taskRecycler;
    public final TextView categoryPathText;
    public final cn.nordalix.norvodor.widget.CategoryTypeFlagView categoryTypeFlag;

    protected CategoryPathBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardCategoryPathRoot
        , ImageView descriptionIcon
        , RecyclerView categoryRecycler
        , RecyclerView taskRecycler
        , TextView categoryPathText
        , cn.nordalix.norvodor.widget.CategoryTypeFlagView categoryTypeFlag
    ) {
        // Must run before the final fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardCategoryPathRoot = cardCategoryPathRoot;
        this.descriptionIcon = descriptionIcon;
        this.categoryRecycler = categoryRecycler;
        this.taskRecycler = taskRecycler;
        this.categoryPathText = categoryPathText;
        this.categoryTypeFlag = categoryTypeFlag;
    }

}
