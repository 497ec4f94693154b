/*
 * Response holding a list of KeyProCompleteRecordLog entries and a Long last_id. The two are
 * assigned separately, and last_id stays null unless setLast_id is called.
 */
package cn.nordalix.norvodor.domain.response;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCompleteRecordLog;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.ArrayList;
import java.util.List;

public class CompleteRecordLogListResponse extends BaseBizResponse {
    /**
     * The list defaults to an empty ArrayList, so an unset response yields an empty list. The
     * getter returns this live list, and changes made through it alter the response.
     */
    private List<KeyProCompleteRecordLog> complete_record_log_list = new ArrayList<>();
    private Long last_id;

    public List<KeyProCompleteRecordLog> getComplete_record_log_list() {
        return complete_record_log_list;
    }

    public Long getLast_id() {
        return last_id;
    }

    public void setComplete_record_log_list(List<KeyProCompleteRecordLog> complete_record_log_list) {
        this.complete_record_log_list = complete_record_log_list;
    }

    public void setLast_id(Long last_id) {
        this.last_id = last_id;
    }
}
