/*
 * Response holding a list of KeyProWorkTaskLog entries and a Long last_id. The values are assigned
 * independently, and no logic here relates last_id to the list.
 */
package cn.nordalix.norvodor.domain.response;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProWorkTaskLog;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.ArrayList;
import java.util.List;

public class WorkTaskLogListResponse extends BaseBizResponse {
    /**
     * The list defaults to an empty ArrayList. The getter returns this same instance, so mutations
     * through it change the response, and setting null removes the empty default.
     */
    private List<KeyProWorkTaskLog> work_task_log_list = new ArrayList<>();
    private Long last_id;

    public Long getLast_id() {
        return last_id;
    }

    public List<KeyProWorkTaskLog> getWork_task_log_list() {
        return work_task_log_list;
    }

    public void setLast_id(Long last_id) {
        this.last_id = last_id;
    }

    public void setWork_task_log_list(List<KeyProWorkTaskLog> work_task_log_list) {
        this.work_task_log_list = work_task_log_list;
    }
}
