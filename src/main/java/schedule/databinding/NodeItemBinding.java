/*
 * Shows one tree node as its task name and a fixed label followed by its child count. setNode
 * stores the node, sets dirty bit 0x1 and requests a rebind. executeBindings reads the node's
 * child count and entity when that bit or the invalidate-all bit 0x2 is set, then writes both
 * texts. The node is not observed, so changes inside it appear only after setNode or invalidateAll
 * is called again.
 */
package schedule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;
import cn.nordalix.combineapp.BR;
import cn.nordalix.schedule.entity.Node;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class NodeItemBinding extends NodeItemBaseBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mTaskLayout;
    private final TextView mCountText;

    public NodeItemBinding(DataBindingComponent bindingComponent, View root) {
        // There is no id map: all three views come from binding tags, with the root layout at 0,
        // the name at 1 and the count at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NodeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, because the node is stored without updateRegistration.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mTaskName.setTag(null);
        this.mTaskLayout = (android.widget.LinearLayout) bindings[0];
        this.mTaskLayout.setTag(null);
        this.mCountText = (android.widget.TextView) bindings[2];
        this.mCountText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.node == variableId) {
            setNode((Node) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNode(Node Node) {
        // Setting the same node again still marks 0x1 and rebinds, which is how an updated node
        // gets redrawn.
        this.mNode = Node;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.node);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int numChildNode = 0;
        String textWorkCountCount = null;
        cn.nordalix.schedule.entity.Node Node = this.mNode;
        ScheduleTask nodeEntity = null;
        java.lang.String nodeEntityTask_name = null;

        // 0x3 is the node bit 0x1 plus invalidate-all 0x2, and both blocks below use it.
        if ((dirtyFlags & 0x3L) != 0) {



                // The entity must be a ScheduleTask or null, or the cast throws
                // ClassCastException. A null node leaves the count at 0 and the entity null.
                if (Node != null) {
                    // read Node.getChildCount()
                    numChildNode = Node.getChildCount();
                    // read (Node.getEntity() as ScheduleTask)
                    nodeEntity = ((ScheduleTask) Node.getEntity());
                }
                // label followed by the child count
                textWorkCountCount = ("工作数：") + (numChildNode);
                // With a null entity the name stays null. For a node with 3 children and no
                // entity, the count text is the label followed by "3" and the name view gets null.
                if (nodeEntity != null) {
                    // read nodeEntity.getTask_name()
                    nodeEntityTask_name = nodeEntity.getTask_name();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mTaskName, nodeEntityTask_name);
            TextViewBindingAdapter.setText(this.mCountText, textWorkCountCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
