/*
 * Declares a presenter that loads a project by id. getNodes returns teams, and projects can be
 * listed by team and project id; it also offers refresh and release.
 */
package cn.nordalix.plan.biz.presenter;

import app.callback.Callback2;
import cn.nordalix.brirevio.db.dataobject.common.Project;
import cn.nordalix.brirevio.db.dataobject.common.Team;

import java.util.List;

public interface ProjectPlanPresenter2 extends Callback2 {
    void refresh();
    Project loadProject(long projectId);
    List<Team> getNodes();
    List<Project> getNodesByTime(long teamId, long projectId);
    void release();
}
