package cn.nordalix.house.biz.presenter.main;

import cn.nordalix.brirevio.db.dataobject.common.Project;

import app.callback.Callback2;

/**
 * 主界面相关的 UI操作
 */
public interface MainView extends Callback2 {

    void loadTasks(long projectId);

    // 根据项目 ID获取项目
    Project getProjectById(long currentProjectId);

    /**
     * Boxed Long, so a null group ID can be returned.
     */
    Long getGroupId();

    Long getGroupIdByProjectId(long projectId);
}
