/*
 * Tests AppUpdateHelper against release rows in the server store. The first test registers an
 * activity that accepts package archives, runs checkAppUpdate, and accepts the offer dialog. It
 * then waits for the install intent and compares the downloaded file and the progress text. The
 * second stores a release with version code 1, for which hasNewServerVersion stays false. With
 * true the check stays silent, and with false it shows the no-new-version toast.
 */
package cn.nordalix.brirevio.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Await.await;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import server.StandInHost;
import server.StandInServer;

/**
 * The update check the home screen starts: a newer release on the server is offered with its
 * notes, and accepting downloads the package and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateHelperTest {

    @Test
    public void aNewerReleaseIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        StandInServer server = StandInHost.start();
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The bytes served as the package; they are compared byte for byte with the downloaded
        // file.
        byte[] apk = {80, 75, 3, 4, 1, 2, 3};
        // The note holds a backslash followed by n, which the dialog must show as a real line
        // break, as asserted below.
        server.store().add("app_releases", Map.of("pkgname", home.getPackageName(), "version_code", 2, "version_name", "2.0",
                "release_note", "Faster\\nSafer", "download_url", server.putFile("app.apk", apk)));
        // the device's package installer
        ComponentName installer = new ComponentName("installer", "installer.Install");
        IntentFilter packages = new IntentFilter(Intent.ACTION_VIEW);
        packages.addDataType("application/vnd.android.package-archive");
        // An activity with this ACTION_VIEW filter for the package archive type lets the install
        // intent resolve.
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(installer, packages);

        AppUpdateHelper.checkAppUpdate(home, true);
        // Polls until the latest dialog is an AlertDialog, which is the update offer.
        AlertDialog offer = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        assertEquals("Faster\nSafer", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        assertTrue(AppUpdateHelper.hasNewServerVersion());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A second AlertDialog, different from the offer, is the download progress dialog.
        AlertDialog download = await(() -> ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog() instanceof AlertDialog
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null);

        // The path the helper uses for version name 2.0.
        File file = new File(cn.nordalix.brirevio.update.AppUpdateHelper.INSTANCE.getApkFilePath("2.0"));
        // The installer is started only after the download completes, so the file is whole when it
        // is read below.
        Intent started = await(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("application/vnd.android.package-archive", started.getType());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // the dialog counted the download up to 100%
        assertEquals("100%", ((TextView) download.findViewById(cn.nordalix.brirevio.R.id.tv_download_progress)).getText().toString());
    }

    @Test
    public void noNewerReleaseIsToldOnlyWhenAskedFor() {
        StandInServer server = StandInHost.start();
        FragmentActivity settings = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        server.store().add("app_releases", Map.of("pkgname", settings.getPackageName(), "version_code", 1, "version_name", "1.0",
                "release_note", "", "download_url", ""));

        AppUpdateHelper.checkAppUpdate(settings, true);
        // Nothing visible marks the end of a silent check, so the test waits for the update
        // request itself.
        await(() -> server.calls().contains("GET /control/v1/papi/update/android/") ? "" : null);
        // Runs the main-looper work the response posted before checking that no toast appeared.
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(AppUpdateHelper.hasNewServerVersion());

        // The same release checked with false now produces the toast.
        AppUpdateHelper.checkAppUpdate(settings, false);
        await(() -> ShadowToast.getTextOfLatestToast());
        assertEquals(settings.getString(cn.nordalix.brirevio.R.string.no_new_version), ShadowToast.getTextOfLatestToast());
        // no update offer (a late dialog of an earlier test's background work may show here)
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }
}
