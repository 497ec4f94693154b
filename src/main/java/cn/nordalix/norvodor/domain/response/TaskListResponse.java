/*
 * Response holding a list of KeyProTask rows and a Long last_id. Unlike the sibling list responses
 * with a last_id, this list has no initializer, so getTask_list returns null until it is set.
 */
package cn.nordalix.norvodor.domain.response;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class TaskListResponse extends BaseBizResponse {
    private List<KeyProTask> task_list;
    private Long last_id;

    public Long getLast_id() {
        return last_id;
    }

    public List<KeyProTask> getTask_list() {
        return task_list;
    }

    public void setLast_id(Long last_id) {
        this.last_id = last_id;
    }

    public void setTask_list(List<KeyProTask> task_list) {
        this.task_list = task_list;
    }
}
