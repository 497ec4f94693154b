/*
 * Declares project lookups for the main screen; group ids are boxed Long, so a null return is
 * possible.
 */
package cn.nordalix.house.biz.presenter.main;

import cn.nordalix.brirevio.db.dataobject.common.Project;

/**
 * 主界面相关的 UI操作
 */
public interface MainView {

    void loadProjectInfo(long projectId);

    // 根据项目 ID获取项目
    Project getProject(long currentProjectId);

    Long getGroupId();

    Long getProjectGroupId(long projectId);
}
