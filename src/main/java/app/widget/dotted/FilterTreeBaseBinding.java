/*
 * Declares the ten views of a filter tree layout as public final fields for subclasses to fill.
 * Subclasses resolve the views and pass them to the constructor, which forwards the binding
 * component, root and observable field count to ViewDataBinding and stores each view as given; the
 * class holds no other state or logic.
 */
package app.widget.dotted;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.widget.listview.NoScrollListView;

public abstract class FilterTreeBaseBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatCheckBox cbSelectAll;
    @NonNull
    public final ImageView ivFilterItemIndicator;
    @NonNull
    public final LinearLayout llCurrentNodePathRoot;
    @NonNull
    public final LinearLayout llFilterItemRoot;
    @NonNull
    public final LinearLayout llFilterTreeRoot;
    @NonNull
    public final LinearLayout llSelectAll;
    @NonNull
    public final NoScrollListView nslvNode;
    @NonNull
    public final TextView tvCurrentNodePath;
    @NonNull
    public final TextView tvFilterItemTitle;
    @NonNull
    public final TextView tvName;

    /**
     * Parameters come in alphabetical field order, not layout order, so a subclass must pass each
     * view to the parameter of matching name; the three TextView and four LinearLayout parameters
     * can be swapped with no compile error.
     */
    protected FilterTreeBaseBinding(Object bindingComponent, View root, int localFieldCount, AppCompatCheckBox cbSelectAll, ImageView ivFilterItemIndicator,
                                 LinearLayout llCurrentNodePathRoot, LinearLayout llFilterItemRoot, LinearLayout llFilterTreeRoot, LinearLayout llSelectAll, NoScrollListView nslvNode, TextView tvCurrentNodePath, TextView tvFilterItemTitle, TextView tvName) {
        super(bindingComponent, root, localFieldCount);
        this.cbSelectAll = cbSelectAll;
        this.ivFilterItemIndicator = ivFilterItemIndicator;
        this.llCurrentNodePathRoot = llCurrentNodePathRoot;
        this.llFilterItemRoot = llFilterItemRoot;
        this.llFilterTreeRoot = llFilterTreeRoot;
        this.llSelectAll = llSelectAll;
        this.nslvNode = nslvNode;
        this.tvCurrentNodePath = tvCurrentNodePath;
        this.tvFilterItemTitle = tvFilterItemTitle;
        this.tvName = tvName;
    }
}
