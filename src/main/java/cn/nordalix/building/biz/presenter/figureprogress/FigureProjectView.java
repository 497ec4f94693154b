package cn.nordalix.building.biz.presenter.figureprogress;

import app.callback.Callback2;
import cn.nordalix.brirevio.db.dataobject.common.Project;

import java.util.List;

/**
 * Declares the same project members as ProjectListView but is a separate type, so one does not
 * satisfy the other.
 */
public interface FigureProjectView extends Callback2 {
    void showEmptyView();

    List loadProjects(long companyId, long userId);

    List getProjects();

    void refreshData();

    Project getProject(long projectId);
}
