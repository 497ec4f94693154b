package cn.nordalix.measure.ui.activity.biz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import app.constant.CommonConstant;
import app.db.UserDatabase;
import app.keyboard.KeyboardPopupHelper;
import app.measure.binding.MeasureIssueBottomBinding;
import app.name.Session;
import cn.nordalix.bizbase.entity.CameraResult;
import cn.nordalix.bizbase.entity.TakePhotoConfig;
import cn.nordalix.brirevio.db.dataobject.MeasureIssueDao;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssueLog;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.measure.Measuring;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.LorbeRoState;
import cn.nordalix.measure.biz.manager.SquadManager;
import cn.nordalix.measure.biz.manager.ZoneDataManager;
import cn.nordalix.measure.domain.region.RegionFilterCondition;
import cn.nordalix.measure.domain.region.RegionIssueFilterStatus;
import cn.nordalix.measure.ui.fragment.RepairIssueWithRemeasureDialogFragment;
import server.StandInServer;

/**
 * A zone's issues after the sync: listed, one opens its detail, and the task's auditor passes the
 * one waiting for audit (status 3 to 4); the squad's repairer re-measures the zone as the repair.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoneIssueTest {

    @Test
    public void theAuditorPassesTheZonesIssueWaitingForAudit() {
        StandInServer s = Measuring.server();
        Measuring.zone(s);
        // ann audits the task's issues (repairer role type 2)
        s.store().add("measure_repairers", Measuring.record("id", 33, "task_id", Measuring.TASK, "user_id", Session.userId(), "role_type", 2,
                "update_at", 1, "delete_at", 0));
        issue(s, 3);
        MainTabActivity home = Measuring.syncedHome(s);

        // the zone view opens the zone's issues
        ZoneIssueActivity.start(home, "z1");
        ZoneIssueActivity zone = Robolectric.buildActivity(ZoneIssueActivity.class, SignedIn.started(home)).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(zone.findViewById(R.id.rv_list)).contains("Slab 4 mm out"));
        SignedIn.forgetStarted(zone);
        RecyclerView list = zone.findViewById(R.id.rv_list);
        list.getChildAt(0).performClick();
        Intent detail = SignedIn.started(zone);
        assertEquals(IssueDetailActivity.class.getName(), detail.getComponent().getClassName());

        MeasureIssueBottomBinding bottom = ReflectionHelpers.getField(zone, "binding");
        SignedIn.click(bottom.btnThird);
        SignedIn.idle();
        Dialog audit = ShadowDialog.getLatestDialog();
        ((RadioButton) audit.findViewById(R.id.radio_pass)).setChecked(true);
        ((AlertDialog) audit).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.idle();
        MeasureIssueDao issues = UserDatabase.getInstance().getDaoSession().getMeasureIssueDao();
        issues.detachAll();
        assertEquals(4, (int) issues.load("i1").getStatus());
    }

    /**
     * The auditor does not pass the issue and adds a photo; the next sync reports the audit's log
     * with the photo's md5 and uploads the photo under it.
     */
    @Test
    public void aPhotoOfAFailedAuditIsUploadedWithTheSync() throws Exception {
        StandInServer s = Measuring.server();
        Measuring.zone(s);
        s.store().add("measure_repairers", Measuring.record("id", 33, "task_id", Measuring.TASK, "user_id", Session.userId(), "role_type", 2,
                "update_at", 1, "delete_at", 0));
        issue(s, 3);
        // a device whose shared storage is mounted, where the camera leaves its shots
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainTabActivity home = Measuring.syncedHome(s);
        ZoneIssueActivity.start(home, "z1");
        ZoneIssueActivity zone = Robolectric.buildActivity(ZoneIssueActivity.class, SignedIn.started(home)).setup().visible().get();
        SignedIn.waitFor(() -> SignedIn.texts(zone.findViewById(R.id.rv_list)).contains("Slab 4 mm out"));
        MeasureIssueBottomBinding bottom = ReflectionHelpers.getField(zone, "binding");
        SignedIn.click(bottom.btnThird);
        SignedIn.idle();
        Dialog audit = ShadowDialog.getLatestDialog();
        SignedIn.click(SignedIn.find(audit.getWindow().getDecorView(), zone.getString(R.string.measure_not_pass_audit)));
        SignedIn.idle();
        // the grid's add tile (as the grid binds it: its images have no size here, so it lays out no row) opens the
        // camera, which leaves its shot at the path it was given
        GridView photos = audit.findViewById(R.id.gv_not_pass_photo);
        SignedIn.forgetStarted(zone);
        SignedIn.click(photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_photo_item));
        Intent camera = SignedIn.started(zone);
        TakePhotoConfig config = camera.getParcelableExtra("TAKE_PHOTO_CONFIG");
        byte[] shot = "a photo of the slab".getBytes(StandardCharsets.UTF_8);
        Files.write(Path.of(config.getPhotoPath()), shot);
        CameraResult result = new CameraResult();
        result.setPhoto(true);
        result.setPhotoPath(config.getPhotoPath());
        shadowOf(zone).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("camera_result", result));
        ((AlertDialog) audit).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.idle();
        List<MeasureIssueLog> logs = UserDatabase.getInstance().getDaoSession().getMeasureIssueLogDao().loadAll();
        String md5 = logs.get(logs.size() - 1).getAttachment_md5_list();
        assertFalse(TextUtils.isEmpty(md5));

        Measuring.syncAll(home, s);
        assertTrue(String.valueOf(s.store().last("measure_issue_logs", "issue_uuid", "i1")).contains(md5));
        SignedIn.waitFor(() -> s.store().last("app_files", "md5", md5) != null);
        try (InputStream uploaded = new URL(s.url() + "/files/" + md5).openStream()) {
            assertArrayEquals(shot, uploaded.readAllBytes());
        }
    }

    /**
     * With the project's setting MEASURE_REPAIR_RECHECK on (it comes with the sync), the repairer's repair action opens the
     * re-measure dialog on the zone's earlier result (9, out of the -5~5 range); the value typed
     * on its keyboard goes into the repair's record and the issue waits for audit (status 2 to 3).
     */
    @Test
    public void theRepairerRemeasuresTheZoneWhenTheProjectAsksForIt() {
        ZoneIssueActivity zone = remeasureDialog().get();
        RepairIssueWithRemeasureDialogFragment repair = (RepairIssueWithRemeasureDialogFragment) zone.getSupportFragmentManager()
                .findFragmentByTag(RepairIssueWithRemeasureDialogFragment.TAG);
        // a tap on the point's field focuses it and opens the dialog's keyboard
        EditText field = Measuring.firstField(repair.getDialog().getWindow().getDecorView());
        field.requestFocus();
        SignedIn.click(field);
        SignedIn.idle();
        PopupWindow keyboard = ReflectionHelpers.getField(KeyboardPopupHelper.INSTANCE, "popupWindow");
        KeyboardView.OnKeyboardActionListener keys = ReflectionHelpers.callInstanceMethod(
                keyboard.getContentView().findViewById(R.id.custom_keyboard), "getOnKeyboardActionListener");
        keys.onKey('3', new int[]{'3'});
        ((AlertDialog) repair.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.idle();

        MeasureIssueDao issues = UserDatabase.getInstance().getDaoSession().getMeasureIssueDao();
        issues.detachAll();
        assertEquals(3, (int) issues.load("i1").getStatus());
        List<MeasureIssueLog> logs = UserDatabase.getInstance().getDaoSession().getMeasureIssueLogDao().loadAll();
        MeasureIssueLog log = logs.get(logs.size() - 1);
        assertEquals("i1", log.getIssue_uuid());
        assertTrue(log.getDesc(), log.getDesc().endsWith(" : 3"));
    }

    /**
     * An issue the sync brings with no repairer and no deadline yet (status 1) is appointed to ann,
     * picked as the person: it gets her as repairer and waits for repair, and the appointment's log
     * is kept with her id.
     */
    @Test
    public void anIssueWithNoRepairerYetIsAppointedToThePersonPicked() {
        StandInServer s = Measuring.server();
        Measuring.zone(s);
        s.store().add("measure_repairers", Measuring.record("id", 33, "task_id", Measuring.TASK, "user_id", Session.userId(), "role_type", 3,
                "update_at", 1, "delete_at", 0));
        issue(s, 1);
        s.store().last("measure_issues", "uuid", "i1").remove("repairer_id");
        s.store().last("measure_issues", "uuid", "i1").remove("plan_end_on");
        MainTabActivity home = Measuring.syncedHome(s);
        ZoneIssueActivity.start(home, "z1");
        ZoneIssueActivity zone = Robolectric.buildActivity(ZoneIssueActivity.class, SignedIn.started(home)).setup().visible().get();
        SignedIn.waitFor(() -> SignedIn.texts(zone.findViewById(R.id.rv_list)).contains("Slab 4 mm out"));
        MeasureIssueBottomBinding bottom = ReflectionHelpers.getField(zone, "binding");
        SignedIn.forgetStarted(zone);
        SignedIn.click(bottom.btnFirst);
        Intent person = SignedIn.started(zone);
        shadowOf(zone).receiveResult(person, Activity.RESULT_OK, new Intent().putExtra("USER_ID", Session.userId()));
        SignedIn.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.idle();

        MeasureIssueDao issues = UserDatabase.getInstance().getDaoSession().getMeasureIssueDao();
        issues.detachAll();
        assertEquals(Session.userId(), (long) issues.load("i1").getRepairer_id());
        assertEquals(2, (int) issues.load("i1").getStatus());
        List<MeasureIssueLog> logs = UserDatabase.getInstance().getDaoSession().getMeasureIssueLogDao().loadAll();
        MeasureIssueLog log = logs.get(logs.size() - 1);
        assertEquals("i1", log.getIssue_uuid());
        assertEquals(Session.userId(), (long) log.getRepairer_id());
    }

    /**
     * Back from a pause (the camera the dialog opens for its photo), a tap on the point's field
     * still opens the dialog's keyboard.
     */
    @Test
    public void theRemeasureKeyboardStillOpensAfterAPause() {
        ActivityController<ZoneIssueActivity> zone = remeasureDialog();
        zone.pause().resume();
        RepairIssueWithRemeasureDialogFragment repair = (RepairIssueWithRemeasureDialogFragment) zone.get().getSupportFragmentManager()
                .findFragmentByTag(RepairIssueWithRemeasureDialogFragment.TAG);
        EditText field = Measuring.firstField(repair.getDialog().getWindow().getDecorView());
        field.requestFocus();
        SignedIn.click(field);
        SignedIn.idle();
        assertNotNull(ReflectionHelpers.getField(KeyboardPopupHelper.INSTANCE, "popupWindow"));
        // paused, the dialog lets go of the app-wide bus the next case's dialog listens on
        zone.pause();
    }

    /**
     * For the task's auditor (repairer role type 2), the zone list's filter of issues still to deal with hides the zone
     * whose one issue (of another squad) is passed.
     */
    @Test
    public void theAuditorsFilterOfIssuesToDealHidesAZoneWhoseIssuesAreDealt() {
        StandInServer s = Measuring.server();
        Measuring.zone(s);
        s.store().add("measure_repairers", Measuring.record("id", 33, "task_id", Measuring.TASK, "user_id", Session.userId(), "role_type", 2,
                "update_at", 1, "delete_at", 0));
        issue(s, 4);
        s.store().last("measure_issues", "uuid", "i1").put("squad_id", 99);
        Measuring.syncedHome(s);
        assertFalse(zoneShown(RegionIssueFilterStatus.ISSUE_NEED_DEAL));
        assertTrue(zoneShown(RegionIssueFilterStatus.ISSUE_COMPLETE_DEAL));
    }

    /**
     * For a repairer (role type 3) of the task who is in its squad, the same filter keeps the zone whose squad issue
     * has no repairer yet.
     */
    @Test
    public void theRepairersFilterKeepsAZoneWhoseIssueHasNoRepairerYet() {
        StandInServer s = Measuring.server();
        Measuring.zone(s);
        s.store().add("measure_repairers", Measuring.record("id", 33, "task_id", Measuring.TASK, "user_id", Session.userId(), "role_type", 3,
                "update_at", 1, "delete_at", 0));
        issue(s, 1);
        s.store().last("measure_issues", "uuid", "i1").remove("repairer_id");
        Measuring.syncedHome(s);
        assertTrue(zoneShown(RegionIssueFilterStatus.ISSUE_NEED_DEAL));
    }

    /**
     * The repairer's repair action on the zone's issue (waiting for repair) with its earlier result 9 and the project's
     * MEASURE_REPAIR_RECHECK on: the zone's issue screen, with the re-measure dialog open.
     */
    private static ActivityController<ZoneIssueActivity> remeasureDialog() {
        StandInServer s = Measuring.server();
        Measuring.zone(s);
        Measuring.rule(s);
        issue(s, 2);
        s.store().add("measure_zone_results", Measuring.record("uuid", "zr1", "project_id", Measuring.PROJECT, "task_id", Measuring.TASK,
                "zone_uuid", "z1", "region_uuid", "r1", "area_id", 91, "area_path_and_id", "/91/", "category_key", "m1",
                "category_path_and_key", "/m1/", "squad_id", 31, "rule_id", 41, "ok_total", 0, "total", 1, "score", 0,
                "data", List.of(Measuring.record("recorder_id", Session.userId(), "score", 0, "texture", "", "update_at", 1,
                        "data", List.of(Measuring.record("key", "p1", "data", "9", "data_type", 1, "ok_total", 0, "total", 1, "seq", "0")))),
                "update_at", 1, "delete_at", 0));
        s.store().add("project_settings", Measuring.record("id", 1, "project_id", Measuring.PROJECT, "key", "MEASURE_REPAIR_RECHECK",
                "value", CommonConstant.yesText, "updated", 1, "deleted", 0));
        MainTabActivity home = Measuring.syncedHome(s);

        ZoneIssueActivity.start(home, "z1");
        ActivityController<ZoneIssueActivity> zone = Robolectric.buildActivity(ZoneIssueActivity.class, SignedIn.started(home)).setup().visible();
        SignedIn.waitFor(() -> SignedIn.texts(zone.get().findViewById(R.id.rv_list)).contains("Slab 4 mm out"));
        MeasureIssueBottomBinding bottom = ReflectionHelpers.getField(zone.get(), "binding");
        SignedIn.click(bottom.btnFourth);
        SignedIn.idle();
        return zone;
    }

    /** Whether zone z1 passes the zone list's filter of the issue states, for ann's roles on the task as its screen sets them. */
    private static boolean zoneShown(RegionIssueFilterStatus... states) {
        LorbeRoState.getInstance().setTypes(SquadManager.getInstance().getRoleTypesJoined(Measuring.TASK, Session.userId()));
        RegionFilterCondition filter = new RegionFilterCondition();
        filter.setRegionIssueFilterStatusList(List.of(states));
        return ZoneDataManager.getInstance().matchesFilter(ZoneDataManager.getInstance().getZoneDataItems(Measuring.TASK, "r1").get(0), filter);
    }

    /** The server keeps an issue of zone z1 in the given status, sent and to be repaired by ann in squad 31. */
    private static void issue(StandInServer s, int status) {
        s.store().add("measure_issues", Measuring.record("uuid", "i1", "project_id", Measuring.PROJECT, "task_id", Measuring.TASK,
                "zone_uuid", "z1", "region_uuid", "r1", "area_id", 91, "area_path_and_id", "/91/", "category_key", "m1",
                "category_path_and_key", "/m1/", "type", 1, "status", status, "desc", "Slab 4 mm out", "sender_id", Session.userId(),
                "repairer_id", Session.userId(), "squad_id", 31, "plan_end_on", 0, "end_on", 0, "condition", 0, "drawing_md5", "",
                "client_create_at", 1, "update_at", 1, "delete_at", 0));
    }
}
