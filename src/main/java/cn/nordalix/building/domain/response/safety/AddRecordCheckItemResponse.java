/*
 * Adds a single string, item_record_uuid, to the fields of BaseBizResponse; it stays null until
 * the setter runs.
 */
package cn.nordalix.building.domain.response.safety;

import cn.nordalix.network.response.BaseBizResponse;

public class AddRecordCheckItemResponse extends BaseBizResponse {

    private String item_record_uuid;

    public String getItem_record_uuid() {
        return item_record_uuid;
    }

    public void setItem_record_uuid(String item_record_uuid) {
        this.item_record_uuid = item_record_uuid;
    }
}
