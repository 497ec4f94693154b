/*
 * Keeps four views of a status item row, an icon and three texts, as final fields. The constructor
 * hands the binding component, root and observed-field count to ViewDataBinding before storing
 * each view, and the fields are not reassigned afterwards.
 */
package app.norvodor.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

// *****************************************************************
// Base class for the layout files.
// *****************************************************************
public abstract class StatusItemBinding extends ViewDataBinding {
    public final ImageView categoryDescriptionIcon;
    /**
     * The three TextViews share one type, so swapping two of them in a constructor call still
     * compiles but puts text in the wrong view.
     */
    public final TextView areaListNameText;
    public final TextView categoryNameText;
    public final TextView requestCheckUserNameText;

    /**
     * TaskCategoryBinding passes the views in this order.
     */
    protected StatusItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView categoryDescriptionIcon
        , TextView areaListNameText
        , TextView categoryNameText
        , TextView requestCheckUserNameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryDescriptionIcon = categoryDescriptionIcon;
        this.areaListNameText = areaListNameText;
        this.categoryNameText = categoryNameText;
        this.requestCheckUserNameText = requestCheckUserNameText;
    }

}
