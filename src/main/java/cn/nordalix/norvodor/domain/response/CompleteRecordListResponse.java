/*
 * Response holding KeyProCompleteRecord entries together with a Long last_id. Each value has its
 * own setter, and no check ties last_id to what the list contains.
 */
package cn.nordalix.norvodor.domain.response;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCompleteRecord;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.ArrayList;
import java.util.List;

public class CompleteRecordListResponse extends BaseBizResponse {
    /**
     * The list is initialized empty, so callers can add to or iterate the result of
     * getComplete_record_list without a null check unless null is set explicitly.
     */
    private List<KeyProCompleteRecord> complete_record_list = new ArrayList<>();
    private Long last_id;

    public List<KeyProCompleteRecord> getComplete_record_list() {
        return complete_record_list;
    }

    public Long getLast_id() {
        return last_id;
    }

    public void setComplete_record_list(List<KeyProCompleteRecord> complete_record_list) {
        this.complete_record_list = complete_record_list;
    }

    public void setLast_id(Long last_id) {
        this.last_id = last_id;
    }
}
