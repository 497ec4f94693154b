/*
 * Response object that adds one PlanNodeRecord to the fields inherited from BaseBizResponse.
 */
package cn.nordalix.plan.domain.response;

import cn.nordalix.brirevio.db.dataobject.plan.PlanNodeRecord;
import cn.nordalix.network.response.BaseBizResponse;

public class AddRecordResponse extends BaseBizResponse {
    /**
     * Stays null until setRecord is called.
     */
    private PlanNodeRecord record;

    public PlanNodeRecord getRecord() {
        return record;
    }

    public void setRecord(PlanNodeRecord record) {
        this.record = record;
    }
}
