/*
 * Describes one Epoxy list row for a person in charge: a required name and an int status, shown in
 * a NodePersonInChargeView built in code. The setters chain and call onMutation. setPersonInCharge
 * rejects null and marks bit 0 of setFlags, which addTo checks. A bind either pushes both fields
 * or, given a previous model of this type, only those that changed. The pre-bind and post-bind
 * hooks only verify that the model was not changed after being added or during the bind.
 */
package plan.epoxy.model;

import android.view.ViewGroup;

import cn.nordalix.plan.ui.epoxy.view.NodePersonInChargeView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

public class NodePersonInChargeViewModel extends EpoxyModel implements GeneratedModel, NodePersonInChargeViewModelBuilder {
    /**
     * Optional; it stays 0 when setInChargeStatus is never called.
     */
    private int inChargeStatus = 0;
    private CharSequence personInCharge;
    /**
     * Only bit 0 is used: it records that setPersonInCharge received a non-null name, and nothing
     * clears it.
     */
    private final BitSet setFlags = new BitSet(2);

    @Override
    public NodePersonInChargeViewModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public NodePersonInChargeViewModel setId(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public NodePersonInChargeViewModel setInChargeStatus(int inChargeStatus) {
        onMutation();
        this.inChargeStatus = inChargeStatus;
        return this;
    }

    /**
     * Throws before marking the flag or calling onMutation, so a null leaves the model unchanged.
     */
    @Override
    public NodePersonInChargeViewModel setPersonInCharge(CharSequence personInCharge) {
        if (personInCharge == null) {
            throw new IllegalArgumentException("personInCharge cannot be null");
        }
        this.setFlags.set(0);
        onMutation();
        this.personInCharge = personInCharge;
        return this;
    }

    @Override
    public NodePersonInChargeView buildView(ViewGroup viewGroup) {
        // The view matches the parent's width and wraps its height to the content.
        NodePersonInChargeView nodePersonInChargeView = new NodePersonInChargeView(viewGroup.getContext());
        nodePersonInChargeView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return nodePersonInChargeView;
    }

    /**
     * Only checks that nothing changed the model during bind; the view gets no extra call
     * afterwards.
     */
    public void bindAfterChange(NodePersonInChargeView nodePersonInChargeView, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePostBind(Object nodePersonInChargeView, int position) {
        bindAfterChange((NodePersonInChargeView) nodePersonInChargeView, position);
    }

    /**
     * Called through handlePreBind before the fields reach the view; the holder and view are not
     * used.
     */
    public void bindAfterAdd(EpoxyViewHolder holder, NodePersonInChargeView nodePersonInChargeView, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object nodePersonInChargeView, int position) {
        bindAfterAdd(holder, (NodePersonInChargeView) nodePersonInChargeView, position);
    }

    //加入时校验必填的负责人已设置
    @Override
    public void addTo(EpoxyController controller) {
        // The flag is checked after the model has been added, so a missing name throws from addTo
        // itself.
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!this.setFlags.get(0)) {
            throw new IllegalStateException("A value is required for setPersonInCharge");
        }
    }

    @Override
    public void bind(Object nodePersonInChargeView) {
        bindFields((NodePersonInChargeView) nodePersonInChargeView);
    }

    @Override
    public void bind(Object nodePersonInChargeView, EpoxyModel previousModel) {
        bindChanges((NodePersonInChargeView) nodePersonInChargeView, previousModel);
    }

    /**
     * Full bind: super.bind, then the status, then the name.
     */
    public void bindFields(NodePersonInChargeView nodePersonInChargeView) {
        super.bind(nodePersonInChargeView);
        nodePersonInChargeView.setInChargeStatus(this.inChargeStatus);
        nodePersonInChargeView.setPersonInCharge(this.personInCharge);
    }

    public void bindChanges(NodePersonInChargeView nodePersonInChargeView, EpoxyModel previousModel) {
        // instanceof is false for null too, so a missing previous model or one of another type
        // gets the full bind.
        if (!(previousModel instanceof NodePersonInChargeViewModel)) {
            bindFields(nodePersonInChargeView);
            return;
        }
        NodePersonInChargeViewModel nodePersonInChargeViewModel = (NodePersonInChargeViewModel) previousModel;
        super.bind(nodePersonInChargeView);
        if (this.inChargeStatus != nodePersonInChargeViewModel.inChargeStatus) {
            nodePersonInChargeView.setInChargeStatus(this.inChargeStatus);
        }
        // The name is the last field, so these early returns only skip setPersonInCharge; for
        // example, "A" after "A" returns, and "B" after "A" calls it.
        CharSequence name = this.personInCharge;
        CharSequence previousName = nodePersonInChargeViewModel.personInCharge;
        if (name != null) {
            if (name.equals(previousName)) {
                return;
            }
        } else if (previousName == null) {
            return;
        }
        nodePersonInChargeView.setPersonInCharge(this.personInCharge);
    }

    @Override
    public void unbind(Object nodePersonInChargeView) {
        unbindView((NodePersonInChargeView) nodePersonInChargeView);
    }

    public void unbindView(NodePersonInChargeView nodePersonInChargeView) {
        super.unbind(nodePersonInChargeView);
    }

    /**
     * Equal only when the base EpoxyModel state, the name (null matching null) and the status all
     * match.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if ((obj instanceof NodePersonInChargeViewModel) && super.equals(obj)) {
            NodePersonInChargeViewModel nodePersonInChargeViewModel = (NodePersonInChargeViewModel) obj;
            nodePersonInChargeViewModel.getClass();
            CharSequence name = this.personInCharge;
            if (name == null ? nodePersonInChargeViewModel.personInCharge == null : name.equals(nodePersonInChargeViewModel.personInCharge)) {
                return this.inChargeStatus == nodePersonInChargeViewModel.inChargeStatus;
            }
            return false;
        }
        return false;
    }

    /**
     * Folds in the name hash and then the status, the same fields equals checks, so equal models
     * hash alike; a null name contributes 0.
     */
    @Override
    public int hashCode() {
        return (((((super.hashCode() * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (this.personInCharge != null ? this.personInCharge.hashCode() : 0)) * 31 + this.inChargeStatus;
    }

    @Override
    public String toString() {
        return "NodePersonInChargeViewModel_{personInCharge_CharSequence=" + this.personInCharge + ", inChargeStatus_Int=" + this.inChargeStatus + "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // The view is built in code by buildView, so no layout resource exists.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Takes every column of the row.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        return 0;
    }
}
