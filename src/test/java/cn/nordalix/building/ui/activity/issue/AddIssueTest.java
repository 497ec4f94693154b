package cn.nordalix.building.ui.activity.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

import app.building.helper.UserSettingCache;
import app.setting.SettingManager;
import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue;
import cn.nordalix.building.Buildings;
import cn.nordalix.building.R;
import cn.nordalix.building.ui.CheckActivity;
import cn.nordalix.building.ui.activity.SyncIssueProgressActivity;
import cn.nordalix.building.ui.activity.main.MainActivity;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.lorrovex.NodeTasks;
import cn.nordalix.photo.Shooting;
import cn.nordalix.publicui.Recording;
import cn.nordalix.publicui.ui.activity.SelectAreaActivity;
import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRow;
import cn.nordalix.util.common.FileUtil;
import cn.nordalix.util.common.ListUtil;
import com.nordalix.audiorecordsdk.domain.AudioInfo;
import server.StandInServer;

/**
 * Add issue: a description or photo is required; with one the issue is stored, and the on-time sync reports it to the server,
 * with a recorded memo under its md5 that leaves the reported issue's state as it was; saved without it, the home's sync-all
 * reports it and uploads its photo and memo, and brings it back as the server keeps it; a photo taken on an issue's detail joins its photos.
 */
@RunWith(RobolectricTestRunner.class)
public class AddIssueTest {

