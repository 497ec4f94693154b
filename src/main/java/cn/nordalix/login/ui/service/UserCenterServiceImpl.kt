/*
 * Routed service that signs the current user out and opens the login screen. init must run before
 * openUserCenter, because context is lateinit and reading it earlier throws. openUserCenter starts
 * a server logout without waiting for it, then clears push state, analytics profile, the sync
 * service and the local session. Only after the router arrives at the login route does it finish
 * the calling activity.
 */
package cn.nordalix.login.ui.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.alibaba.android.arouter.facade.callback.NavCallback
import cn.nordalix.bizbase.util.NoOpAnalytics
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.bizbase.util.TrialCenterUtil
import cn.nordalix.bizbase.util.UmengAnalytics
import cn.nordalix.brirevio.service.define.UserCenterService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.bizsync.base.SyncControlService
import cn.nordalix.network.response.EmptyResponse
import cn.nordalix.util.common.NetworkUtil
import logging.Logger
import app.push.PushManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.Postcard
import app.name.UserSession

@Route(path = "/login/service/user/center")
class UserCenterServiceImpl : UserCenterService {

    /**
     * Set only by init.
     */
    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    override fun openUserCenter(oldActivity: Activity) {
        // The server logout is sent only when connected, and its outcome is only logged. All local
        // sign-out steps below run whether or not it is sent or succeeds.
        if (NetworkUtil.isNetworkConnected(context)) {
            CommonBizHttpService.getOrCreateInstance().logout()
                    .subscribe(
                            { onLogoutSucceeded(it) },
                            { onLogoutFailed(it) }
                    )
        }

        PushManager.getInstance(context).cancelNotifications()
        PushManager.getInstance(context).unbindDevice()

        StatisticsTracker.start()
        NoOpAnalytics.onInit()

        UmengAnalytics.signOutProfile()
        val intent = Intent(context, SyncControlService::class.java)
        context.stopService(intent)

        UserSession.getInstance().logout()

        TrialCenterUtil.reportCurrentView()

        // Finishing oldActivity in onArrival keeps it on screen until navigation to the login
        // activity has reached its target.
        ARouter.getInstance()
                .build("/login/activity/login")
                .navigation(context, object : NavCallback() {
                    override fun onArrival(postcard: Postcard) {
                        oldActivity.finish()
                    }
                })
    }

    companion object {

        private fun onLogoutSucceeded(response: EmptyResponse) {
            Logger.log("logout succeed")
        }

        /**
         * Failures without a message, either null or empty, are not logged.
         */
        private fun onLogoutFailed(throwable: Throwable) {
            if (!TextUtils.isEmpty(throwable.message)) {
                Logger.log(throwable.message)
            }
        }
    }
}
