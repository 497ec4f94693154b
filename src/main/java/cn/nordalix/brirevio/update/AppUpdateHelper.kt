/*
 * Handles the file side of app updates. It names and locates the downloaded APK in the app's APK
 * directory, clears that directory, shows the download dialog and launches the system installer
 * for a finished file. The path from getApkFilePath is where the download dialog writes, and that
 * same path is later passed to installApk. Exceptions are caught and printed, so callers see none,
 * and a failed install simply does nothing.
 */
package cn.nordalix.brirevio.update

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.base2.BaseApplication
import cn.nordalix.bizbase.util.showDialogAllowingStateLoss
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.bizbase.util.FileProviderHelper
import cn.nordalix.util.common.AppInfo
import cn.nordalix.util.common.FileUtil
import java.io.File

object AppUpdateHelper {

    /**
     * For example, package a.b with version 1.2 gives a.b_1.2, which becomes a_b_1_2.apk, because
     * every dot becomes an underscore, including those in the package name.
     */
    private fun buildApkFileName(versionName: String): String {
        val packageName = AppInfo.getPackageName(BaseApplication.getAppContext())
        val fileName = packageName + "_" + versionName
        return fileName.replace(".", "_") + ".apk"
    }

    private fun createInstallIntent(context: Context, apkFile: File): Intent? {
        return try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val fileUri = FileProvider.getUriForFile(
                    context, FileProviderHelper.getFileProviderAuthority(context), apkFile)
                intent.setDataAndType(fileUri, "application/vnd.android.package-archive")
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")
            }
            intent
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getApkFilePath(versionName: String): String {
        // The directory string is joined directly to the file name, so it must end with a
        // separator.
        val apkDir = FileDirUtil.getApkDir(BaseApplication.getAppContext())
        return apkDir + buildApkFileName(versionName)
    }

    fun deleteHistoryApks() {
        try {
            val apkDirFile = File(FileDirUtil.getApkDir(BaseApplication.getAppContext()))
            FileUtil.deleteRecursive(apkDirFile)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun showUpdateDialog(activity: FragmentActivity, versionName: String, downloadURL: String) {
        val downloadApkDialogFragment = DownloadApkDialogFragment.newInstance(versionName, downloadURL)
        downloadApkDialogFragment.showDialogAllowingStateLoss(
            activity.supportFragmentManager,
            DownloadApkDialogFragment.getTag())
    }

    fun installApk(activity: Activity, apkPath: String) {
        try {
            val apkFile = File(apkPath)

            val intent = createInstallIntent(activity, apkFile)
            if (intent == null) {
                return
            }
            // Starts the installer only if some activity can handle the intent, so no
            // ActivityNotFoundException is thrown.
            val activitys = activity.packageManager.queryIntentActivities(intent, 0)
            if (activitys.size > 0) {
                activity.startActivity(intent)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
