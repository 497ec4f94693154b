/*
 * Response object that adds one PlanNode and its list of PlanNodeRecord entries to
 * BaseBizResponse's fields.
 */
package cn.nordalix.plan.domain.response;

import cn.nordalix.brirevio.db.dataobject.plan.PlanNode;
import cn.nordalix.brirevio.db.dataobject.plan.PlanNodeRecord;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class NodeDetailResponse extends BaseBizResponse {

    private PlanNode node;
    /**
     * Stays null until setRecords is called, which is different from an empty list.
     */
    private List<PlanNodeRecord> records;

    public PlanNode getNode() {
        return node;
    }

    public List<PlanNodeRecord> getRecords() {
        return records;
    }

    public void setNode(PlanNode node) {
        this.node = node;
    }

    public void setRecords(List<PlanNodeRecord> records) {
        this.records = records;
    }
}
