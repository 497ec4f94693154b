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

import cn.nordalix.brirevio.db.dataobject.DaoSession;
import app.name.Session;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTaskRole;
import cn.nordalix.building.Buildings;
import cn.nordalix.combine.SignedIn;

/** Sync a task with progress: the task and its members come from the server into the database and the screen finishes with the task. */
@RunWith(RobolectricTestRunner.class)
public class SyncTaskTest {

    @Test
    public void theTaskAndItsMembersArePulledAndTheProgressFinishes() {
        Buildings.server();
        DaoSession db = Buildings.db();
        ARouter.getInstance().build("/building/activity/sync_task").withLong("PROJECT_ID", Buildings.PROJECT)
                .withLong("GROUP_ID", Buildings.TEAM).withLong("TASK_ID", Buildings.TASK).withInt("CATEGORY_CLS", 21).navigation();
        SyncTaskProgressActivity sync = Robolectric.buildActivity(SyncTaskProgressActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        SignedIn.waitFor(sync::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sync).getResultCode());
        assertEquals(Buildings.TASK, shadowOf(sync).getResultIntent().getLongExtra("TASK_ID", 0));
        assertEquals("Main structure", db.getBuildingTaskDao().load(Buildings.TASK).getName());
        List<BuildingTaskRole> roles = db.getBuildingTaskRoleDao().loadAll();
        assertEquals(1, roles.size());
        assertEquals(Long.valueOf(Session.userId()), roles.get(0).getUser_id());
    }
}
