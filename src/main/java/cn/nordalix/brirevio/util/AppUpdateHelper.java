/*
 * Runs an app update check and reacts to its outcome. It also answers two version questions: the
 * installed version name, and whether a newer server version code has been stored in preferences.
 * checkAppUpdate clears a shared static cancel flag, builds an AppUpdateManager with a callback,
 * and starts the check. Each callback returns early once cancel() has set the flag. Otherwise a
 * failure or a "no new version" result shows a toast unless the check is silent. A new version
 * always opens a confirmation dialog, whose OK button hands off to the update package's helper to
 * show the download dialog.
 */
package cn.nordalix.brirevio.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.base2.BaseApplication;
import cn.nordalix.bizbase.R;
import cn.nordalix.bizbase.util.PreferenceStore;
import cn.nordalix.brirevio.entity.biz.ApkBean;
import cn.nordalix.brirevio.update.AppUpdateCallback;
import cn.nordalix.brirevio.update.AppUpdateManager;
import cn.nordalix.util.common.AppInfo;
import cn.nordalix.util.common.ToastUtils;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;

import java.lang.ref.WeakReference;

public class AppUpdateHelper {
    /**
     * Static and shared by every check in the process; cancel() sets it and the next
     * checkAppUpdate clears it, so it suppresses callbacks of any check still in flight.
     */
    private static boolean cancelled = false;

    static boolean isCancelled() {
        return cancelled;
    }

    /**
     * Reads versionName from the PackageManager for this app's own package, and returns an empty
     * string if the package lookup fails.
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares the installed version code with the one stored under "server_app_version_code",
     * which defaults to the installed code; e.g. installed 12 and stored 15 gives true, while no
     * stored value gives 12 > 12, which is false.
     */
    public static boolean hasNewServerVersion() {
        int versionCode = AppInfo.getVersionCode(BaseApplication.getAppContext());
        int serverVersionCode = PreferenceStore.getInstance()
                .getDefaultInt("server_app_version_code", versionCode);
        return serverVersionCode > versionCode;
    }

    // When silent is true, no toast is shown if there is no new version
    public static void checkAppUpdate(final FragmentActivity activity, final boolean silent) {
        // Clears any earlier cancel so this new check's callbacks are not skipped.
        cancelled = false;
        // The callbacks hold only a weak reference, so a check that finishes late does not keep
        // the activity alive.
        final WeakReference<FragmentActivity> activityRef = new WeakReference<>(activity);

        AppUpdateManager.Builder builder = new AppUpdateManager.Builder()
                .setUpdateManagerListener(new AppUpdateCallback() {

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        // A cancelled check drops the failure silently, after the stack trace has
                        // already been printed.
                        if (isCancelled()) {
                            return;
                        }
                        // The toast needs a live activity and a non-silent check; it falls back to
                        // e.toString() when the exception carries no message.
                        if (!silent && activityRef.get() != null) {
                            String message = e.getMessage();
                            ToastUtils.showToast(activityRef.get(), message != null ? message : e.toString());
                        }
                    }

                    @Override
                    public void onNoNewVersion() {
                        if (isCancelled()) {
                            return;
                        }
                        // Only non-silent checks tell the user that no update exists.
                        if (!silent) {
                            ToastUtils.showToast(activityRef.get(), activityRef.get().getString(R.string.no_new_version));
                        }
                    }

                    @Override
                    public void onNewVersion(final ApkBean bean) {
                        if (isCancelled()) {
                            return;
                        }
                        // A new version shows the dialog even when the check is silent; silent
                        // only suppresses the failure and no-new-version toasts.
                        AlertDialog.Builder builder = new AlertDialog.Builder(activityRef.get());
                        builder.setTitle(activityRef.get().getString(R.string.menu_version_update) +
                                "(" + bean.getVersionName() + ")");
                        // Turns literal backslash-n sequences in the release note into real line
                        // breaks, so "Fix A\nFix B" as sent renders on two lines.
                        builder.setMessage(bean.getReleaseNote().replace("\\n", "\n"));
                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Forwards the click to GrowingIO auto-tracking before handling
                                // it.
                                DialogInjector.dialogOnClick(this, dialog, which);
                                // Passes the strongly captured activity, not the weak reference,
                                // along with the new version name and download URL, to the update
                                // package's helper that shows the download dialog.
                                cn.nordalix.brirevio.update.AppUpdateHelper.INSTANCE.showUpdateDialog(
                                        activity,
                                        bean.getVersionName(),
                                        bean.getDownloadURL()
                                );
                            }
                        });
                        // Cancel only dismisses the dialog; nothing else about the update is
                        // recorded.
                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DialogInjector.dialogOnClick(this, dialog, which);
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                });

        // Builds the manager and starts the check, and its results arrive through the callback
        // above.
        builder.build().beginCheckApkUpdate();
    }

    /**
     * Makes any pending callbacks of the current check return without showing anything.
     */
    public static void cancel() {
        cancelled = true;
    }
}
