/*
 * Holds a building task, a safety task, a task name, a task id and an item type for use as an
 * entry in a multi-type list. Each field is set separately by its setter; nothing ties taskId or
 * taskName to either task object, and either task may stay null.
 */
package cn.nordalix.building.domain.biz;

import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.brirevio.db.dataobject.safety.SafetyTask;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BuildingSafetyTask implements MultiItemEntity {

    private BuildingTask buildingTask;
    private SafetyTask safetyTask;
    private String taskName;
    private long taskId;
    /**
     * Stays 0 until setItemType is called, since no constructor sets it.
     */
    private int itemType;

    public BuildingTask getBuildingTask() {
        return buildingTask;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public SafetyTask getSafetyTask() {
        return safetyTask;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setBuildingTask(BuildingTask buildingTask) {
        this.buildingTask = buildingTask;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSafetyTask(SafetyTask safetyTask) {
        this.safetyTask = safetyTask;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
}
