/*
 * Seeds key-procedure tasks, a check item and records on top of RequestCheckTest's server, then
 * drives the check manifest, check detail, record list and check track screens. server and task
 * are shared with CheckAuditTest, which starts from the same three tasks. ids and descs read the
 * data behind a list's BaseQuickAdapter rather than its views, so the assertions do not depend on
 * which rows are laid out. Each way of opening a check is verified through the
 * BATCH_TASK_ID_ARRAY_LIST extra of the started intent, which holds one task id or the ticked
 * ones.
 */
package cn.nordalix.norvodor.ui.activity.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.combine.ModuleEntry;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.RealTabHost;
import cn.nordalix.norvodor.domain.biz.ShowDataSection;
import server.StandInServer;

/**
 * Check manifest: the project's tasks fall into waiting (work done, asked to check), passed and
 * not passed (rework after a rejection); a waiting task opens its check detail, whose check item
 * lists its records; ticked waiting tasks open one batch check; the check track shows a
 * floor whose work is done and opens its check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class CheckManifestTest {

    /** Request check's project with tasks 711 waiting, 712 passed, 713 rejected, check item "Formwork" and two records of 711. */
    static StandInServer server() {
        StandInServer s = RequestCheckTest.server();
        long now = System.currentTimeMillis() / 1000;
        // The check item is given the signed-in user's group as its team.
        Object team = SignedIn.group.get("id");
        // Arguments are work status, check status and reject count: 711 (work 3, check 1) is
        // waiting, 712 (work 4, check 3) passed, and 713 (check 2, one reject) is the rework case.
        task(s, 711, 3, 1, 0);
        task(s, 712, 4, 3, 0);
        task(s, 713, 2, 2, 1);
        // Check item ci1 hangs under category c1, the category of every seeded task, and is what
        // the detail shows as "Formwork".
        s.store().add("check_items", Map.of("id", 11, "key", "ci1", "team_id", team, "root_category_id", 1, "category_key", "c1",
                "father_key", "", "path", "/", "name", "Formwork", "update_at", 1, "delete_at", 0));
        // Both records belong to task 711 and check item ci1, so the records list opened from
        // 711's check item holds exactly these two.
        for (String uuid : List.of("r1", "r2")) {
            s.store().add("keypro_records", RequestCheckTest.record("uuid", uuid, "project_id", ModuleEntry.PROJECT, "big_task_id", 601, "task_id", 711,
                    "typ", 1, "area_id", 92, "area_path_and_id", "/91/92/", "check_item_code", "ci1", "check_item_path_and_code", "/ci1/",
                    "sender_id", SignedIn.user.get("id"), "category_key", "c1", "category_path_and_key", "/rk/c1/", "desc", "record " + uuid,
                    "client_create_at", now, "create_at", now, "update_at", now, "delete_at", 0));
        }
        return s;
    }

    // update_at is now minus id seconds, so it falls as the id rises: 711 is one second newer than
    // 712, and 714 three seconds older than 711, matching the order List.of(711L, 714L) expected
    // in the batch test.
    static void task(StandInServer s, long id, int work, int check, int rejects) {
        s.store().add("keypro_tasks", RequestCheckTest.record("id", id, "big_task_id", 601, "project_id", ModuleEntry.PROJECT,
                "category_key", "c1", "category_path_and_key", "/rk/c1/", "inspection_lot_id", 501, "worker_group_id", 801,
                "checker_group_id", 801, "work_status", work, "check_status", check, "check_reject_count", rejects,
                "spot_check_status", 0, "spot_check_count", 0, "spot_check_reject_count", 0,
                "update_at", System.currentTimeMillis() / 1000 - id, "delete_at", 0));
    }

    @Test
    public void theManifestSortsTasksAndOpensTheirCheckAndRecords() {
        server();
        MainTabActivity home = RequestCheckTest.home();
        SignedIn.click(home.findViewById(R.id.cv_check_manifest));
        CheckManifestActivity manifest = Robolectric.buildActivity(CheckManifestActivity.class, SignedIn.started(home)).setup().get();
        // the three lists share their ids, so each is looked up inside its own layout
        RecyclerView waiting = manifest.findViewById(R.id.linl_wait_check).findViewById(R.id.rv_task);
        View passed = manifest.findViewById(R.id.linl_check_pass);
        View rejected = manifest.findViewById(R.id.linl_no_pass);
        // Waits until each list holds exactly its one task and the waiting row is laid out, so the
        // click below has a child to hit.
        SignedIn.waitFor(() -> ids(waiting).equals(List.of(711L)) && ids(passed.findViewById(R.id.rv_task)).equals(List.of(712L))
                && ids(rejected.findViewById(R.id.rv_task)).equals(List.of(713L)) && waiting.getChildCount() > 0);
        // Only the waiting tab shows at first; rb_2 swaps it for the passed one, and rb_1 swaps
        // back so the waiting row is shown again before it is clicked.
        assertFalse(passed.isShown());
        SignedIn.click(manifest.findViewById(R.id.rb_2));
        assertTrue(passed.isShown());
        assertFalse(waiting.isShown());
        SignedIn.click(manifest.findViewById(R.id.rb_1));

        // the waiting task's row opens its check, whose check item opens the task's records of that item
        SignedIn.forgetStarted(manifest);
        SignedIn.click(waiting.getChildAt(0));
        Intent open = SignedIn.started(manifest);
        // A single task is also passed as a list, here of one id.
        assertEquals(List.of(711L), open.getSerializableExtra("BATCH_TASK_ID_ARRAY_LIST"));
        CheckDetailActivity detail = Robolectric.buildActivity(CheckDetailActivity.class, open).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(detail.getWindow().getDecorView()).contains("Formwork")
                && detail.findViewById(R.id.tv_more_record) != null && detail.findViewById(R.id.tv_more_record).isShown());
        SignedIn.forgetStarted(detail);
        SignedIn.click(detail.findViewById(R.id.tv_more_record));
        CheckItemShowDataListActivity records = Robolectric.buildActivity(CheckItemShowDataListActivity.class, SignedIn.started(detail)).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_show_data_list);
        // The two records come without a fixed order, so they are compared as a set once both are
        // present.
        SignedIn.waitFor(() -> descs(list).size() == 2);
        assertEquals(Set.of("record r1", "record r2"), Set.copyOf(descs(list)));
    }

    @Test
    public void aBatchCheckOpensTheTickedTasksTogether() {
        // A second waiting task, 714, so the waiting list has two rows to tick.
        task(server(), 714, 3, 1, 0);
        MainTabActivity home = RequestCheckTest.home();
        SignedIn.click(home.findViewById(R.id.cv_check_manifest));
        CheckManifestActivity manifest = Robolectric.buildActivity(CheckManifestActivity.class, SignedIn.started(home)).setup().get();
        View waitCheck = manifest.findViewById(R.id.linl_wait_check);
        RecyclerView waiting = waitCheck.findViewById(R.id.rv_task);
        // getChildCount() > 1 makes sure both rows are laid out before their checkboxes are
        // clicked by index.
        SignedIn.waitFor(() -> ids(waiting).equals(List.of(711L, 714L)) && waiting.getChildCount() > 1);
        // Puts the waiting list into batch mode before anything is ticked.
        SignedIn.click(waitCheck.findViewById(R.id.tv_batch_action_entrance));
        SignedIn.idle();
        // nothing ticked yet: refused
        SignedIn.click(waitCheck.findViewById(R.id.tv_batch_check));
        assertEquals(manifest.getString(R.string.norvodor_please_select_task), ShadowToast.getTextOfLatestToast());
        // Ticks rows 0 and 1, which hold 711 and 714 in that order.
        for (int row = 0; row < 2; row++) {
            SignedIn.click(waiting.getChildAt(row).findViewById(R.id.cb_select));
            SignedIn.idle();
        }
        SignedIn.forgetStarted(manifest);
        SignedIn.click(waitCheck.findViewById(R.id.tv_batch_check));
        Intent open = SignedIn.started(manifest);
        assertEquals(List.of(711L, 714L), open.getSerializableExtra("BATCH_TASK_ID_ARRAY_LIST"));
        // a batch is checked on the check tab alone, without the one task's issue and record tabs
        CheckDetailActivity detail = Robolectric.buildActivity(CheckDetailActivity.class, open).setup().get();
        // The detail's TabWidget holds a single tab for a batch.
        assertEquals(1, ((TabHost) detail.findViewById(android.R.id.tabhost)).getTabWidget().getTabCount());
    }

    @Test
    public void theTrackShowsTheFloorAndOpensItsCheck() {
        // the floor's one task is done and asked to be checked
        RequestCheckTest.server().store().find("keypro_tasks", "id", 702).get(0).put("work_status", 3);
        // Uses RequestCheckTest's project alone; task 702 is that project's task on the floor.
        MainTabActivity home = RequestCheckTest.home();
        SignedIn.click(home.findViewById(R.id.cv_request_check_follow_action));
        CheckTrackActivity track = Robolectric.buildActivity(CheckTrackActivity.class, SignedIn.started(home)).setup().get();
        SignedIn.idle();
        // The track starts the category picker by itself once idle; the intent read here is that
        // start.
        Intent pickCategory = SignedIn.started(track);
        SelectCategoryActivity categories = Robolectric.buildActivity(SelectCategoryActivity.class, pickCategory).setup().get();
        SignedIn.tapText(categories, "Main works");
        SignedIn.tapText(categories, "Walls");
        // The intent RequestCheckTest.answer gives back is used as the root-area picker's intent.
        Intent area = RequestCheckTest.answer(track, pickCategory, categories);
        SelectRootAreaActivity areas = Robolectric.buildActivity(SelectRootAreaActivity.class, area).setup().get();
        SignedIn.tapText(areas, "Building 1");
        RequestCheckTest.answer(track, area, areas);

        // Tapping the floor must open the check detail for its one task, 702.
        SignedIn.tapText(track, "Floor 1");
        Intent open = SignedIn.started(track);
        assertEquals(CheckDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(List.of(702L), open.getSerializableExtra("BATCH_TASK_ID_ARRAY_LIST"));
    }

    static List<Long> ids(View list) {
        List<Long> ids = new ArrayList<>();
        // Every item is cast to KeyProTask, so this fits only the task lists.
        for (Object task : ((BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getData()) {
            ids.add(((KeyProTask) task).getId());
        }
        return ids;
    }

    /** The records a record list shows, without its date titles. */
    static List<String> descs(RecyclerView list) {
        List<String> descs = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // Rows without ShowData are the date titles, so they are skipped.
            if (((ShowDataSection) row).getShowData() != null) {
                descs.add(((ShowDataSection) row).getShowData().getDesc());
            }
        }
        return descs;
    }
}
