/*
 * Exercises AddIssueActivity in five scenarios, each on a fresh database from Household.synced().
 * The add screen is reached in one of three ways. It can be built from an intent made by open,
 * which carries the task, area 4, a plan pin and an optional check item key. It can also be
 * reached through the apartment's issue tab via addFrom, or through the must-check tab. The check
 * item and area pickers are never run; their results are fed back with receiveResult on the intent
 * the screen just started. Assertions read the local DAO tables, and the sync scenarios also read
 * the StandInServer store in SignedIn.server.
 */
package cn.nordalix.house.ui.activity.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueLog;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.house.Household;
import cn.nordalix.house.R;
import cn.nordalix.house.ui.activity.ApartmentActivity;
import cn.nordalix.house.ui.activity.MainActivity;
import cn.nordalix.publicui.Recording;
import cn.nordalix.publicui.ui.activity.SelectPersonByClassifyActivity;
import server.StandInServer;
import storage.StorageUtils;

/**
 * Add issue: the check item is required; with one the issue is stored for upload, and the next sync
 * sends it and ends. Opened from an apartment the apartment is its area (a room of it when it has
 * rooms), with recorded description and memo, uploaded by the apartment's sync; opened on a
 * must-check item it logs the item as checked with a problem.
 */
@RunWith(RobolectricTestRunner.class)
public class AddIssueTest {

    @Test
    public void anIssueNeedsACheckItemAndIsStoredWithIt() {
        DaoSession db = Household.synced();
        // With no CHECK_ITEM_KEY extra, the save is refused with a toast and the issue table stays
        // empty.
        AddIssueActivity empty = open(null);
        SignedIn.tapText(empty, empty.getString(cn.nordalix.house.R.string.save));
        assertEquals(empty.getString(cn.nordalix.house.R.string.house_issue_field_select_check_item), ShadowToast.getTextOfLatestToast());
        assertTrue(db.getHouseIssueDao().loadAll().isEmpty());

        AddIssueActivity add = open("c1");
        // the repairer followers row, touched where it shows, opens the picker
        View followers = SignedIn.find(add.getWindow().getDecorView(), add.getString(R.string.building_select_repairer_followers));
        // Cleared first so that started() below can only return an intent launched by this tap.
        SignedIn.forgetStarted(add);
        SignedIn.tapOnScreen(followers);
        assertEquals(SelectPersonByClassifyActivity.class.getName(), SignedIn.started(add).getComponent().getClassName());
        SignedIn.tapText(add, add.getString(cn.nordalix.house.R.string.save));
        // The save completes later, so the table is polled before it is read.
        SignedIn.waitFor(() -> !db.getHouseIssueDao().loadAll().isEmpty());
        List<HouseIssue> issues = db.getHouseIssueDao().loadAll();
        assertEquals(1, issues.size());
        assertEquals("c1", issues.get(0).getCheck_item_key());
        assertEquals(Long.valueOf(Household.TASK), issues.get(0).getTask_id());
        assertEquals(Long.valueOf(4), issues.get(0).getArea_id());
        // 120 is the ISSUE_X extra set in open, so the pin tapped on the plan ends up on the
        // stored issue.
        assertEquals(Integer.valueOf(120), issues.get(0).getPos_x());
    }

    @Test
    public void anAddedIssueIsUploadedAndTheNextSyncEnds() {
        DaoSession db = Household.synced();
        // room on the device for the resources a sync downloads
        ShadowStatFs.registerStats(StorageUtils.getAppDir(RuntimeEnvironment.getApplication(), null), 100000, 90000, 90000);
        AddIssueActivity add = open("c1");
        SignedIn.tapText(add, add.getString(cn.nordalix.house.R.string.save));
        SignedIn.waitFor(() -> !db.getHouseIssueDao().loadAll().isEmpty());
        String uuid = db.getHouseIssueDao().loadAll().get(0).getUuid();

        // The task list is waited on before the sync control is used, so the sync runs against a
        // loaded list.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, Household.routed("/house/activity/main")).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(home.findViewById(cn.nordalix.house.R.id.rv_task)).contains("Handover batch 1"));
        // the toolbar's sync button: the issue goes up, the task's issues come down, the task ends up synced
        ((View) home.findViewById(cn.nordalix.house.R.id.iv_sync_all).getParent()).performClick();
        // A non-null last sync time on the task marks the end of the sync. After that, both the
        // server's copy and the local row must still hold check item c1.
        SignedIn.waitFor(() -> db.getHouseTaskDao().load(Household.TASK).getLast_sync_time() != null);
        assertEquals("c1", SignedIn.server.store().last("house_issues", "uuid", uuid).get("check_item_key"));
        assertEquals("c1", db.getHouseIssueDao().load(uuid).getCheck_item_key());
    }

