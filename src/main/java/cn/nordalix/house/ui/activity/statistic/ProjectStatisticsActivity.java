/*
 * Hosts the project statistics fragment under a title bar, reached through the ARouter route
 * declared on the class. onCreate reads group, team and project ids and a source tag from the
 * intent. It titles the screen with the project's name and places ProjectStatisticFragment into
 * fragmentLayout. The ids are also exposed through the StatisticsFragmentCallback getters, while
 * the close, refresh, share and settings callbacks do nothing here.
 */
package cn.nordalix.house.ui.activity.statistic;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import cn.nordalix.brirevio.db.dataobject.common.Project;
import cn.nordalix.brirevio.service.base.ProjectService;
import cn.nordalix.house.R;
import cn.nordalix.house.ui.fragment.ProjectStatisticFragment;
import cn.nordalix.publicui.ui.fragment.CommonWebViewFragment;

import app.base2.DefaultValues;

import app.base3.TitleActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/house/activity/statistics/project")
public class ProjectStatisticsActivity extends TitleActivity
        implements CommonWebViewFragment.StatisticsFragmentCallback {

    private Long groupId;
    private Long teamId;
    private Long projectId;
    private String source;

    @Override
    protected boolean isPageStatsDisabled() {
        // Opts this screen out of the base class's page statistics.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_activity_project_statistics);

        if (getIntent() != null) {
            // Missing id extras fall back to DefaultValues.invalidLong.
            groupId = getIntent().getLongExtra("GROUP_ID", DefaultValues.invalidLong);
            teamId = getIntent().getLongExtra("TEAM_ID", DefaultValues.invalidLong);
            projectId = getIntent().getLongExtra("PROJECT_ID", DefaultValues.invalidLong);
            source = getIntent().getStringExtra("SOURCE");

            // Without a project id, onCreate stops here: no title, no fragment and no logo are
            // added.
            if (projectId.equals(DefaultValues.invalidLong)) {
                return;
            }

            ProjectService projectService =
                    (ProjectService) ARouter.getInstance().navigation(ProjectService.class);
            // The title is replaced only when the project is found; otherwise the default title
            // stays.
            Project project = projectService.getProject(projectId);
            if (project != null) {
                setTitleText(project.getName());
            }
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(
                R.id.fragmentLayout,
                ProjectStatisticFragment.Companion.newInstance(
                        groupId,
                        teamId,
                        projectId,
                        source,
                        Boolean.FALSE));
        transaction.commit();

        addLogo();
    }

    /**
     * These getters return the ids read in onCreate, or invalidLong where an extra was absent.
     */
    @Override
    public long getGroupId() {
        return groupId;
    }

    @Override
    public long getTeamId() {
        return teamId;
    }

    @Override
    public long getProjectId() {
        return projectId;
    }

    @Override
    public void onStatisticsClosed() {
        // no-op
    }

    public void onStatisticsRefresh() {
        // no-op
    }

    public void onShareRequested() {
        // no-op
    }

    @Override
    public void onSettingsOpened() {
        // no-op
    }
}
