/*
 * Holds one ListView for subclasses, passing the binding component, root and observable field
 * count to ViewDataBinding and storing the list view as given.
 */
package app.widget.dotted;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListViewBaseBinding extends ViewDataBinding {

    @NonNull
    public final ListView nslvNode;

    protected ListViewBaseBinding(Object bindingComponent, View root, int localFieldCount, ListView nslvNode) {
        super(bindingComponent, root, localFieldCount);
        this.nslvNode = nslvNode;
    }
}