    @Test
    @Config(shadows = Recording.Microphone.class)
    public void anIssueAddedInAnApartmentIsInItWithARecordedDescriptionAndMemoAndIsUploaded() {
        DaoSession db = Household.synced();
        StandInServer server = SignedIn.server;
        ApartmentActivity apartment = apartment();
        AddIssueActivity add = addFrom(apartment);
        pickCheckItem(add);
        // Two clips are recorded: one in the row under the description title and one in the row
        // under the memo title.
        recordIn(add, R.string.building_issue_desc);
        recordIn(add, R.string.building_memo);
        SignedIn.tapText(add, add.getString(R.string.save));
        SignedIn.waitFor(() -> !db.getHouseIssueDao().loadAll().isEmpty());
        HouseIssue issue = db.getHouseIssueDao().loadAll().get(0);
        assertEquals(Long.valueOf(4), issue.getArea_id());

        // the issue's log with the description's clip, and the memo's own log
        List<String> clips = new ArrayList<>();
        // Each local log becomes its description and memo clip lists joined by a bar, so that it
        // can be compared with the server's rows as plain strings.
        for (HouseIssueLog log : db.getHouseIssueLogDao().loadAll()) {
            clips.add(log.getAudio_md5_list() + "|" + log.getMemo_audio_md5_list());
        }
        // Entries whose two lists are both null or empty, such as "null|null" or "|", match the
        // pattern and are dropped. Exactly two of the remaining entries must carry clips.
        assertEquals(clips.toString(), 2, clips.stream().filter(c -> !c.matches("(null|)\\|(null|)")).count());

        SignedIn.click(apartment.findViewById(R.id.iv_sync));
        // Polls until both logs are on the server, then compares the same pair strings as sets, so
        // their order does not matter.
        SignedIn.waitFor(() -> server.store().find("house_issue_logs", "issue_uuid", issue.getUuid()).size() == 2);
        List<String> sent = new ArrayList<>();
        for (Map<String, Object> log : server.store().find("house_issue_logs", "issue_uuid", issue.getUuid())) {
            sent.add(log.get("audio_md5_list") + "|" + log.get("memo_audio_md5_list"));
        }
        assertEquals(new HashSet<>(clips), new HashSet<>(sent));
    }

    @Test
    public void inAnApartmentWithRoomsTheIssueTakesThePickedRoom() {
        DaoSession db = Household.synced();
        // Adds a Kitchen area 6 with path /2/3/4/, giving the apartment a room. The first save is
        // therefore refused with the need-content toast and stores nothing.
        Household.area(db, 6, 4, "/2/3/4/", "Kitchen", 5);
        AddIssueActivity add = addFrom(apartment());
        pickCheckItem(add);
        SignedIn.tapText(add, add.getString(R.string.save));
        assertEquals(add.getString(R.string.building_please_input_need_content), ShadowToast.getTextOfLatestToast());
        assertTrue(db.getHouseIssueDao().loadAll().isEmpty());

        SignedIn.tapText(add, add.getString(R.string.building_issue_area));
        // The area picker's result returns AREA_ID 6 on the intent it started, and the stored
        // issue must then carry area 6 instead of 4.
        shadowOf(add).receiveResult(SignedIn.started(add), Activity.RESULT_OK, new Intent().putExtra("AREA_ID", 6L));
        SignedIn.tapText(add, add.getString(R.string.save));
        SignedIn.waitFor(() -> !db.getHouseIssueDao().loadAll().isEmpty());
        assertEquals(Long.valueOf(6), db.getHouseIssueDao().loadAll().get(0).getArea_id());
    }

