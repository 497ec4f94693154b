package cn.nordalix.building.biz.presenter;

import app.callback.Callback2;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;

/**
 * Inherits Callback2; this view adds only a lookup of a task by its id.
 */
public interface TaskView2 extends Callback2 {

    BuildingTask getBuildingTask(long taskId);
}
