/*
 * Callback2 contract over task groups: list them all, find or remove one by long id, set a group
 * name, and pull the task list for an activity.
 */
package cn.nordalix.routing.biz.presenter.task;

import app.base3.BaseActivity;
import app.callback.Callback2;
import cn.nordalix.brirevio.db.dataobject.routing.RoutingTaskGroup;

import java.util.List;

public interface TaskGroupView extends Callback2 {

    List<RoutingTaskGroup> getAllGroups();

    void applyPullTaskList(BaseActivity activity);

    void setGroupName(String groupName);

    void removeGroup(long groupId);

    RoutingTaskGroup findGroupById(long groupId);

}
