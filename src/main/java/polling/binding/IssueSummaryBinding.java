/*
 * Abstract data-binding base for a row with an icon and a label, bound to a single hint variable
 * that subclasses store and apply to the views.
 */
package polling.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IssueSummaryBinding extends ViewDataBinding {
    public final ImageView iconView;

    public final TextView labelView;

    protected String hint;

    protected IssueSummaryBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView iconView, TextView labelView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.labelView = labelView;
    }

    public abstract void setHint(String hint);
}
