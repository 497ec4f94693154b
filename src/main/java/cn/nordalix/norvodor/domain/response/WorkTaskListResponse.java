/*
 * Response holding a list of KeyProWorkTask rows and a Long last_id. The two are set through
 * separate setters, and last_id remains null unless assigned.
 */
package cn.nordalix.norvodor.domain.response;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProWorkTask;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.ArrayList;
import java.util.List;

public class WorkTaskListResponse extends BaseBizResponse {
    /**
     * The list starts as an empty ArrayList, so a response built without the setter still returns
     * a non-null, empty list.
     */
    private List<KeyProWorkTask> work_task_list = new ArrayList<>();
    private Long last_id;

    public Long getLast_id() {
        return last_id;
    }

    public List<KeyProWorkTask> getWork_task_list() {
        return work_task_list;
    }

    public void setLast_id(Long last_id) {
        this.last_id = last_id;
    }

    public void setWork_task_list(List<KeyProWorkTask> work_task_list) {
        this.work_task_list = work_task_list;
    }
}
