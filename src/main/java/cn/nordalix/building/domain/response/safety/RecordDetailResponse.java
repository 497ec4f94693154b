/*
 * Holds a single SafetyCheckRecord of a response; the setter stores the reference it is given and
 * the getter returns it, null until set.
 */
package cn.nordalix.building.domain.response.safety;

import cn.nordalix.brirevio.db.dataobject.safety.SafetyCheckRecord;
import cn.nordalix.network.response.BaseBizResponse;

public class RecordDetailResponse extends BaseBizResponse {

    private SafetyCheckRecord record;

    public SafetyCheckRecord getRecord() {
        return record;
    }

    public void setRecord(SafetyCheckRecord record) {
        this.record = record;
    }
}
