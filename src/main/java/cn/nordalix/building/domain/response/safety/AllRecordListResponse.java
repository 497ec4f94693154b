/*
 * Adds three fields to BaseBizResponse: AllTaskRecordBO groups, the object's name and its
 * SafetyFieldData list, each null until set.
 */
package cn.nordalix.building.domain.response.safety;

import cn.nordalix.brirevio.db.dataobject.safety.SafetyFieldData;
import cn.nordalix.building.domain.biz.AllTaskRecordBO;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

/**
 * The check records of one inspection object, grouped by task, with the object's name and fields.
 */
public class AllRecordListResponse extends BaseBizResponse {

    /**
     * The getters hand back the stored lists themselves, so callers that change them change this
     * response too.
     */
    private List<AllTaskRecordBO> records;

    /**
     * A plain string with no default, so a reply without it leaves the name null, not empty.
     */
    private String inspection_object_name;

    private List<SafetyFieldData> field_data;

    public List<AllTaskRecordBO> getRecords() {
        return records;
    }

    public String getInspection_object_name() {
        return inspection_object_name;
    }

    public List<SafetyFieldData> getField_data() {
        return field_data;
    }

    public void setRecords(List<AllTaskRecordBO> records) {
        this.records = records;
    }

    public void setInspection_object_name(String inspection_object_name) {
        this.inspection_object_name = inspection_object_name;
    }

    public void setField_data(List<SafetyFieldData> field_data) {
        this.field_data = field_data;
    }
}
