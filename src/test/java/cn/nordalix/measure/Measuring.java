package cn.nordalix.measure;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.name.Session;
import lorbero.MeasureSyncManager;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.measure.biz.manager.LorbeRoState;
import cn.nordalix.measure.ui.activity.biz.MainTabActivity;
import cn.nordalix.measure.widget.InputControlEditText;
import server.StandInServer;

/**
 * Test glue for the measure module: ann signed in, in group 5 with project 71 "Tower A", and the
 * measure task 801 of that project on floor 3 (area 91) with ann in its squad 31.
 */
public final class Measuring {

    public static final long TEAM = 5;
    public static final long PROJECT = 71;
    public static final long TASK = 801;

    private Measuring() {
    }

    public static StandInServer server() {
        StandInServer s = Session.start("ann");
        // an earlier test's sync that was cut off still counts as running in the app's one sync manager
        MeasureSyncManager.getInstance().stopSync();
        s.store().add("teams", Map.of("id", TEAM, "team_name", "Group A", "parent_team_id", 0));
        s.store().add("projects", Map.of("id", PROJECT, "name", "Tower A", "team_id", TEAM, "permission", 1, "delete_at", 0, "update_at", 1));
        s.store().add("measure_tasks", Map.of("id", TASK, "project_id", PROJECT, "name", "Slab flatness", "finish_status", 0,
                "root_category_key", "m1", "area_ids", "91", "update_at", 1, "delete_at", 0));
        s.store().add("measure_squads", Map.of("id", 31, "task_id", TASK, "name", "Squad one", "squad_type", 1, "update_at", 1, "delete_at", 0));
        s.store().add("measure_squad_users", Map.of("id", 32, "task_id", TASK, "squad_id", 31, "user_id", Session.userId(),
                "role_type", 1, "update_at", 1, "delete_at", 0));
        // ann picked the project on an earlier visit: on a first one the home's project fetch and its
        // task list's own fetch race, and the list downloads tasks only when a project was picked first
        LorbeRoState.getInstance().setCurrentUserId(PROJECT);
        // a device with room for what the sync downloads (it checks StatFs; Robolectric's reports none)
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        return s;
    }

    /**
     * Floor 3 of the project with one region and the zone "z1" of the task on it, under the
     * measure check item m1 of the group.
     */
    public static void zone(StandInServer s) {
        s.store().add("categories", record("id", 1, "key", "m1", "name", "Flatness", "father_key", "", "path", "/", "team_id", TEAM,
                "cls", 102, "node_status", 1, "update_at", 1, "delete_at", 0));
        s.store().add("areas", record("id", 91, "project_id", PROJECT, "father_id", 0, "name", "Floor 3", "path", "/", "type", 1,
                "update_at", 1, "delete_at", 0));
        s.store().add("measure_regions", record("id", 1, "uuid", "r1", "region_index", 1, "project_id", PROJECT, "area_id", 91, "src_type", 0,
                "polygon", "600,600", "update_at", 1, "delete_at", 0));
        s.store().add("measure_zones", record("id", 1, "uuid", "z1", "project_id", PROJECT, "task_id", TASK, "region_uuid", "r1", "area_id", 91,
                "area_path_and_id", "/91/", "category_key", "m1", "category_path_and_key", "/m1/", "update_at", 1, "delete_at", 0));
    }

    /**
     * The rule of check item m1: one group of one point P1 within -5~5; its formula counts a
     * value within 5 mm and marks it in seq (1 ok, 0 not).
     */
    public static void rule(StandInServer s) {
        s.store().add("measure_rules", record("id", 41, "team_id", PROJECT, "category_key", "m1", "rule_type", 1,
                "formula", "function calc(p) { var ok = Math.abs(parseFloat(p.p1.data)) <= 5 ? 1 : 0;"
                        + " return {score: ok, p1: {ok_total: ok, total: 1, seq: '' + ok}}; }",
                "desc", "", "group_count_min", 1, "group_count_max", 1, "group_count_init", 1, "textures", "",
                "points", List.of(record("key", "p1", "name", "P1", "count_init", 1, "count_min", 1, "count_max", 1,
                        "data_type", 1, "point_type", 1, "allow_range", "-5~5", "design_value_reqd", false)),
                "update_at", 1, "delete_at", 0));
    }

    /** Opens the module home by its route and runs the sync of all tasks, as its sync button does. */
    public static MainTabActivity syncedHome(StandInServer s) {
        ARouter.getInstance().build("/measure/activity/main").withLong("TEAM_ID", TEAM).navigation();
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        SignedIn.server = s;
        SignedIn.waitFor(() -> home.findViewById(R.id.rv_task_list) != null
                && SignedIn.texts(home.findViewById(R.id.rv_task_list)).contains("Slab flatness"));
        syncAll(home, s);
        return home;
    }

    /** Runs the sync of all tasks, as the home's sync button does, and waits until it has ended. */
    public static void syncAll(MainTabActivity home, StandInServer s) {
        // the button syncs the home's project, which its own project fetch picks (a tap before that opens the picker)
        SignedIn.waitFor(() -> ReflectionHelpers.getField(home, "projectId") != null);
        int before = s.calls().size();
        SignedIn.click((View) home.findViewById(R.id.tv_sync_all).getParent());
        SignedIn.waitFor(() -> s.calls().lastIndexOf("GET /v3/api/measure/issue_log/") >= before
                && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("measure-sync")));
        SignedIn.idle();
    }

    /** The first measure value field under the view. */
    public static InputControlEditText firstField(View v) {
        if (v instanceof InputControlEditText) {
            return (InputControlEditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            InputControlEditText found = firstField(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static Map<String, Object> record(Object... keysAndValues) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            record.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return record;
    }
}