    @Test
    public void anIssueFoundOnAMustCheckItemLogsItCheckedWithAProblem() {
        DaoSession db = Household.synced();
        Household.checkItem(db);
        Household.mustCheck(db);
        ApartmentActivity apartment = apartment();
        ((ViewPager) apartment.findViewById(R.id.vp_list)).setCurrentItem(3);
        SignedIn.waitFor(() -> apartment.findViewById(R.id.tv_check_after_problem) != null);
        SignedIn.forgetStarted(apartment);
        SignedIn.click(apartment.findViewById(R.id.tv_check_after_problem));
        Intent opened = SignedIn.started(apartment);
        AddIssueActivity add = Robolectric.buildActivity(AddIssueActivity.class, opened).setup().get();
        SignedIn.tapText(add, add.getString(R.string.save));
        // The save sets result code 11, which the assertion message calls an issue found. The
        // dialog shown afterwards is then answered with btn_no_change.
        assertEquals("an issue was found", 11, shadowOf(add).getResultCode());
        // keep the apartment
        SignedIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_no_change));
        // The two activities are built separately, so the add screen's result is handed to the
        // apartment with receiveResult. The wait then expects a log at status 2, and the table
        // must hold exactly one log row.
        shadowOf(apartment).receiveResult(opened, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        SignedIn.waitFor(() -> db.getHouseCategoryNecessaryLogDao().loadAll().stream().anyMatch(l -> l.getStatus() == 2));
        assertEquals(1, db.getHouseCategoryNecessaryLogDao().loadAll().size());
    }

    /**
     * Builds the intent directly, with fixed area 4 and pin 120, 80. A null check item leaves the
     * extra out, which is how the required-item refusal is reached.
     */
    private static AddIssueActivity open(String checkItem) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddIssueActivity.class)
                .putExtra("TASK_ID", Household.TASK).putExtra("AREA_ID", 4L)
                // the pin tapped on the apartment's plan
                .putExtra("ISSUE_X", 120).putExtra("ISSUE_Y", 80);
        if (checkItem != null) {
            intent.putExtra("CHECK_ITEM_KEY", checkItem);
        }
        return Robolectric.buildActivity(AddIssueActivity.class, intent).setup().get();
    }

    /** Apartment 101 of the task. */
    private static ApartmentActivity apartment() {
        return Robolectric.buildActivity(ApartmentActivity.class, Household.opened(ApartmentActivity.class)).setup().get();
    }

    /** The issue tab's add button. */
    private static AddIssueActivity addFrom(ApartmentActivity apartment) {
        ((ViewPager) apartment.findViewById(R.id.vp_list)).setCurrentItem(1);
        // Page 1 is the issue tab. The add screen is built from the intent that the btn_add_issue
        // click started.
        SignedIn.forgetStarted(apartment);
        SignedIn.click(apartment.findViewById(R.id.btn_add_issue));
        return Robolectric.buildActivity(AddIssueActivity.class, SignedIn.started(apartment)).setup().get();
    }

    /** Check item c1 as the check item picker gives it. */
    private static void pickCheckItem(AddIssueActivity add) {
        // The picker is not run: the tap only records its start, receiveResult returns c1 as if it
        // had been picked, and idle lets the screen apply the result.
        SignedIn.tapText(add, add.getString(R.string.building_check_item));
        shadowOf(add).receiveResult(SignedIn.started(add), Activity.RESULT_OK, new Intent().putExtra("CHECK_ITEM_KEY", "c1"));
        SignedIn.idle();
    }

    /** Records a clip with the add button of the recordings row under the title. */
    private static void recordIn(AddIssueActivity add, int title) {
        // Recording.row finds the recordings row under the title, and its ll_add_audio button is
        // handed to Recording.record. The calling test enables the Microphone shadow for this.
        Recording.record(add, Recording.row(add, add.getString(title)).findViewById(R.id.ll_add_audio));
    }
}
