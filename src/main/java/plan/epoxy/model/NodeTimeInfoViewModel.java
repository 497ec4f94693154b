/*
 * Describes one Epoxy list row of node timing, shown in a NodeTimeInfoView built in code. It holds
 * a name, a PlanNode, a warning level and planned and real start and end times, all optional and
 * null by default. The setters chain, call onMutation and store values as given, and addTo checks
 * for no required field. A bind pushes all seven values, or, against a previous model of this
 * type, only those that differ. The post-bind hook then calls updateTimeViews once every value is
 * in the view. binding, equals and hashCode all compare nodeState only by whether it is null.
 */
package plan.epoxy.model;

import android.view.ViewGroup;

import cn.nordalix.brirevio.db.dataobject.plan.PlanNode;
import cn.nordalix.plan.ui.epoxy.view.NodeTimeInfoView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public class NodeTimeInfoViewModel extends EpoxyModel implements GeneratedModel, NodeTimeInfoViewModelBuilder {
    private String nodeName =null;
    /**
     * Only null versus non-null matters when models are compared, so swapping one PlanNode for
     * another is not seen as a change.
     */
    private PlanNode nodeState =null;
    private Integer nodeWarningLevel=null;
    /**
     * The times are boxed Long values, so null means unset; they are compared with equals, never
     * with ==.
     */
    private Long planStartTime =null;
    private Long planEndTime =null;
    private Long realStartTime =null;
    private Long realEndTime =null;

    /**
     * Delegates to setId so both id entry points share one path; the declared return type is
     * EpoxyModel.
     */
    @Override
    public EpoxyModel id(long id) {
        return setId(id);
    }

    /**
     * id Setter方法 总建造者
     */
    @Override
    public NodeTimeInfoViewModel setId(long id) {
        super.id(id);
        return this;
    }
    /**
     * Any value, null included, is accepted; onMutation runs before the write, as in every setter
     * here.
     */
    @Override
    public NodeTimeInfoViewModel setNodeName(String nodeName) {
        onMutation();
        this.nodeName = nodeName;
        return this;
    }

    @Override
    public NodeTimeInfoViewModel setNodeState(PlanNode nodeState) {
        onMutation();
        this.nodeState = nodeState;
        return this;
    }

    @Override
    public NodeTimeInfoViewModel setNodeWarningLevel(Integer nodeWarningLevel) {
        onMutation();
        this.nodeWarningLevel = nodeWarningLevel;
        return this;
    }

    @Override
    public NodeTimeInfoViewModel setPlanEndTime(Long planEndTime) {
        onMutation();
        this.planEndTime = planEndTime;
        return this;
    }

    @Override
    public NodeTimeInfoViewModel setPlanStartTime(Long planStartTime) {
        onMutation();
        this.planStartTime = planStartTime;
        return this;
    }

    @Override
    public NodeTimeInfoViewModel setRealEndTime(Long realEndTime) {
        onMutation();
        this.realEndTime = realEndTime;
        return this;
    }

    @Override
    public NodeTimeInfoViewModel setRealStartTime(Long realStartTime) {
        onMutation();
        this.realStartTime = realStartTime;
        return this;
    }

    @Override
    public NodeTimeInfoView buildView(ViewGroup viewGroup) {
        // The view takes the full parent width and wraps its height to the content.
        NodeTimeInfoView nodeTimeInfoView =new NodeTimeInfoView(viewGroup.getContext());
        //这个MarginLayoutParams 就是RelativeLayoutParams 和 LinearLayoutParams的超类
        nodeTimeInfoView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return nodeTimeInfoView;
    }

    /**
     * Runs after bind through handlePostBind: it fails if the model changed during the bind, and
     * otherwise calls updateTimeViews once all setters have run.
     */
    public void bindAfterChange(NodeTimeInfoView view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        view.updateTimeViews();
    }

    @Override
    public void handlePostBind(Object nodeTimeInfoView, int position) {
        bindAfterChange((NodeTimeInfoView) nodeTimeInfoView, position);
    }

    /**
     * Pre-bind check; the holder and view are unused.
     */
    public void bindAfterAdd(EpoxyViewHolder holder, NodeTimeInfoView nodeTimeInfoView, int position){
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }
    //绑定前校验模型在加入后未被修改
    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object nodeTimeInfoView, int position) {
        bindAfterAdd(holder,(NodeTimeInfoView) nodeTimeInfoView,position);
    }

    //加入到 controller
    @Override
    public void addTo(EpoxyController controller) {
        // No required-field check follows the add, so every value may stay null.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    //重写 bind 一开始就 bind 全部属性
    @Override
    public void bind(Object nodeTimeInfoView) {
        bindFields((NodeTimeInfoView) nodeTimeInfoView);
    }
    //与之前的模型比较，只更新变化的属性
    @Override
    public void bind(Object nodeTimeInfoView, EpoxyModel handlePostBind) {
        bindChanges((NodeTimeInfoView) nodeTimeInfoView,handlePostBind);
    }
    /**
     * Pushes all seven values to the view as stored, nulls included.
     */
    public void bindFields(NodeTimeInfoView nodeTimeInfoView){
        super.bind(nodeTimeInfoView);
        nodeTimeInfoView.setNodeState(nodeState);
        nodeTimeInfoView.setNodeWarningLevel(nodeWarningLevel);
        nodeTimeInfoView.setPlanStartTime(planStartTime);
        nodeTimeInfoView.setPlanEndTime(planEndTime);
        nodeTimeInfoView.setRealEndTime(realEndTime);
        nodeTimeInfoView.setNodeName(nodeName);
        nodeTimeInfoView.setRealStartTime(realStartTime);
    }
    public void bindChanges(NodeTimeInfoView nodeTimeInfoView,EpoxyModel handlePostBind){
        // A null previous model or one of another type fails instanceof and gets the full bind.
        if (!(handlePostBind instanceof NodeTimeInfoViewModel)){
            bindFields(nodeTimeInfoView);
            return;
        }
        NodeTimeInfoViewModel that = (NodeTimeInfoViewModel) handlePostBind;
        super.bind(nodeTimeInfoView);
        // Fires only on a switch between null and non-null; from one non-null PlanNode to another,
        // setNodeState is not called.
        if ((this.nodeState == null ? 1 : 0) != (that.nodeState == null ? 1 : 0)) {
            nodeTimeInfoView.setNodeState(this.nodeState);
        }
        // Boxed values are compared with equals; for example, a Long 5000 after another Long 5000
        // is unchanged even when they are distinct objects.
        if(this.nodeWarningLevel != null ? !this.nodeWarningLevel.equals(that.nodeWarningLevel) : that.nodeWarningLevel != null){
            nodeTimeInfoView.setNodeWarningLevel(this.nodeWarningLevel);
        }
        if(this.planStartTime != null ? !this.planStartTime.equals(that.planStartTime) : that.planStartTime != null){
            nodeTimeInfoView.setPlanStartTime(this.planStartTime);
        }
        if(this.planEndTime != null ? !this.planEndTime.equals(that.planEndTime) : that.planEndTime != null){
            nodeTimeInfoView.setPlanEndTime(this.planEndTime);
        }
        if(this.realEndTime != null ? !this.realEndTime.equals(that.realEndTime) : that.realEndTime != null){
            nodeTimeInfoView.setRealEndTime(this.realEndTime);
        }
        if(this.nodeName != null ? !this.nodeName.equals(that.nodeName) : that.nodeName != null){
            nodeTimeInfoView.setNodeName(this.nodeName);
        }
        if(this.realStartTime != null ? !this.realStartTime.equals(that.realStartTime) : that.realStartTime != null){
            nodeTimeInfoView.setRealStartTime(this.realStartTime);
        }
    }
    //unbind unBind
    @Override
    public void unbind(Object nodeTimeInfoView) {
        unbindView((NodeTimeInfoView) nodeTimeInfoView);
    }
    public void unbindView(NodeTimeInfoView nodeTimeInfoView){
        super.unbind(nodeTimeInfoView);
    }

    //equals比较方法
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof NodeTimeInfoViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        NodeTimeInfoViewModel that = (NodeTimeInfoViewModel) o;
        that.getClass();
        // Covers the same seven fields as bindChanges, so a model equal to the previous one gets
        // no setter calls beyond super.bind.
        if (nodeName != null ? !nodeName.equals(that.nodeName) : that.nodeName != null) {
            return false;
        }
        if ((nodeState == null ? 1 : 0) != (that.nodeState == null ? 1 : 0)) {
            return false;
        }
        if (nodeWarningLevel != null ? !nodeWarningLevel.equals(that.nodeWarningLevel) : that.nodeWarningLevel != null) {
            return false;
        }
        if (planStartTime != null ? !planStartTime.equals(that.planStartTime) : that.planStartTime != null) {
            return false;
        }
        if (planEndTime != null ? !planEndTime.equals(that.planEndTime) : that.planEndTime != null) {
            return false;
        }
        if (realStartTime != null ? !realStartTime.equals(that.realStartTime) : that.realStartTime != null) {
            return false;
        }
        if (realEndTime != null ? !realEndTime.equals(that.realEndTime) : that.realEndTime != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: nodeState adds 1 when set and 0 when null, so models that equals treats
        // as equal hash alike.
        int result = super.hashCode();
        result = result * 31 + 0;
        result = result * 31 + 0;
        result = result * 31 + 0;
        result = result * 31 + 0;
        result = result * 31 + (nodeName != null ? nodeName.hashCode() : 0);
        result = result * 31 + (nodeState != null ? 1 : 0);
        result = result * 31 + (nodeWarningLevel != null ? nodeWarningLevel.hashCode() : 0);
        result = result * 31 + (planStartTime != null ? planStartTime.hashCode() : 0);
        result = result * 31 + (planEndTime != null ? planEndTime.hashCode() : 0);
        result = result * 31 + (realStartTime != null ? realStartTime.hashCode() : 0);
        return result * 31 + (realEndTime != null ? realEndTime.hashCode() : 0);
    }
    //字符串
    @Override
    public String toString() {
        return "NodeTimeInfoViewModel_{" +
                "nodeName_String=" + nodeName +
                ", nodeState_PlanNode=" + nodeState +
                ", nodeWarningLevel_Integer=" + nodeWarningLevel +
                ", planStartTime_Long=" + planStartTime +
                ", planEndTime_Long=" + planEndTime +
                ", realStartTime_Long=" + realStartTime +
                ", realEndTime_Long=" + realEndTime +
                "}" + super.toString();
    }
    @Override
    protected int getDefaultLayout(){
        // buildView creates the view in code, so asking for a layout resource always throws.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }
    /**
     * Fills the whole row.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }
    @Override
    protected int getViewType() {
        // A constant rather than a layout id, because this model has no layout and
        // getDefaultLayout throws.
        return 0;
    }
}
