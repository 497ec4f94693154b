/*
 * Robolectric tests of the visual progress screens: the record list home, record detail, status
 * filter, add-record form, summary and workbench board. Most tests build the server with figures,
 * which adds the project and area settings naming the signed-in user as checker and viewer, and
 * with record, which adds records at area 3. They then open the home through its route and run the
 * looper 600 ms so the screen takes its project. They wait on the adapter data, read through
 * listed, or on texts, and follow started intents into the next activity, handing results back
 * with receiveResult. stage adds the root category and stage that records and the form refer to by
 * key.
 */
package cn.nordalix.building.ui.activity.figureprogress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.building.helper.CheckItemCache;
import app.name.Session;
import cn.nordalix.brirevio.entity.biz.BoardFeature;
import cn.nordalix.building.Buildings;
import cn.nordalix.building.R;
import cn.nordalix.building.domain.biz.BuildingFigureRecord;
import cn.nordalix.building.domain.enumeration.RecordStatusEnum;
import cn.nordalix.building.ui.AreaSelectWithTypeActivity;
import cn.nordalix.building.widget.filter.figureprogress.FigureRecordFilterView;
import cn.nordalix.building.widget.filter.figureprogress.RecordStatusFilterView;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.house.Household;
import cn.nordalix.lorrovex.NodeTasks;
import cn.nordalix.photo.Shooting;
import server.StandInServer;

/**
 * Visual progress: the figure sync brings the project setting (the add-record button shows for a
 * checker) and the project's records into the list; a record opens its detail; the filter narrows them.
 */
@RunWith(RobolectricTestRunner.class)
public class VisualProgressTest {

