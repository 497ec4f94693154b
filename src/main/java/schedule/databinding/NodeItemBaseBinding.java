/*
 * Abstract binding that exposes a task name text view and holds the Node shown in it.
 */
package schedule.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.nordalix.schedule.entity.Node;

public abstract class NodeItemBaseBinding extends ViewDataBinding {
    public final TextView mTaskName;
    // variables
    protected Node mNode;

    protected NodeItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView taskName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mTaskName = taskName;
    }
}
