/*
 * Runs sync plans as foreground-service work. A bound client starts, stops or schedules plans
 * through the binder, and each run becomes a SyncTask keyed by plan id. Each row of the plan is
 * processed by biz services looked up by route name. A run starts the first service of a row on
 * its own thread. The biz service reports back through the shared callback, which starts the next
 * service, publishes progress or ends the run. Run state lives in syncState.count (0 running, 1
 * stopping, 2 stopped, 3 terminated), and end transitions lock the task so only one of finish,
 * error or stop takes effect. Periodic plans sit in a second map and fire on a shared scheduled
 * pool, a wifi connection can fire one of them at once, and all status leaves as broadcasts
 * limited to holders of the app's sync permission.
 */
package cn.nordalix.bizsync.base

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import androidx.core.app.NotificationCompat
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.bizsync.R
import cn.nordalix.bizsync.entity.SyncPlan
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncScheduledConfig
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncDebugLog
import cn.nordalix.bizsync.util.SyncFinishedTimeRecorder
import cn.nordalix.util.common.AppInfo
import cn.nordalix.util.common.NetworkUtil
import com.alibaba.android.arouter.launcher.ARouter
import app.db.UserDatabase
import sync.ipc.SyncControlServiceManager
import sync.ipc.SyncLimits
import logging.Logger
import task.ScheduledTask
import sync.SyncServiceArgs
import sync.SyncTask
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * 同步控制中心：同步任务的执行、定时、停止及回调
 */
class SyncControlService : Service() {
    private val channelId = "sync_control"
    private val notificationId = 123

    /**
     * Read from every start or bind intent and handed to each biz service when it is built, so a
     * change only reaches services created afterwards.
     */
    private var host: String = ""
    private var token: String = ""
    // 多个线程同时访问，使用线程安全的Map
    private val tasks = ConcurrentHashMap<Int, SyncTask>()
    // 计划id和ScheduledTask
    private val scheduledTasks = ConcurrentHashMap<Int, ScheduledTask>()
    private val binder = SyncControlBinder()
    /**
     * One shared callback instance receives reports from all biz services and finds the task by id
     * in tasks.
     */
    private val callback: SyncCallback = SyncTaskCallback()
    /**
     * Created lazily by the first addScheduledPlan and discarded only in onDestroy.
     */
    private var scheduler: ScheduledExecutorService? = null

    /**
     * Set by scheduleWindow or updateConfig; while null, isNetworkAllowed lets every scheduled run
     * through.
     */
    private var scheduledConfig: SyncScheduledConfig? = null
    /**
     * Kept so onStartCommand can drop the previous registration and onDestroy can unregister it.
     */
    private var networkReceiver: BroadcastReceiver? = null

    override fun onBind(intent: Intent?): IBinder? {
        Logger.log("control:onBind")
        // Binding alone also reads the extras, so a client that only binds still sets host, token
        // and the database user.
        intent?.let { readIntentExtras(it) }
        return binder
    }

