package cn.nordalix.polling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Map;

import app.db.UserDatabase;
import app.name.Session;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.polling.ui.activity.MainActivity;
import cn.nordalix.polling.ui.activity.TaskSelectActivity;
import server.StandInServer;
import storage.StorageUtils;

/**
 * Test glue for the patrol module: ann signed in, in group 5, one task group with one task of project 71 that
 * ann staffs in the given role, and two top check items assigned to her; room on the device for a sync's downloads.
 */
public final class Patrol {

    public static final long GROUP = 501;
    public static final long TASK = 601;

    private Patrol() {
    }

    public static StandInServer server(int role) {
        StandInServer s = Session.start("ann");
        SignedIn.server = s;
        s.store().add("teams", Map.of("id", 5, "team_name", "Group A", "parent_team_id", 0));
        s.store().add("projects", Map.of("id", 71, "name", "Tower A", "team_id", 5, "delete_at", 0, "update_at", 1));
        // ann's group 5 as the home's module load leaves it in her database
        SignedIn.team(UserDatabase.getInstance().getDaoSession(), 5, 0, "Group A");
        s.store().add("polling_settings", Map.of("group_id", 5, "signature", false, "task_report", false, "responsible_period", false,
                "fixer_finish", false));
        s.store().add("polling_task_groups", Map.of("id", GROUP, "name", "Spring patrol", "project_id", 71, "status", 1));
        s.store().add("polling_tasks", Map.of("id", TASK, "name", "Tower A weekly", "task_group_id", GROUP, "project_id", 71,
                "team_id", 5, "task_type", 0, "status", 1, "update_at", 1));
        s.store().add("polling_task_staff", Map.of("task_id", TASK, "user_id", Session.userId(), "role_type", role));
        item(s, "k1", "Fire safety", String.valueOf(Session.userId()));
        item(s, "k2", "Scaffolding", String.valueOf(Session.userId()));
        // room on the device for the resources a sync downloads
        ShadowStatFs.registerStats(StorageUtils.getAppDir(RuntimeEnvironment.getApplication(), null), 100000, 90000, 90000);
        return s;
    }

    public static Map<String, Object> item(StandInServer s, String key, String name, String checker) {
        // no score deduction yet: type and value 0, no text
        return s.store().add("polling_top_items", Map.ofEntries(Map.entry("task_id", TASK), Map.entry("key", key), Map.entry("name", name),
                Map.entry("status", 1), Map.entry("juries", checker), Map.entry("weight", 50), Map.entry("task_type", 0),
                Map.entry("minus_type", 0), Map.entry("minus_value", 0), Map.entry("minus_desc", ""), Map.entry("update_at", 1)));
    }

    /** Opens Patrol by the route the home grid opens for app xunjian and picks the task. */
    public static MainActivity home() {
        ARouter.getInstance().build("/polling/activity/main").navigation();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity patrol = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        // no task chosen yet: the task selection opens for a result
        Intent select = SignedIn.started(patrol);
        assertEquals(TaskSelectActivity.class.getName(), select.getComponent().getClassName());
        TaskSelectActivity tasks = Robolectric.buildActivity(TaskSelectActivity.class, select).setup().get();
        SignedIn.waitFor(() -> tasks.findViewById(R.id.rv_task) != null);
        SignedIn.tapRow(tasks, R.id.rv_task, "Tower A weekly");
        SignedIn.waitFor(tasks::isFinishing);
        shadowOf(patrol).receiveResult(select, shadowOf(tasks).getResultCode(), shadowOf(tasks).getResultIntent());
        SignedIn.idle();
        return patrol;
    }

    /** The list row that shows the text. */
    public static View rowOf(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View row = root;
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = rowOf(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
