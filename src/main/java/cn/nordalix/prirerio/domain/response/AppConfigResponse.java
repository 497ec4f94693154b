/*
 * Extends BaseBizResponse with one OwnerTaskConfig held under the name task; it is null until set
 * and has a plain getter and setter.
 */
package cn.nordalix.prirerio.domain.response;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskConfig;
import cn.nordalix.network.response.BaseBizResponse;

public class AppConfigResponse extends BaseBizResponse {
    private OwnerTaskConfig task;

    public OwnerTaskConfig getTask() {
        return task;
    }

    public void setTask(OwnerTaskConfig task) {
        this.task = task;
    }
}
