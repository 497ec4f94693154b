/*
 * Chainable setters for NodeTimeInfoViewModel's node name, state, warning level and planned and
 * real start and end times. Every value is optional and may be null, and the implementing model
 * requires none of them before addTo.
 */
package plan.epoxy.model;

import cn.nordalix.brirevio.db.dataobject.plan.PlanNode;

/**
 * 节点时间信息的配置 Model
 */

public interface NodeTimeInfoViewModelBuilder {

    NodeTimeInfoViewModelBuilder setPlanStartTime(Long planStartTime);

    NodeTimeInfoViewModelBuilder setRealStartTime(Long realStartTime);

    NodeTimeInfoViewModelBuilder setNodeName(String charSequence);

    NodeTimeInfoViewModelBuilder setId(long id);

    NodeTimeInfoViewModelBuilder setRealEndTime(Long realEndTime);

    NodeTimeInfoViewModelBuilder setNodeState(PlanNode nodeState);

    NodeTimeInfoViewModelBuilder setNodeWarningLevel(Integer nodeWarningLevel);

    NodeTimeInfoViewModelBuilder setPlanEndTime(Long planEndTime);
}
