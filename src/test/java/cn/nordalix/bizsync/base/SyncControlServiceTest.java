/*
 * Runs SyncControlService end to end under Robolectric. signIn logs in to a server started for
 * each test and switches the user database to that user. connect binds the service and runs a plan
 * once the binding completes, while the listener collects states, progress lists and errors into
 * the test's lists. plan and row build plans whose rows each name one provider path. Assertions
 * then read what the providers stored through the routed Project, Team and Module services, or
 * check the notification the service posts when started.
 */
package cn.nordalix.bizsync.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Await.await;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.db.UserDatabase;
import app.name.CombineNameHelper;
import app.name.UserSession;
import cn.nordalix.bizsync.entity.SyncPlan;
import cn.nordalix.bizsync.entity.SyncProgress;
import cn.nordalix.bizsync.entity.SyncRow;
import cn.nordalix.bizsync.entity.SyncState;
import cn.nordalix.bizsync.util.SyncConnection;
import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.brirevio.entity.biz.LoginSuccessfulBO;
import cn.nordalix.brirevio.entity.response.LoginResponse;
import cn.nordalix.brirevio.service.base.ProjectService;
import cn.nordalix.brirevio.service.base.TeamService;
import cn.nordalix.brirevio.service.common.ModuleService;
import cn.nordalix.brirevio.sync.api.CommonBizHttpService;
import server.StandInHost;
import server.StandInServer;

