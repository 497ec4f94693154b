/*
 * Describes one Epoxy list row that shows a recipients name in a NodeRecipientsView built in code;
 * the name is its only field and is required. setRecipientsName rejects null, marks bit 0 of
 * setFlags and calls onMutation. addTo adds the model and then throws if that bit is unset. A bind
 * pushes the name; a rebind against a previous NodeRecipientsViewModel pushes it only when the
 * text differs. The pre-bind and post-bind hooks only check that the model was not changed after
 * being added or during binding.
 */
package plan.epoxy.model;

import android.view.ViewGroup;

import cn.nordalix.plan.ui.epoxy.view.NodeRecipientsView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

public class NodeRecipientsViewModel extends EpoxyModel implements GeneratedModel, NodeRecipientsViewModelBuilder {
    private CharSequence recipientsName;
    /**
     * One bit, set once a non-null name arrives; nothing clears it.
     */
    private final BitSet setFlags = new BitSet(1);

    @Override
    public NodeRecipientsViewModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public NodeRecipientsViewModel setId(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * Validation comes first, so a null throws without touching the flag or the stored name.
     */
    @Override
    public NodeRecipientsViewModel setRecipientsName(CharSequence recipientsName) {
        if (recipientsName == null) {
            throw new IllegalArgumentException("recipientsName cannot be null");
        }
        this.setFlags.set(0);
        onMutation();
        this.recipientsName = recipientsName;
        return this;
    }

    @Override
    public NodeRecipientsView buildView(ViewGroup viewGroup) {
        // The view takes the full width and wraps its height to the content.
        NodeRecipientsView nodeRecipientsView = new NodeRecipientsView(viewGroup.getContext());
        nodeRecipientsView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return nodeRecipientsView;
    }

    /**
     * Post-bind hook: fails when the model was changed while binding, and does nothing else.
     */
    public void bindAfterChange(NodeRecipientsView nodeRecipientsView, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePostBind(Object nodeRecipientsView, int position) {
        bindAfterChange((NodeRecipientsView) nodeRecipientsView, position);
    }

    /**
     * Pre-bind check reached through handlePreBind; the holder and view are unused.
     */
    public void bindAfterAdd(EpoxyViewHolder holder, NodeRecipientsView nodeRecipientsView, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object nodeRecipientsView, int position) {
        bindAfterAdd(holder, (NodeRecipientsView) nodeRecipientsView, position);
    }

    //加入时校验必填的接收人名称已设置
    @Override
    public void addTo(EpoxyController controller) {
        // The required-name check runs after adding, so the exception comes from this call with
        // the model already added.
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!this.setFlags.get(0)) {
            throw new IllegalStateException("A value is required for setRecipientsName");
        }
    }

    @Override
    public void bind(Object nodeRecipientsView) {
        bindFields((NodeRecipientsView) nodeRecipientsView);
    }

    @Override
    public void bind(Object nodeRecipientsView, EpoxyModel previousModel) {
        bindChanges((NodeRecipientsView) nodeRecipientsView, previousModel);
    }

    /**
     * Full bind: base bind, then the name.
     */
    public void bindFields(NodeRecipientsView nodeRecipientsView) {
        super.bind(nodeRecipientsView);
        nodeRecipientsView.setRecipientsName(this.recipientsName);
    }

    public void bindChanges(NodeRecipientsView nodeRecipientsView, EpoxyModel previousModel) {
        // A null previous model or one of another type fails instanceof and gets a full bind.
        if (!(previousModel instanceof NodeRecipientsViewModel)) {
            bindFields(nodeRecipientsView);
            return;
        }
        // The previous name is read before super.bind runs. The view gets setRecipientsName only
        // when the text differs.
        CharSequence previousName = ((NodeRecipientsViewModel) previousModel).recipientsName;
        super.bind(nodeRecipientsView);
        CharSequence name = this.recipientsName;
        // Null after null counts as unchanged, as does equal text; for example, "B" after "A"
        // reaches setRecipientsName.
        if (name != null) {
            if (name.equals(previousName)) {
                return;
            }
        } else if (previousName == null) {
            return;
        }
        nodeRecipientsView.setRecipientsName(this.recipientsName);
    }

    @Override
    public void unbind(Object nodeRecipientsView) {
        unbindView((NodeRecipientsView) nodeRecipientsView);
    }

    public void unbindView(NodeRecipientsView nodeRecipientsView) {
        super.unbind(nodeRecipientsView);
    }

    /**
     * Equal when the base state matches and the names are equal, two nulls included.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if ((obj instanceof NodeRecipientsViewModel) && super.equals(obj)) {
            NodeRecipientsViewModel nodeRecipientsViewModel = (NodeRecipientsViewModel) obj;
            nodeRecipientsViewModel.getClass();
            CharSequence name = this.recipientsName;
            CharSequence otherName = nodeRecipientsViewModel.recipientsName;
            if (name == null ? otherName == null : name.equals(otherName)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Only the name hash is added after the base hash, matching the single field that equals
        // compares.
        return ((((super.hashCode() * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (this.recipientsName != null ? this.recipientsName.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "NodeRecipientsViewModel_{recipientsName_CharSequence=" + this.recipientsName + "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // buildView builds the view in code, so asking for a layout resource always throws.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Spans every column of the row.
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
