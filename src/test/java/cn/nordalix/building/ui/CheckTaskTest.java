/*
 * Robolectric tests that drive the building check screen, CheckActivity, and the building home,
 * MainActivity, from seeded data to what a user sees. Each test seeds the device database, the
 * server or both through Buildings, then opens an activity with Robolectric.buildActivity. It
 * works the screen through SignedIn taps, lookups and waits, and asserts on views, started
 * intents, database rows or fetched files. Data loads asynchronously, so each check on a filled
 * list waits with SignedIn.waitFor rather than reading right after setup. checkItemTab gives the
 * shared opening: the screen for Buildings.TASK with its hint dismissed and the check item mode
 * touched. today searches a view tree for the calendar cell of the current day.
 */
package cn.nordalix.building.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.timessquare.CalendarCellView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import app.building.helper.UserSettingCache;
import app.setting.SettingManager;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.building.Buildings;
import cn.nordalix.building.R;
import cn.nordalix.building.ui.activity.issue.AddIssueActivity;
import cn.nordalix.building.ui.activity.issue.IssueDetailActivity;
import cn.nordalix.building.ui.activity.main.MainActivity;
import cn.nordalix.building.widget.filter.IssueConditionFilterView;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.lorrovex.NodeTasks;
import cn.nordalix.publicui.ui.activity.CheckItemAttachmentActivity;
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment;
import cn.nordalix.util.common.TimeUtils;
import server.StandInServer;

