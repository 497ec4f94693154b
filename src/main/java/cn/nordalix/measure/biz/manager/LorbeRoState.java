/*
 * Holds the selected project, task, category, check and lock flags, plus a types string, in one
 * process-wide instance that callers set and later read. The type checks test the string by
 * substring, so "13" makes both isTypeOne and isTypeThree true. getLorbeRo loads the task from
 * LorbeRoManager on every call instead of caching it.
 */
package cn.nordalix.measure.biz.manager;

import app.setting.SettingManager;
import cn.nordalix.brirevio.db.dataobject.measure.LorbeRo;

public class LorbeRoState {

    private static LorbeRoState instance = null;
    private Long projectId;
    private Long taskId;
    private boolean checked;
    private boolean locked;
    private Long categoryId;
    private String types;

    private LorbeRoState() {

    }

    public static LorbeRoState getInstance() {
        if (instance == null) {
            instance = new LorbeRoState();
        }
        return instance;
    }

    public Long getCurrentUserId() {
        return SettingManager.getInstance().getProjectId();
    }

    /**
     * The stored category id is returned only when the types include 1; otherwise the result is
     * null.
     */
    public Long getCategoryId() {
        if (isTypeOne()) {
            return categoryId;
        }
        return null;
    }


    /**
     * Returns null while no task id is set.
     */
    public LorbeRo getLorbeRo() {
        if (taskId != null) {
            return LorbeRoManager.getInstance().getTask(taskId);
        }
        return null;
    }

    public Long getProjectId() {
        return projectId;
    }

    public Long getTaskId() {
        return taskId;
    }


    public boolean isChecked() {
        return checked;
    }

    public boolean isTypeOne() {
        return types.contains(String.valueOf(1));
    }

    public boolean isTypeThree() {
        return types.contains(String.valueOf(3));
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isTypeTwo() {
        return types.contains(String.valueOf(2));
    }


    /**
     * True only when types contain 3 but neither 1 nor 2, so "3" qualifies and "23" does not.
     */
    public boolean isOnlyTypeThree() {
        return !isTypeOne() && !isTypeTwo() && isTypeThree();
    }

    public boolean isTypeTwoOnly() {
        return isTypeTwo();
    }

    public boolean isTypeOneOrTwo() {
        return isTypeOne() || isTypeTwo();
    }

    public void setChecked(boolean isChecked) {
        this.checked = isChecked;
    }

    public void setLocked(boolean isLocked) {
        this.locked = isLocked;
    }

    /**
     * A null id is ignored, leaving the value stored in SettingManager as it was.
     */
    public void setCurrentUserId(Long currentUserId) {
        if (currentUserId != null) {
            SettingManager.getInstance().setProjectId(currentUserId);
        }
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

}
