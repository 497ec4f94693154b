/*
 * Binds to SyncControlService and forwards sync-plan commands and queries to it through the
 * SyncControlServiceManager binder interface. It can also register a broadcast receiver that
 * passes progress, state, exception and message broadcasts for one plan key to a
 * SyncConnectionListener. connect saves the context, registers the receiver when both a plan key
 * and a listener are given, then binds. The binder field is only filled in once onServiceConnected
 * runs, so any command issued before that goes through a safe call and does nothing. disconnect
 * undoes both the binding and the receiver registration. Every RemoteException is caught and only
 * printed.
 */
package cn.nordalix.bizsync.util

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import app.base2.DefaultValues
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.bizsync.base.SyncControlService
import cn.nordalix.bizsync.entity.SyncPlan
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncScheduledConfig
import cn.nordalix.bizsync.entity.SyncState
import sync.ipc.SyncControlServiceManager
import logging.Logger
import app.name.CombineNameHelper
import app.name.UserSession

@Suppress("unused")
class SyncConnection {
    private var context: Context? = null
    private var receiver: SyncStateReceiver? = null//广播接收器

    companion object {
        /**
         * Runs block from the onConnected callback, so the binder is already set when block runs.
         * disconnect follows as soon as block returns, so block must finish its binder calls
         * synchronously. No receiver is registered because no plan key or listener is passed.
         */
        fun runInSyncService(context: Context, block: (SyncConnection) -> Unit) {
            val connection = SyncConnection()
            connection.connect(context) {
                block(connection)
                connection.disconnect(context)
            }
        }
    }

    fun submitPlan(plan: SyncPlan) {
        try {

            // If the service is not bound yet, the safe call skips the request without any error.
            binder?.start(plan)

        } catch (e: RemoteException) {
            handleRemoteException(e)
        }
    }

    fun updateScheduledConfig(config: SyncScheduledConfig) {
        try {

            binder?.updateConfig(config)

        } catch (e: RemoteException) {
            handleRemoteException(e)
        }
    }

    fun runPlan(plan: SyncPlan, planKey: Int, timesInTraffic: Long, minGapSeconds: Long) {
        try {
            // Each call builds a new scheduled config and sends it together with the plan and the
            // timing arguments.
            val config = SyncPlanFactory.createScheduledConfig()
            binder?.scheduleWindow(plan, planKey, timesInTraffic, minGapSeconds, config)

        } catch (e: RemoteException) {
            handleRemoteException(e)
        }
    }

    fun stopSync(planKey: Int? = null) {
        try {
            // A null key is sent as reset, with no plan key at all. A given key is sent to cancel2
            // for that plan only.
            if (planKey == null) {
                binder?.reset()
            } else {
                binder?.cancel2(planKey)
            }
        } catch (e: RemoteException) {
            handleRemoteException(e)
        }
    }

    fun pausePlan(plan: SyncPlan) {
        try {
            binder?.schedule(plan, 0)
        } catch (e: RemoteException) {
            handleRemoteException(e)
        }
    }

    fun resumePlan(planKey: Int) {
        try {
            binder?.stop(planKey)
        } catch (e: RemoteException) {
            handleRemoteException(e)
        }
    }

    fun cancelPlan(planKey: Int) {
        try {
            binder?.pause(planKey)
        } catch (e: RemoteException) {
            handleRemoteException(e)
        }
    }

    /**
     * Returns null both when unbound and when the remote call throws, so callers cannot tell the
     * two apart.
     */
    fun getSyncState(planKey: Int): SyncState? {
        try {

            return binder?.getState(planKey)

        } catch (e: RemoteException) {
            handleRemoteException(e)
        }
        return null

    }

    fun getProgressList(planKey: Int): List<SyncProgress>? {
        try {
            return binder?.getProgress(planKey)
        } catch (e: RemoteException) {
            handleRemoteException(e)
        }
        return null

    }

    interface SyncConnectionListener {
        fun onStateChanged(state: SyncState)
        fun onProgress(progress: List<SyncProgress>)
        fun onException(exception: BizException, state: SyncState, bundle: Bundle)
        fun onMessage(msgBundle: Bundle) {}
    }

    /**
     * Has three results: null when unbound (unknown), false when the remote call throws, and
     * otherwise the service's answer.
     */
    fun isSyncing(planKey: Int): Boolean? {
        return if (isConnected()) {
            try {
                binder!!.isRunning(planKey)
            } catch (e: RemoteException) {
                handleRemoteException(e)
                false
            }

        } else {
            Logger.debug("SyncConnection:not connect, don't know")
            null
        }
    }

