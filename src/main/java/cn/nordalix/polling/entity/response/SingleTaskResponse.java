/*
 * Extends BaseBizResponse with one polling task record, which stays null until set.
 */
package cn.nordalix.polling.entity.response;

import cn.nordalix.brirevio.db.dataobject.polling.PollingTask;
import cn.nordalix.network.response.BaseBizResponse;

public class SingleTaskResponse extends BaseBizResponse {
    private PollingTask task;

    public PollingTask getTask() {
        return task;
    }

    public void setTask(PollingTask task) {
        this.task = task;
    }
}
