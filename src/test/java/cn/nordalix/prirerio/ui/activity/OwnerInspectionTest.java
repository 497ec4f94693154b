/*
 * Drives the owner inspection module's screens against a server built for each test by
 * NodeTasks.server, after NodeTasks.login. Screens are opened by route, and each started intent is
 * handed on to build the next screen. Most tests first let the list's SyncTaskProgressActivity
 * finish, and the room tests also call NodeTasks.roomsSynced, before tapping into a task, because
 * the later screens read what that download stored. Answers from pickers, the camera and editors
 * are delivered with receiveResult on the intent the screen started. The row and online helpers
 * read the task list's first row and switch the shadowed network between connected Wi-Fi and none.
 */
package cn.nordalix.prirerio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.nordalix.combine.ModuleEntry;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.combine.wxapi.WXPayEntryActivity;
import cn.nordalix.lorrovex.NodeTasks;
import cn.nordalix.prirerio.R;
import cn.nordalix.prirerio.biz.service.AppConfigService;
import cn.nordalix.prirerio.biz.service.TaskService;
import cn.nordalix.prirerio.ui.widget.RecheckStatusSpinner;
import cn.nordalix.publicui.ui.activity.EditDescActivity;
import server.StandInServer;

/**
 * Owner inspection jobs: the clone of node acceptance differs in its list download with progress,
 * the layout (area class) management, the board's remaining task count after a payment and the
 * recheck of a repaired task's issues.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerInspectionTest {

    @Test
    public void downloadsTasksWithProgress() throws Exception {
        StandInServer s = NodeTasks.server("owner", "owner_inspection");
        // owners may change a task's basic information for a day after creating it
        s.store().add("owner_app_configs", Map.of("task", Map.of("edit_deadline", 86400)));
        // This is seconds since the epoch: the millisecond clock divided by 1000, less 7200
        // seconds, so owner-t2 was created two hours ago, well inside the 86400-second edit
        // window.
        long twoHoursAgo = System.currentTimeMillis() / 1000 - 7200;
        s.store().add("owner_tasks", NodeTasks.record("id", 102, "uuid", "owner-t2", "project_id", NodeTasks.PROJECT, "house_name", "House 102",
                "status", 1, "create_at", twoHoursAgo));
        NodeTasks.login();
        // Calls made before this point, including those from the login, are excluded, because the
        // lastIndexOf checks below must find each route at or after this index.
        int before = s.calls().size();
        // the download waits for the server, as over a network, until the progress screen is up
        String route = "POST /app_owner_inspection/v1/gapi/task/increment_list/";
        // The latch holds the increment_list request until it is counted down, so the progress
        // screen comes up while the download is still pending.
        CountDownLatch network = NodeTasks.hold(s, route);
        try {
            TaskListActivity list = NodeTasks.open("/owner_house/activity/main");
            Intent progress = SignedIn.started(list);
            assertEquals(SyncTaskProgressActivity.class.getName(), progress.getComponent().getClassName());
            assertEquals(15, progress.getIntExtra("KEY", 0));
            SyncTaskProgressActivity screen = NodeTasks.start(progress);
            // The request is released only after a progress value is shown, which proves the
            // screen shows progress during the download.
            SignedIn.waitFor(() -> NodeTasks.shownProgress(screen) != null);
            network.countDown();
            // The progress screen finishes once the download ends, and only then are the calls and
            // stored tasks checked.
            SignedIn.waitFor(screen::isFinishing);
            assertTrue(s.calls().lastIndexOf(route) >= before);
            assertTrue(s.calls().lastIndexOf("POST /app_owner_inspection/v1/gapi/app_config/all/") >= before);
            SignedIn.waitFor(() -> SignedIn.texts(list.findViewById(R.id.rv_task)).contains("House 101"));
            AppConfigService config = ARouter.getInstance().navigation(AppConfigService.class);
            TaskService tasks = ARouter.getInstance().navigation(TaskService.class);
            // The test expects owner-t1's configuration to be closed and owner-t2's, created 7200
            // seconds ago, to still be open under the 86400-second window.
            assertTrue(!config.checkTaskConfigEnabled(tasks.getTaskByUuid("owner-t1")));
            assertTrue(config.checkTaskConfigEnabled(tasks.getTaskByUuid("owner-t2")));
        } finally {
            // Counting down again means a failing assertion before the release doesn't leave the
            // held request waiting.
            network.countDown();
        }
    }

    @Test
    public void aNewTaskKeepsTheOwnersNameTyped() {
        StandInServer s = NodeTasks.server("owner", "owner_inspection");
        // One available task in stock makes the list show the bottom bar that holds the add
        // button.
        s.store().add("owner_stocks", Map.of("user_id", SignedIn.user.get("id"), "available", 1, "surplus", 1, "used", 0));
        s.store().add("categories", NodeTasks.record("key", "root35", "name", "Handover", "cls", 35, "father_key", "", "path", "/",
                "root_category_id", 0, "team_id", SignedIn.group.get("id")));
        NodeTasks.login();
        TaskListActivity list = NodeTasks.open("/owner_house/activity/main");
        // The list starts the download screen when it opens, and that download must finish before
        // the stock bar is used.
        SyncTaskProgressActivity download = NodeTasks.start(SignedIn.started(list));
        SignedIn.waitFor(download::isFinishing);
        // the stock left shows with its add button
        View addTask = list.findViewById(R.id.layout_bottom_has_stock).findViewById(R.id.btn_add_task);
        // The tap is made only once the button is both shown and has a click listener, so the
        // click isn't lost.
        SignedIn.waitFor(() -> addTask.isShown() && addTask.hasOnClickListeners());
        SignedIn.forgetStarted(list);
        SignedIn.tapOnScreen(addTask);
        Intent opened = SignedIn.started(list);
        AddTaskActivity add = NodeTasks.start(opened);
        RecyclerView form = SignedIn.find(add.getWindow().getDecorView(), RecyclerView.class);
        // The form's rows are bound asynchronously, and the house name row appearing means the top
        // rows are ready for typing.
        SignedIn.waitFor(() -> SignedIn.find(form, add.getString(R.string.owner_task_house_name)) != null);
        // the owner's name and phone typed first, at the top; the rows scroll away and back before the submit
        field(form, add.getString(R.string.owner_task_owner_name)).setText("Mr Wang");
        field(form, add.getString(R.string.owner_task_owner_phone)).setText("13800000000");
        field(form, add.getString(R.string.owner_task_house_name)).setText("House 202");
        // Each try scrolls to the last row and idles the looper for 20 ms so layout runs, until
        // the root category row is bound.
        SignedIn.waitFor(() -> {
            form.scrollToPosition(form.getAdapter().getItemCount() - 1);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return SignedIn.find(form, add.getString(R.string.owner_task_root_category)) != null;
        });
        SignedIn.forgetStarted(add);
        // The checker row starts a person picker, and its answer names the signed-in user as the
        // checker.
        SignedIn.tapOnScreen(SignedIn.find(form, add.getString(R.string.building_checker_person)));
        shadowOf(add).receiveResult(SignedIn.started(add), android.app.Activity.RESULT_OK,
                new Intent().putExtra("USER_IDS", String.valueOf(SignedIn.user.get("id"))));
        SignedIn.tapOnScreen(SignedIn.find(form, add.getString(R.string.owner_task_root_category)));
        // The first dialog item is expected to be Handover, as the wait for its name on the next
        // line confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        SignedIn.waitFor(() -> SignedIn.texts(form).contains("Handover"));
        // the user looks the form over, down and back up: the owner's rows show what was typed
        for (int position : new int[] {0, form.getAdapter().getItemCount() - 1, 0}) {
            form.scrollToPosition(position);
            SignedIn.idle();
        }
        assertEquals("Mr Wang 13800000000", field(form, add.getString(R.string.owner_task_owner_name)).getText() + " "
                + field(form, add.getString(R.string.owner_task_owner_phone)).getText());
        SignedIn.tapOnScreen(add.findViewById(R.id.btn_bottom));
        SignedIn.waitFor(add::isFinishing);
        // The owner's name and phone must reach the stored task details, not just stay in the
        // form.
        assertEquals("Mr Wang", NodeTasks.kept("owner_task_details").get(1).get("owner_name"));
        assertEquals("13800000000", NodeTasks.kept("owner_task_details").get(1).get("owner_phone"));
        // back on the list, the new task's row names its owner
        shadowOf(list).receiveResult(opened, android.app.Activity.RESULT_OK, new Intent());
        SignedIn.waitFor(() -> SignedIn.texts(list.findViewById(R.id.rv_task)).contains("Mr Wang"));
    }

    /** The text field of the form's row titled so. */
    private static EditText field(RecyclerView form, String title) {
        // Finds the row by its title and then the first EditText inside it. The row must already
        // be bound, so this is used only after the waits above.
        return SignedIn.find(SignedIn.row(form, title), EditText.class);
    }

    @Test
    public void rowsAndSearchShowTheHouseNamesAfterTheModuleSyncedWithoutAProject() {
        StandInServer s = NodeTasks.server("owner", "owner_inspection");
        // the task names its house by id only: the row and the search take the name from the house names
        s.store().last("owner_tasks", "uuid", "owner-t1").remove("house_name");
        // opened from the grid before a project is picked, the module syncs without one
        ModuleEntry.open(NodeTasks.login(), "/owner_house/activity/main", "owner_inspection", TaskListActivity.class);
        // The stock detail call shows that the module's sync has reached the server, and idling
        // lets its remaining work run before the list opens.
        SignedIn.waitFor(() -> s.calls().contains("POST /app_owner_inspection/v1/gapi/stock/detail/"));
        SignedIn.idle();
        // the list reloads once the download has ended (its progress screen is left unopened)
        TaskListActivity list = NodeTasks.open("/owner_house/activity/main");
        SignedIn.waitFor(() -> SignedIn.texts(list.findViewById(R.id.rv_task)).contains("House 101"));
        SignedIn.forgetStarted(list);
        // Tapping the search field starts a separate SearchTaskActivity rather than filtering the
        // list in place.
        SignedIn.tapOnScreen(list.findViewById(R.id.et_search));
        SearchTaskActivity search = NodeTasks.start(SignedIn.started(list));
        SignedIn.find(search.getWindow().getDecorView(), EditText.class).setText("House");
        // Each try advances the main looper by 700 ms so the typed search can take effect, until
        // House 101 shows. That name can only come from the house names, because the task has
        // none.
        SignedIn.waitFor(() -> {
            ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
            return SignedIn.texts(search.getWindow().getDecorView()).contains("House 101");
        });
    }

    @Test
    public void renamesALayout() {
        StandInServer s = NodeTasks.server("owner", "owner_inspection");
        // Layout 50 is a top-level entry, with father 0 and path slash; Kitchen, id 51, is its
        // child with path /50/.
        s.store().add("area_classes", NodeTasks.record("id", 50, "project_id", NodeTasks.PROJECT, "name", "3-room flat", "father_id", 0,
                "path", "/", "tag", "", "type", 4));
        s.store().add("area_classes", NodeTasks.record("id", 51, "project_id", NodeTasks.PROJECT, "name", "Kitchen", "father_id", 50,
                "path", "/50/", "tag", "F1", "type", 5));
        NodeTasks.login();
        AreaClassManageActivity manage = NodeTasks.open("/owner/activity/area_class_manage");
        SignedIn.tapRow(manage, R.id.rv_list, "3-room flat");
        Intent editIntent = SignedIn.started(manage);
        AreaClassEditActivity edit = NodeTasks.start(editIntent);
        assertEquals("3-room flat", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());

        // a layout needs a name
        ((EditText) edit.findViewById(R.id.et_name)).setText("");
        // An empty name is refused with a toast, and the editor stays open.
        SignedIn.click(edit.findViewById(R.id.btn_save));
        assertEquals(edit.getString(R.string.owner_area_class_save_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(!edit.isFinishing());
        ((EditText) edit.findViewById(R.id.et_name)).setText("4-room flat");
        SignedIn.click(edit.findViewById(R.id.btn_save));
        // A valid name saves and finishes the editor, after which the server's record 50 holds the
        // new name.
        SignedIn.waitFor(edit::isFinishing);
        assertEquals("4-room flat", s.store().last("area_classes", "id", 50).get("name"));
        // back on the list, the stored change shows
        shadowOf(manage).receiveResult(editIntent, android.app.Activity.RESULT_OK, null);
        SignedIn.waitFor(() -> SignedIn.texts(manage.findViewById(R.id.rv_list)).contains("4-room flat"));
    }

    @Test
    public void boardReloadsTheCountAfterPayment() {
        StandInServer s = NodeTasks.server("owner", "owner_inspection");
        // The stock map returned by add is kept so its surplus can be changed later. The board's
        // count follows surplus, here 3, not available.
        Map<String, Object> stock = s.store().add("owner_stocks", Map.of("user_id", SignedIn.user.get("id"), "available", 3, "surplus", 3, "used", 0));
        NodeTasks.login();
        Fragment board = (Fragment) ARouter.getInstance().build("/owner_house/fragment/board").navigation();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, board).commitNow();
        TextView count = board.requireView().findViewById(R.id.tv_leave_num);
        // The board loads its count asynchronously after commitNow adds it to a plain host
        // activity.
        SignedIn.waitFor(() -> "3".contentEquals(count.getText()));

        // paid for more tasks: the pay answer reaches the board, which asks the server again
        stock.put("surplus", 13);
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        // 0 is the pay SDK's success code, and the pay activity finishes on it.
        paid.errCode = 0;
        pay.onResp(paid);
        assertTrue(pay.isFinishing());
        // The count moves from 3 to 13 only if the board asks the server again after the payment
        // answer, since only the stored surplus changed.
        SignedIn.waitFor(() -> "13".contentEquals(count.getText()));
    }

    @Test
    public void aLeafCheckItemOpensAddIssue() {
        StandInServer s = NodeTasks.server("owner", "owner_inspection");
        // Adds the rooms and check data for the owner module, and both the download and
        // roomsSynced below must run before the issue manager reads them.
        NodeTasks.rooms(s, "owner", 35);
        NodeTasks.login();
        TaskListActivity list = NodeTasks.open("/owner_house/activity/main");
        SyncTaskProgressActivity download = NodeTasks.start(SignedIn.started(list));
        SignedIn.waitFor(download::isFinishing);
        NodeTasks.roomsSynced();
        SignedIn.tapRow(list, R.id.rv_task, "House 101");
        IssueManagerActivity manager = NodeTasks.start(SignedIn.started(list));
        // Door frame appearing under the root view means the check items have loaded.
        SignedIn.waitFor(() -> SignedIn.texts(manager.findViewById(R.id.ll_root)).contains("Door frame"));
        // a category of the second level opens its own items, the level scrolled into view
        SignedIn.tapText(manager, "Frames");
        SignedIn.tapText(manager, "Door frame");
        // Tapping a leaf item first starts the camera, and the camera intent's QUERY_ARGS are
        // echoed back as its result.
        Intent camera = SignedIn.started(manager);
        shadowOf(manager).receiveResult(camera, android.app.Activity.RESULT_OK,
                new Intent().putExtra("QUERY_ARGS", camera.getBundleExtra("QUERY_ARGS")));
        Intent add = SignedIn.started(manager);
        assertEquals(AddIssueActivity.class.getName(), add.getComponent().getClassName());
        // The check item key is passed on to the add issue screen unchanged from the tapped item.
        assertEquals("ci-frame", add.getStringExtra("CHECK_ITEM_KEY"));
    }

    @Test
    public void theRoomsOfAFloorAreListedInTheirOrder() {
        StandInServer s = NodeTasks.server("owner", "owner_inspection");
        NodeTasks.rooms(s, "owner", 35);
        // beside the kitchen, a bathroom made before it; upstairs, a bedroom
        s.store().add("area_classes", NodeTasks.record("id", 52, "project_id", NodeTasks.PROJECT, "name", "Bathroom", "father_id", 50,
                "path", "/50/", "tag", "", "type", 5, "create_at", 50));
        // The bedroom has a different tag and no create_at, and the wait below needs both the
        // bedroom and the kitchen shown before the order is checked.
        s.store().add("area_classes", NodeTasks.record("id", 53, "project_id", NodeTasks.PROJECT, "name", "Bedroom", "father_id", 50,
                "path", "/50/", "tag", "F2", "type", 5));
        NodeTasks.login();
        TaskListActivity list = NodeTasks.open("/owner_house/activity/main");
        SyncTaskProgressActivity download = NodeTasks.start(SignedIn.started(list));
        SignedIn.waitFor(download::isFinishing);
        NodeTasks.roomsSynced();
        SignedIn.tapRow(list, R.id.rv_task, "House 101");
        IssueManagerActivity manager = NodeTasks.start(SignedIn.started(list));
        View rooms = manager.findViewById(R.id.rv_area);
        SignedIn.waitFor(() -> SignedIn.texts(rooms).contains("Bedroom") && SignedIn.texts(rooms).contains("Kitchen"));
        // on their floor, rooms without an order set follow their making: the bathroom first
        String shown = SignedIn.texts(rooms);
        // indexOf over the joined texts compares positions, and the message prints all the text
        // when the bathroom is missing or comes after the kitchen.
        assertTrue(shown, shown.indexOf("Bathroom") >= 0 && shown.indexOf("Bathroom") < shown.indexOf("Kitchen"));
    }

    @Test
    public void aRepairedTasksRecheckMadeOfflineIsSentFromItsRow() {
        StandInServer s = NodeTasks.server("owner", "owner_inspection");
        NodeTasks.rooms(s, "owner", 35);
        // the owner's repairs are done
        s.store().last("owner_tasks", "uuid", "owner-t1").put("status", 15);
        NodeTasks.login();
        TaskListActivity list = NodeTasks.open("/owner_house/activity/main");
        SyncTaskProgressActivity download = NodeTasks.start(SignedIn.started(list));
        SignedIn.waitFor(download::isFinishing);
        NodeTasks.roomsSynced();
        SignedIn.waitFor(() -> SignedIn.texts(list.findViewById(R.id.rv_task)).contains("House 101"));
        // no sync runs: the row shows no progress, and its first sync fetches the task's issues
        // (while it runs, the row shows the sync button greyed out)
        assertFalse(row(list).findViewById(R.id.cpb_progress).isShown());
        assertFalse(row(list).findViewById(R.id.tv_progress).isShown());
        // The first sync is started from the row; its end shows an enabled sync button while the
        // progress text stays hidden.
        SignedIn.click(row(list).findViewById(R.id.btn_first_sync));
        SignedIn.waitFor(() -> row(list).findViewById(R.id.btn_sync).isShown() && row(list).findViewById(R.id.btn_sync).isEnabled());
        assertFalse(row(list).findViewById(R.id.tv_progress).isShown());

        // From here the device reports no network, so the recheck below is made offline.
        online(false);
        SignedIn.tapRow(list, R.id.rv_task, "House 101");
        IssueManagerActivity manager = NodeTasks.start(SignedIn.started(list));
        ((ViewPager) manager.findViewById(R.id.vp_list)).setCurrentItem(2);
        SignedIn.waitFor(() -> SignedIn.find(manager.getWindow().getDecorView(), RecheckStatusSpinner.class) != null);
        SignedIn.click(SignedIn.find(manager.getWindow().getDecorView(), RecheckStatusSpinner.class));
        // The spinner's choices open in a popup window, which is read through the application's
        // shadow.
        PopupWindow statuses = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String repairedText = manager.getString(R.string.owner_recheck_status_repaired);
        SignedIn.waitFor(() -> SignedIn.find(statuses.getContentView(), repairedText) != null);
        View repaired = SignedIn.find(statuses.getContentView(), repairedText);
        // Climbs from the status text to its nearest clickable ancestor, so the click reaches the
        // view that holds the listener.
        while (!repaired.isClickable()) {
            repaired = (View) repaired.getParent();
        }
        SignedIn.click(repaired);
        // Finishing the manager returns to the list without any result.
        manager.finish();

        // back on the list, reloaded offline, the row asks for the task's sync; tapped online, the recheck is sent
        SignedIn.pull(list.getWindow().getDecorView());
        // row can be null while the reloaded list has no child yet, hence the null check before it
        // is read.
        SignedIn.waitFor(() -> row(list) != null && row(list).findViewById(R.id.rl_need_sync).isShown());
        online(true);
        SignedIn.click(row(list).findViewById(R.id.rl_need_sync));
        // The pattern match reads recheck only when the stored value is a Number, and 15 is the
        // value the repaired choice is expected to send.
        SignedIn.waitFor(() -> s.store().last("owner_issues", "uuid", "owner-i1").get("recheck") instanceof Number recheck && recheck.intValue() == 15);
        // After the send, neither the need-sync view nor the syncing view stays shown on the row.
        SignedIn.waitFor(() -> !row(list).findViewById(R.id.rl_need_sync).isShown() && !row(list).findViewById(R.id.ll_syncing).isShown());
    }

    @Test
    public void aDescriptionEditorLeftWithBackKeepsTheStoredDescriptionAndStaysOutOfEditing() {
        StandInServer s = NodeTasks.server("owner", "owner_inspection");
        NodeTasks.rooms(s, "owner", 35);
        NodeTasks.login();
        TaskListActivity list = NodeTasks.open("/owner_house/activity/main");
        SyncTaskProgressActivity download = NodeTasks.start(SignedIn.started(list));
        SignedIn.waitFor(download::isFinishing);
        NodeTasks.roomsSynced();
        // the row's first sync fetches the task's issue, which the issue tab then lists
        SignedIn.waitFor(() -> row(list) != null && row(list).findViewById(R.id.btn_first_sync).isShown());
        SignedIn.click(row(list).findViewById(R.id.btn_first_sync));
        SignedIn.waitFor(() -> row(list).findViewById(R.id.btn_sync).isShown() && row(list).findViewById(R.id.btn_sync).isEnabled());
        SignedIn.tapRow(list, R.id.rv_task, "House 101");
        IssueManagerActivity manager = NodeTasks.start(SignedIn.started(list));
        ((ViewPager) manager.findViewById(R.id.vp_list)).setCurrentItem(2);
        SignedIn.tapRow(manager, R.id.rv_issue, "Cracked tile");
        IssueDetailActivity detail = NodeTasks.start(SignedIn.started(manager));
        View screen = detail.getWindow().getDecorView();
        // The detail screen's description loads asynchronously, and waiting for its text also
        // ensures the view to tap is there.
        SignedIn.waitFor(() -> SignedIn.find(screen, "Cracked tile") != null);
        // the description opens its editor, which the user leaves with Back: it answers cancelled, with nothing
        SignedIn.forgetStarted(detail);
        SignedIn.tapOnScreen(SignedIn.find(screen, "Cracked tile"));
        Intent editor = SignedIn.started(detail);
        assertEquals(EditDescActivity.class.getName(), editor.getComponent().getClassName());
        // A cancelled result with null data is what leaving with Back gives, and the screen must
        // keep the old text.
        shadowOf(detail).receiveResult(editor, android.app.Activity.RESULT_CANCELED, null);
        SignedIn.idle();
        assertTrue(SignedIn.texts(screen), SignedIn.texts(screen).contains("Cracked tile"));
        // The test takes btn_3 and btn_2 staying hidden as the screen not entering editing.
        assertFalse(detail.findViewById(R.id.btn_3).isShown());
        assertFalse(detail.findViewById(R.id.btn_2).isShown());
    }

    @Test
    public void aPosterTemplateIsPickedByATouch() {
        StandInServer s = NodeTasks.server("owner", "owner_inspection");
        s.store().add("owner_houses", NodeTasks.record("id", 8, "project_id", NodeTasks.PROJECT, "name", "House 102"));
        s.store().add("owner_tasks", NodeTasks.record("id", 102, "uuid", "owner-t2", "project_id", NodeTasks.PROJECT, "house_id", 8,
                "house_name", "House 102", "status", 15, "check_date", 0));
        // Two templates get ids 1 and 2, each with a one-byte thumbnail file, and the share screen
        // must list both.
        String[] names = {"classic", "modern"};
        for (int i = 0; i < names.length; i++) {
            s.store().add("owner_poster_templates", NodeTasks.record("id", i + 1, "name", names[i], "url", "/poster/" + names[i] + "/",
                    "status", 5, "thumbnail", s.putFile(names[i] + ".png", new byte[]{1})));
        }
        NodeTasks.login();
        PosterTaskListActivity posters = NodeTasks.open("/owner_house/activity/poster");
        View root = posters.getWindow().getDecorView();
        SignedIn.waitFor(() -> {
            ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS); // the list loads after the search box settles
            return SignedIn.texts(root).contains("House 102");
        });
        SignedIn.tapOnScreen(root.findViewById(R.id.cb_select));
        SignedIn.forgetStarted(posters);
        SignedIn.tapOnScreen(root.findViewById(R.id.btn_share));
        // no poster settings yet: skip setting them
        SignedIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && posters.getString(R.string.skip).contentEquals(ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_NEGATIVE).getText()));
        // The wait above also checks the negative button's label, so this tap hits the skip button
        // of the right dialog.
        SignedIn.tapOnScreen(ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_NEGATIVE));
        PosterShareWebViewActivity share = NodeTasks.start(SignedIn.started(posters));
        // the share panels start hidden; the second template, tapped where it shows, is the chosen one
        assertFalse(share.findViewById(R.id.ll_share_by_pic).isShown() || share.findViewById(R.id.ll_share_by_url).isShown());
        RecyclerView templates = share.findViewById(R.id.rv_template);
        SignedIn.waitFor(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() == 2);
        // findViewByPosition(1) is the second template's row, and the tap lands where that row is
        // drawn, so it must already be laid out.
        SignedIn.tapOnScreen(templates.getLayoutManager().findViewByPosition(1));
        // Only the tapped row shows its selection mark, and the first row's mark is gone.
        assertEquals(View.VISIBLE, templates.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_selected).getVisibility());
        assertEquals(View.GONE, templates.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_selected).getVisibility());
    }

    /**
     * Returns the first child of the task list, or null while no row is laid out, which is what
     * getChildAt gives for a missing index.
     */
    private static View row(TaskListActivity list) {
        return ((RecyclerView) list.findViewById(R.id.rv_task)).getChildAt(0);
    }

    /**
     * Sets the shadowed active network to a connected Wi-Fi network when on, or to none when off,
     * which the app sees as being offline.
     */
    private static void online(boolean on) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
