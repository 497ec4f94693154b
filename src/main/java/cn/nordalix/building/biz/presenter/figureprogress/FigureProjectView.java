/*
 * Declares a figure-project view extending Callback2 that loads projects for a team and user,
 * returns Team lists, looks up one Project and can show an empty state.
 */
package cn.nordalix.building.biz.presenter.figureprogress;

import app.callback.Callback2;
import cn.nordalix.brirevio.db.dataobject.common.Project;
import cn.nordalix.brirevio.db.dataobject.common.Team;

import java.util.List;

public interface FigureProjectView extends Callback2 {
    void showEmptyView();

    List<Project> loadProjects(long teamId, long userId);

    List<Team> getProjects();

    void refreshData();

    Project getProject(long projectId);
}
