/*
 * Checks the server for a newer build of this app and reports the outcome to an optional callback.
 * Instances come only from Builder, and creating one deletes old downloaded APKs unless that is
 * switched off. beginCheckApkUpdate fetches version info on an IO thread, stores the server's
 * version code in preferences and calls back on the main thread.
 */
package cn.nordalix.brirevio.update

import app.base2.BaseApplication
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.util.common.AppInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AppUpdateManager private constructor(private val isForced: Boolean, private val deleteHistoryApk: Boolean, private val updateManagerListener: AppUpdateCallback?) {

    /**
     * Runs when the manager is built, before any check, so leftover APKs are removed as soon as it
     * is created.
     */
    init {
        if (deleteHistoryApk) {
            AppUpdateHelper.deleteHistoryApks()
        }
    }

    fun beginCheckApkUpdate() {
        val localVersionCode = AppInfo.getVersionCode(BaseApplication.getAppContext())
        val packageName = AppInfo.getPackageName(BaseApplication.getAppContext())

        CommonBizHttpService.getInstance().getApkVersionInfo(packageName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ apkBean ->
                    setServerVersionCode(apkBean.versionCode)
                    // The comparison is strict, so an equal server code counts as no new version.
                    // For example, with local 12, a server code of 13 calls onNewVersion, while 12
                    // calls onNoNewVersion.
                    if (apkBean.versionCode > localVersionCode) {
                        updateManagerListener?.onNewVersion(apkBean)
                    } else {
                        updateManagerListener?.onNoNewVersion()
                    }
                }, { t ->
                    setServerVersionCode(localVersionCode)
                    // The local code was stored just before this call, so after a failed check the
                    // preference shows no newer version.
                    updateManagerListener?.onFailure(Exception(t))
                })
    }

    private fun setServerVersionCode(serverVersionCode: Int) {
        val key = "server_app_version_code"
        PreferenceStore.getInstance().putDefaultInt(key, serverVersionCode)
    }

    /**
     * The defaults are not forced, history deletion on and no listener. Each setter returns this
     * same builder so calls can be chained.
     */
    data class Builder(
            private var isForced: Boolean = false,
            private var deleteHistoryApk: Boolean = true,
            private var updateManagerListener: AppUpdateCallback? = null) {

        fun build() = AppUpdateManager(isForced, deleteHistoryApk, updateManagerListener)

        fun setDeleteHistoryApk(deleteHistoryApk: Boolean): Builder {
            this.deleteHistoryApk = deleteHistoryApk
            return this
        }

        fun setForced(forced: Boolean): Builder {
            this.isForced = forced
            return this
        }

        fun setUpdateManagerListener(updateManagerListener: AppUpdateCallback?): Builder {
            this.updateManagerListener = updateManagerListener
            return this
        }
    }
}
