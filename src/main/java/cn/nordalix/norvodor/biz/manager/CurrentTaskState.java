/*
 * Holds the current role type and task id both in memory and in PreferenceStore. Each value is
 * loaded from the store on its first read, and every set writes to both places. The user id
 * accessors read and write SettingManager's project id instead of keeping a field of their own.
 * The single instance is created lazily.
 */
package cn.nordalix.norvodor.biz.manager;

import app.setting.SettingManager;
import cn.nordalix.bizbase.util.PreferenceStore;
import logging.Logger;

public class CurrentTaskState {
    private static CurrentTaskState instance = null;

    private Long currentTaskId;
    private Integer currentRoleType;

    private PreferenceStore stateCache = null;

    private CurrentTaskState() {
        stateCache = PreferenceStore.getInstance();
    }

    public static CurrentTaskState getInstance() {
        if (instance == null) {
            instance = new CurrentTaskState();
        }

        return instance;
    }

    public Long getCurrentUserId() {
        return SettingManager.getInstance().getProjectId();
    }

    /**
     * Loads the stored value only once. A value of -1 is logged and reported as 10 on every call,
     * while the field itself keeps -1.
     */
    public Integer getCurrentRoleType() {
        if (currentRoleType == null) {
            currentRoleType = stateCache.getDefaultInt("CURRENT_ROLE_TYPE");
        }

        if (currentRoleType == -1) {
            Logger.log("没法获取用户角色");
            return 10;
        }

        return currentRoleType;
    }

    public Long getCurrentTaskId() {
        if (currentTaskId == null) {
            currentTaskId = stateCache.getDefaultLong("CURRENT_TASK_ID");
        }

        return currentTaskId;
    }

    /**
     * A null id is ignored, leaving the stored project id as it was.
     */
    public void setCurrentUserId(Long currentUserId) {
        if (currentUserId != null) {
            SettingManager.getInstance().setProjectId(currentUserId);
        }
    }

    public void setCurrentRoleType(Integer roleType) {
        this.currentRoleType = roleType;
        stateCache.putDefaultInt("CURRENT_ROLE_TYPE", roleType);
    }

    public void setCurrentTaskId(Long currentTaskId) {
        this.currentTaskId = currentTaskId;
        stateCache.putDefaultLong("CURRENT_TASK_ID", currentTaskId);
    }
}