    private fun isConnected() = binder != null

    fun connect(context: Context, planKey: Int? = null, listener: SyncConnectionListener? = null, onConnected: (() -> Unit)? = null) {
        this.context = context
        // The receiver is registered only when both planKey and listener are non-null. Otherwise
        // no broadcasts reach this connection, and disconnect has nothing to unregister.
        if (planKey != null && listener != null) {
            val filter = IntentFilter().apply{
                addAction("PROGRESS")
                addAction("SYNC_CONTROL_STATE")
                addAction("EXCEPTION")
                addAction("EXTRA_MSG")
            }
            receiver = SyncStateReceiver(planKey, listener)
            // From Android 13 the registration takes an explicit export flag, so the broadcasts
            // sent by the service can be delivered. In both branches, only senders that hold the
            // service's permission are accepted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(
                        receiver,
                        filter,
                        SyncControlService.getPermission(context),
                        null,
                        Context.RECEIVER_EXPORTED
                )
            } else {
                context.registerReceiver(
                        receiver,
                        filter,
                        SyncControlService.getPermission(context),
                        null
                )
            }
        }
        // onConnected is carried by the connection object so that it runs only after the binder
        // has been assigned.
        serviceConnection = SyncServiceConnection(onConnected)
        // The enterprise name, token and user id are read from the session when connect is called
        // and sent with the bind intent.
        val intent = Intent(context, SyncControlService::class.java).apply {
            putExtra("HOST", CombineNameHelper.getEnterpriseName())
            putExtra("TOKEN", UserSession.getInstance().token)
            putExtra("USER_ID", UserSession.getInstance().userId)
        }
        serviceConnection?.let {
            context.bindService(intent, it, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * Each field is cleared after release, so a second call does nothing. The context must be the
     * one used in connect for unregisterReceiver to succeed.
     */
    fun disconnect(context: Context) {
        if (serviceConnection != null) {
            context.unbindService(serviceConnection!!)
            serviceConnection = null
        }
        if (receiver != null) {
            context.unregisterReceiver(receiver)
            receiver = null
        }
        this.context = null
    }

    private fun handleRemoteException(e: RemoteException) {
        e.printStackTrace()
    }


    private var serviceConnection: ServiceConnection? = null
    private var binder: SyncControlServiceManager? = null

    private inner class SyncServiceConnection(private val onConnectedCallback: (() -> Unit)?) : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder?) {
            Logger.debug("SyncConnection:连接了SyncControlService")
            // The binder is assigned before the callback is invoked, so code in the callback sees
            // the connection as connected.
            binder = SyncControlServiceManager.SyncControlServiceStub.asInterface(service)
            onConnectedCallback?.invoke()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Once the binder is cleared, commands do nothing again and isSyncing returns null
            // until the service reconnects.
            binder = null
            Logger.debug("SyncConnection:和SyncControlService断开连接")
        }
    }

    /**
     * Holds one plan key and one listener, and delivers only broadcasts whose PLAN_KEY extra
     * equals that key.
     */
    private class SyncStateReceiver(private val planKey: Int, private val listener: SyncConnectionListener) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // the parcelled extras are read with the class loader of the sync entities
            intent.setExtrasClassLoader(SyncProgress::class.java.classLoader)

            // An intent without PLAN_KEY reads as the invalid default and is dropped unless
            // planKey equals that same value.
            if (intent.getIntExtra("PLAN_KEY", DefaultValues.INTEGER_INVALID_NUMBER) != planKey) return
            when (intent.action) {
                "PROGRESS" -> {
                    // A broadcast missing its payload is ignored. The list is copied before being
                    // handed to the listener.
                    val list = intent.getParcelableArrayListExtra<SyncProgress>("PROGRESS") ?: return
                    listener.onProgress(list.toList())
                }
                "SYNC_CONTROL_STATE" -> {
                    val state = intent.getParcelableExtra<SyncState>("STATE") ?: return
                    listener.onStateChanged(state)
                }
                "EXCEPTION" -> {
                    val error = intent.getSerializableExtra("ERROR") as BizException
                    // The exception callback fires only when both the state and the bundle extras
                    // are present.
                    val state = intent.getParcelableExtra<SyncState>("STATE") ?: return
                    val bundle = intent.getBundleExtra("BUNDLE") ?: return
                    listener.onException(error, state, bundle)
                }
                "EXTRA_MSG" -> {
                    val msg = intent.getBundleExtra("BUNDLE") ?: return
                    listener.onMessage(msg)
                }
            }
        }
    }
}
