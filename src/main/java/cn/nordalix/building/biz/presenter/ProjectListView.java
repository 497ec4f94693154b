/*
 * Declares a project-list view that also extends Callback2; it loads Project objects for a team
 * and user, returns Team lists, looks up one Project and shows a task count.
 */
package cn.nordalix.building.biz.presenter;

import app.callback.Callback2;
import cn.nordalix.brirevio.db.dataobject.common.Project;
import cn.nordalix.brirevio.db.dataobject.common.Team;

import java.util.List;

public interface ProjectListView extends Callback2 {
    List<Project> loadProjects(long teamId, long userId);
    void showEmptyView();
    List<Team> getProjects();
    void refreshData();
    Project getProject(long projectId);
    void setProjectEnabled(long projectId, boolean isUserProject);
    void showTaskCount(int taskCount);
}
