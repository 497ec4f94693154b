/*
 * Base binding for a node row: it holds the row's container, child-count text and name text views,
 * which a subclass constructor supplies, plus the Node that a subclass setter stores and its
 * executeBindings reads.
 */
package schedule.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.schedule.entity.Node;

public abstract class NodeItemBinding2 extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView childCountText;

    @NonNull
    public final TextView nameText;

    protected Node node;

    protected NodeItemBinding2(Object bindingComponent, View root, int localFieldCount, LinearLayout rootLayout, TextView childCountText, TextView nameText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.childCountText = childCountText;
        this.nameText = nameText;
    }

}