/**
 * The background sync engine as the modules drive it: SyncConnection binds SyncControlService and
 * runs a plan whose rows name /bizsync/sync/* providers; they download from the server and store
 * into the user's database, while the connection's listener hears progress and state.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncControlServiceTest {

    /**
     * Started fresh in signIn before every test.
     */
    private StandInServer server;
    /**
     * Every state the listener reports, in arrival order; the last entry is used to detect that
     * the plan is done.
     */
    private final List<SyncState> states = new ArrayList<>();
    /**
     * The full row list from each progress callback; the last list holds the final progress of
     * every row.
     */
    private final List<List<? extends SyncProgress>> progress = new ArrayList<>();
    /**
     * Errors reported while rows run; a non-empty list shows that the plan stopped.
     */
    private final List<BizException> errors = new ArrayList<>();

    @Before
    public void signIn() {
        server = StandInHost.start();
        server.addAccount("zhang", "secret");
        CommonBizHttpService.Companion.init(server.url());
        // Logs in through the same HTTP client the providers use, so the token they send belongs
        // to this account.
        LoginResponse answer = CommonBizHttpService.Companion.getOrCreateInstance().login("zhang", "secret", "", "none").blockingGet();
        LoginSuccessfulBO login = new LoginSuccessfulBO();
        login.setUser(answer.getUser());
        login.setToken(answer.getToken());
        login.setServerHost(server.url());
        login.setUseServerId(false);
        UserSession.getInstance().saveLoginInfo(login);
        // Opens this user's database, so providers write into it and the routed services below
        // read from it.
        UserDatabase.getInstance().switchUser(UserSession.getInstance().getUserId());
    }

    @Test
    public void aPlanDownloadsTeamsProjectsAndModulesIntoTheDatabase() {
        // Rows for the project and migration providers to download.
        server.store().add("teams", Map.of("id", 5, "team_name", "Group", "parent_team_id", 0, "participate", 1));
        server.store().add("projects", Map.of("id", 9, "name", "Tower", "team_id", 5, "permission", 1));
        server.store().add("modules", Map.of("app_id", 11, "app_name", "gcgl", "name", "Quality", "source", 1));

        SyncConnection connection = connect(plan(row("/bizsync/sync/project"), row("/bizsync/sync/migration")));
        // await polls until the supplier returns non-null. Here that is when the latest state
        // reports a count of 2, one for each row.
        await(() -> !states.isEmpty() && states.get(states.size() - 1).getCount() == 2 ? "" : null);

        assertTrue(errors.isEmpty());
        // both rows end complete
        for (SyncProgress row : progress.get(progress.size() - 1)) {
            // Every row in the last progress list must reach 10000000.
            assertEquals(10000000, row.getProgress());
        }
        assertEquals("Tower", ARouter.getInstance().navigation(ProjectService.class).getProjectName(9));
        assertEquals("Group", ARouter.getInstance().navigation(TeamService.class).getTeam(5).getTeam_name());
        assertEquals("gcgl", ARouter.getInstance().navigation(ModuleService.class).getModuleName(11));
        // Plan 3 no longer reports syncing once both rows have finished.
        assertEquals(Boolean.FALSE, connection.isSyncing(3));
    }

    @Test
    public void aRefusedDownloadStopsThePlanWithItsErrorAndAnEmptyPlanNeverStarts() {
        // A plan with no rows.
        SyncConnection connection = connect(plan());
        // Drains the main looper, so any callback the empty plan could cause has run before
        // asserting that none arrived.
        ShadowLooper.idleMainLooper();
        assertTrue(states.isEmpty());
        assertEquals(Boolean.FALSE, connection.isSyncing(3));

        // an expired session: the server refuses, the row's error reaches the listener, nothing is stored
        server.store().add("projects", Map.of("id", 9, "name", "Tower", "team_id", 5));
        // Deleting every stored token makes the server refuse the next download.
        for (Map<String, Object> token : server.store().list("tokens")) {
            server.store().remove("tokens", token);
        }
        // The same call connect uses to run a plan once bound, here with two rows on the already
        // connected service.
        connection.pausePlan(plan(row("/bizsync/sync/project"), row("/bizsync/sync/migration")));
        await(() -> errors.isEmpty() ? null : "");
        // The exception carries the HTTP status of the refused request.
        assertEquals(401, errors.get(0).getServerResult());
        assertNull(ARouter.getInstance().navigation(ProjectService.class).getProject(9));
        // No state is kept for plan 3 after the failure.
        assertNull(connection.getSyncState(3));
    }

    @Test
    public void startingTheServicePostsAForegroundNotificationWithASmallIcon() {
        // the login screen starts the service this way; Android refuses a foreground notification
        // without a small icon
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SyncControlService.class)
                .putExtra("USER_ID", UserSession.getInstance().getUserId());
        // Creates the service and delivers a start command with flags 0 and start id 1, which is
        // when it posts its foreground notification.
        SyncControlService service = Robolectric.buildService(SyncControlService.class, start).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification.getSmallIcon());
    }

    /** Binds the service the way the app's screens do, and runs the plan once connected. */
    private SyncConnection connect(SyncPlan plan) {
        Application app = RuntimeEnvironment.getApplication();
        // Host, token and user id extras for the service's providers.
        Intent bind = new Intent(app, SyncControlService.class)
                .putExtra("HOST", CombineNameHelper.INSTANCE.getEnterpriseName())
                .putExtra("TOKEN", UserSession.getInstance().getToken())
                .putExtra("USER_ID", UserSession.getInstance().getUserId());
        // Registers this instance's binder with the shadow application, so bindService connects to
        // it. The connection callback is delivered when the main looper runs.
        SyncControlService service = Robolectric.buildService(SyncControlService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SyncControlService.class), service.onBind(bind));
        SyncConnection connection = new SyncConnection();
        // The listener appends to the test's lists. The last argument runs once the connection is
        // up and submits the plan.
        connection.connect(app, plan.getId(), new SyncConnection.SyncConnectionListener() {
            @Override
            public void onStateChanged(SyncState state) {
                states.add(state);
            }

            @Override
            public void onProgress(List<? extends SyncProgress> list) {
                progress.add(list);
            }

            @Override
            public void onException(BizException exception, SyncState state, Bundle bundle) {
                errors.add(exception);
            }

            @Override
            public void onMessage(Bundle msgBundle) {
            }
        }, () -> {
            connection.pausePlan(plan);
            // The callback is a Kotlin function type, so it must return Unit.
            return kotlin.Unit.INSTANCE;
        });
        // Without this the binding, and with it the plan submission, would still be queued when
        // connect returns.
        ShadowLooper.idleMainLooper();
        return connection;
    }

    private static SyncPlan plan(SyncRow... rows) {
        // Every plan uses id 3, the id the tests later query through isSyncing and getSyncState.
        SyncPlan plan = new SyncPlan(3, UserSession.getInstance().getUserId());
        plan.setName("sync");
        plan.setRows(Arrays.asList(rows));
        return plan;
    }

    private static SyncRow row(String service) {
        // Each row uses its provider path both as its id and as its only service name, with weight
        // 1 and an empty bundle.
        SyncRow row = new SyncRow(service);
        row.setServiceNames(new ArrayList<>(List.of(service)));
        row.setWeight(1);
        row.setRowBundle(new Bundle());
        return row;
    }
}
