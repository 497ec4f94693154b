package cn.nordalix.plan.biz.service;

import cn.nordalix.brirevio.db.dataobject.plan.PlanNode;
import cn.nordalix.plan.domain.condition.NodeFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface NodeService extends IProvider {
    PlanNode getNode(long id);
    /**
     * The page is passed beside the condition; pages are zero-based.
     */
    List<PlanNode> getNodesByCondition(long projectId, long planId, NodeFilterCondition condition, int page);
    void updateNode(PlanNode node);
    void saveNodes(List<PlanNode> items);
    /**
     * Returns the counts as a primitive array, not a list.
     */
    long[] countNodeStatus(long projectId, long planId);
}