    override fun onDestroy() {
        // Interrupts every run's pool and cancels every schedule; no final state broadcast is sent
        // for the runs dropped here.
        tasks.values.forEach { it.threadPool.shutdownNow() }
        tasks.clear()
        scheduledTasks.values.forEach { it.future.cancel(true) }
        scheduledTasks.clear()
        scheduler?.shutdownNow()
        scheduler = null
        networkReceiver?.let {
            unregisterReceiver(it)
            networkReceiver = null
        }
        Logger.log("control:destroy")
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.log("control:onStartCommand")
        intent?.let { readIntentExtras(it) }

        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // 网络变化时回调，连上wifi时触发
                val action: String? = intent.action
                // The broadcast carries a NetworkInfo extra; only a connected network whose type
                // name lowercases to wifi triggers a scheduled run.
                if (ConnectivityManager.CONNECTIVITY_ACTION == action) {
                    val info = intent.getParcelableExtra<NetworkInfo>(
                        ConnectivityManager.EXTRA_NETWORK_INFO
                    )
                    info?.let {
                        if (it.isConnected) {
                            val type = it.typeName.lowercase()
                            if ("wifi" == type) {
                                reconnectOnWifi()
                            }
                        }
                    }
                }
            }
        }
        // Each start command builds a new receiver, so the previous one is unregistered first to
        // keep a single registration.
        networkReceiver?.let { unregisterReceiver(it) }
        networkReceiver = receiver
        // From API 33 the receiver is registered with an explicit export flag; earlier releases
        // use the plain two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val filter = IntentFilter().apply {
                addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            }
            registerReceiver(receiver, filter, RECEIVER_EXPORTED)
        } else {
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            registerReceiver(receiver, filter)
        }

        // On API 26 and later the channel must exist before startForeground posts a notification
        // on it.
        createNotificationChannel2()
        val notification = createForegroundNotification()
        startForeground(notificationId, notification)

        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so readIntentExtras runs again with the same host, token and user.
        return START_REDELIVER_INTENT
    }

    private fun readIntentExtras(intent: Intent) {
        host = intent.getStringExtra("HOST") ?: ""
        token = intent.getStringExtra("TOKEN") ?: ""
        // A missing USER_ID extra becomes -1 and is still passed to switchUserAndSession.
        val userId: Long = intent.getLongExtra("USER_ID", -1)
        UserDatabase.getInstance().switchUserAndSession(userId, false)
        // The token is masked; an empty token logs as empty brackets.
        Logger.log("control:onBind:host[$host] token[${if (token.isEmpty()) "" else "***"}] userId[$userId]")
    }

    private fun reconnectOnWifi() {
        Logger.log("control:wifi enabled")
        // With exactly one schedule its plan id is used; with several, the first key in 0..2 in
        // the map's iteration order, which ConcurrentHashMap does not tie to insertion order.
        // Example: schedules {7} run plan 7; schedules {7, 9} contain no key in 0..2, key stays -1
        // and nothing runs.
        var key = -1
        val size = scheduledTasks.size
        if (size == 1) {
            key = scheduledTasks.values.first().plan.id
        } else if (size > 1) {
            // 多个定时计划时，选择第一个key为0~2的计划
            for ((k, _) in scheduledTasks) {
                if (k in 0..2) {
                    key = k
                    break
                }
            }
        }
        if (key >= 0) {
            val name = scheduledTasks[key]?.plan?.name
            Logger.log("control:wifi重连选择[$name]执行")
            runScheduledNow(key)
        }
    }

    /**
     * Assumes checkPlanStartable passed. The new task replaces any ended entry for the same plan
     * id and is visible to callbacks before its first service starts. errorCode holds the row
     * count, e.g. a plan with 3 rows starts with errorCode 3.
     */
    private fun startTask(plan: SyncPlan, position: Int) {
        val syncState = SyncState().apply {
            isFinished = plan.isSilent
            setState(plan.id)
            // 行数
            errorCode = plan.rows.size
        }
        val task = SyncTask(plan, position).apply {
            // Each run gets its own pool sized by SyncLimits; stop, error and onDestroy shut it
            // down.
            threadPool = Executors.newFixedThreadPool(SyncLimits.instance.limit)
        }
        tasks[plan.id] = task
        task.syncState = syncState
        task.startTime = System.currentTimeMillis()
        SyncDebugLog.logStart(this, plan)
        notifyState(task, 0)
        // Only the first service name of the chosen row starts here; later ones are started by
        // onProgress. This throws if position is outside rows or the row has no service names, by
        // which time the task is already in tasks.
        val serviceName = plan.rows[position].serviceNames.first()
        buildBizServiceAndStart(task, serviceName)
    }

    /**
     * Work runs on its own thread so the binder call returns at once.
     */
    private fun terminateTask(task: SyncTask) {
        thread(name = "stop_biz") {
            synchronized(task) {
                // Proceeds only if this task is still the current one for its plan and still in
                // state 0; a repeated stop or a run that already finished or failed returns here.
                // Writing state 1 under the lock makes onFinish and onError ignore this run from
                // now on.
                if (tasks[task.plan.id] !== task || task.syncState.count != 0) return@thread
                notifyState(task, 1)
            }
            // 先取消biz,再关闭线程池，再通知状态
            task.bizService.cancel()
            shutdownTask(task)
            synchronized(task) {
                // State 3 is broadcast and the entry removed only after the pool has been
                // interrupted.
                notifyState(task, 3)
                tasks.remove(task.plan.id)
            }
            SyncDebugLog.logStop(this, task)
        }
    }

    /**
     * Stores the state in syncState.count and the current row's rowKey as message, then broadcasts
     * the whole SyncState under SYNC_CONTROL_STATE unless notify is false.
     */
    fun notifyState(task: SyncTask, state: Int, notify: Boolean = true) {
        task.syncState
            .apply {
                message = task.plan.rows[task.position].rowKey
                count = state
            }
        val stateName = when (state) {
            0 -> "运行"
            1 -> "停止中"
            2 -> "停止"
            3 -> "被停止"
            else -> "other"
        }
        Logger.log("control:[${task.plan.name}]当前状态为[${stateName}]")
        if (notify) {
            Intent("SYNC_CONTROL_STATE").apply {
                putExtra("PLAN_KEY", task.plan.id)
                putExtra("STATE", task.syncState)
                broadcast(this)
            }
        }
    }

    private fun broadcast(intent: Intent) {
        // Only receivers holding the permission built by getPermission get any of this service's
        // broadcasts.
        sendBroadcast(intent, getPermission(this))
    }

    /**
     * Also carries the SyncState, so receivers see state 2 without a separate state broadcast.
     */
    private fun broadcastException(task: SyncTask, exception: BizException, bundle: Bundle) {
        val intent = Intent("EXCEPTION").apply {
            putExtra("PLAN_KEY", task.plan.id)
            putExtra("ERROR", exception)
            putExtra("STATE", task.syncState)
            putExtra("BUNDLE", bundle)
        }
        broadcast(intent)
    }

    private fun broadcastMessage(task: SyncTask, bundle: Bundle) {
        val intent = Intent("EXTRA_MSG").apply {
            putExtra("PLAN_KEY", task.plan.id)
            putExtra("BUNDLE", bundle)
        }
        broadcast(intent)
    }

    private fun broadcastProgress(task: SyncTask, list: ArrayList<SyncProgress>) {
        val intent = Intent("PROGRESS").apply {
            putExtra("PLAN_KEY", task.plan.id)
            // Progress goes out as a parcelable ArrayList, which is why onListLoaded copies into
            // an ArrayList first.
            putParcelableArrayListExtra("PROGRESS", list)
        }
        broadcast(intent)
    }

    private fun shutdownTask(task: SyncTask) {
        // shutdownNow interrupts worker threads and drops queued work; work already running stops
        // only if it reacts to interruption.
        task.threadPool.shutdownNow()
    }

    private fun buildBizServiceAndStart(task: SyncTask, serviceName: String) {
        // The service name is used as an ARouter path; a result that is not a SyncBizService fails
        // the cast with ClassCastException.
        val bizService = ARouter.getInstance()
            .build(serviceName)
            .navigation() as SyncBizService
        bizService.setHostAndToken(host, token)
        // Stored before the thread starts so a stop cancels the service currently running for this
        // task.
        task.bizService = bizService
        // startSync runs on a fresh thread so neither the binder thread nor the callback that
        // chains services waits on it; the duration is logged once startSync returns.
        thread(name = "biz_$serviceName") {
            val args = SyncServiceArgs(serviceName, task).apply {
                this.threadPool = task.threadPool
                this.listener = this@SyncControlService.callback
            }
            val start = System.currentTimeMillis()
            bizService.startSync(args)
            SyncDebugLog.logTaskTime(task, serviceName, start)
        }
    }

    private fun createForegroundNotification(): Notification {
        return NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(resources.getString(R.string.app_name))
            .setContentText(resources.getString(R.string.sync_control_service_running))
            .build()
    }

    private fun checkPlanStartable(plan: SyncPlan): Boolean {
        val task = tasks[plan.id]
        // A run in state 0 or 1 blocks a new start; an entry left in state 2 or 3 does not.
        if (task != null && isActiveState(task.syncState.count)) {
            Logger.log("control:[${plan.name}]正在运行，不能重复启动]")
            return false
        }
        if (plan.rows.size <= 0) {
            Logger.log("control:[${plan.name}]没有内容，不能启动]")
            return false
        }
        return true
    }

    private fun isNetworkAllowed(): Boolean {
        // The interval value acts as a network rule: 1 allows only wifi, 0 allows wifi or 3G/4G,
        // and any other value or a missing config allows every network.
        return when (scheduledConfig?.interval) {
            1 -> {
                // 只在wifi执行定时
                NetworkUtil.isWifi(this)
            }
            0 -> {
                NetworkUtil.isWifi(this) || NetworkUtil.is34GNetwork(this)
            }
            else -> {
                true
            }
        }
    }

    private fun createNotificationChannel2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, "Sync Service Channel", NotificationManager.IMPORTANCE_DEFAULT)
            val manager = getSystemService(NotificationManager::class.java)
            manager?.createNotificationChannel(channel)
        }
    }

    private fun createScheduler() {
        scheduler = Executors.newScheduledThreadPool(4)
    }

    private fun runScheduledPlan(plan: SyncPlan, position: Int) {
        // Runs on a scheduler thread once per period.
        if (isNetworkAllowed()) {
            // Reads the plan from the stored entry rather than the captured one, so a plan swapped
            // in by updateScheduledPlan is used from the next run.
            val scheduledTask = scheduledTasks[plan.id]!!
            if (checkPlanStartable(scheduledTask.plan)) {
                // An exception escaping a scheduleAtFixedRate run suppresses all later runs, so it
                // is caught here, and the half-started task is removed and its pool shut down.
                try {
                    startTask(scheduledTask.plan, position)
                } catch (ignore: Exception) {
                    tasks.remove(scheduledTask.plan.id)?.let { shutdownTask(it) }
                    Logger.log("control:[${plan.name}]定时任务异常，不需处理")
                }
            }
        } else {
            Logger.log("control:不满足网络要求，无法启动定时任务[${plan.name}]")
        }
    }

    /**
     * Replaces any schedule for the same plan id. Times are in seconds: the first run comes after
     * initDelay, then one every period; a period of zero or less makes scheduleAtFixedRate throw.
     */
    fun addScheduledPlan(plan: SyncPlan, position: Int, initDelay: Long, period: Long) {
        if (scheduledTasks[plan.id] != null) {
            cancelScheduledTask(plan.id)
        }
        if (scheduler == null) {
            createScheduler()
        }
        val future = scheduler!!.scheduleAtFixedRate({
            runScheduledPlan(plan, position)
        }, initDelay, period, TimeUnit.SECONDS)
        val scheduledTask = ScheduledTask().apply {
            this.future = future
            this.plan = plan
            this.initialDelay = initDelay
            this.interval = period
        }
        scheduledTasks[plan.id] = scheduledTask
        Logger.log("control:添加了定时计划[${plan.name}]，下次执行${initDelay}秒，间隔执行${period}秒 ${describeTasks()}")
    }

    /**
     * Only plans that already have a schedule are changed; an unknown id is ignored.
     */
    fun updateScheduledPlan(newPlan: SyncPlan) {
        val id = newPlan.id
        scheduledTasks[id]?.let {
            it.plan = newPlan
            Logger.log("control:更新定时计划[${newPlan.name}]")
        }
    }

    /**
     * Log text such as taskNames:[A,B] scheduledTaskNames:[C].
     */
    fun describeTasks(): String {
        return "taskNames:${tasks.values.joinToString(",", "[", "]") { it.plan.name }}" +
                " scheduledTaskNames:${
                    scheduledTasks.values.joinToString(
                        separator = ",",
                        prefix = "[",
                        postfix = "]"
                    ) { it.plan.name }
                }"
    }

    /**
     * null cancels every schedule and an id cancels just that one; cancel(true) interrupts a run
     * in progress but leaves any task it already started in tasks.
     */
    fun cancelScheduledTask(taskId: Int?) {
        if (taskId == null) {
            if (scheduledTasks.isNotEmpty()) {
                scheduledTasks.forEach { (_, task) ->
                    task.future.cancel(true)
                }
                scheduledTasks.clear()
                Logger.log("control:删除所有定时任务，${describeTasks()}")
            }
        } else {
            scheduledTasks[taskId]?.let {
                it.future.cancel(true)
                scheduledTasks.remove(taskId)
                Logger.log("control:删除定时任务[${it.plan.name}]，${describeTasks()}")
            }
        }
    }

    /**
     * 取消定时，立刻执行，再重新设置定时选项
     */
    fun runScheduledNow(taskId: Int) {
        // Unknown ids return without effect. The re-added schedule fires at once with position 0
        // and the old period, so a schedule first set with another position starts at row 0 from
        // then on.
        val task: ScheduledTask = scheduledTasks[taskId] ?: return
        val plan = task.plan
        val interval = task.interval
        Logger.log("control:马上执行定时计划[${plan.name}]")
        cancelScheduledTask(taskId)
        addScheduledPlan(plan, 0, 0, interval)
    }

    /**
     * 与Service进行交互的类
     */
    inner class SyncControlBinder : SyncControlServiceManager.SyncControlServiceStub() {
        /**
         * start only swaps the plan of an existing schedule; it neither starts a run nor creates a
         * schedule.
         */
        override fun start(plan: SyncPlan) {
            updateScheduledPlan(plan)
        }

        override fun stop(taskId: Int) {
            val task = tasks[taskId] ?: return
            // States 0 and 1 both reach terminateTask, which itself ignores a task already in
            // state 1.
            if (isActiveState(task.syncState.count)) {
                terminateTask(task)
            }
        }

        override fun pause(taskId: Int) {
            // Makes the schedule fire immediately through runScheduledNow rather than halting it.
            runScheduledNow(taskId)
        }

        override fun getState(taskId: Int): SyncState? {
            return tasks[taskId]?.syncState
        }

        override fun getProgress(taskId: Int): List<SyncProgress> {
            // Returns the entries recorded by onListLoaded, or an empty list when no task is held
            // for the id.
            return tasks[taskId]?.progressMap?.values?.toList() ?: emptyList()
        }

        override fun isRunning(taskId: Int): Boolean {
            return tasks[taskId]?.let { isActiveState(it.syncState.count) } == true
        }

        override fun reset() {
            cancelScheduledTask(null)
        }

        override fun schedule(plan: SyncPlan, position: Int) {
            if (checkPlanStartable(plan)) {
                // The position argument is not passed on; this run always starts at row 0.
                startTask(plan, 0)
            }
        }

        override fun scheduleWindow(
            plan: SyncPlan,
            position: Int,
            initialDelay: Long,
            period: Long,
            config: SyncScheduledConfig
        ) {
            // The config is shared by all schedules, so the latest call sets the network rule for
            // every one of them.
            scheduledConfig = config
            addScheduledPlan(plan, position, initialDelay, period)
        }

        override fun updateConfig(config: SyncScheduledConfig) {
            scheduledConfig = config
            Logger.log("control:更新了定时计划配置")
        }

        override fun cancel2(taskId: Int) {
            cancelScheduledTask(taskId)
        }
    }

    /**
     * 接收子Service的情况，主要用于更新界面
     */
    inner class SyncTaskCallback : SyncCallback {
        /**
         * progress becomes the task's row position before the next service starts, so later state
         * messages carry that row's rowKey.
         */
        override fun onProgress(taskId: Int, progress: Int, serviceName: String) {
            val task: SyncTask? = tasks[taskId]
            task ?: return
            task.position = progress
            // 开始下一个表的任务
            buildBizServiceAndStart(task, serviceName)
        }

        override fun onResult(taskId: Int, msgBundle: Bundle) {
            val task: SyncTask? = tasks[taskId]
            task ?: return
            broadcastMessage(task, msgBundle)
        }

        override fun onFinish(taskId: Int) {
            val task: SyncTask? = tasks[taskId]
            task ?: return
            synchronized(task) {
                // Skips runs being stopped (1) or already ended (2 or 3), so a finish racing a
                // stop leaves the stop to report state 3.
                if (task.syncState.count != 0) return
                // 我们进行通知结束
                notifyState(task, 2)
                tasks.remove(taskId)
            }
            SyncDebugLog.logSuccess(this@SyncControlService, task)
            // Only a successful finish records the finished time.
            SyncFinishedTimeRecorder.markFinished(task.plan)
        }

        override fun onError(taskId: Int, bizException: BizException, bundle: Bundle) {
            val task: SyncTask? = tasks[taskId]
            task ?: return
            synchronized(task) {
                if (task.syncState.count != 0) return
                // State 2 is written without its own broadcast because the exception broadcast
                // below carries it.
                notifyState(task, 2, false)
                // 有异常处理时，确保发送异常
                broadcastException(task, bizException, bundle)
                tasks.remove(task.plan.id)
            }
            // shutdown, not shutdownNow: this runs on a pool thread and must not interrupt itself.
            task.threadPool.shutdown()
            SyncDebugLog.logError(this@SyncControlService, task, bizException)
        }

        override fun onListLoaded(taskId: Int, progresses: MutableList<SyncProgress>) {
            val task: SyncTask? = tasks[taskId]
            task ?: return
            // The copy feeds the parcelable extra; the loop then merges entries into progressMap
            // by key so getProgress returns the latest entry for each key.
            val list = ArrayList<SyncProgress>()
            list.addAll(progresses)
            broadcastProgress(task, list)
            for (progress in progresses) {
                task.progressMap[progress.key] = progress
            }
        }
    }

    companion object {
        fun getPermission(context: Context): String {
            // The permission name is the app's package name plus a fixed suffix, so it differs per
            // package.
            return AppInfo.getPackageName(context) + ".permission.ZJ_SYNC"
        }

        fun isActiveState(state: Int): Boolean {
            // States 0 (running) and 1 (stopping) count as active; 2 and 3 are ended.
            return state == 0 || state == 1
        }
    }
}
