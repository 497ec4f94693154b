/*
 * Holds a response's SafetyRecordCheckItem list in item_record; the setter stores the reference it
 * is given and the getter returns it, null until set.
 */
package cn.nordalix.building.domain.response.safety;

import cn.nordalix.brirevio.db.dataobject.safety.SafetyRecordCheckItem;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class RecordCheckItemListResponse extends BaseBizResponse {

    private List<SafetyRecordCheckItem> item_record;

    public List<SafetyRecordCheckItem> getItem_record() {
        return item_record;
    }

    public void setItem_record(List<SafetyRecordCheckItem> item_record) {
        this.item_record = item_record;
    }
}