    @Test
    public void anIssueNeedsADescriptionAndIsStoredAndReported() {
        DaoSession db = Buildings.synced();
        StandInServer server = SignedIn.server;
        AddIssueActivity empty = open(null, true);
        SignedIn.tapText(empty, empty.getString(R.string.submit));
        assertEquals(empty.getString(R.string.building_issue_or_photo_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(db.getBuildingIssueDao().loadAll().isEmpty());

        AddIssueActivity add = open("Honeycomb at column C3", true);
        SignedIn.tapText(add, add.getString(R.string.submit));
        SignedIn.waitFor(() -> !db.getBuildingIssueDao().loadAll().isEmpty());
        List<BuildingIssue> issues = db.getBuildingIssueDao().loadAll();
        assertEquals(1, issues.size());
        assertEquals("Honeycomb at column C3", issues.get(0).getContent());
        assertEquals("ci1", issues.get(0).getCheck_item_key());
        assertEquals(Long.valueOf(3), issues.get(0).getArea_id());

        Intent sync = SignedIn.started(add);
        assertEquals(SyncIssueProgressActivity.class.getName(), sync.getComponent().getClassName());
        Robolectric.buildActivity(SyncIssueProgressActivity.class, sync).setup();
        SignedIn.waitFor(() -> server.store().last("building_issues", "uuid", issues.get(0).getUuid()) != null);
        Map<String, Object> reported = server.store().last("building_issues", "uuid", issues.get(0).getUuid());
        assertEquals("Honeycomb at column C3", reported.get("content"));
        assertNotNull(server.store().last("building_issue_logs", "issue_uuid", issues.get(0).getUuid()));
    }

    @Test
    @Config(shadows = Recording.Microphone.class)
    public void anIssueWithARecordedMemoIsStoredAndReportedWithTheMemoMd5() {
        DaoSession db = Buildings.synced();
        StandInServer server = SignedIn.server;
        AddIssueActivity add = open("Crack at beam B2", true);
        AudioInfo memo = Recording.record(add, Recording.row(add, add.getString(R.string.building_memo)).findViewById(R.id.ll_add_audio));
        // a finished recording is known by the md5 of what it holds, as every file resource
        assertEquals(FileUtil.getFileMd5(new File(memo.getPath())), memo.getMd5());

        SignedIn.tapText(add, add.getString(R.string.submit));
        SignedIn.waitFor(() -> !db.getBuildingIssueDao().loadAll().isEmpty());
        String uuid = db.getBuildingIssueDao().loadAll().get(0).getUuid();
        Robolectric.buildActivity(SyncIssueProgressActivity.class, SignedIn.started(add)).setup();
        // the logs are marked uploaded once the server has answered them
        SignedIn.waitFor(() -> server.store().last("app_files", "md5", memo.getMd5()) != null
                && db.getBuildingIssueLogDao().loadAll().stream().allMatch(log -> log.getUpload_flag() == 0));
        assertTrue(String.valueOf(server.store().last("building_issue_logs", "issue_uuid", uuid)).contains(memo.getMd5()));
        // the memo's log (status 990, every field -1: unchanged) leaves the reported issue as its first log made it
        BuildingIssue issue = db.getBuildingIssueDao().load(uuid);
        Map<String, Object> reported = server.store().last("building_issues", "uuid", uuid);
        assertEquals(issue.getStatus().intValue(), ((Number) reported.get("status")).intValue());
        assertEquals(3L, ((Number) reported.get("area_id")).longValue());
    }

    /**
     * An issue added from a check item (not on time) with a photo and a memo: the home's sync-all
     * reports its log with both md5s and uploads both files under them.
     */
    @Test
    @Config(shadows = Recording.Microphone.class)
    public void thePhotoAndMemoOfAnIssueGoUpWithTheHomesSyncAll() throws Exception {
        DaoSession db = Buildings.synced();
        StandInServer server = SignedIn.server;
        AddIssueActivity add = withPhoto("Spalling at column C4");
        AudioInfo memo = Recording.record(add, Recording.row(add, add.getString(R.string.building_memo)).findViewById(R.id.ll_add_audio));
        SignedIn.tapText(add, add.getString(R.string.submit));
        SignedIn.waitFor(() -> !db.getBuildingIssueLogDao().loadAll().isEmpty());
        String uuid = db.getBuildingIssueDao().loadAll().get(0).getUuid();
        String photo = db.getBuildingIssueLogDao().loadAll().stream().filter(log -> !ListUtil.isEmpty(log.getMedia_md5_list()))
                .findFirst().get().getMedia_md5_list().get(0).getMd5();

        MainActivity home = Robolectric.buildActivity(MainActivity.class, Buildings.routed("/building/activity/main")).setup().get();
        SignedIn.waitFor(() -> home.findViewById(R.id.rv_task) != null && SignedIn.texts(home.findViewById(R.id.rv_task)).contains("Main structure"));
        // the button syncs the project the home picked
        SignedIn.waitFor(() -> Long.valueOf(Buildings.PROJECT).equals(UserSettingCache.getInstance().getSavedProjectId()));
        // the toolbar's sync-all view (the tab layout holds another tv_sync_all)
        SignedIn.click(ReflectionHelpers.<View>getField(home, "syncAllView"));
        // the issue's logs come in one request, which the server stores one by one
        SignedIn.waitFor(() -> {
            String reported = String.valueOf(server.store().find("building_issue_logs", "issue_uuid", uuid));
            return reported.contains(photo) && reported.contains(memo.getMd5());
        });
        SignedIn.uploaded(photo);
        SignedIn.uploaded(memo.getMd5());
    }

    /**
     * An issue added on the device and reported by the home's sync-all comes back with the sync's pull as the
     * server keeps it (its detail, area and category paths); the check screen lists it with its area picked,
     * and it opens its detail with its text and photo.
     */
    @Test
    public void anIssueTheNextSyncBringsBackOpensWithItsTextAndPhotoAndIsListedUnderItsArea() {
        DaoSession db = Buildings.synced();
        StandInServer server = SignedIn.server;
        // the area and category the server names the issue's paths from
        server.store().add("areas", NodeTasks.record("id", 2, "project_id", Buildings.PROJECT, "father_id", 0, "name", "Block 2", "path", "/"));
        server.store().add("areas", NodeTasks.record("id", 3, "project_id", Buildings.PROJECT, "father_id", 2, "name", "Floor 1", "path", "/2/"));
        server.store().add("categories", NodeTasks.record("key", "b1c", "father_key", "b1", "name", "Concrete", "path", "/b1/"));
        AddIssueActivity add = withPhoto("Spalling at column C4");
        SignedIn.tapText(add, add.getString(R.string.submit));
        SignedIn.waitFor(() -> !db.getBuildingIssueLogDao().loadAll().isEmpty());
        String uuid = db.getBuildingIssueDao().loadAll().get(0).getUuid();

        MainActivity home = Robolectric.buildActivity(MainActivity.class, Buildings.routed("/building/activity/main")).setup().get();
        SignedIn.waitFor(() -> home.findViewById(R.id.rv_task) != null && SignedIn.texts(home.findViewById(R.id.rv_task)).contains("Main structure"));
        SignedIn.waitFor(() -> Long.valueOf(Buildings.PROJECT).equals(UserSettingCache.getInstance().getSavedProjectId()));
        SignedIn.click(ReflectionHelpers.<View>getField(home, "syncAllView"));
        // the sync reports the issue, then brings the task's issues back as the server keeps them
        SignedIn.waitFor(() -> server.calls().indexOf("POST /buildingqm/v1/fb/buildingqm/report_issue/") >= 0
                && server.calls().lastIndexOf("GET /buildingqm/v1/fb/buildingqm/my_issue_log_list/")
                > server.calls().indexOf("POST /buildingqm/v1/fb/buildingqm/report_issue/"));
        SignedIn.idle();

        // the check screen's issue list, its area picked: Block 2, which holds Floor 1 (and not area 9, another issue's)
        BuildingIssue elsewhere = Buildings.issue("bi-8", 20, "Crack at beam B2");
        elsewhere.setArea_id(9L);
        elsewhere.setArea_path_and_id("/9/");
        db.getBuildingIssueDao().update(elsewhere);
        UserSettingCache.getInstance().saveProjectId(Buildings.PROJECT);
        SettingManager.getInstance().setUserCurrModuleAppName("gcgl");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CheckActivity.class).putExtra("TASK_ID", Buildings.TASK);
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class, open).setup().get();
        ViewGroup issues = check.findViewById(R.id.rv_issue_list);
        SignedIn.waitFor(() -> SignedIn.texts(issues).contains("Spalling at column C4") && SignedIn.texts(issues).contains("Crack at beam B2"));
        SignedIn.tapOnScreen(SignedIn.find(check.getWindow().getDecorView(), check.getString(R.string.building_showcase_i_know)));
        SignedIn.forgetStarted(check);
        SignedIn.tapOnScreen(SignedIn.find(check.getWindow().getDecorView(), check.getString(R.string.building_all_area2)));
        Intent pick = SignedIn.started(check);
        SelectAreaActivity picker = Robolectric.buildActivity(SelectAreaActivity.class, pick).setup().get();
        SignedIn.tapRow(picker, R.id.rv_area, "Block 2");
        shadowOf(check).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        SignedIn.waitFor(() -> SignedIn.texts(issues).contains("Spalling at column C4") && !SignedIn.texts(issues).contains("Crack at beam B2"));
        SignedIn.forgetStarted(check);
        SignedIn.tapOnScreen(SignedIn.find(issues, "Spalling at column C4"));
        IssueDetailActivity detail = Robolectric.buildActivity(IssueDetailActivity.class, SignedIn.started(check)).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(detail.getWindow().getDecorView()).contains("Spalling at column C4"));
        // and its photo
        SignedIn.waitFor(() -> SignedIn.find(detail.getWindow().getDecorView(), BasicAddPhotoRow.class) != null);
        RecyclerView shown = SignedIn.find(detail.getWindow().getDecorView(), BasicAddPhotoRow.class).findViewById(R.id.rv_photo);
        SignedIn.waitFor(() -> shown.getChildCount() > 0 && ((ImageView) shown.getChildAt(shown.getChildCount() - 1).findViewById(R.id.iv_photo_item)).getDrawable() != null);
    }

    /** An issue's detail: its photo row's add cell opens the camera, whose shot joins the row. */
    @Test
    public void aPhotoTakenOnAnIssuesDetailJoinsItsPhotos() {
        Buildings.synced();
        Buildings.issue("bi-9", 20, "Honeycomb at column C3");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), IssueDetailActivity.class).putExtra("ISSUE_UUID", "bi-9");
        IssueDetailActivity detail = Robolectric.buildActivity(IssueDetailActivity.class, open).setup().get();
        SignedIn.waitFor(() -> SignedIn.find(detail.getWindow().getDecorView(), BasicAddPhotoRow.class) != null);
        RecyclerView photos = SignedIn.find(detail.getWindow().getDecorView(), BasicAddPhotoRow.class).findViewById(R.id.rv_photo);
        Shooting.open(detail, photos.getChildAt(0).findViewById(R.id.iv_photo_item));
        Shooting.take(detail);
        SignedIn.waitFor(() -> photos.getAdapter().getItemCount() == 2);
    }

    /** The add-issue route (not on time) with a photo taken from its photo row. */
    private static AddIssueActivity withPhoto(String desc) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AddIssueActivity add = open(desc, false);
        // the camera asks for the microphone and the videos as well
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.RECORD_AUDIO);
        // the photo row's add tile opens the camera, whose shot comes back to the row
        RecyclerView photos = SignedIn.find(add.getWindow().getDecorView(), BasicAddPhotoRow.class).findViewById(R.id.rv_photo);
        SignedIn.forgetStarted(add);
        SignedIn.click(photos.getChildAt(0).findViewById(R.id.iv_photo_item));
        Shooting.take(add);
        return add;
    }

    /** The add-issue route as the check screen opens it for check item ci1 in area 3, syncing on save (or not). */
    private static AddIssueActivity open(String desc, boolean onTime) {
        ARouter.getInstance().build("/building/activity/add_issue").withLong("TASK_ID", Buildings.TASK).withLong("AREA_ID", 3L)
                .withString("CHECK_ITEM_KEY", "ci1").withString("DESC", desc).withBoolean("add_issue_on_time", onTime).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(AddIssueActivity.class, intent).setup().get();
    }
}
