package cn.nordalix.building.ui.activity.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;

import io.reactivex.Completable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.name.Session;
import app.setting.SettingManager;
import cn.nordalix.brirevio.db.dataobject.safety.SafetyTask;
import cn.nordalix.building.Buildings;
import cn.nordalix.building.R;
import cn.nordalix.building.biz.service.safety.SafetyTaskService;
import cn.nordalix.building.ui.fragment.safety.TaskListFragment;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.lorrovex.NodeTasks;
import server.StandInServer;

/**
 * Safety inspection home: the project's inspection tasks the user may check come from the server
 * and open for checking, with the task's inspection objects listed; an object's check records list
 * by check period and open.
 */
@RunWith(RobolectricTestRunner.class)
public class SafetyInspectionTest {

    @Test
    public void theCheckersTaskIsListedAndOpensForChecking() {
        task(Buildings.server());
    }

    @Test
    public void anObjectsRecordsAreListedByPeriodAndOpen() throws ReflectiveOperationException {
        StandInServer s = Buildings.server();
        // a check period of the task and the object's abnormal check in it, as the backend holds them
        s.store().add("safety_exec_tasks", Map.of("id", 81, "task_id", 701, "project_id", Buildings.PROJECT,
                "check_start_time", 1700000000, "check_end_time", 1700600000, "is_need_to_replenish", false));
        s.store().add("safety_records", Map.ofEntries(Map.entry("uuid", "rec-1"), Map.entry("task_id", 701),
                Map.entry("project_id", Buildings.PROJECT), Map.entry("exec_task_id", 81), Map.entry("inspection_object_id", 5),
                Map.entry("inspection_object_name", "Tower crane 2"), Map.entry("classification_id", 1),
                Map.entry("checker_id", Session.userId()), Map.entry("check_status", 2), Map.entry("check_at", 1700100000),
                Map.entry("check_start_time", 1700000000), Map.entry("check_end_time", 1700600000), Map.entry("time_out_value", 0),
                Map.entry("desc", "Loose bolt"), Map.entry("attachment_md5s", "")));
        CheckTaskActivity task = task(s);
        SignedIn.tapText(task, "Tower crane 2");
        Intent open = SignedIn.started(task);
        assertEquals(InspectionObjectRecordListActivity.class.getName(), open.getComponent().getClassName());
        // the device's read of the object's records on showing waits behind the server's slow answer on one background
        // thread: it reads them (none yet) before that answer is stored, and hands its list over after that answer's
        CountDownLatch network = NodeTasks.hold(s, "GET /safety_inspection/v1/papi/record/list_by_obj_id_task_id/");
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.single());
        InspectionObjectRecordListActivity records = Robolectric.buildActivity(InspectionObjectRecordListActivity.class, open).setup().get();
        RxJavaPlugins.setIoSchedulerHandler(null);
        network.countDown();
        Completable.complete().observeOn(Schedulers.single()).blockingAwait();
        SignedIn.tapRow(records, R.id.rv_record_list, records.getString(R.string.building_safety_status_abnormal));
        Intent detail = SignedIn.started(records);
        assertEquals("rec-1", detail.getStringExtra("RECORD_UUID"));
        CheckRecordDetailActivity shown = Robolectric.buildActivity(CheckRecordDetailActivity.class, detail).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(shown.getWindow().getDecorView()).contains(shown.getString(R.string.building_safety_add_record_no_pass)));
    }

    @Test
    public void scanningAnObjectsCodeOpensItsRecordsAndOneOutsideTheTaskDoesNot() {
        CheckTaskActivity task = task(Buildings.server());
        // object 6 (class 5) is not the task's: the scan error shows and nothing opens
        scan(task, task.findViewById(R.id.ll_scan), "https://qr.example/safety?project_id=71&inspection_object_id=6&classId=5");
        assertEquals(task.getString(R.string.building_safety_scan_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(task).getNextStartedActivity());
        // the task's object 5 (class 4) opens its record list
        scan(task, task.findViewById(R.id.ll_scan), "https://qr.example/safety?project_id=71&inspection_object_id=5&classId=4");
        Intent open = SignedIn.started(task);
        assertEquals(InspectionObjectRecordListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(5, open.getLongExtra("INSPECTION_OBJECT_ID", 0));
    }

    @Test
    public void theTaskScreenReCreatedShowsItsObjectsAgain() {
        ActivityController<CheckTaskActivity> controller = Robolectric.buildActivity(CheckTaskActivity.class, task(Buildings.server()).getIntent()).setup();
        // a turn of the phone re-creates the screen; its check list comes back from the saved state
        controller.recreate();
        SignedIn.waitFor(() -> SignedIn.texts(controller.get().getWindow().getDecorView()).contains("Tower crane 2"));
    }

    @Test
    public void anObjectsDetailIconOpensAPageWithItsFields() {
        CheckTaskActivity task = task(Buildings.server());
        SignedIn.tapText(task, "Tower crane 2");
        InspectionObjectRecordListActivity records = Robolectric.buildActivity(InspectionObjectRecordListActivity.class, SignedIn.started(task)).setup().get();
        fieldsOpen(records);
    }

    @Test
    public void aScanOnTheHomeOpensTheObjectsRecordsUnderTheirTaskAndItsFields() {
        StandInServer s = Buildings.server();
        MainActivity home = home(s);
        s.store().add("safety_records", Map.of("uuid", "rec-1", "task_id", 701, "project_id", Buildings.PROJECT,
                "inspection_object_id", 5, "check_status", 1, "check_at", 1700100000));
        scan(home, ReflectionHelpers.getField(home, "imageScan"),
                "https://qr.example/safety?group_id=5&team_id=5&project_id=71&inspection_object_id=5");
        Intent open = SignedIn.started(home);
        assertEquals(AllRecordListActivity.class.getName(), open.getComponent().getClassName());
        AllRecordListActivity records = Robolectric.buildActivity(AllRecordListActivity.class, open).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(records.findViewById(R.id.rv_record_list)).contains("Scaffold weekly"));
        fieldsOpen(records);
    }

    @Test
    public void aTaskWithNoObjectsOpensAndItsSyncEnds() {
        StandInServer s = Buildings.server();
        // task 702 names no inspection objects
        s.store().add("safety_tasks", Map.ofEntries(Map.entry("task_id", 702), Map.entry("project_id", Buildings.PROJECT),
                Map.entry("name", "Crane daily"), Map.entry("type", 1), Map.entry("category_cls", 29), Map.entry("frequency", 1),
                Map.entry("inspection_object_ids", ""), Map.entry("check_item_keys", ""), Map.entry("is_valid", true),
                Map.entry("link_id", 0), Map.entry("exec_tasks", List.of()), Map.entry("plan_begin_on", 1700000000),
                Map.entry("plan_end_on", 4100000000000L), Map.entry("create_at", 1700000000), Map.entry("update_at", 1700000000)));
        s.store().add("safety_auth", Map.of("user_id", Session.userId(), "project_id", Buildings.PROJECT, "task_id", 702, "can_check", true));
        MainActivity home = home(s);
        SignedIn.tapText(home, "Crane daily");
        CheckTaskActivity task = Robolectric.buildActivity(CheckTaskActivity.class, SignedIn.started(home)).setup().get();
        SwipeRefreshLayout list = task.findViewById(R.id.swipeRefreshLayout);
        // the task's sync ends: its check list stops refreshing, with no object listed
        SignedIn.waitFor(() -> !list.isRefreshing());
        assertFalse(SignedIn.texts(list).contains("Tower crane 2"));
    }

    @Test
    public void aUserNeitherCheckerNorViewerOfAStoredTaskKeepsNoRightsOnIt() {
        Buildings.server();
        // task 703 was stored with check rights; its checkers and viewers now name others only
        SafetyTask stored = new SafetyTask();
        stored.setTask_id(703);
        stored.setChecker("91,92");
        stored.setViewer("93");
        stored.setAuthority(2);
        Buildings.db().getSafetyTaskDao().insertOrReplace(stored);
        ARouter.getInstance().navigation(SafetyTaskService.class).updateTasksForUser(Session.userId());
        Buildings.db().getSafetyTaskDao().detachAll();
        assertEquals(0, Buildings.db().getSafetyTaskDao().load(703L).getAuthority());
    }

    /** A touch on the screen's object detail icon opens a page with the object's two fields. */
    private static void fieldsOpen(Activity records) {
        SignedIn.tapOnScreen(records.findViewById(R.id.image_inspection_object_detail));
        InspectionObjectWebActivity page = Robolectric.buildActivity(InspectionObjectWebActivity.class, SignedIn.started(records)).setup().get();
        String shown = shadowOf(SignedIn.webView(page.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("Model: QTZ80") && shown.contains("Jib length: 55 m"));
    }

    /** Taps the screen's scan entry; the scan screen opened hands back the code read. */
    private static void scan(Activity screen, View entry, String code) {
        SignedIn.tapOnScreen(entry);
        Intent scan = SignedIn.started(screen);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
    }

    /** Task 701 "Scaffold weekly" on object 5 "Tower crane 2" (two fields), checked by ann: opened from the safety home, its object listed. */
    private static CheckTaskActivity task(StandInServer s) {
        MainActivity home = home(s);
        SignedIn.tapText(home, "Scaffold weekly");
        Intent check = SignedIn.started(home);
        assertEquals(CheckTaskActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(701, check.getLongExtra("TASK_ID", 0));
        // the task's sync brings its inspection objects into the check list
        CheckTaskActivity task = Robolectric.buildActivity(CheckTaskActivity.class, check).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(task.getWindow().getDecorView()).contains("Tower crane 2"));
        return task;
    }

    /** The safety home on its inspection tab, with task 701 on object 5 stored. */
    private static MainActivity home(StandInServer s) {
        s.store().add("safety_tasks", Map.ofEntries(Map.entry("task_id", 701), Map.entry("project_id", Buildings.PROJECT),
                Map.entry("name", "Scaffold weekly"), Map.entry("type", 1), Map.entry("category_cls", 29), Map.entry("frequency", 1),
                Map.entry("inspection_object_ids", "5"), Map.entry("check_item_keys", ""), Map.entry("is_valid", true),
                Map.entry("link_id", 0), Map.entry("exec_tasks", List.of()), Map.entry("plan_begin_on", 1700000000),
                Map.entry("plan_end_on", 4100000000000L), Map.entry("create_at", 1700000000), Map.entry("update_at", 1700000000)));
        s.store().add("safety_auth", Map.of("user_id", Session.userId(), "project_id", Buildings.PROJECT, "task_id", 701, "can_check", true));
        s.store().add("safety_inspection_objects", Map.of("id", 5, "project_id", Buildings.PROJECT, "groupId", Buildings.TEAM, "classId", 1,
                "name", "Tower crane 2", "isValid", true, "createAt", 1700000000, "fieldData",
                List.of(Map.of("name", "Model", "value", "QTZ80"), Map.of("name", "Jib length", "value", "55 m"))));
        SettingManager.getInstance().setUserCurrModuleAppName("safety_inspect");
        ARouter.getInstance().build("/building/safety/activity/main").withLong("TEAM_ID", Buildings.TEAM)
                .withLong("PROJECT_ID", Buildings.PROJECT).withString("MODULE_APP_NAME", "safety_inspect").navigation();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // with no tab kept from before, the home opens on its task tab; the inspection tab is tapped
        TabHost tabs = SignedIn.find(home.getWindow().getDecorView(), TabHost.class);
        assertEquals(TaskListFragment.Companion.getLogTag(), tabs.getCurrentTabTag());
        SignedIn.tapOnScreen(tabs.getTabWidget().getChildTabViewAt(0));
        return home;
    }
}
