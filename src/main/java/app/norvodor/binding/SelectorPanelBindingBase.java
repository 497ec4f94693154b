/*
 * Exposes the views of a selector panel as public final fields. There is a title, two selector
 * rows each made of a RelativeLayout container, an icon, a label and a value TextView, and a
 * RecyclerView of items. A subclass passes every view to the protected constructor, which first
 * forwards the binding component, root and local field count to ViewDataBinding and then stores
 * each view once.
 */
package app.norvodor.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SelectorPanelBindingBase extends ViewDataBinding {
    public final TextView titleView;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final RelativeLayout firstContainer;
    public final RelativeLayout secondContainer;
    public final RecyclerView itemList;
    public final TextView firstLabel;
    public final TextView firstValue;
    public final TextView secondLabel;
    public final TextView secondValue;

    /**
     * Parameters are stored in the order declared, with no null checks. A subclass that passes
     * null leaves that field null for the life of the binding.
     */
    protected SelectorPanelBindingBase(Object _bindingComponent, View _root,
            int _localFieldCount, TextView titleView, ImageView firstIcon, ImageView secondIcon,
            RelativeLayout firstContainer, RelativeLayout secondContainer, RecyclerView itemList,
            TextView firstLabel, TextView firstValue, TextView secondLabel, TextView secondValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.itemList = itemList;
        this.firstLabel = firstLabel;
        this.firstValue = firstValue;
        this.secondLabel = secondLabel;
        this.secondValue = secondValue;
    }

}
