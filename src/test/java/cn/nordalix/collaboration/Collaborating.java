package cn.nordalix.collaboration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.setting.SettingManager;
import cn.nordalix.brirevio.service.base.ProjectService;
import cn.nordalix.collaboration.ui.activity.MainActivity;
import cn.nordalix.collaboration.ui.activity.SyncCommonProgressActivity;
import cn.nordalix.combine.ModuleEntry;
import cn.nordalix.combine.SignedIn;
import server.StandInServer;

/**
 * Test glue for collaboration: ann signed in with the module (source 2, job class 901) on project
 * 71, a project setting that lets her create groups and read logs, and one issue group.
 */
public final class Collaborating {

    public static final long JOB_CLS = 901;
    public static final long ISSUE_GROUP = 11;

    private Collaborating() {
    }

    public static StandInServer server() {
        StandInServer s = ModuleEntry.server("zj_collaboration", "Cooperation");
        Map<String, Object> module = s.store().find("modules", "app_id", 31).get(0);
        module.put("source", 2);
        module.put("source_id", JOB_CLS);
        Object ann = SignedIn.user.get("id");
        Object team = SignedIn.group.get("id");
        s.store().add("collaboration_job_cls", Map.of("id", JOB_CLS, "name", "Site issues", "group_id", team, "status", true));
        s.store().add("collaboration_project_settings", Map.of("id", 1, "job_cls_id", JOB_CLS, "project_id", ModuleEntry.PROJECT,
                "group_id", team, "status", true, "config_info", Map.of("create_issue_grp_users", List.of(ann),
                        "view_issue_log_users", List.of(ann), "view_statistics_users", List.of(ann))));
        group(s, ISSUE_GROUP, "Facade cracks");
        return s;
    }

    public static Map<String, Object> group(StandInServer s, long id, String name) {
        return s.store().add("collaboration_issue_groups", Map.of("id", id, "name", name, "job_cls_id", JOB_CLS,
                "project_id", ModuleEntry.PROJECT, "group_id", SignedIn.group.get("id"), "root_category_id", 5,
                // who may edit what, as the backend sends a group's settings: nobody named yet
                "config_info", new HashMap<>(Map.of("edit_base_info_users", List.of(), "edit_stakeholder_users", List.of(),
                        "edit_initial_value_users", List.of()))));
    }

    /** Opens the route as the grid opens a source-2 module for project 71, with the module current. */
    public static <T extends Activity> T open(Activity home, String route, Bundle more, Class<T> screen) {
        Bundle extras = new Bundle();
        extras.putLong("TEAM_ID", ((Number) SignedIn.group.get("id")).longValue());
        extras.putLong("PROJECT_ID", ModuleEntry.PROJECT);
        extras.putString("MODULE_APP_NAME", "zj_collaboration");
        extras.putLong("MODULE_APP_ID", 31);
        extras.putAll(more);
        ProjectService projects = ARouter.getInstance().navigation(ProjectService.class);
        SignedIn.waitFor(() -> projects.getProject(ModuleEntry.PROJECT) != null);
        // what the grid's jump callback stores on arrival
        SettingManager.getInstance().setUserCurrModuleAppName("zj_collaboration");
        SettingManager.getInstance().setUserCurrModuleAppId(31L);
        SignedIn.forgetStarted(home);
        ARouter.getInstance().build(route).with(extras).navigation(home);
        Intent opened = SignedIn.started(home);
        return Robolectric.buildActivity(screen, opened).setup().get();
    }

    /** Opens the module home and runs the project sync it starts until the progress screen closes. */
    public static MainActivity home(Activity home) {
        MainActivity main = open(home, "/collaboration/activity/main", new Bundle(), MainActivity.class);
        Intent progress = SignedIn.started(main);
        assertEquals(SyncCommonProgressActivity.class.getName(), progress.getComponent().getClassName());
        SyncCommonProgressActivity sync = Robolectric.buildActivity(SyncCommonProgressActivity.class, progress).setup().get();
        SignedIn.waitFor(sync::isFinishing);
        shadowOf(main).receiveResult(progress, shadowOf(sync).getResultCode(), shadowOf(sync).getResultIntent());
        SignedIn.idle();
        return main;
    }
}
