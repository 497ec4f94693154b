/*
 * Describes one row of an Epoxy list that shows an audit person: a name, a status and first-item
 * and last-item flags, shown in a NodeAuditPersonView built in code. The chained setters call
 * onMutation before each write, and addTo requires the name to have been set. Epoxy then calls
 * handlePreBind, one of the bind methods, and handlePostBind. A full bind pushes every field. A
 * bind against a previous model of this type pushes only the fields that differ. The post-bind
 * step asks the view to updateVisibility.
 */
package plan.epoxy.model;

import android.view.ViewGroup;

import cn.nordalix.plan.ui.epoxy.view.NodeAuditPersonView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

/**
 * 显示节点的验收人信息的ViewModel
 * 是列表的每一个Item的数据类
 */

public class NodeAuditPersonViewModel extends EpoxyModel implements GeneratedModel, NodeAuditPersonViewModelBuilder {
    //记录必填属性是否已经设置
    private final BitSet setFlags = new BitSet(4);
    //Item所需要展示的数据们
    private boolean firstItem = false;
    private boolean lastItem = false;
    private int auditStatus = 0;
    /**
     * Required: addTo throws unless setAuditPersonName has set bit 2 of setFlags, and only a
     * non-null name sets it.
     */
    private CharSequence auditPersonName;

    /**
     * These id overrides only narrow the return type, so chained builder calls keep this model's
     * type.
     */
    @Override
    public NodeAuditPersonViewModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public NodeAuditPersonViewModel setId(CharSequence id) {
        super.id(id);
        return this;
    }
    /**
     * onMutation comes before each write so Epoxy can reject changes to a model that was already
     * added to a controller.
     */
    @Override
    public NodeAuditPersonViewModel setAuditStatus(int auditStatus) {
        onMutation();
        this.auditStatus = auditStatus;
        return this;
    }
    @Override
    public NodeAuditPersonViewModel setFirstItem(boolean firstItem) {
        onMutation();
        this.firstItem = firstItem;
        return this;
    }
    @Override
    public NodeAuditPersonViewModel setLastItem(boolean lastItem) {
        onMutation();
        this.lastItem = lastItem;
        return this;
    }
    @Override
    public NodeAuditPersonViewModel setAuditPersonName(CharSequence auditPersonName) {
        // Null is rejected before the flag, onMutation or the field is touched, so a failed call
        // leaves the model as it was.
        if (auditPersonName == null) {
            throw new IllegalArgumentException("auditPersonName cannot be null");
        }
        setFlags.set(2);
        onMutation();
        this.auditPersonName = auditPersonName;
        return this;
    }


    @Override
    public NodeAuditPersonView buildView(ViewGroup parent) {
        // The row takes the full parent width and wraps its height to the content; no layout
        // resource is inflated.
        NodeAuditPersonView nodeAuditPersonView = new NodeAuditPersonView(parent.getContext());
        nodeAuditPersonView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return nodeAuditPersonView;
    }

    //绑定完成后校验模型未被修改，并通知 View 属性已全部设置
    public void bindAfterChange(NodeAuditPersonView view, int position) {
        // Reached through handlePostBind after a bind call; if the model changed during binding,
        // the check throws before updateVisibility runs.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        view.updateVisibility();
    }

    @Override
    public void handlePostBind(Object view, int position) {
        bindAfterChange((NodeAuditPersonView) view, position);
    }

