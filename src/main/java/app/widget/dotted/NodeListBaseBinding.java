/*
 * Exposes a single ListView field to subclasses; the constructor forwards the component, root and
 * field count to ViewDataBinding and keeps the list view reference.
 */
package app.widget.dotted;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class NodeListBaseBinding extends ViewDataBinding {

    @NonNull
    public final ListView nslvNode;

    protected NodeListBaseBinding(Object bindingComponent, View root, int localFieldCount, ListView nslvNode) {
        super(bindingComponent, root, localFieldCount);
        this.nslvNode = nslvNode;
    }
}
