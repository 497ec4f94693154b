/*
 * Pairs one polling task group with the list of tasks shown under it. The list may be of any
 * PollingTask subtype.
 */
package cn.nordalix.polling.entity.vo;

import cn.nordalix.brirevio.db.dataobject.polling.PollingTask;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskGroup;

import java.util.List;

public final class TaskSection {

    private PollingTaskGroup taskGroup;
    private List<? extends PollingTask> taskList;

    public TaskSection(PollingTaskGroup taskGroup, List<? extends PollingTask> taskList) {
        this.taskGroup = taskGroup;
        this.taskList = taskList;
    }

    public final PollingTaskGroup getTaskGroup() {
        return this.taskGroup;
    }

    public final List<PollingTask> getTaskList() {
        // Unchecked cast of the wildcard list to List<PollingTask>. No copy is made, so the caller
        // gets the same list instance that was stored.
        return (List<PollingTask>) this.taskList;
    }


    public final void setTaskGroup(PollingTaskGroup pollingTaskGroup) {
        this.taskGroup = pollingTaskGroup;
    }

    public final void setTaskList(List<? extends PollingTask> taskList) {
        this.taskList = taskList;
    }


}
