/*
 * Robolectric test of SyncTaskProgressActivity as routed through ARouter for one project, group,
 * task and category class. The server is seeded with an extra account, a root category, a child
 * category and a check item. The activity then runs its sync until it finishes itself. The test
 * checks the result it sets, then reads the database to confirm the task, its single role, the
 * user, the category and the check item were stored.
 */
package cn.nordalix.building.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import cn.nordalix.brirevio.db.dataobject.DaoSession;
import app.name.Session;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTaskRole;
import cn.nordalix.building.Buildings;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.lorrovex.NodeTasks;
import server.StandInServer;

/**
 * Sync a task with progress: the common lists (users, categories, check items), the task and its
 * members come from the server into the database and the screen finishes with the task.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTaskTest {

    @Test
    public void theTaskAndItsMembersArePulledAndTheProgressFinishes() {
        StandInServer s = Buildings.server();
        // the common lists: another user of the project, and the group's quality categories and check items
        Map<String, Object> bob = s.addAccount("bob", "pw");
        // The root category b1 has an empty father_key and the root path, and b1c below it points
        // back with father_key b1 and path /b1/.
        s.store().add("categories", NodeTasks.record("id", 1, "key", "b1", "team_id", Buildings.TEAM, "root_category_id", 1, "cls", 21,
                "father_key", "", "path", "/", "name", "Structure", "order", "1"));
        s.store().add("categories", NodeTasks.record("id", 2, "key", "b1c", "team_id", Buildings.TEAM, "root_category_id", 1, "cls", 21,
                "father_key", "b1", "path", "/b1/", "name", "Concrete", "order", "1.1"));
        // The check item ci1 hangs under b1c, and its path /b1/b1c/ runs through both categories.
        s.store().add("check_items", NodeTasks.record("id", 3, "key", "ci1", "team_id", Buildings.TEAM, "root_category_id", 1,
                "category_key", "b1c", "path", "/b1/b1c/", "name", "Honeycombing", "order", "1.1.1"));
        DaoSession db = Buildings.db();
        // The route gets project, group, task and category class 21, matching the cls of the
        // seeded categories.
        ARouter.getInstance().build("/building/activity/sync_task").withLong("PROJECT_ID", Buildings.PROJECT)
                .withLong("GROUP_ID", Buildings.TEAM).withLong("TASK_ID", Buildings.TASK).withInt("CATEGORY_CLS", 21).navigation();
        // ARouter starts the activity through the application, so the intent is read from the
        // application shadow.
        SyncTaskProgressActivity sync = Robolectric.buildActivity(SyncTaskProgressActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The activity finishes itself once the sync completes, so the test waits for isFinishing
        // before checking its result.
        SignedIn.waitFor(sync::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sync).getResultCode());
        // The result hands back the synced task id; 0 is only the default if the extra is missing.
        assertEquals(Buildings.TASK, shadowOf(sync).getResultIntent().getLongExtra("TASK_ID", 0));
        assertEquals("Main structure", db.getBuildingTaskDao().load(Buildings.TASK).getName());
        List<BuildingTaskRole> roles = db.getBuildingTaskRoleDao().loadAll();
        // Exactly one role must be stored, and it must belong to the signed-in user.
        assertEquals(1, roles.size());
        assertEquals(Long.valueOf(Session.userId()), roles.get(0).getUser_id());
        // the common sync ended with the users, categories and check items stored
        assertEquals("bob", db.getUserDao().load(((Number) bob.get("id")).longValue()).getUser_name());
        assertEquals("Concrete", db.getCategoryDao().load("b1c").getName());
        assertEquals("b1c", db.getCheckItemDao().load("ci1").getCategory_key());
    }
}