/**
 * Check a task: by check item, the task's root category opens down to its leaf, whose check items are
 * listed; on the list tab an issue opens, and appoint and the filter are at hand; a check item's attachment the
 * home's sync-all brought shows its photo.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckTaskTest {

    @Test
    public void theCheckItemTabListsTheCategorysCheckItems() {
        // The task is read through the session that synced returns and written back through db(),
        // so the screen reads a record_pattern_list holding only "check_item".
        BuildingTask task = Buildings.synced().getBuildingTaskDao().load(Buildings.TASK);
        task.setRecord_pattern_list(List.of("check_item"));
        Buildings.db().getBuildingTaskDao().update(task);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CheckActivity.class).putExtra("TASK_ID", Buildings.TASK);
        // Unlike checkItemTab, nothing is tapped here: no hint, tab or category. The filled check
        // item list and the category path are expected from opening alone.
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class, open).setup().get();
        ListView checkItems = check.findViewById(R.id.lv_check_item);
        // The adapter fills after setup, so the test waits for both seeded check items before it
        // reads them by position.
        SignedIn.waitFor(() -> checkItems.getAdapter().getCount() == 2);
        // Order matters: Honeycombing must come before Cracks in the adapter.
        assertEquals("Honeycombing", ((CheckItem) checkItems.getAdapter().getItem(0)).getName());
        assertEquals("Cracks", ((CheckItem) checkItems.getAdapter().getItem(1)).getName());
        // The path text shows that the list belongs to the leaf Concrete under the root Structure.
        assertTrue(SignedIn.texts(check.getWindow().getDecorView()).contains("Structure/Concrete"));
    }

    @Test
    public void aCheckItemRowShowsWholeOnTheCheckItemTab() {
        // the category holds one check item
        Buildings.synced().getCheckItemDao().deleteByKey("ci2");
        // Concrete is touched after the tab is open, which opens the leaf whose single remaining
        // check item is listed.
        CheckActivity check = checkItemTab();
        SignedIn.tapOnScreen(SignedIn.find(check.getWindow().getDecorView(), "Concrete"));
        ListView checkItems = check.findViewById(R.id.lv_check_item);
        SignedIn.waitFor(() -> checkItems.getAdapter().getCount() == 1);
        View row = SignedIn.onScreen(SignedIn.row(checkItems, "Honeycombing"));
        Rect shown = new Rect();
        row.getGlobalVisibleRect(shown);
        // getGlobalVisibleRect gives only the visible part of the row. A row clipped by the list
        // or the screen would report a smaller height than getHeight.
        assertEquals(row.getHeight(), shown.height());
    }

    @Test
    public void insideACategoryTheBackStripShowsItsPathAndATouchOnItGoesBack() {
        Buildings.synced();
        CheckActivity check = checkItemTab();
        // Entering Concrete makes the back strip show the full path, Structure/Concrete.
        SignedIn.tapOnScreen(SignedIn.find(check.getWindow().getDecorView(), "Concrete"));
        View strip = check.findViewById(R.id.ll_current_path_root);
        SignedIn.onScreen(SignedIn.find(strip, "Structure/Concrete"));
        // The first touch goes back one level, to Structure, where Concrete is listed again as a
        // category.
        SignedIn.tapOnScreen(strip);
        SignedIn.onScreen(SignedIn.find(strip, "Structure"));
        SignedIn.onScreen(SignedIn.find(check.findViewById(R.id.lv_category), "Concrete"));
        // A second touch reaches the root, where the path text is no longer shown.
        SignedIn.tapOnScreen(strip);
        assertFalse(check.findViewById(R.id.tv_current_path).isShown());
    }

    @Test
    public void aPickedCheckItemsInfoAndAddControlsShowInTheStripAndOpenTheirScreens() {
        CheckItem honeycombing = Buildings.synced().getCheckItemDao().load("ci1");
        // The check item gets a description before the screen opens, and the info control is later
        // expected to open the attachment screen.
        honeycombing.setDesc("Tap the cover");
        Buildings.db().getCheckItemDao().update(honeycombing);
        CheckActivity check = checkItemTab();
        View tree = check.findViewById(R.id.layout_check_item_tree);
        // Neither the info control nor the add-issue control may show before a check item is
        // picked.
        assertFalse(tree.findViewById(R.id.iv_show_info).isShown() || tree.findViewById(R.id.tv_add_issue_by_check_item).isShown());
        SignedIn.tapOnScreen(SignedIn.find(tree, "Concrete"));
        ListView checkItems = check.findViewById(R.id.lv_check_item);
        SignedIn.waitFor(() -> checkItems.getAdapter().getCount() == 2);
        SignedIn.tapOnScreen(SignedIn.row(checkItems, "Honeycombing"));
        // Started intents are forgotten here so that started() after the next tap returns the
        // intent that tap started, not an earlier one.
        SignedIn.forgetStarted(check);
        SignedIn.tapOnScreen(tree.findViewById(R.id.iv_show_info));
        assertEquals(CheckItemAttachmentActivity.class.getName(), SignedIn.started(check).getComponent().getClassName());
        SignedIn.tapOnScreen(tree.findViewById(R.id.tv_add_issue_by_check_item));
        Intent add = SignedIn.started(check);
        assertEquals(AddIssueActivity.class.getName(), add.getComponent().getClassName());
        // The add-issue screen receives the key of the picked check item, ci1.
        assertEquals("ci1", add.getStringExtra("CHECK_ITEM_KEY"));
    }

    @Test
    public void touchingTheCheckItemTabShowsTheCategorysIssueCount() {
        Buildings.synced();
        // One issue is seeded before the screen opens, so the expected count is "1".
        Buildings.issue("bi-9", 20, "Honeycomb at column C3");
        CheckActivity check = checkItemTab();
        TextView count = check.findViewById(R.id.tv_issue_total_count);
        // The count text is set asynchronously, so the test waits for "1" before it requires the
        // view to be on screen.
        SignedIn.waitFor(() -> "1".contentEquals(count.getText()));
        SignedIn.onScreen(count);
    }

    @Test
    public void anIssueOpensFromTheListTabWhereAppointAndFilterAreTappedOnAPhoneScreen() {
        Buildings.synced();
        Buildings.issue("bi-9", 20, "Honeycomb at column C3");
        // the project and module the building home leaves picked
        UserSettingCache.getInstance().saveProjectId(Buildings.PROJECT);
        SettingManager.getInstance().setUserCurrModuleAppName("gcgl");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CheckActivity.class).putExtra("TASK_ID", Buildings.TASK);
        // With no tab touched, the screen stays on its list tab, where the seeded issue is listed.
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class, open).setup().get();
        ViewGroup issues = check.findViewById(R.id.rv_issue_list);
        SignedIn.waitFor(() -> SignedIn.texts(issues).contains("Honeycomb at column C3"));
        // the area filter's hint shows once over the screen: a user dismisses it first
        SignedIn.tapOnScreen(SignedIn.find(check.getWindow().getDecorView(), check.getString(R.string.building_showcase_i_know)));
        SignedIn.forgetStarted(check);
        // The issue opens from its content text in the first row, and the detail intent carries
        // its uuid, bi-9.
        SignedIn.tapOnScreen(issues.getChildAt(0).findViewById(R.id.tv_issue_content));
        Intent detail = SignedIn.started(check);
        assertEquals(IssueDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("bi-9", detail.getStringExtra("ISSUE_UUID"));

        // appoint: the issue is checked in select mode and its repair time asked for
        SignedIn.tapOnScreen(check.findViewById(R.id.btn_appoint));
        SignedIn.tapOnScreen(issues.getChildAt(0).findViewById(R.id.cb_issue));
        SignedIn.tapOnScreen(check.findViewById(R.id.tv_appoint_time));
        // The tap only schedules the date sheet, so the looper is run before the fragment manager
        // is searched for it.
        SignedIn.idle();
        // get() throws if no SelectDateBottomDialogFragment was added, which fails the test there.
        SelectDateBottomDialogFragment sheet = (SelectDateBottomDialogFragment) check.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SelectDateBottomDialogFragment).findFirst().get();
        // a date sheet: the calendar fills it above the clear-date line, with no time section
        View calendar = sheet.getView().findViewById(R.id.calendar_view), clear = sheet.getView().findViewById(R.id.tv_clear_date);
        Rect shown = new Rect();
        SignedIn.onScreen(calendar).getGlobalVisibleRect(shown);
        // The calendar's visible height must equal the sheet minus the clear-date line; for
        // example, a 600-pixel sheet with a 48-pixel line must show 552 pixels of calendar. A
        // visible button row would take height away and fail this.
        assertEquals(sheet.getView().getHeight() - clear.getHeight(), shown.height());
        assertFalse(sheet.getView().findViewById(R.id.layout_btn).isShown());
        // today touched: the day is asked to be confirmed, and the issue's repair time is its end
        CalendarCellView today = today(sheet.getDialog().getWindow().getDecorView());
        // The cell's tag carries its date, read by reflection. Its millis pass through
        // TimeUtils.endOfDayMillis, so the expected repair time is derived the same way the screen
        // derives it.
        long day = ReflectionHelpers.<Date>callInstanceMethod(today.getTag(), "getDate").getTime();
        SignedIn.tapOnScreen(today);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        long end = TimeUtils.endOfDayMillis(day);
        // The confirmation names the count of checked issues, "1", and the formatted end of the
        // touched day.
        assertEquals(check.getString(R.string.building_confirm_appoint_time, "1", TimeUtils.formatDate(end)),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        SignedIn.tapOnScreen(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        BuildingIssue appointed = Buildings.db().getBuildingIssueDao().load("bi-9");
        // The plan end and the upload flag are joined into one string, so a failure reports both
        // values at once.
        assertEquals(end + " 2", appointed.getPlan_end_on() + " " + appointed.getUpload_flag());

        // the filter: a status touched, done shows only its issues; reset and done show all again
        Buildings.issue("bi-8", 30, "Crack at beam B2");
        SignedIn.tapOnScreen(check.findViewById(R.id.iv_filter));
        IssueConditionFilterView filter = SignedIn.find(check.getWindow().getDecorView(), IssueConditionFilterView.class);
        SignedIn.tapOnScreen(SignedIn.find(filter.findViewById(R.id.issue_status_filter_view), check.getString(R.string.wait_repair)));
        SignedIn.tapOnScreen(filter.findViewById(R.id.btn_done));
        // After done, only the crack issue may remain, so the status touched must exclude the
        // honeycomb issue.
        SignedIn.waitFor(() -> SignedIn.texts(issues).contains("Crack at beam B2") && !SignedIn.texts(issues).contains("Honeycomb at column C3"));
        SignedIn.tapOnScreen(check.findViewById(R.id.iv_filter));
        // Reset clears the status that was picked, and done then lists both issues again.
        SignedIn.tapOnScreen(filter.findViewById(R.id.tv_reset));
        SignedIn.tapOnScreen(filter.findViewById(R.id.btn_done));
        SignedIn.waitFor(() -> SignedIn.texts(issues).contains("Crack at beam B2") && SignedIn.texts(issues).contains("Honeycomb at column C3"));
    }

    /**
     * A check item's attachment on the server, a photo with its description: the home's sync-all brings it with its
     * photo, which the check item's information, touched on the check screen, shows.
     */
    @Test
    public void aCheckItemsAttachmentBroughtByTheHomesSyncAllShowsItsPhoto() throws Exception {
        Buildings.synced();
        StandInServer server = SignedIn.server;
        // A blank 40×40 PNG is built in memory; its bytes are later compared byte for byte with
        // the file the sync stores.
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
        String md5 = "5e4d3c2b1a0f9e8d7c6b5a4f3e2d1c0b";
        // The app_files row maps the md5 to the url where the server holds the photo bytes; the
        // attachment row below refers to the file only by that md5.
        server.store().add("app_files", Map.of("md5", md5, "url", server.putFile(md5, photo.toByteArray())));
        // The attachment belongs to check item ci1 under root category b1, carries the description
        // the attachment page must show, and points at the photo by file_md5.
        server.store().add("category_attachments", Map.of("id", 7, "team_id", Buildings.TEAM, "category_cls", 21,
                "root_category_key", "b1", "item_key", "ci1", "item_type", 2, "file_md5", md5, "desc", "Honeycombing as found",
                "update_at", 1700000000, "delete_at", 0));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, Buildings.routed("/building/activity/main")).setup().get();
        // The task list view may not exist until the home finishes setting up, so the wait checks
        // for null before reading its texts.
        SignedIn.waitFor(() -> home.findViewById(R.id.rv_task) != null && SignedIn.texts(home.findViewById(R.id.rv_task)).contains("Main structure"));
        // the button syncs the project the home picked; its hint shows once over the screen: a user dismisses it first
        SignedIn.waitFor(() -> Long.valueOf(Buildings.PROJECT).equals(UserSettingCache.getInstance().getSavedProjectId()));
        SignedIn.tapOnScreen(SignedIn.find(home.getWindow().getDecorView(), home.getString(R.string.building_showcase_i_know)));
        // The sync-all control is taken from the private field syncAllView by reflection and then
        // tapped like a user would.
        SignedIn.tapOnScreen(ReflectionHelpers.<View>getField(home, "syncAllView"));
        // the sync fetches the photo to the device
        FileResourceService files = ARouter.getInstance().navigation(FileResourceService.class);
        // getFilePathByMd5 gives where the file for that md5 belongs, and the wait ends once a
        // regular file exists there.
        SignedIn.waitFor(() -> new File(files.getFilePathByMd5(md5)).isFile());

        // the task opens its check screen (its hint dismissed); by check item, the category holds the check items
        SignedIn.forgetStarted(home);
        SignedIn.tapOnScreen(SignedIn.row(home.findViewById(R.id.rv_task), "Main structure"));
        // The check screen is built from the intent the home started for the tapped task, so it
        // opens with whatever extras the home passed.
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class, SignedIn.started(home)).setup().get();
        SignedIn.tapOnScreen(SignedIn.find(check.getWindow().getDecorView(), check.getString(R.string.building_showcase_i_know)));
        SignedIn.tapOnScreen(SignedIn.find(check.getWindow().getDecorView(), check.getString(R.string.building_check_item_model)));
        SignedIn.tapOnScreen(SignedIn.find(check.getWindow().getDecorView(), "Concrete"));
        ListView checkItems = check.findViewById(R.id.lv_check_item);
        SignedIn.waitFor(() -> checkItems.getAdapter().getCount() == 2);
        // The first row is Honeycombing (ci1), the check item that owns the attachment.
        SignedIn.tapOnScreen(checkItems.getChildAt(0).findViewById(R.id.iv_show_info));
        Intent open = SignedIn.started(check);
        assertEquals(CheckItemAttachmentActivity.class.getName(), open.getComponent().getClassName());
        CheckItemAttachmentActivity page = Robolectric.buildActivity(CheckItemAttachmentActivity.class, open).setup().get();
        // The attachment page renders HTML in a WebView, and the shadow returns the data of its
        // last loadDataWithBaseURL call.
        String shown = shadowOf(SignedIn.webView(page.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
        String local = files.getFilePathByMd5(md5);
        assertTrue(shown, shown.contains("Honeycombing as found") && shown.contains("file://" + local));
        // The local file must hold exactly the PNG bytes the server was given.
        assertArrayEquals(photo.toByteArray(), Files.readAllBytes(Path.of(local)));
    }

    @Test
    public void aTaskTheServerNoLongerGivesLeavesTheHomesListAfterItsPull() throws ReflectiveOperationException {
        Buildings.synced();
        StandInServer server = SignedIn.server;
        // the server's task list of the category is empty now: task 601 is no longer given
        server.store().remove("building_tasks", server.store().last("building_tasks", "task_id", Buildings.TASK));
        UserSettingCache.getInstance().saveProjectId(Buildings.PROJECT);
        // The returned latch holds the home's my_task_list request until the count down below.
        // This lets the stored task be seen before the pull answers.
        CountDownLatch network = NodeTasks.hold(server, "GET /buildingqm/v1/fb/buildingqm/my_task_list/");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, Buildings.routed("/building/activity/main")).setup().get();
        // the device's stored task shows until the home's pull answers
        SignedIn.waitFor(() -> home.findViewById(R.id.rv_task) != null && SignedIn.texts(home.findViewById(R.id.rv_task)).contains("Main structure"));
        // Counting down releases the held request, and the answer without the task follows.
        network.countDown();
        // after the pull the user no longer sees the task listed
        SignedIn.waitFor(() -> !SignedIn.texts(home.findViewById(R.id.rv_task)).contains("Main structure"));
    }

    /** The task's check screen, its hint dismissed, on its check item tab. */
    private static CheckActivity checkItemTab() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CheckActivity.class).putExtra("TASK_ID", Buildings.TASK);
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class, open).setup().get();
        // The hint covers the screen, so it is dismissed before the tab can be touched.
        SignedIn.tapOnScreen(SignedIn.find(check.getWindow().getDecorView(), check.getString(R.string.building_showcase_i_know)));
        // The check item mode label switches the screen to its category tree and check item list.
        SignedIn.tapOnScreen(SignedIn.find(check.getWindow().getDecorView(), check.getString(R.string.building_check_item_model)));
        return check;
    }

    /** The calendar's cell of today. */
    private static CalendarCellView today(View v) {
        // The search is depth-first and returns the first cell, in child order, that reports
        // isToday.
        if (v instanceof CalendarCellView && ((CalendarCellView) v).isToday()) {
            return (CalendarCellView) v;
        }
        // The instanceof test in the loop condition makes leaf views skip the loop and fall
        // through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            CalendarCellView found = today(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // null is returned when no cell in the subtree is today.
        return null;
    }
}
