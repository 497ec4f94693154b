package cn.nordalix.collaboration.biz.sync.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.name.Session;
import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.bizsync.entity.SyncProgress;
import cn.nordalix.bizsync.entity.SyncState;
import cn.nordalix.bizsync.util.SyncConnection;
import cn.nordalix.bizsync.util.SyncPlanFactory;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup;
import cn.nordalix.collaboration.biz.service.IssueGroupService;
import cn.nordalix.collaboration.biz.service.ProjectJobClsSettingService;
import cn.nordalix.lorrovex.NodeTasks;
import server.Await;
import server.StandInServer;

/**
 * The collaboration plan's common provider (/collaboration/sync/common): the project's job-class
 * setting and issue groups land in the user's database.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncCollaborationCommonServiceTest {

    @Test
    public void thePlanStoresTheProjectsIssueGroups() {
        StandInServer s = server();
        // Same job class but project 72: the later assertion of exactly one group, named "Facade
        // cracks", fails if this group is stored under project 71 or listed with it.
        s.store().add("collaboration_issue_groups", Map.of("id", 12, "name", "Other project", "job_cls_id", 901, "project_id", 72, "group_id", 5, "root_category_id", 3));

        // Every state the listener reports is kept, so the wait below can read the latest one.
        List<SyncState> states = new ArrayList<>();
        SyncConnection connection = new SyncConnection();
        connection.connect(RuntimeEnvironment.getApplication(), 26, new SyncConnection.SyncConnectionListener() {
            @Override
            public void onStateChanged(SyncState state) {
                states.add(state);
            }

            @Override
            public void onProgress(List<? extends SyncProgress> progress) {
            }

            @Override
            public void onException(BizException exception, SyncState state, Bundle bundle) {
                // Any exception fails the test at once; the message carries the server result,
                // hint and bundle, so a failing pull shows what the server answered.
                throw new AssertionError(exception.getServerResult() + " " + exception.getHintMsg() + " " + bundle, exception.getOriginalThrowable());
            }
        }, () -> {
            // The plan is handed over only after the connection is made, from this on-connect
            // callback.
            connection.pausePlan(SyncPlanFactory.INSTANCE.createCollaborationPlan(5, 5, 71, 901));
            return null;
        });
        // Await polls until the lambda returns non-null, so the empty string means done: here,
        // once some state has come back and the last one has a count of 2.
        Await.await(() -> !states.isEmpty() && states.get(states.size() - 1).getCount() == 2 ? "" : null);

        List<CollaborationIssueGroup> groups = ARouter.getInstance().navigation(IssueGroupService.class).getIssueGroupList(71, 901);
        assertEquals(1, groups.size());
        assertEquals("Facade cracks", groups.get(0).getName());
        // True only if ann is in the setting's create_issue_grp_users, as seeded in server().
        assertTrue(ARouter.getInstance().navigation(ProjectJobClsSettingService.class).isJobClsSettingValid(71, 901, Session.userId()));
    }

    @Test
    public void aRefusedPullIsReportedAndTheSyncThreadEnds() throws ReflectiveOperationException {
        StandInServer s = server();
        // Only the first issue group list request is answered with this server result; later
        // requests are served normally.
        NodeTasks.refuseOnce(s, "GET /zj_collaboration/v1/papi/issue_grp/list/", 10010002);

        // The refusal should reach the listener as an exception instead of failing the test.
        List<BizException> errors = new ArrayList<>();
        SyncConnection connection = new SyncConnection();
        connection.connect(RuntimeEnvironment.getApplication(), 26, new SyncConnection.SyncConnectionListener() {
            @Override
            public void onStateChanged(SyncState state) {
            }

            @Override
            public void onProgress(List<? extends SyncProgress> progress) {
            }

            @Override
            public void onException(BizException exception, SyncState state, Bundle bundle) {
                errors.add(exception);
            }
        }, () -> {
            connection.pausePlan(SyncPlanFactory.INSTANCE.createCollaborationPlan(5, 5, 71, 901));
            return null;
        });
        // Await hands back the first exception once there is one, and its server result must be
        // the refused code.
        assertEquals(10010002, Await.await(() -> errors.isEmpty() ? null : errors.get(0)).getServerResult());
        // The common sync's own thread must come back from its pulls, not stay parked on them.
        Await.await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.isAlive() && t.getName().equals("biz_/collaboration/sync/common")) ? "" : null);
    }

    /** ann in group 5, project 71 with job class 901 set up, and its issue group 11 "Facade cracks". */
    private static StandInServer server() {
        // Signs in ann and returns the server; Session.userId() then gives her id for the team and
        // the project setting below.
        StandInServer s = Session.start("ann");
        s.store().add("teams", Map.of("id", 5, "team_name", "Group A", "parent_team_id", 0, "user_ids", List.of(Session.userId())));
        s.store().add("projects", Map.of("id", 71, "name", "Tower A", "team_id", 5, "permission", 1));
        s.store().add("collaboration_job_cls", Map.of("id", 901, "name", "Site issues", "group_id", 5, "status", true));
        s.store().add("collaboration_project_settings", Map.of("id", 1, "job_cls_id", 901, "project_id", 71, "group_id", 5,
                "status", true, "config_info", Map.of("create_issue_grp_users", List.of(Session.userId()))));
        // The one issue group of project 71 under job class 901, which the first test expects to
        // find stored.
        s.store().add("collaboration_issue_groups", Map.of("id", 11, "name", "Facade cracks", "job_cls_id", 901, "project_id", 71, "group_id", 5, "root_category_id", 3));
        return s;
    }
}
