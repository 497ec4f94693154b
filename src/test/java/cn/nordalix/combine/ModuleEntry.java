package cn.nordalix.combine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

import java.util.List;
import java.util.Map;

import cn.nordalix.brirevio.service.base.ProjectService;
import server.StandInServer;

/**
 * Test glue: opens a module from home the way the workbench grid does (AppModuleHelper.openModuleRoute):
 * its route with the group as TEAM_ID, no project, and the module's app name.
 */
public final class ModuleEntry {

    public static final long PROJECT = 71;

    private ModuleEntry() {
    }

    /** A fresh server (SignedIn's) with the module on ann's group and project 71 "Tower A" in it. */
    public static StandInServer server(String appName, String name) {
        StandInServer s = SignedIn.server();
        s.store().add("modules", Map.of("app_id", 31, "app_name", appName, "name", name, "source", 1));
        SignedIn.group.put("app_ids", List.of(31));
        // a device with room for what the module downloads (syncs check StatFs; Robolectric's reports none)
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        s.store().add("projects", Map.of("id", PROJECT, "name", "Tower A", "team_id", SignedIn.group.get("id"), "permission", 1, "app_ids", List.of(31)));
        return s;
    }

    public static <T extends Activity> T open(Activity home, String route, String appName, Class<T> screen) {
        Bundle extras = new Bundle();
        extras.putLong("TEAM_ID", ((Number) SignedIn.group.get("id")).longValue());
        extras.putLong("PROJECT_ID", -1L);
        extras.putString("MODULE_APP_NAME", appName);
        // home's module load stores the organisation's projects, which module screens list
        ProjectService projects = ARouter.getInstance().navigation(ProjectService.class);
        SignedIn.waitFor(() -> projects.getProject(PROJECT) != null);
        SignedIn.forgetStarted(home);
        ARouter.getInstance().build(route).with(extras).navigation(home);
        Intent opened = SignedIn.started(home);
        return Robolectric.buildActivity(screen, opened).setup().get();
    }
}
