package cn.nordalix.norvodor.biz.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.autoupdate.ProjectSyncTask;
import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.combine.ModuleEntry;
import cn.nordalix.combine.SignedIn;

/**
 * The connectivity receiver the manifest registers: leaving Wi-Fi ends a running full (automatic)
 * key-procedure sync with E208, while a sync the user started goes on to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncWifiReceiverTest {

    @Test
    public void leavingWifiStopsOnlyAFullSync() {
        // a fresh process: no sync task, nor screens of an earlier test listening to it
        ReflectionHelpers.setStaticField(ProjectSyncTask.class, "instance", null);
        ModuleEntry.server("gxgl", "Key procedures");
        SignedIn.login();
        onMobileNetwork();

        List<Bundle> full = run(true);
        BizException stopped = (BizException) full.get(full.size() - 1).getSerializable("ERROR");
        assertEquals("E208", stopped.getCode());

        List<Bundle> byUser = run(false);
        assertTrue(byUser.stream().noneMatch(result -> result.containsKey("ERROR")));
        assertEquals(true, byUser.get(byUser.size() - 1).getBoolean("SUCCESS"));
    }

    /** Starts a sync of the project, announces the network change, and gives what the sync reported until it ended. */
    @SuppressWarnings("unchecked")
    private static List<Bundle> run(boolean fullSync) {
        List<Bundle> results = new CopyOnWriteArrayList<>();
        ProjectSyncTask task = ProjectSyncTask.getInstance();
        task.getResultSubject().subscribe(result -> results.add((Bundle) result));
        task.startSync(ModuleEntry.PROJECT, fullSync);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        SignedIn.waitFor(() -> !task.isSyncing() && results.stream().anyMatch(r -> r.containsKey("ERROR") || r.containsKey("SUCCESS")));
        return results;
    }

    private static void onMobileNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }
}
