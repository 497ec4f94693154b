package cn.nordalix.lorrovex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.db.UserDatabase;
import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.combine.ModuleEntry;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.combine.ui.activity.MainActivity;
import server.StandInServer;

/**
 * Test glue for node acceptance ("nodes_...") and owner inspection ("owner_..."), served alike by
 * the stand-in server: project 71 with one task on house "House 101" that ann checks, her
 * permissions in the project, one issue, a root category for new tasks; a login that starts the
 * sync service the way login does; and opening a route with the project.
 */
public final class NodeTasks {

    public static final long PROJECT = ModuleEntry.PROJECT;
    public static final long TASK = 101;

    private NodeTasks() {
    }

    /** A fresh server with the project and, for prefix p ("nodes" or "owner"), its task data. */
    public static StandInServer server(String p, String appName) {
        StandInServer s = ModuleEntry.server(appName, appName);
        Object me = SignedIn.user.get("id");
        s.store().add(p + "_houses", record("id", 7, "project_id", PROJECT, "name", "House 101"));
        s.store().add(p + "_tasks", record("id", TASK, "uuid", p + "-t1", "project_id", PROJECT, "house_id", 7, "house_name", "House 101",
                "status", 1, "user_id", me, "creator", me, "check_date", 0));
        s.store().add(p + "_task_details", record("id", TASK, "project_id", PROJECT, "owner_name", "Mr Li"));
        s.store().add(p + "_checkers", record("project_id", PROJECT, "task_id", TASK, "user_id", me));
        Map<String, Object> perm = record("project_id", PROJECT, "user_id", me);
        for (String n : new String[]{"report", "issue", "task", "report_style", "stock", "poster_share"}) {
            perm.put(n, Map.of("select", true, "insert", true, "update", true, "delete", true));
        }
        s.store().add(p + "_permissions", perm);
        s.store().add(p + "_issues", record("id", 301, "uuid", p + "-i1", "project_id", PROJECT, "task_uuid", p + "-t1", "task_id", TASK,
                "user_id", me, "status", 1));
        s.store().add(p + "_issue_details", record("id", 301, "project_id", PROJECT, "task_id", TASK, "desc", "Cracked tile"));
        s.store().add("categories", record("key", "root1", "name", "Fitting out", "cls", 36, "father_key", "",
                "path", "/", "root_category_id", 0, "team_id", SignedIn.group.get("id")));
        s.store().add("owner_app_configs", Map.of("task", Map.of("edit_deadline", 0)));
        return s;
    }

    /**
     * Gives the task (prefix p, category class cls) its layout and check items: area class 50
     * "3-room flat" with the room 51 "Kitchen", and root category 3601 "Handover" with "Doors" >
     * "Frames" > the check item "Door frame"; the task's issue is in the kitchen on that item.
     */
    public static void rooms(StandInServer s, String p, int cls) {
        Object group = SignedIn.group.get("id");
        Map<String, Object> task = s.store().last(p + "_tasks", "uuid", p + "-t1");
        task.put("area_class_id", 50);
        task.put("root_category_id", 3601);
        s.store().add("area_classes", record("id", 50, "project_id", PROJECT, "name", "3-room flat", "father_id", 0, "path", "/", "tag", "", "type", 4));
        s.store().add("area_classes", record("id", 51, "project_id", PROJECT, "name", "Kitchen", "father_id", 50, "path", "/50/", "tag", "", "type", 5));
        String[][] categories = {{"3601", "", "/", "Handover"}, {"3602", "3601", "/3601/", "Doors"}, {"3603", "3602", "/3601/3602/", "Frames"}};
        for (String[] c : categories) {
            s.store().add("categories", record("id", Long.valueOf(c[0]), "key", c[0], "father_key", c[1], "path", c[2], "name", c[3],
                    "cls", cls, "category_cls", cls, "root_category_id", 3601, "team_id", group, "order", "1"));
        }
        s.store().add("check_items", record("id", 1, "key", "ci-frame", "category_key", "3603", "path", "/3601/3602/3603/",
                "name", "Door frame", "root_category_id", 3601, "team_id", group, "order", "1"));
        Map<String, Object> issue = s.store().last(p + "_issues", "uuid", p + "-i1");
        issue.put("area_class_id", 51);
        issue.put("check_item_key", "ci-frame");
    }

