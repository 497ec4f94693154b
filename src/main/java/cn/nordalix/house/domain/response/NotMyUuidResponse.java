package cn.nordalix.house.domain.response;

import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

/**
 * Answer of /houseqm/v3/papi/houseqm/not_my_uuids/: the uuids of issues of a task that the user no
 * longer sees, changed after the asked timestamp. Null until set.
 */
public class NotMyUuidResponse extends BaseBizResponse {
    private List<String> uuids;

    public List<String> getUuids() {
        return uuids;
    }

    public void setUuids(List<String> uuids) {
        this.uuids = uuids;
    }
}
