package cn.nordalix.lorrovex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.nordalix.combine.ModuleEntry;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.lorrovex.NodeTasks;
import cn.nordalix.lorrovex.R;
import cn.nordalix.lorrovex.domain.bo.TaskInfoBo;
import cn.nordalix.publicui.ui.activity.EditDescActivity;
import server.Await;
import server.StandInServer;

/** Node acceptance jobs, opened from the module route with the project, on data in the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NodeAcceptanceTest {

    private static final String ROUTE = "/nodes_acceptance/activity/main";

    private TaskListActivity taskList() {
        NodeTasks.login();
        TaskListActivity list = NodeTasks.open(ROUTE);
        SignedIn.waitFor(() -> SignedIn.texts(list.findViewById(R.id.rv_task)).contains("House 101"));
        return list;
    }

    @Test
    public void listsSearchesAndCreatesTasks() {
        StandInServer s = NodeTasks.server("nodes", "nodes_acceptance");
        s.store().add("nodes_stocks", Map.of("user_id", SignedIn.user.get("id"), "available", 1, "surplus", 1, "used", 0));
        TaskListActivity list = taskList();
        assertTrue(SignedIn.texts(list.findViewById(R.id.rv_task)).contains("Mr Li"));

        // search by house name, opened by one touch on the search field
        SignedIn.forgetStarted(list);
        SignedIn.tapOnScreen(list.findViewById(R.id.et_search));
        SearchTaskActivity search = NodeTasks.start(SignedIn.started(list));
        EditText box = SignedIn.find(search.getWindow().getDecorView(), EditText.class);
        box.setText("101");
        SignedIn.waitFor(() -> {
            ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
            return SignedIn.texts(search.getWindow().getDecorView()).contains("House 101");
        });
        box.setText("999");
        SignedIn.waitFor(() -> {
            ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
            return !SignedIn.texts(search.getWindow().getDecorView()).contains("House 101");
        });

        // create: the stock allows one task (the add button shows at once, but works once the stock and
        // permissions are in); a task without a house name is refused on the screen
        SignedIn.waitFor(() -> list.findViewById(R.id.btn_add_task).isShown() && list.findViewById(R.id.btn_add_task).hasOnClickListeners());
        tap(list, list.findViewById(R.id.btn_add_task));
        SignedIn.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        AddTaskActivity add = NodeTasks.start(SignedIn.started(list));
        Resources res = add.getResources();
        SignedIn.click(add.findViewById(R.id.btn_bottom));
        assertEquals(String.format(res.getString(R.string.node_task_need_input_first), res.getString(R.string.node_task_house_name)),
                ShadowToast.getTextOfLatestToast());
        assertEquals(1, NodeTasks.kept("nodes_tasks").size());

        androidx.recyclerview.widget.RecyclerView form = SignedIn.find(add.getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class);
        SignedIn.waitFor(() -> row(form, res.getString(R.string.node_task_house_name)) != null);
        SignedIn.find(row(form, res.getString(R.string.node_task_house_name)), EditText.class).setText("House 202");
        SignedIn.waitFor(() -> {
            form.scrollToPosition(form.getAdapter().getItemCount() - 1);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return SignedIn.texts(form).contains(res.getString(R.string.node_task_root_category));
        });
        // the person picker hands back ann as the checker
        SignedIn.tapText(add, res.getString(R.string.building_checker_person));
        shadowOf(add).receiveResult(SignedIn.started(add), android.app.Activity.RESULT_OK,
                new Intent().putExtra("USER_IDS", String.valueOf(SignedIn.user.get("id"))));
        SignedIn.tapText(add, res.getString(R.string.node_task_root_category));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // the form's state changes on MvRx's own thread and submit reads it as it stands: wait until the pick shows
        SignedIn.waitFor(() -> SignedIn.texts(form).contains("Fitting out"));
        // the stock ran out meanwhile: the server refuses, the form stays with an error dialog
        Map<String, Object> stock = s.store().list("nodes_stocks").get(0);
        stock.put("surplus", 0);
        int before = s.calls().size();
        SignedIn.click(add.findViewById(R.id.btn_bottom));
        SignedIn.waitFor(() -> s.calls().lastIndexOf("POST /app_nodes_acceptance/v1/gapi/task/add_single/") >= before
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && SignedIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("no task stock left"));
        assertTrue(!add.isFinishing());
        assertEquals(1, NodeTasks.kept("nodes_tasks").size());
        ShadowDialog.getLatestDialog().dismiss();
        stock.put("surplus", 1);
        SignedIn.click(add.findViewById(R.id.btn_bottom));
        SignedIn.waitFor(add::isFinishing);
        List<Map<String, Object>> tasks = NodeTasks.kept("nodes_tasks");
        assertEquals("House 202", tasks.get(tasks.size() - 1).get("house_name"));
        assertEquals(0L, ((Number) stock.get("surplus")).longValue());
    }

    /** The list's download opens its progress screen, which shows the percentage while it runs and closes when it ends. */
    @Test
    public void theDownloadShowsItsProgressAndClosesItsScreenWhenItEnds() throws Exception {
        StandInServer s = NodeTasks.server("nodes", "nodes_acceptance");
        NodeTasks.login();
        // the download waits for the server, as over a network, until the progress screen is up
        CountDownLatch network = NodeTasks.hold(s, "POST /app_nodes_acceptance/v1/gapi/task/increment_list/");
        try {
            TaskListActivity list = NodeTasks.open(ROUTE);
            SyncTaskProgressActivity screen = NodeTasks.start(SignedIn.started(list));
            SignedIn.waitFor(() -> NodeTasks.shownProgress(screen) != null);
            network.countDown();
            SignedIn.waitFor(screen::isFinishing);
            SignedIn.waitFor(() -> SignedIn.texts(list.findViewById(R.id.rv_task)).contains("House 101"));
        } finally {
            network.countDown();
        }
    }

    @Test
    public void rowsAndSearchShowTheHouseNamesAfterTheModuleSyncedWithoutAProject() {
        StandInServer s = NodeTasks.server("nodes", "nodes_acceptance");
        // the task names its house by id only: the row and the search take the name from the house names
        s.store().last("nodes_tasks", "uuid", "nodes-t1").remove("house_name");
        // opened from the grid before a project is picked, the module syncs without one
        ModuleEntry.open(NodeTasks.login(), ROUTE, "nodes_acceptance", TaskListActivity.class);
        SignedIn.waitFor(() -> s.calls().contains("POST /app_nodes_acceptance/v1/gapi/stock/detail/"));
        SignedIn.idle();
        TaskListActivity list = NodeTasks.open(ROUTE);
        SignedIn.waitFor(() -> SignedIn.texts(list.findViewById(R.id.rv_task)).contains("House 101"));
        tap(list, list.findViewById(R.id.et_search));
        SearchTaskActivity search = NodeTasks.start(SignedIn.started(list));
        SignedIn.find(search.getWindow().getDecorView(), EditText.class).setText("House");
        SignedIn.waitFor(() -> {
            ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
            return SignedIn.texts(search.getWindow().getDecorView()).contains("House 101");
        });
    }

    @Test
    public void showsEveryTaskRow() {
        StandInServer s = NodeTasks.server("nodes", "nodes_acceptance");
        house102(s, 1);
        TaskListActivity list = taskList();
        SignedIn.waitFor(() -> SignedIn.texts(list.findViewById(R.id.rv_task)).contains("House 102"));
    }

    @Test
    public void theTaskListReCreatedShowsEachRowOnce() {
        NodeTasks.server("nodes", "nodes_acceptance");
        ActivityController<TaskListActivity> controller = Robolectric.buildActivity(TaskListActivity.class, taskList().getIntent()).setup();
        SignedIn.waitFor(() -> SignedIn.texts(controller.get().findViewById(R.id.rv_task)).contains("House 101"));
        // a turn of the phone re-creates the list: one list is drawn, with the row once
        controller.recreate();
        View screen = controller.get().getWindow().getDecorView();
        SignedIn.waitFor(() -> SignedIn.texts(screen).contains("House 101"));
        SignedIn.idle();
        assertEquals(SignedIn.texts(screen), 1, SignedIn.texts(screen).split("House 101", -1).length - 1);
    }

    @Test
    public void managesIssuesOfAHouse() {
        StandInServer s = NodeTasks.server("nodes", "nodes_acceptance");
        s.store().add("nodes_measure_classifies", NodeTasks.record("id", 5, "group_id", SignedIn.group.get("id"), "parent_id", 0,
                "path", "/", "name", "area", "nickname", "Floor area", "value_type", 1));
        TaskListActivity list = taskList();
        SignedIn.tapRow(list, R.id.rv_task, "House 101");
        IssueManagerActivity manager = NodeTasks.start(SignedIn.started(list));
        TabLayout tabs = manager.findViewById(R.id.tab);
        assertEquals(3, tabs.getTabCount());

        tap(manager, manager.findViewById(R.id.tv_room_manage));
        assertEquals(RoomManageActivity.class.getName(), SignedIn.started(manager).getComponent().getClassName());
        tap(manager, manager.findViewById(R.id.btn_space_measure));
        SpaceMeasureActivity measure = NodeTasks.start(SignedIn.started(manager));
        SignedIn.waitFor(() -> SignedIn.texts(measure.getWindow().getDecorView()).contains("Floor area"));
    }

    @Test
    public void aTextMeasureTypedInAndClearedAgainIsSavedEmpty() {
        StandInServer s = NodeTasks.server("nodes", "nodes_acceptance");
        // a text measure "Note" under the tab "Remarks", with nothing stored yet
        s.store().add("nodes_measure_classifies", NodeTasks.record("id", 5, "group_id", SignedIn.group.get("id"), "parent_id", 0,
                "path", "/", "name", "remarks", "nickname", "Remarks", "value_type", 10));
        s.store().add("nodes_measure_classifies", NodeTasks.record("id", 6, "group_id", SignedIn.group.get("id"), "parent_id", 5,
                "path", "/5/", "name", "note", "nickname", "Note", "value_type", 10));
        IssueManagerActivity manager = issueManager(s);
        tap(manager, manager.findViewById(R.id.btn_space_measure));
        SpaceMeasureActivity measure = NodeTasks.start(SignedIn.started(manager));
        SignedIn.waitFor(() -> SignedIn.texts(measure.findViewById(R.id.ll_measure_item_list)).contains("Note"));
        // the kitchen's note is typed in, then cleared again, and the measures are saved
        EditText note = measure.findViewById(R.id.et_value);
        note.setText("x");
        note.setText("");
        SignedIn.click(measure.findViewById(R.id.btn_save));
        SignedIn.waitFor(() -> !NodeTasks.kept("nodes_measure_items").isEmpty());
        SignedIn.idle();
        assertEquals("", NodeTasks.kept("nodes_measure_items").get(0).get("value"));
    }

    @Test
    public void aNewTasksMeasureSaveTurnedDownShowsOnlyTheError() {
        StandInServer s = NodeTasks.server("nodes", "nodes_acceptance");
        TaskListActivity list = addTaskTapped(s);
        Intent open = SignedIn.started(list);
        AddTaskActivity add = NodeTasks.start(open);
        Resources res = add.getResources();
        // a house name, ann as the checker and the root category
        RecyclerView form = houseNamed(add);
        checkerAndRootCategory(add, form);
        // submitted offline, the new task waits on the device
        ConnectivityManager connectivity = (ConnectivityManager) add.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SignedIn.click(add.findViewById(R.id.btn_bottom));
        SignedIn.waitFor(add::isFinishing);
        shadowOf(list).receiveResult(open, android.app.Activity.RESULT_OK, shadowOf(add).getResultIntent());
        SignedIn.waitFor(() -> SignedIn.texts(list.findViewById(R.id.rv_task)).contains("House 202"));
        SignedIn.tapRow(list, R.id.rv_task, "House 202");
        IssueManagerActivity manager = NodeTasks.start(SignedIn.started(list));
        tap(manager, manager.findViewById(R.id.btn_space_measure));
        SpaceMeasureActivity measure = NodeTasks.start(SignedIn.started(manager));

        // back online, the stock has run out: saving the measures, the server turns the task down
        s.store().list("nodes_stocks").get(0).put("surplus", 0);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        SignedIn.click(measure.findViewById(R.id.btn_save));
        SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && SignedIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("no task stock left"));
        SignedIn.idle();
        // the error alone: the save is not reported done under it
        assertNotEquals(res.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(measure.isFinishing());
    }

    @Test
    public void aNewTasksHouseAreaIsCutToTwoDecimalsAsItIsTyped() {
        StandInServer s = NodeTasks.server("nodes", "nodes_acceptance");
        TaskListActivity list = addTaskTapped(s);
        AddTaskActivity add = NodeTasks.start(SignedIn.started(list));
        Resources res = add.getResources();
        RecyclerView form = houseNamed(add);
        // the house area, typed with a third decimal, keeps two
        EditText area = SignedIn.find(row(form, res.getString(R.string.node_task_house_area)), EditText.class);
        area.setText("88.456");
        assertEquals("88.45", area.getText().toString());
        checkerAndRootCategory(add, form);
        SignedIn.click(add.findViewById(R.id.btn_bottom));
        SignedIn.waitFor(add::isFinishing);
        List<Map<String, Object>> details = NodeTasks.kept("nodes_task_details");
        assertEquals(88.45, ((Number) details.get(details.size() - 1).get("house_area")).doubleValue(), 0);
    }

    /** The task list with one task left in stock, its add button tapped and the new-task form asked for. */
    private TaskListActivity addTaskTapped(StandInServer s) {
        s.store().add("nodes_stocks", Map.of("user_id", SignedIn.user.get("id"), "available", 1, "surplus", 1, "used", 0));
        TaskListActivity list = taskList();
        SignedIn.waitFor(() -> list.findViewById(R.id.btn_add_task).isShown() && list.findViewById(R.id.btn_add_task).hasOnClickListeners());
        tap(list, list.findViewById(R.id.btn_add_task));
        SignedIn.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        return list;
    }

    /** Names the new task's house "House 202", then scrolls the form down to its root category. */
    private static RecyclerView houseNamed(AddTaskActivity add) {
        Resources res = add.getResources();
        RecyclerView form = SignedIn.find(add.getWindow().getDecorView(), RecyclerView.class);
        SignedIn.waitFor(() -> row(form, res.getString(R.string.node_task_house_name)) != null);
        SignedIn.find(row(form, res.getString(R.string.node_task_house_name)), EditText.class).setText("House 202");
        SignedIn.waitFor(() -> {
            form.scrollToPosition(form.getAdapter().getItemCount() - 1);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return SignedIn.texts(form).contains(res.getString(R.string.node_task_root_category));
        });
        return form;
    }

    /** Picks ann as the checker and the first root category, "Fitting out". */
    private static void checkerAndRootCategory(AddTaskActivity add, RecyclerView form) {
        Resources res = add.getResources();
        SignedIn.tapText(add, res.getString(R.string.building_checker_person));
        shadowOf(add).receiveResult(SignedIn.started(add), android.app.Activity.RESULT_OK,
                new Intent().putExtra("USER_IDS", String.valueOf(SignedIn.user.get("id"))));
        SignedIn.tapText(add, res.getString(R.string.node_task_root_category));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        SignedIn.waitFor(() -> SignedIn.texts(form).contains("Fitting out"));
    }

    @Test
    public void addsAndShowsIssues() {
        StandInServer s = NodeTasks.server("nodes", "nodes_acceptance");
        TaskListActivity list = taskList();
        // the row's first sync pulls the task's issues
        int before = s.calls().size();
        SignedIn.click(list.findViewById(R.id.btn_first_sync));
        SignedIn.waitFor(() -> s.calls().lastIndexOf("POST /app_nodes_acceptance/v1/gapi/issue/detail_increment_list/") >= before);
        SignedIn.idle();
        TaskInfoBo task = new TaskInfoBo(NodeTasks.PROJECT, "nodes-t1");
        Intent addIntent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddIssueActivity.class).putExtra("TASK_INFO", task);
        AddIssueActivity add = NodeTasks.start(addIntent);
        Resources res = add.getResources();
        SignedIn.idle();
        // one touch on the description opens its editor
        SignedIn.forgetStarted(add);
        SignedIn.tapOnScreen(add.findViewById(R.id.et_desc));
        assertEquals(EditDescActivity.class.getName(), SignedIn.started(add).getComponent().getClassName());
        SignedIn.click(add.findViewById(R.id.btn_bottom));
        assertEquals(String.format(res.getString(R.string.node_task_need_input_first), res.getString(R.string.check_item)),
                ShadowToast.getTextOfLatestToast());

        Intent detailIntent = new Intent(add, IssueDetailActivity.class).putExtra("TASK_INFO", task).putExtra("ISSUE_UUID", "nodes-i1");
        IssueDetailActivity detail = NodeTasks.start(detailIntent);
        SignedIn.waitFor(() -> SignedIn.texts(detail.getWindow().getDecorView()).contains("Cracked tile"));
    }

    @Test
    public void sharesPosterOfFinishedTasks() {
        StandInServer s = NodeTasks.server("nodes", "nodes_acceptance");
        house102(s, 15);
        // the task names its house by id only, as tasks from the house list do
        s.store().last("nodes_tasks", "uuid", "nodes-t2").remove("house_name");
        s.store().add("nodes_poster_templates", NodeTasks.record("id", 1, "name", "classic", "url", "/poster/classic/", "status", 5,
                "thumbnail", s.putFile("classic.png", new byte[]{1})));
        s.store().add("nodes_poster_templates", NodeTasks.record("id", 2, "name", "modern", "url", "/poster/modern/", "status", 5,
                "thumbnail", s.putFile("modern.png", new byte[]{1})));
        NodeTasks.login();
        PosterTaskListActivity posters = NodeTasks.open("/nodes_acceptance/activity/poster");
        View root = posters.getWindow().getDecorView();
        // search the finished tasks by house name
        ((EditText) root.findViewById(R.id.et_search)).setText("House");
        SignedIn.waitFor(() -> {
            ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
            return SignedIn.texts(root).contains("House 102");
        });
        assertTrue(!SignedIn.texts(root).contains("House 101"));
        SignedIn.click(root.findViewById(R.id.cb_select));
        SignedIn.idle();
        tap(posters, root.findViewById(R.id.btn_share));
        // no poster settings yet: skip setting them
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        SignedIn.idle();
        PosterShareWebViewActivity share = NodeTasks.start(SignedIn.started(posters));
        String url = SignedIn.server.url() + "/poster/classic/";
        WebView web = Await.await(() -> {
            WebView w = SignedIn.webView(share.getWindow().getDecorView());
            return w != null && shadowOf(w).getLastLoadedUrl() != null ? w : null;
        });
        // the page is the first published template, for the house picked and finished tasks
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(url) && loaded.contains("tpl=classic") && loaded.contains("status=15")
                && loaded.contains("house_id=8"));
        // the second template, tapped where it shows in the template bar, is the chosen one
        RecyclerView templates = share.findViewById(R.id.rv_template);
        SignedIn.waitFor(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() == 2);
        View second = templates.getLayoutManager().findViewByPosition(1);
        assertNotNull("the second template is not laid out", second);
        SignedIn.tapOnScreen(second);
        assertEquals(View.VISIBLE, templates.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_selected).getVisibility());
        assertEquals(View.GONE, templates.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_selected).getVisibility());
    }

    @Test
    public void listsOnlyCheckedTasksWithoutBrowsePermission() {
        StandInServer s = NodeTasks.server("nodes", "nodes_acceptance");
        // ann may add tasks but not browse them, checks House 101 only, and has no task stock left
        s.store().remove("nodes_permissions", s.store().list("nodes_permissions").get(0));
        Map<String, Object> perm = NodeTasks.record("project_id", NodeTasks.PROJECT, "user_id", SignedIn.user.get("id"));
        for (String n : new String[]{"report", "issue", "task", "report_style", "stock", "poster_share"}) {
            perm.put(n, Map.of("select", false, "insert", true, "update", false, "delete", false));
        }
        s.store().add("nodes_permissions", perm);
        house102(s, 1);
        s.store().add("nodes_stocks", Map.of("user_id", SignedIn.user.get("id"), "available", 1, "surplus", 0, "used", 1));
        TaskListActivity list = taskList();
        assertTrue(!SignedIn.texts(list.findViewById(R.id.rv_task)).contains("House 102"));
        SignedIn.waitFor(() -> list.findViewById(R.id.tv_stock_empty).isShown());
        assertTrue(!list.findViewById(R.id.btn_add_task).isShown());
    }

    /** The task list, the task's first sync (its issues), then the task's issue manager. */
    private IssueManagerActivity issueManager(StandInServer s) {
        NodeTasks.rooms(s, "nodes", 36);
        TaskListActivity list = taskList();
        int before = s.calls().size();
        SignedIn.click(list.findViewById(R.id.btn_first_sync));
        SignedIn.waitFor(() -> s.calls().lastIndexOf("POST /app_nodes_acceptance/v1/gapi/issue/detail_increment_list/") >= before);
        NodeTasks.roomsSynced();
        SignedIn.idle();
        SignedIn.tapRow(list, R.id.rv_task, "House 101");
        return NodeTasks.start(SignedIn.started(list));
    }

    @Test
    public void aLeafCheckItemOpensAddIssue() {
        StandInServer s = NodeTasks.server("nodes", "nodes_acceptance");
        IssueManagerActivity manager = issueManager(s);
        // the check item tab: the rooms beside the levels of the task's root category
        SignedIn.waitFor(() -> SignedIn.texts(manager.findViewById(R.id.ll_root)).contains("Door frame"));
        assertTrue(SignedIn.texts(manager.findViewById(R.id.rv_area)).contains("Kitchen"));
        // a category of the second level opens its own items, the level scrolled into view
        SignedIn.tapText(manager, "Frames");
        SignedIn.tapText(manager, "Door frame");
        // a leaf opens the camera; its answer (here: no photo) opens add issue on the item in the room
        Intent camera = SignedIn.started(manager);
        assertEquals(cn.nordalix.photo.ui.activity.CameraActivity2.class.getName(), camera.getComponent().getClassName());
        shadowOf(manager).receiveResult(camera, android.app.Activity.RESULT_OK,
                new Intent().putExtra("QUERY_ARGS", camera.getBundleExtra("QUERY_ARGS")));
        Intent add = SignedIn.started(manager);
        assertEquals(AddIssueActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("ci-frame", add.getStringExtra("CHECK_ITEM_KEY"));
        assertEquals(51L, add.getLongExtra("AREA_ID", 0));
    }

    @Test
    public void theIssueTabListsTheRoomsIssues() {
        StandInServer s = NodeTasks.server("nodes", "nodes_acceptance");
        // a flat of many rooms: the room column is longer than the screen
        for (int id = 52; id < 67; id++) {
            s.store().add("area_classes", NodeTasks.record("id", id, "project_id", NodeTasks.PROJECT, "name", "Room " + id, "father_id", 50,
                    "path", "/50/", "tag", "", "type", 5, "create_at", 200));
        }
        IssueManagerActivity manager = issueManager(s);
        TabLayout tabs = manager.findViewById(R.id.tab);
        tabs.getTabAt(2).select();
        SignedIn.idle();
        SignedIn.waitFor(() -> SignedIn.texts(manager.findViewById(R.id.rv_issue)).contains("Cracked tile"));
    }

    @Test
    public void anIssueOfARepairedTaskOffersRecheckAndSavesIt() {
        StandInServer s = NodeTasks.server("nodes", "nodes_acceptance");
        s.store().last("nodes_tasks", "uuid", "nodes-t1").put("status", 15);
        IssueManagerActivity manager = issueManager(s);
        ((TabLayout) manager.findViewById(R.id.tab)).getTabAt(2).select();
        SignedIn.idle();
        SignedIn.tapRow(manager, R.id.rv_issue, "Cracked tile");
        Intent open = SignedIn.started(manager);
        IssueDetailActivity detail = NodeTasks.start(open);
        Resources res = detail.getResources();
        // the recheck row ends the form; its status list offers "repaired"
        androidx.recyclerview.widget.RecyclerView form = SignedIn.find(detail.getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class);
        SignedIn.waitFor(() -> {
            form.scrollToPosition(form.getAdapter().getItemCount() - 1);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return row(form, res.getString(R.string.node_recheck)) != null;
        });
        SignedIn.click(SignedIn.find(row(form, res.getString(R.string.node_recheck)), res.getString(R.string.no_select)));
        androidx.appcompat.app.AlertDialog statuses = Await.await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                ? (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog() : null);
        assertEquals(res.getString(R.string.node_recheck_status_repaired), statuses.getListView().getAdapter().getItem(3));
        shadowOf(statuses.getListView()).performItemClick(3);
        SignedIn.idle();
        SignedIn.click(detail.findViewById(R.id.btn_3));
        SignedIn.waitFor(detail::isFinishing);
        // back on the task, the saved issue is uploaded with its recheck
        shadowOf(manager).receiveResult(open, android.app.Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        SignedIn.waitFor(() -> Integer.valueOf(15).equals(((Number) s.store().last("nodes_issues", "uuid", "nodes-i1")
                .getOrDefault("recheck", 0)).intValue()));
        // the list reloads after the upload (left running, its answers would reach into the next test)
        int edited = s.calls().lastIndexOf("POST /app_nodes_acceptance/v1/gapi/issue/edit/");
        SignedIn.waitFor(() -> s.calls().lastIndexOf("POST /app_nodes_acceptance/v1/gapi/stock/detail/") > edited);
        SignedIn.idle();
    }

    /** A second task of the project, on house 8 "House 102", in the status. */
    private static void house102(StandInServer s, int status) {
        s.store().add("nodes_houses", NodeTasks.record("id", 8, "project_id", NodeTasks.PROJECT, "name", "House 102"));
        s.store().add("nodes_tasks", NodeTasks.record("id", 102, "uuid", "nodes-t2", "project_id", NodeTasks.PROJECT, "house_id", 8,
                "house_name", "House 102", "status", status, "check_date", 0));
    }

    /** Taps a view of the screen, forgetting what the screen started before. */
    static void tap(android.app.Activity screen, View view) {
        SignedIn.forgetStarted(screen);
        SignedIn.click(view);
        SignedIn.idle();
    }

    /** The row of a form list whose texts hold the title. */
    static View row(ViewGroup list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SignedIn.texts(list.getChildAt(i)).contains(title + "\n")) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