    /**
     * Runs from handlePreBind before any field reaches the view; the holder and view arguments are
     * not used.
     */
    public void bindAfterAdd(EpoxyViewHolder controller, NodeAuditPersonView view, int adapterPosition) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", adapterPosition);
    }

    @Override
    public void unbind(Object nodeAuditPersonView) {
        unbindView((NodeAuditPersonView) nodeAuditPersonView);
    }

    public void unbindView(NodeAuditPersonView nodeAuditPersonView) {
        super.unbind(nodeAuditPersonView);
    }

    //绑定前校验模型在加入后未被修改
    @Override
    public void handlePreBind(EpoxyViewHolder controller, Object view, int adapterPosition) {
        bindAfterAdd(controller, (NodeAuditPersonView) view, adapterPosition);
    }
    //加入时校验必填的验收人名称已设置
    @Override
    public void addTo(EpoxyController holder) {
        // super.addTo and the debug validation run first, so a missing name throws only after the
        // model is already in the controller.
        super.addTo(holder);
        addWithDebugValidation(holder);
        if (!setFlags.get(2)) {
            throw new IllegalStateException("A value is required for setAuditPersonName");
        }
    }

    /**
     * Compares the base EpoxyModel state first, then all four fields; Epoxy diffs models with
     * equals to decide which rows need rebinding.
     */
    @Override
    public boolean equals(Object material) {
        if (material == this) {
            return true;
        }
        if (!(material instanceof NodeAuditPersonViewModel)) {
            return false;
        }
        if (!super.equals(material)) {
            return false;
        }

        NodeAuditPersonViewModel that = (NodeAuditPersonViewModel) material;
        that.getClass();
        if(this.firstItem != that.firstItem){
            return false;
        }
        if(this.lastItem != that.lastItem){
            return false;
        }
        // Null-safe name check: two null names count as equal, and a null against a set name does
        // not.
        if(this.auditPersonName != null ? !this.auditPersonName.equals(that.auditPersonName) : that.auditPersonName != null){
            return false;
        }
        return this.auditStatus == that.auditStatus;
    }
    @Override
    public void bind(Object nodeAuditPersonView) {
        bindFields((NodeAuditPersonView) nodeAuditPersonView);
    }


    /**
     * Every field that equals compares feeds in, so equal models hash alike; for example,
     * firstItem true adds 1 before the next multiply by 31.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = result * 31 + 0;
        result =result * 31 + 0;
        result =result * 31 + 0;
        result =result * 31 + 0;
        result = result * 31 + (firstItem ? 1 : 0);
        result =result * 31 + (lastItem ? 1 : 0);
        return (result * 31 + (auditPersonName != null ? auditPersonName.hashCode() : 0))*31+auditStatus;
    }

    @Override
    public String toString() {
        return "NodeAuditPersonViewModel_{" +
                "firstItem_Boolean=" + firstItem +
                ", lastItem_Boolean=" + lastItem +
                ", auditPersonName_CharSequence=" + auditPersonName +
                ", auditStatus_Int=" + auditStatus +
                "}" + super.toString();
    }
    //与之前的模型比较，只更新变化的属性
    @Override
    public void bind(Object nodeAuditPersonView, EpoxyModel handlePostBind) {
        bindChanges((NodeAuditPersonView) nodeAuditPersonView, handlePostBind);
    }

    /**
     * Full bind, used on a first bind and when there is no usable previous model: super.bind, then
     * all four setters.
     */
    public void bindFields(NodeAuditPersonView nodeAuditPersonView) {
        super.bind(nodeAuditPersonView);
        nodeAuditPersonView.setFirstItem(this.firstItem);
        nodeAuditPersonView.setLastItem(this.lastItem);
        nodeAuditPersonView.setAuditStatus(this.auditStatus);
        nodeAuditPersonView.setAuditPersonName(this.auditPersonName);
    }

    public void bindChanges(NodeAuditPersonView nodeAuditPersonView, EpoxyModel nodeAuditPersonViewModel) {
        // A null previous model or one of another type fails instanceof and gives no values to
        // compare, so everything is rebound.
        if (!(nodeAuditPersonViewModel instanceof NodeAuditPersonViewModel)) {
            bindFields(nodeAuditPersonView);
            return;
        }
        NodeAuditPersonViewModel that = (NodeAuditPersonViewModel) nodeAuditPersonViewModel;
        // super.bind still runs even when no field has changed.
        super.bind(nodeAuditPersonView);
        // Each setter runs only when its value differs; for example, status 1 after 0 calls
        // setAuditStatus, while unchanged flags cause no call.
        if(this.firstItem != that.firstItem){
            nodeAuditPersonView.setFirstItem(this.firstItem);
        }
        if(this.lastItem != that.lastItem){
            nodeAuditPersonView.setLastItem(this.lastItem);
        }
        if(this.auditStatus != that.auditStatus){
            nodeAuditPersonView.setAuditStatus(this.auditStatus);
        }
        if(this.auditPersonName != null ? !this.auditPersonName.equals(that.auditPersonName) : that.auditPersonName != null){
            nodeAuditPersonView.setAuditPersonName(this.auditPersonName);
        }
    }

    @Override
    protected int getDefaultLayout(){
        // The view is built in code by buildView, so there is no layout resource and asking for one
        // always throws.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    /**
     * Always spans the whole row, for example 3 of 3 columns in a grid.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

}
