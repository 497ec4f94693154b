package cn.nordalix.building.ui.activity.safety;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.name.Session;
import app.setting.SettingManager;
import cn.nordalix.building.Buildings;
import cn.nordalix.building.R;
import cn.nordalix.combine.SignedIn;
import server.StandInServer;

/**
 * Safety inspection home: the project's inspection tasks the user may check come from the server
 * and open for checking, with the task's inspection objects listed.
 */
@RunWith(RobolectricTestRunner.class)
public class SafetyInspectionTest {

    @Test
    public void theCheckersTaskIsListedAndOpensForChecking() {
        StandInServer s = Buildings.server();
        s.store().add("safety_tasks", Map.ofEntries(Map.entry("task_id", 701), Map.entry("project_id", Buildings.PROJECT),
                Map.entry("name", "Scaffold weekly"), Map.entry("type", 1), Map.entry("category_cls", 29), Map.entry("frequency", 1),
                Map.entry("inspection_object_ids", "5"), Map.entry("check_item_keys", ""), Map.entry("is_valid", true),
                Map.entry("link_id", 0), Map.entry("exec_tasks", List.of()), Map.entry("plan_begin_on", 1700000000),
                Map.entry("plan_end_on", 4100000000000L), Map.entry("create_at", 1700000000), Map.entry("update_at", 1700000000)));
        s.store().add("safety_auth", Map.of("user_id", Session.userId(), "project_id", Buildings.PROJECT, "task_id", 701, "can_check", true));
        s.store().add("safety_inspection_objects", Map.of("id", 5, "project_id", Buildings.PROJECT, "groupId", Buildings.TEAM, "classId", 1,
                "name", "Tower crane 2", "isValid", true, "createAt", 1700000000, "fieldData", List.of()));
        SettingManager.getInstance().setUserCurrModuleAppName("safety_inspect");
        ARouter.getInstance().build("/building/safety/activity/main").withLong("TEAM_ID", Buildings.TEAM)
                .withLong("PROJECT_ID", Buildings.PROJECT).withString("MODULE_APP_NAME", "safety_inspect").navigation();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // the inspection tab
        // the inspection tab (Robolectric's tab host keeps the indicators, so the tab is chosen on it)
        tabHost(home.getWindow().getDecorView()).setCurrentTab(0);
        SignedIn.tapText(home, "Scaffold weekly");
        Intent check = SignedIn.started(home);
        assertEquals(CheckTaskActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(701, check.getLongExtra("TASK_ID", 0));
        // the task's sync brings its inspection objects into the check list
        CheckTaskActivity task = Robolectric.buildActivity(CheckTaskActivity.class, check).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(task.getWindow().getDecorView()).contains("Tower crane 2"));
    }

    private static TabHost tabHost(View v) {
        if (v instanceof TabHost) {
            return (TabHost) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TabHost found = tabHost(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