    @Test
    public void theProjectsRecordsAreListedAndOneOpensItsDetail() {
        StandInServer s = figures();
        // The record's check_item_name, Slab poured, is what the detail is expected to show.
        s.store().add("figure_records", record("fr-1", "Third floor slab done", 1));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, Buildings.routed("/building/figure/activity/main")).setup().get();
        // the screen takes the project the grid hands over half a second after it opens
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // the figure sync brings the project setting: ann is a checker
        SignedIn.waitFor(() -> home.findViewById(R.id.btn_add_record).getVisibility() == View.VISIBLE);
        // Tapping the row by its description starts the detail activity, whose intent is checked
        // and then built.
        SignedIn.tapRow(home, R.id.rv_record_list, "Third floor slab done");
        Intent detail = SignedIn.started(home);
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        RecordDetailActivity shown = Robolectric.buildActivity(RecordDetailActivity.class, detail).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(shown.getWindow().getDecorView()).contains("Slab poured"));
    }

    @Test
    public void aListedRecordOpensFromTheDeviceWhenTheServerRefusesItsDetail() throws Exception {
        StandInServer s = figures();
        s.store().add("figure_records", record("fr-1", "Third floor slab done", 1));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, Buildings.routed("/building/figure/activity/main")).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // the list stores the record on the device; then the server turns its detail down
        SignedIn.waitFor(() -> listed(home.findViewById(R.id.rv_record_list)).contains("Third floor slab done"));
        // Only the next detail request is answered with HTTP 500; the list request before it has
        // already succeeded.
        NodeTasks.refuseOnce(s, "GET /visual_progress/v1/papi/record/detail/", 500);
        SignedIn.tapRow(home, R.id.rv_record_list, "Third floor slab done");
        RecordDetailActivity shown = Robolectric.buildActivity(RecordDetailActivity.class, SignedIn.started(home)).setup().get();
        // The detail's SwipeRefreshLayout shows whether loading is still running.
        SwipeRefreshLayout spinner = SignedIn.find(shown.getWindow().getDecorView(), SwipeRefreshLayout.class);
        // The wait ends only when the stored record shows and refreshing has stopped, so the
        // failed request has been handled before the asserts.
        SignedIn.waitFor(() -> SignedIn.texts(shown.getWindow().getDecorView()).contains("Slab poured") && !spinner.isRefreshing());
        // Pending main-looper work runs here, so any toast it would post exists before the toast
        // check.
        SignedIn.idle();
        // the user sees the stored record, with no "record does not exist" toast
        assertTrue(SignedIn.texts(shown.getWindow().getDecorView()).contains("Third floor slab done"));
        // The latest toast text is null if no toast was shown at all, which also passes.
        assertNotEquals(shown.getString(R.string.building_figure_progress_record_not_exist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStatusFilterNarrowsTheRecords() {
        StandInServer s = figures();
        // One finished and one ongoing record, so the status filter has one record to keep and one
        // to drop.
        s.store().add("figure_records", record("fr-1", "Third floor slab done", RecordStatusEnum.FINISH.getKey()));
        s.store().add("figure_records", record("fr-2", "Fourth floor formwork", RecordStatusEnum.DOING.getKey()));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, Buildings.routed("/building/figure/activity/main")).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        RecyclerView records = home.findViewById(R.id.rv_record_list);
        // listed returns a set, so the order of the rows does not matter, and day rows are
        // excluded.
        SignedIn.waitFor(() -> listed(records).equals(Set.of("Third floor slab done", "Fourth floor formwork")));

        SignedIn.click(home.findViewById(R.id.image_filter));
        SignedIn.idle();
        FigureRecordFilterView filter = SignedIn.find(home.getWindow().getDecorView(), FigureRecordFilterView.class);
        RecyclerView statuses = SignedIn.find(filter, RecordStatusFilterView.class).findViewById(R.id.rv_container);
        View doing = SignedIn.row(statuses, RecordStatusEnum.DOING.getValue());
        // The tap point is the centre of the DOING row in the status list's coordinates; for
        // example, a row at x 0 and 200 wide gives x 100.
        float x = doing.getX() + doing.getWidth() / 2f, y = doing.getY() + doing.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point are dispatched to the RecyclerView
        // itself, so the list receives them as a tap on that row.
        statuses.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        statuses.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        SignedIn.click(filter.findViewById(R.id.btn_done));
        // Only the DOING record may remain after done.
        SignedIn.waitFor(() -> listed(records).equals(Set.of("Fourth floor formwork")));
    }

    @Test
    public void aRecordAddedFromTheListIsUploadedAndStaysListed() {
        StandInServer s = figures();
        // The stage st1 has to exist on the server for the form's stage pick and for the names the
        // server gives the saved record.
        stage(s);
        // Block 2 (id 2) and Floor 1 (id 3, child of 2) are stored on the device for the area
        // picker, and the same areas are added to the server below.
        Household.area(Buildings.db(), 2, 0, "/", "Block 2", 2);
        Household.area(Buildings.db(), 3, 2, "/2/", "Floor 1", 3);
        s.store().add("areas", NodeTasks.record("id", 2, "project_id", Buildings.PROJECT, "father_id", 0, "name", "Block 2", "path", "/", "type", 2,
                "update_at", 1, "delete_at", 0));
        s.store().add("areas", NodeTasks.record("id", 3, "project_id", Buildings.PROJECT, "father_id", 2, "name", "Floor 1", "path", "/2/", "type", 3,
                "update_at", 1, "delete_at", 0));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, Buildings.routed("/building/figure/activity/main")).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The add button shows only once the setting naming ann as checker has arrived.
        SignedIn.waitFor(() -> home.findViewById(R.id.btn_add_record).getVisibility() == View.VISIBLE);
        SignedIn.click(home.findViewById(R.id.btn_add_record));
        Intent add = SignedIn.started(home);
        AddRecordActivity form = Robolectric.buildActivity(AddRecordActivity.class, add).setup().get();
        // the area picker: inside Block 2 its back strip shows the path; touched, it goes back to the root, where no path shows
        SignedIn.click(form.findViewById(R.id.ll_area));
        Intent pick = SignedIn.started(form);
        AreaSelectWithTypeActivity picker = Robolectric.buildActivity(AreaSelectWithTypeActivity.class, pick).setup().get();
        RecyclerView areas = picker.findViewById(R.id.rv_list);
        SignedIn.waitFor(() -> SignedIn.find(areas, "Block 2") != null);
        // Touching Block 2 enters it, after which the strip shows its path.
        SignedIn.tapOnScreen(SignedIn.find(areas, "Block 2"));
        View strip = picker.findViewById(R.id.ll_current_path_root);
        SignedIn.tapOnScreen(SignedIn.find(strip, "Block 2"));
        assertFalse(picker.findViewById(R.id.tv_current_path).isShown());
        // The picker is entered again and Floor 1, whose type 3 matches the figure area setting,
        // is picked, which gives the picker its result.
        SignedIn.tapOnScreen(SignedIn.find(areas, "Block 2"));
        SignedIn.tapOnScreen(SignedIn.find(areas, "Floor 1"));
        // The picker's result code and intent are delivered to the form as the answer to the pick
        // intent.
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // the stage picker hands back its pick
        SignedIn.waitFor(() -> CheckItemCache.getInstance().getCheckItem("st1") != null);
        SignedIn.click(form.findViewById(R.id.ll_stage));
        // The stage screen's answer is given as RESULT_OK with CHECK_ITEM_KEY st1.
        shadowOf(form).receiveResult(SignedIn.started(form), Activity.RESULT_OK, new Intent().putExtra("CHECK_ITEM_KEY", "st1"));
        // a photo: the grid's add cell fills its square and opens the camera, whose shot fills its own cell
        RecyclerView cells = form.findViewById(R.id.rv_record_photo);
        // Before any shot, the grid's only child is the add cell.
        assertTrue(SignedIn.fillsItsCell(cells.getChildAt(0).findViewById(R.id.iv_photo_item)));
        Shooting.open(form, cells.getChildAt(0).findViewById(R.id.iv_photo_item));
        Shooting.takeBack(form);
        // After the shot, the grid holds the photo cell beside the add cell.
        SignedIn.waitFor(() -> cells.getChildCount() == 2);
        ImageView photo = cells.getChildAt(1).findViewById(R.id.iv_photo_item);
        assertTrue(photo.getDrawable() != null && SignedIn.fillsItsCell(photo));
        // a long press on the photo shows its delete image in its corner, whose touch removes the photo
        SignedIn.pressOnScreen(photo);
        ImageView delete = cells.getChildAt(1).findViewById(R.id.iv_photo_delete);
        assertNotNull(((ImageView) SignedIn.onScreen(delete)).getDrawable());
        SignedIn.tapOnScreen(delete);
        // Removing the photo leaves only the add cell.
        SignedIn.waitFor(() -> cells.getChildCount() == 1);
        ((EditText) form.findViewById(R.id.edit_desc)).setText("Fifth floor slab done");
        SignedIn.click(form.findViewById(R.id.btn_save));
        // The form's result is given to the home as the answer to the add intent, and the home
        // reloads its list.
        shadowOf(home).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The server must have stored the record with the typed description.
        SignedIn.waitFor(() -> s.store().last("figure_records", "desc", "Fifth floor slab done") != null);
        RecyclerView records = home.findViewById(R.id.rv_record_list);
        // At least two list requests are needed: the one when the home opened and the one after
        // the add.
        SignedIn.waitFor(() -> s.calls().stream().filter("GET /visual_progress/v1/papi/record/list/"::equals).count() >= 2);
        // No record was seeded, so the uploaded record must be the only one listed.
        SignedIn.waitFor(() -> listed(records).equals(Set.of("Fifth floor slab done")));
        // listed and opened with the area and stage the server names from its areas and check items
        SignedIn.waitFor(() -> SignedIn.texts(records).contains("Block 2-Floor 1"));
        SignedIn.tapRow(home, R.id.rv_record_list, "Fifth floor slab done");
        RecordDetailActivity shown = Robolectric.buildActivity(RecordDetailActivity.class, SignedIn.started(home)).setup().get();
        // The detail joins the category name, Structure, and the stage name, Slab poured.
        SignedIn.waitFor(() -> SignedIn.texts(shown.getWindow().getDecorView()).contains("Structure-Slab poured"));
    }

    @Test
    public void theSummaryOpensOnTheFirstStageWhenNoneWasPickedBefore() {
        StandInServer s = figures();
        // ann views the summary
        s.store().last("figure_project_settings", "project_id", Buildings.PROJECT).put("summary_viewer", List.of(Session.userId()));
        stage(s);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, Buildings.routed("/building/figure/activity/main")).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The graph text starts the summary; the summary_viewer entry above makes ann a viewer of
        // it.
        SignedIn.tapText(home, home.getString(R.string.building_figure_graph));
        Intent summary = SignedIn.started(home);
        assertEquals(ProgressSummaryActivity.class.getName(), summary.getComponent().getClassName());
        ProgressSummaryActivity shown = Robolectric.buildActivity(ProgressSummaryActivity.class, summary).setup().get();
        // The summary loads its stage data through show_by_stage; the test checks that the call
        // was made and the stage name shows.
        SignedIn.waitFor(() -> s.calls().contains("GET /visual_progress/v1/papi/record/show_by_stage/"));
        assertTrue(SignedIn.texts(shown.getWindow().getDecorView()).contains("Slab poured"));
    }

    @Test
    public void theWorkbenchBoardOpensOfflineBeforeAnyRecordWasStored() {
        Buildings.server();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting no active network makes the device report itself offline before the board is
        // created.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The feature list is wrapped in an ArrayList so it can go through withSerializable; the
        // route returns the board fragment, not an intent.
        Fragment board = (Fragment) ARouter.getInstance().build("/figure/fragment/board").withLong("TEAM_ID", Buildings.TEAM)
                .withLong("PROJECT_ID", Buildings.PROJECT).withString("SOURCE", "visual_progress")
                .withSerializable("BOARD_FEATURE_LIST", new ArrayList<>(List.of(new BoardFeature("Recent record", "recent record", true)))).navigation();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so requireView below has a view to
        // return.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, board).commitNow();
        // nothing cached on the device yet: the board shows an empty record list
        RecyclerView records = board.requireView().findViewById(R.id.rv_record_list);
        // With nothing stored on the device, the board's adapter data must be empty rather than
        // waiting on the network.
        assertTrue(((BaseQuickAdapter<?, ?>) records.getAdapter()).getData().isEmpty());
    }

    /** The root category 1 of the figure setting, holding the stage "st1" "Slab poured", as the backend keeps it. */
    private static void stage(StandInServer s) {
        // The root category fp1 has root_category_id 1, matching the root_category_id of the
        // project setting in figures. The stage st1 below it has path /fp1/.
        s.store().add("categories", NodeTasks.record("id", 1, "key", "fp1", "team_id", Buildings.TEAM, "root_category_id", 1, "cls", 34,
                "father_key", "", "path", "/", "name", "Structure", "order", "1"));
        s.store().add("check_items", NodeTasks.record("id", 2, "key", "st1", "team_id", Buildings.TEAM, "root_category_id", 1,
                "category_key", "fp1", "path", "/fp1/", "name", "Slab poured", "order", "1.1"));
    }

    /** The records of the list (the day rows left out). */
    private static Set<String> listed(RecyclerView records) {
        // Only rows that carry a record count. Their descriptions go into a set, so duplicates
        // collapse and order is ignored.
        Set<String> descs = new HashSet<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) records.getAdapter()).getData()) {
            if (((BuildingFigureRecord) row).getRecord() != null) {
                descs.add(((BuildingFigureRecord) row).getRecord().getDesc());
            }
        }
        return descs;
    }

    /** The server with the project's figure setting as the backend keeps it: ann checks and views. */
    private static StandInServer figures() {
        StandInServer s = Buildings.server();
        // ann is the signed-in user, whose id fills the checker, viewer and all-user lists.
        long ann = Session.userId();
        // summary_viewer starts empty, and a test that needs the summary fills it afterwards.
        s.store().add("figure_project_settings", Map.ofEntries(Map.entry("project_id", Buildings.PROJECT), Map.entry("root_category_id", 1),
                Map.entry("checker", List.of(ann)), Map.entry("viewer", List.of(ann)), Map.entry("all_user_ids", List.of(ann)),
                Map.entry("summary_viewer", List.of()), Map.entry("recipients", List.of()), Map.entry("ban_area_ids", List.of()),
                Map.entry("update_at", 1700000000)));
        // The area setting ties stage st1 under root 1 to area type 3, the type given to Floor 1.
        s.store().add("figure_area_settings", Map.of("root_category_id", 1, "check_item_key", "st1", "area_type", List.of(3)));
        return s;
    }

    /** A record of the project at area 3 as the server keeps it, checked by ann. */
    private static Map<String, Object> record(String uuid, String desc, int status) {
        // Every record is at area 3 with stage st1, and only uuid, description and check_status
        // vary between calls.
        return Map.ofEntries(Map.entry("uuid", uuid), Map.entry("project_id", Buildings.PROJECT),
                Map.entry("area_id", 3), Map.entry("area_path_name", "Block 2-Floor 1"), Map.entry("check_item_key", "st1"),
                Map.entry("check_item_name", "Slab poured"), Map.entry("desc", desc), Map.entry("check_status", status),
                Map.entry("check_at", 1700000000), Map.entry("attachment_md5s", List.of()), Map.entry("checker_name", "ann"),
                Map.entry("update_at", 1700000000), Map.entry("delete_at", 0));
    }
}
