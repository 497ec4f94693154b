/*
 * Response holding a list of KeyProRecord rows and a Long last_id. The values are set separately,
 * and last_id remains null unless setLast_id is called.
 */
package cn.nordalix.norvodor.domain.response;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProRecord;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.ArrayList;
import java.util.List;

public class RecordListResponse extends BaseBizResponse {
    /**
     * The list starts as an empty ArrayList, so serializing or iterating an unset response yields
     * no entries rather than failing on null.
     */
    private List<KeyProRecord> record_list = new ArrayList<>();
    private Long last_id;

    public Long getLast_id() {
        return last_id;
    }

    public List<KeyProRecord> getRecord_list() {
        return record_list;
    }

    public void setLast_id(Long last_id) {
        this.last_id = last_id;
    }

    public void setRecord_list(List<KeyProRecord> record_list) {
        this.record_list = record_list;
    }
}
