package cn.nordalix.document;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.HashMap;
import java.util.Map;

import app.db.UserDatabase;
import app.name.Session;
import cn.nordalix.brirevio.db.dataobject.common.Project;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.document.ui.activity.MainActivity;
import server.StandInServer;
import storage.StorageUtils;

/**
 * Test glue for the document module: ann signed in, her project 71 "Tower A" of group 5 in the
 * app's database as the home leaves it, and the module opened by its route the way the home grid
 * opens app "docs".
 */
public final class Documents {

    public static final long TEAM = 5;
    public static final long PROJECT = 71;

    private Documents() {
    }

    public static StandInServer server() {
        StandInServer s = Session.start("ann");
        Project project = new Project();
        project.setId(PROJECT);
        project.setName("Tower A");
        project.setTeam_id(TEAM);
        project.setUpdate_at(1);
        UserDatabase.getInstance().getDaoSession().getProjectDao().insertOrReplace(project);
        // room on the device for the downloads of the document sync
        ShadowStatFs.registerStats(StorageUtils.getAppDir(RuntimeEnvironment.getApplication(), null), 100000, 90000, 90000);
        SignedIn.server = s;
        return s;
    }

    /** A file of the project on the server, at the root, changed at second 1. */
    public static Map<String, Object> file(StandInServer s, String uuid, String name, int classify) {
        Map<String, Object> file = new HashMap<>(Map.of("file_uuid", uuid, "parent_file_uuid", "", "path", "/", "file_name", name,
                "file_classify", classify, "file_suffix", name.substring(name.lastIndexOf('.') + 1), "is_dir", false,
                "project_id", PROJECT, "team_id", TEAM, "update_at", 1));
        // a project's files are external objects of type 15
        file.put("external_type", 15);
        file.put("external_id", PROJECT);
        file.put("file_hash", "h-" + uuid);
        file.put("file_size", 100);
        return s.store().add("document_files", file);
    }

    public static MainActivity home() {
        ARouter.getInstance().build("/document/activity/main").withLong("TEAM_ID", TEAM).withLong("PROJECT_ID", PROJECT).navigation();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        SignedIn.idle();
        return home;
    }

    /** Pulls the home's list down, as a user starts the document sync. */
    public static void pull(MainActivity home) {
        SignedIn.pull(home.findViewById(R.id.swipe_refresh_layout));
    }
}
