/*
 * Declares a single lookup of a BuildingTask by its long task id.
 */
package cn.nordalix.building.biz.presenter;

import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;

public interface TaskView2 {

    BuildingTask getBuildingTask(long taskId);
}
