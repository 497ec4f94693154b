package plan.epoxy.model;

import android.view.ViewGroup;

import cn.nordalix.plan.ui.epoxy.view.NodeRecipientsView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

/**
 * Item model holding only a recipient name, which is required and never null once set.
 */
public class NodeRecipientsViewModel extends EpoxyModel implements GeneratedModel, NodeRecipientsViewModelBuilder {
    private CharSequence recipientsName;
    private final BitSet setFlags = new BitSet(1);

    @Override
    public NodeRecipientsViewModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public NodeRecipientsViewModel setId(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public NodeRecipientsViewModel setRecipientsName(CharSequence charSequence) {
        // Null is rejected before bit 0 is set, so the required flag stays clear when the call
        // fails.
        if (charSequence == null) {
            throw new IllegalArgumentException("recipientsName cannot be null");
        }
        this.setFlags.set(0);
        onMutation();
        this.recipientsName = charSequence;
        return this;
    }

    @Override
    public NodeRecipientsView buildView(ViewGroup viewGroup) {
        NodeRecipientsView nodeRecipientsView = new NodeRecipientsView(viewGroup.getContext());
        nodeRecipientsView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return nodeRecipientsView;
    }

    public void bindAfterChange(NodeRecipientsView nodeRecipientsView, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePostBind(Object nodeRecipientsView, int i) {
        bindAfterChange((NodeRecipientsView) nodeRecipientsView, i);
    }

    public void bindAfterAdd(EpoxyViewHolder typedEpoxyController, NodeRecipientsView nodeRecipientsView, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder typedEpoxyController, Object nodeRecipientsView, int i) {
        bindAfterAdd(typedEpoxyController, (NodeRecipientsView) nodeRecipientsView, i);
    }

    //加入时校验必填的接收人名称已设置
    @Override
    public void addTo(EpoxyController epoxyHolder) {
        super.addTo(epoxyHolder);
        addWithDebugValidation(epoxyHolder);
        if (!this.setFlags.get(0)) {
            throw new IllegalStateException("A value is required for setRecipientsName");
        }
    }

    @Override
    public void bind(Object nodeRecipientsView) {
        bindFields((NodeRecipientsView) nodeRecipientsView);
    }

    @Override
    public void bind(Object nodeRecipientsView, EpoxyModel epoxyModel) {
        bindChanges((NodeRecipientsView) nodeRecipientsView, epoxyModel);
    }

    public void bindFields(NodeRecipientsView nodeRecipientsView) {
        super.bind(nodeRecipientsView);
        nodeRecipientsView.setRecipientsName(this.recipientsName);
    }

    public void bindChanges(NodeRecipientsView nodeRecipientsView, EpoxyModel epoxyModel) {
        // A previous model of another class is not diffed, so all fields are rebound.
        if (!(epoxyModel instanceof NodeRecipientsViewModel)) {
            bindFields(nodeRecipientsView);
            return;
        }
        // The previous name is read before super.bind runs. The view gets setRecipientsName only
        // when the text differs.
        CharSequence charSequence = ((NodeRecipientsViewModel) epoxyModel).recipientsName;
        super.bind(nodeRecipientsView);
        CharSequence charSequence2 = this.recipientsName;
        // Keep this check last, because both early returns end the method.
        if (charSequence2 != null) {
            if (charSequence2.equals(charSequence)) {
                return;
            }
        } else if (charSequence == null) {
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

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if ((obj instanceof NodeRecipientsViewModel) && super.equals(obj)) {
            NodeRecipientsViewModel nodeRecipientsViewModel = (NodeRecipientsViewModel) obj;
            nodeRecipientsViewModel.getClass();
            CharSequence charSequence = this.recipientsName;
            CharSequence charSequence2 = nodeRecipientsViewModel.recipientsName;
            // Beyond the superclass fields, only recipientsName is compared.
            if (charSequence == null ? charSequence2 == null : charSequence.equals(charSequence2)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The four zero terms scale the base by 31^4. With a null name the result is
        // super.hashCode() * 31^5.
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

    @Override
    public int getSpanSize(int i, int i2, int i3) {
        return i;
    }

    @Override
    protected int getViewType() {
        return 0;
    }
}
