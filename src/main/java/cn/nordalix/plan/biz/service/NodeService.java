package cn.nordalix.plan.biz.service;

import cn.nordalix.brirevio.db.dataobject.plan.PlanNode;
import cn.nordalix.plan.domain.condition.NodeFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface NodeService extends IProvider {
    PlanNode getNodeById(long id);
    /**
     * The level is passed beside the condition, which carries its own level too.
     */
    List getNodes(long projectId, long planId, NodeFilterCondition condition, int level);
    void updateNode(PlanNode node);
    void saveNodes(List items);
    /**
     * Returns the ids as a primitive array, not a list.
     */
    long[] getNodeIds(long projectId, long planId);
}
