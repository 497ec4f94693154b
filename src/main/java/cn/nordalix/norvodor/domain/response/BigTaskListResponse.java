/*
 * Response holding a list of KeyProBigTask rows. The list starts null, and the setter keeps the
 * caller's list reference rather than a copy.
 */
package cn.nordalix.norvodor.domain.response;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProBigTask;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class BigTaskListResponse extends BaseBizResponse {

    private List<KeyProBigTask> big_task_list;

    public List<KeyProBigTask> getBig_task_list() {
        return big_task_list;
    }

    public void setBig_task_list(List<KeyProBigTask> big_task_list) {
        this.big_task_list = big_task_list;
    }
}
