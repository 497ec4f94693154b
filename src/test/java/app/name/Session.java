package app.name;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.db.UserDatabase;
import cn.nordalix.bizbase.util.PreferenceStore;
import cn.nordalix.bizsync.base.SyncControlService;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.entity.biz.LoginSuccessfulBO;
import cn.nordalix.brirevio.sync.api.CommonBizHttpService;
import server.StandInHost;
import server.StandInServer;

/**
 * Test glue for module screens: a stand-in server with one account, signed in the way the login
 * screen stores a successful login (session, the user's database, preference scope, token), and
 * the sync service the login starts, bound for the screens that connect to it.
 */
public final class Session {

    /** One token for every test: the modules' http services keep the token they were built with. */
    public static final String TOKEN = "token-of-the-signed-in-user";

    public static StandInServer server;
    public static Map<String, Object> user;
    /** The sync service the app binds to. */
    public static SyncControlService sync;

    private Session() {
    }

    public static StandInServer start(String userName) {
        awaitEarlierSyncs();
        server = StandInHost.start();
        user = server.addAccount(userName, "pw");
        server.store().add("tokens", Map.of("token", TOKEN, "kind", "session", "user_id", user.get("id")));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);

        User signedIn = new User();
        signedIn.setId(((Number) user.get("id")).longValue());
        signedIn.setUser_name(userName);
        signedIn.setReal_name(userName);
        LoginSuccessfulBO login = new LoginSuccessfulBO();
        login.setUser(signedIn);
        login.setToken(TOKEN);
        login.setServerHost(server.url());
        login.setUseServerId(false);
        UserSession.getInstance().saveLoginInfo(login);
        UserDatabase.getInstance().switchUser(signedIn.getId());
        PreferenceStore.getInstance().setCurrentUserId(signedIn.getId());
        CommonBizHttpService.Companion.updateToken(TOKEN);
        UserSession.getInstance().login();

        Intent sync = new Intent(app, SyncControlService.class).putExtra("HOST", server.url()).putExtra("TOKEN", TOKEN)
                .putExtra("USER_ID", signedIn.getId());
        Session.sync = Robolectric.buildService(SyncControlService.class, sync).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SyncControlService.class), Session.sync.onBind(sync));
        return server;
    }

    /**
     * A sync that an earlier test started may still run on its own threads; it would write into
     * the database this test opens (the database is one static of the app), so it ends first.
     * A step that answers on the earlier test's main looper never comes back (nothing runs that
     * looper any more), so a sync thread still parked after a second is interrupted.
     */
    public static void awaitEarlierSyncs() {
        long end = System.currentTimeMillis() + 20000;
        for (Thread t = runningSync(); t != null && System.currentTimeMillis() < end; t = runningSync()) {
            try {
                t.join(1000);
                if (t.getState() == Thread.State.WAITING || t.getState() == Thread.State.TIMED_WAITING) {
                    t.interrupt();
                }
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Thread runningSync() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && (t.getName().startsWith("biz_") || t.getName().equals("measure-sync"))).findFirst().orElse(null);
    }

    public static long userId() {
        return ((Number) user.get("id")).longValue();
    }
}