    /** Waits until the module's sync has put the room and the check item of {@link #rooms} on the device. */
    public static void roomsSynced() {
        DaoSession db = UserDatabase.getInstance().getDaoSession();
        SignedIn.waitFor(() -> db.getAreaClassDao().load(51L) != null && db.getCheckItemDao().load("ci-frame") != null);
    }

    /** A record as the server keeps it: changed just now and not deleted. */
    public static Map<String, Object> record(Object... pairs) {
        Map<String, Object> r = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            r.put((String) pairs[i], pairs[i + 1]);
        }
        r.putIfAbsent("create_at", 100);
        r.putIfAbsent("update_at", 100);
        r.putIfAbsent("delete_at", 0);
        return r;
    }

    /**
     * Logs in and opens home as {@link SignedIn#home()} does (and gives it); the app's files dir
     * has room for resource downloads.
     */
    public static MainActivity login() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 50000, 50000);
        if (app.getExternalFilesDir(null) != null) {
            ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100000, 50000, 50000);
        }
        return SignedIn.home();
    }

    /** Opens a route with the project and the group, as the module grid does once a project is picked. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(String route) {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        ARouter.getInstance().build(route).withLong("PROJECT_ID", PROJECT)
                .withLong("TEAM_ID", ((Number) SignedIn.group.get("id")).longValue()).navigation(app);
        return (T) start(shadowOf(app).getNextStartedActivity());
    }

    /** Creates and shows the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The issues the app uploaded or the tasks it added, as the server keeps them. */
    public static List<Map<String, Object>> kept(String collection) {
        return SignedIn.server.store().list(collection);
    }

    /**
     * Holds the server's answers on the route ("POST /path/"), as a slow network would, until the
     * latch given back is counted down (20 s at most); the first answer after that puts the route's
     * own handler back (the server is one for the test JVM).
     */
    public static CountDownLatch hold(StandInServer s, String route) throws ReflectiveOperationException {
        Map<String, StandInServer.Handler> routes = routes(s);
        StandInServer.Handler answer = routes.get(route);
        CountDownLatch network = new CountDownLatch(1);
        StandInServer.Handler[] held = new StandInServer.Handler[1];
        held[0] = r -> {
            try {
                network.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            routes.replace(route, held[0], answer);
            return answer.handle(r);
        };
        routes.put(route, held[0]);
        return network;
    }

    /** Turns down the route's next request with the result code; the requests after it are answered as before. */
    public static void refuseOnce(StandInServer s, String route, int result) throws ReflectiveOperationException {
        Map<String, StandInServer.Handler> routes = routes(s);
        StandInServer.Handler answer = routes.get(route);
        routes.put(route, r -> {
            routes.put(route, answer);
            throw new StandInServer.Refusal(result, "not now");
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, StandInServer.Handler> routes(StandInServer s) throws ReflectiveOperationException {
        Field field = StandInServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        return (Map<String, StandInServer.Handler>) field.get(s);
    }

    /**
     * The percentage a sync progress screen draws in its circle, or null while nothing is drawn or
     * the text takes the circle's own colour (unseen).
     */
    public static String shownProgress(Activity screen) {
        View circle = screen.findViewById(cn.nordalix.publicui.R.id.progress_view);
        Canvas canvas = new Canvas(Bitmap.createBitmap(circle.getWidth(), circle.getHeight(), Bitmap.Config.ARGB_8888));
        circle.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        if (drawn.getTextHistoryCount() == 0 || drawn.getDrawnTextEvent(0).paint.getColor() == drawn.getDrawnCircle(0).paint.getColor()) {
            return null;
        }
        return drawn.getDrawnTextEvent(0).text;
    }
}
