package cn.nordalix.building.biz.presenter;

import app.callback.Callback2;
import cn.nordalix.brirevio.db.dataobject.common.Project;

import java.util.List;

/**
 * loadProjects and getProjects both return a raw List, so the compiler does not check element
 * types.
 */
public interface ProjectListView extends Callback2 {
    List loadProjects(long companyId, long userId);
    void showEmptyView();
    List getProjects();
    void refreshData();
    Project getProject(long projectId);
    void setProjectEnabled(long projectId, boolean isUserProject);
    void showTaskCount(int taskCount);
}
