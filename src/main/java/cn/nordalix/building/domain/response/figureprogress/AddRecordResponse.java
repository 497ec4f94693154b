/*
 * Adds one string list to BaseBizResponse; it reads null until set, and the getter returns the
 * stored list itself.
 */
package cn.nordalix.building.domain.response.figureprogress;

import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class AddRecordResponse extends BaseBizResponse {

    // 已创建记录的uuid
    private List<String> uuid;

    public List<String> getUuid() {
        return uuid;
    }

    public void setUuid(List<String> uuid) {
        this.uuid = uuid;
    }
}
