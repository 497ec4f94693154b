/*
 * Abstract ViewDataBinding with no view fields; its constructor only forwards the component, root
 * and field count.
 */
package app.widget.dotted;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewBaseBinding extends ViewDataBinding {

    protected ViewBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
