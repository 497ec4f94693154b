/*
 * Response that carries a list of KeyProCheckRecordLog entries and a separate Long last_id. The
 * two are set independently, so nothing here keeps last_id in step with the list.
 */
package cn.nordalix.norvodor.domain.response;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCheckRecordLog;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.ArrayList;
import java.util.List;

public class CheckRecordLogListResponse extends BaseBizResponse {
    /**
     * The list starts as an empty ArrayList, so the getter returns an empty list rather than null
     * when no setter runs. Passing null to the setter undoes this.
     */
    private List<KeyProCheckRecordLog> check_record_list = new ArrayList<>();
    private Long last_id;

    public List<KeyProCheckRecordLog> getCheck_record_list() {
        return check_record_list;
    }

    public Long getLast_id() {
        return last_id;
    }

    public void setCheck_record_list(List<KeyProCheckRecordLog> check_record_list) {
        this.check_record_list = check_record_list;
    }

    public void setLast_id(Long last_id) {
        this.last_id = last_id;
    }
}
