/*
 * Adds one string, record_uuid, to BaseBizResponse; it reads null until the setter runs.
 */
package cn.nordalix.building.domain.response.safety;

import cn.nordalix.network.response.BaseBizResponse;

public class AddCheckRecordResponse extends BaseBizResponse {

    private String record_uuid;

    public String getRecord_uuid() {
        return record_uuid;
    }

    public void setRecord_uuid(String record_uuid) {
        this.record_uuid = record_uuid;
    }
}
