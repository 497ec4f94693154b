package cn.nordalix.norvodor.ui.activity.biz;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.combine.ModuleEntry;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.RealTabHost;
import server.StandInServer;

/**
 * Check manifest: the project's tasks fall into waiting (work done, asked to check), passed and
 * not passed (rework after a rejection); a waiting task opens its check detail, whose check item
 * lists its records; the check track shows a
 * floor whose work is done and opens its check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class CheckManifestTest {

    /** Request check's project with tasks 711 waiting, 712 passed, 713 rejected, check item "Formwork" and two records of 711. */
    static StandInServer server() {
        StandInServer s = RequestCheckTest.server();
        long now = System.currentTimeMillis() / 1000;
        Object team = SignedIn.group.get("id");
        task(s, 711, 3, 1, 0);
        task(s, 712, 4, 3, 0);
        task(s, 713, 2, 2, 1);
        s.store().add("check_items", Map.of("id", 11, "key", "ci1", "team_id", team, "root_category_id", 1, "category_key", "c1",
                "father_key", "", "path", "/", "name", "Formwork", "update_at", 1, "delete_at", 0));
        for (String uuid : List.of("r1", "r2")) {
            s.store().add("keypro_records", RequestCheckTest.record("uuid", uuid, "project_id", ModuleEntry.PROJECT, "big_task_id", 601, "task_id", 711,
                    "typ", 1, "area_id", 92, "area_path_and_id", "/91/92/", "check_item_code", "ci1", "check_item_path_and_code", "/ci1/",
                    "sender_id", SignedIn.user.get("id"), "category_key", "c1", "category_path_and_key", "/rk/c1/", "desc", "record " + uuid,
                    "client_create_at", now, "create_at", now, "update_at", now, "delete_at", 0));
        }
        return s;
    }

    static void task(StandInServer s, long id, int work, int check, int rejects) {
        s.store().add("keypro_tasks", RequestCheckTest.record("id", id, "big_task_id", 601, "project_id", ModuleEntry.PROJECT,
                "category_key", "c1", "category_path_and_key", "/rk/c1/", "inspection_lot_id", 501, "worker_group_id", 801,
                "checker_group_id", 801, "work_status", work, "check_status", check, "check_reject_count", rejects,
                "spot_check_status", 0, "spot_check_count", 0, "spot_check_reject_count", 0,
                "update_at", System.currentTimeMillis() / 1000 - id, "delete_at", 0));
    }

    @Test
    public void theTrackShowsTheFloorAndOpensItsCheck() {
        // the floor's one task is done and asked to be checked
        RequestCheckTest.server().store().find("keypro_tasks", "id", 702).get(0).put("work_status", 3);
        MainTabActivity home = RequestCheckTest.home();
        SignedIn.click(home.findViewById(R.id.cv_request_check_follow_action));
        CheckTrackActivity track = Robolectric.buildActivity(CheckTrackActivity.class, SignedIn.started(home)).setup().get();
        SignedIn.idle();
        Intent pickCategory = SignedIn.started(track);
        SelectCategoryActivity categories = Robolectric.buildActivity(SelectCategoryActivity.class, pickCategory).setup().get();
        SignedIn.tapText(categories, "Main works");
        SignedIn.tapText(categories, "Walls");
        Intent area = RequestCheckTest.answer(track, pickCategory, categories);
        SelectRootAreaActivity areas = Robolectric.buildActivity(SelectRootAreaActivity.class, area).setup().get();
        SignedIn.tapText(areas, "Building 1");
        RequestCheckTest.answer(track, area, areas);

        SignedIn.tapText(track, "Floor 1");
        Intent open = SignedIn.started(track);
        assertEquals(CheckDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(List.of(702L), open.getSerializableExtra("BATCH_TASK_ID_ARRAY_LIST"));
    }

    static List<Long> ids(View list) {
        List<Long> ids = new ArrayList<>();
        for (Object task : ((BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getData()) {
            ids.add(((KeyProTask) task).getId());
        }
        return ids;
    }
}
