/*
 * Adds one string list to BaseBizResponse; it stays null until set, so callers need a null check
 * before reading its entries.
 */
package cn.nordalix.building.domain.response.figureprogress;

import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class DeletedRecordListResponse extends BaseBizResponse {

    // 已作废记录的uuid
    private List<String> invalid_uuid;

    public List<String> getInvalid_uuid() {
        return invalid_uuid;
    }

    public void setInvalid_uuid(List<String> invalid_uuid) {
        this.invalid_uuid = invalid_uuid;
    }
}
