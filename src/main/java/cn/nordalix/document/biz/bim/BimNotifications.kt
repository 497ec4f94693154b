/*
 * Links the model screen to BimHttpService through an in-app broadcast. The activity calls init to
 * register this receiver, then start and stop to control the service, and release to unregister
 * it. The service reports through serverNotifier, whose send packs a state code and message into
 * an intent that onReceive turns into the matching activity callback.
 */
package cn.nordalix.document.biz.bim

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import cn.nordalix.document.ui.activity.file.BimModelActivity

/**
 * Starts and stops BimHttpService for the model screen and hands the server's state, sent by the
 * service through serverNotifier, back to it.
 */
class BimNotifications(private val activity: BimModelActivity) : BroadcastReceiver() {

    fun init() {
        val filter = IntentFilter(ACTION_SERVER_STATE)
        // From API 33 the receiver is registered as not exported, so other apps cannot send it
        // this action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity.registerReceiver(this, filter)
        }
    }

    fun start() {
        activity.startService(Intent(activity, BimHttpService::class.java))
    }

    fun stop() {
        activity.stopService(Intent(activity, BimHttpService::class.java))
    }

    /**
     * Must pair with exactly one init; Android throws IllegalArgumentException when unregistering
     * a receiver that is not registered.
     */
    fun release() {
        activity.unregisterReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // An intent without a state reads as 0, which matches no case and is ignored; a missing
        // message is passed on as an empty string.
        when (intent.getIntExtra(EXTRA_STATE, 0)) {
            STATE_STARTED -> activity.onServerStart(intent.getStringExtra(EXTRA_MESSAGE) ?: "")
            STATE_ERROR -> activity.onServerStartFailed(intent.getStringExtra(EXTRA_MESSAGE) ?: "")
            STATE_STOPPED -> activity.onServerStopped()
        }
    }

    /**
     * Sent by the service: the address it listens on, its error, or that it stopped.
     */
    class ServerNotifier {
        fun notifyServerStarted(context: Context, ip: String) {
            send(context, STATE_STARTED, ip)
        }

        fun notifyServerError(context: Context, message: String?) {
            send(context, STATE_ERROR, message)
        }

        fun notifyServerStopped(context: Context) {
            send(context, STATE_STOPPED, null)
        }

        private fun send(context: Context, state: Int, message: String?) {
            val intent = Intent(ACTION_SERVER_STATE)
                    .setPackage(context.packageName)
                    .putExtra(EXTRA_STATE, state)
                    .putExtra(EXTRA_MESSAGE, message)
            context.sendBroadcast(intent)
        }
    }

    companion object {
        private const val ACTION_SERVER_STATE = "cn.nordalix.document.BIM_SERVER_STATE"
        private const val EXTRA_STATE = "STATE"
        private const val EXTRA_MESSAGE = "MESSAGE"
        private const val STATE_STARTED = 1
        private const val STATE_ERROR = 2
        private const val STATE_STOPPED = 3

        /**
         * The notifier holds no state, so this one shared instance serves every caller.
         */
        val serverNotifier = ServerNotifier()
    }
}
