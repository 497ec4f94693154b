/*
 * Shows the detail screen for one schedule task. initViews reads the task, a show-button flag and
 * a project id from the fragment arguments, then fills the bound layout with the crumb path, the
 * responsible party, day counts, the progress colour, predecessor tasks and the action button
 * state. Two RxBus subscriptions keep the screen current: a task change event copies status,
 * progress and real end time onto the bound task, and a task count change event reloads the task
 * by project and id. Both subscriptions are disposed in onDetach. The action button picks
 * feedback, review or a reset dialog from the task status and the user's privileges. A confirmed
 * reset goes through the presenter, whose showTask callback posts a count change event that
 * reloads this screen.
 */
package cn.nordalix.schedule.workbench.ui.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.recyclerview.widget.LinearLayoutManager
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTaskLog
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTaskRelation
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.combineapp.BR
import cn.nordalix.schedule.R
import cn.nordalix.schedule.base.BaseFrg
import cn.nordalix.schedule.entity.rxbus.TaskChangeEvent
import cn.nordalix.schedule.entity.rxbus.TaskNumChangeEvent
import cn.nordalix.schedule.sync.TaskSyncManager
import cn.nordalix.schedule.workbench.presenter.TaskSyncView
import cn.nordalix.schedule.workbench.presenter.TaskRangeView
import cn.nordalix.schedule.workbench.presenter.TaskSyncPresenter
import cn.nordalix.schedule.workbench.service.ScheduleConfigService
import cn.nordalix.schedule.workbench.service.ScheduleTaskRelationService
import cn.nordalix.schedule.workbench.ui.activity.NodeLogAct
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ToastUtils
import com.growingio.android.sdk.autotrack.inject.DialogInjector
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import adjust.table.PathAdapter
import schedule.databinding.ScheduleTaskDetailBinding
import widget.dialog.LoadingDialogManager
import com.alibaba.android.arouter.launcher.ARouter
import app.name.UserSession
import app.schedule.widget.CrumbArrowSpan
import app.schedule.DateDiffUtils
import app.schedule.ResourceUtils
import app.schedule.findTaskByProjectAndId
import app.schedule.findUserById
import app.schedule.scheduleAuditTaskDao
import app.schedule.ScheduleTaskPrivileges
import app.schedule.TaskFragmentHelper
import java.util.regex.Matcher
import java.util.regex.Pattern

class NodeDetailFragment() :
    BaseFrg<ScheduleTaskDetailBinding>(R.layout.schedule_frg_node_detail, false),
    View.OnClickListener,
    TaskSyncView {
    /**
     * Assigned in initViews from the "TASK" argument and replaced when a count change event
     * reloads it, so reading it before initViews throws.
     */
    lateinit var task: ScheduleTask
    /**
     * Taken from the arguments, or 0 when they are absent, and used for the config lookup,
     * relations, privileges and reloading the task.
     */
    private var projectId: Long = 0

    /**
     * When false, updateButtons never enables the action button, whatever the privileges are.
     */
    private var showButton = true
    /**
     * Taken from the project config, or 0 when there is none. updateProgressColor compares it with
     * the milliseconds elapsed since the start of the current day.
     */
    private var checkTime: Long = 0
    /**
     * Holds the TaskChangeEvent subscription so that onDetach can end it.
     */
    private var taskChangeDisposable: Disposable? = null
    /**
     * Holds the TaskNumChangeEvent subscription so that onDetach can end it.
     */
    private var taskNumChangeDisposable: Disposable? = null
    /**
     * Created first in initViews and used only when the reset dialog is confirmed, so initViews
     * must run before any click.
     */
    private lateinit var resetPresenter: TaskRangeView
    /**
     * Resolved through ARouter when the fragment is constructed, and used by getRelations to list
     * the task's predecessors.
     */
    private var taskRelationService: ScheduleTaskRelationService = ARouter.getInstance().navigation(ScheduleTaskRelationService::class.java)

    private val configService = ARouter.getInstance().navigation(ScheduleConfigService::class.java)

    /**
     * Ends both subscriptions so later events no longer touch this fragment's binding. The
     * null-safe calls skip a subscription that was never made.
     */
    override fun onDetach() {
        super.onDetach()
        if (taskChangeDisposable?.isDisposed == false) {
            taskChangeDisposable?.dispose()
        }
        if (taskNumChangeDisposable?.isDisposed == false) {
            taskNumChangeDisposable?.dispose()
        }
    }

    /**
     * Hands the task to data binding, so task must already be assigned or the lateinit access
     * throws.
     */
    override fun loadData() {
        binding?.task = task
    }

    /**
     * The arguments and config are read before the update calls because every one of those calls
     * reads task, projectId or checkTime. A missing "TASK" argument makes the non-null cast throw.
     */
    override fun initViews() {
        resetPresenter = TaskSyncPresenter(activity, this)
        task = arguments?.getSerializable("TASK") as ScheduleTask
        showButton = arguments?.getBoolean("SHOW_BTN", true) ?: true
        projectId = arguments?.getLong("PROJECT_ID", 0) ?: 0

        // The config is looked up per project and per current user. checkTime falls back to 0 when
        // either the config or its value is null.
        val config = configService.getConfig(projectId, UserSession.getInstance().userId)
        checkTime = config?.checkTime ?: 0

        // An empty path leaves detailView with whatever the layout gave it.
        if (task.task_path.isNotEmpty()) {
            currentContext?.let { context ->
                binding?.detailView?.text = buildPathSpan(context, task.task_path)
            }
        }

        ResourceUtils.log("task:$task", "Logcat.d")

        binding?.setClickListener(this)
        // The update calls are independent of each other. updateLogTime fills its subtitle later,
        // from an asynchronous callback.
        updateResponsible()
        updateDurationView()
        updateButtons()
        updateProgressColor()
        updateRelations()
        updateLogTime()
        updateTextColors()
        subscribeEvent()
        subscribeTaskNumEvent()

    }

    override fun hideLoading() {
        activity?.let {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    override fun showLoading() {
        activity?.let {
            LoadingDialogManager.getInstance().showLoading(it)
        }
    }

    private fun subscribeEvent() {
        val event: Observable<TaskChangeEvent> = RxBus.getInstance().observe(TaskChangeEvent::class.java)
        // Errors are only printed, and in RxJava an error ends the stream, so no later events are
        // received after one.
        taskChangeDisposable = event.subscribe({ event1: TaskChangeEvent -> updateTask(event1.task) }) { throwable: Throwable ->
            throwable.printStackTrace()
        }
    }

    private fun subscribeTaskNumEvent() {
        val event: Observable<TaskNumChangeEvent> = RxBus.getInstance().observe(TaskNumChangeEvent::class.java)
        // Reloads the task from storage by project and id. If no task is found, the screen is left
        // unchanged.
        taskNumChangeDisposable = event.subscribe({ _: TaskNumChangeEvent ->
            findTaskByProjectAndId(projectId,task.task_id)?.let {
                task = it
                updateTask(task)
            }
        }) { throwable: Throwable ->
            throwable.printStackTrace()
        }
    }

    /**
     * Copies the fields onto the bound task object. The update calls that follow read the field
     * task, not this parameter, so they see the new values only where the field and the bound task
     * are the same object. For example, a progress_value of 45 is shown as "45%".
     */
    private fun updateTask(task: ScheduleTask) {
        binding?.progressView?.text = task.progress_value.toString() + "%"
        binding?.task?.status = task.status
        binding?.task?.progress_value = task.progress_value
        binding?.task?.real_end_time = task.real_end_time
        updateProgressColor()
        updateDurationView()
        updateButtons()
        updateLogTime()
    }

    /**
     * Fills the subtitle with a day count of one more than DateDiffUtils.daysBetween(end, start).
     * Every time is first cut to the start of its day, and 0 is kept to mean unset. The end is
     * today when the real end is unset or the status is 1, and otherwise the real end day.
     */
    private fun updateLogTime() {
        val realStartTime: Long = if (task.real_start_time == 0L) 0L else TimeUtils.startOfDayMillis(task.real_start_time)
        val realEndTime: Long = if (task.real_end_time == 0L) 0L else TimeUtils.startOfDayMillis(task.real_end_time)
        val planStartTime: Long = if (task.plan_start_time == 0L) 0L else TimeUtils.startOfDayMillis(task.plan_start_time)
        val now = TimeUtils.startOfDayMillis(ServerTimeHelper.getCalibratedTimeMillis())


        // The day values above are captured before the asynchronous call. task.status inside the
        // callbacks is read when the callback runs.
        TaskSyncManager.getTaskLog(activity, task.task_id, object : TaskSyncManager.TaskLogListener {
            override fun onSuccess(taskLogList: List<ScheduleTaskLog>) {
                if (taskLogList.isNotEmpty()) {
                    // The last element of the list is treated as the first log, so the list is
                    // taken to be ordered newest first.
                    ResourceUtils.log("第一条日志:${taskLogList[taskLogList.size - 1]}", "Logcat.e")
                    // The first log day becomes the start when there is no plan start or when it
                    // is not after the plan start. Otherwise the plan start is the start.
                    val firstLogTime = TimeUtils.startOfDayMillis(taskLogList[taskLogList.size - 1].log_time)
                    currentContext?.let { context ->
                        when {
                        //第一条日志早于或等于计划开始时间
                            (planStartTime == 0L || firstLogTime <= planStartTime) -> {
                                if (realEndTime == 0L || task.status == 1) {
                                    binding?.subtitleView?.text = ResourceUtils.getString(R.string.schedule_node_detail_day, context, ((DateDiffUtils.daysBetween(now, firstLogTime) + 1)))
                                } else {
                                    binding?.subtitleView?.text = ResourceUtils.getString(R.string.schedule_node_detail_day, context, ((DateDiffUtils.daysBetween(realEndTime, firstLogTime) + 1)))
                                }
                            }
                            else -> {
                                if (realEndTime == 0L || task.status == 1) {
                                    binding?.subtitleView?.text = ResourceUtils.getString(R.string.schedule_node_detail_day, context, ((DateDiffUtils.daysBetween(now, planStartTime) + 1)))
                                } else {
                                    binding?.subtitleView?.text = ResourceUtils.getString(R.string.schedule_node_detail_day, context, ((DateDiffUtils.daysBetween(realEndTime, planStartTime) + 1)))
                                }
                            }
                        }
                    }
                } else {
                    // With no logs, the real start is used when it is set and is not after the
                    // plan start. Otherwise the plan start is used if it is today or earlier. When
                    // neither holds, no branch matches and the subtitle keeps its earlier text.
                    currentContext?.let { context ->
                        when {
                        //实际开始时间早于或等于计划开始时间
                            (realStartTime != 0L && (planStartTime == 0L || realStartTime <= planStartTime)) -> {
                                if (realEndTime == 0L || task.status == 1) {
                                    binding?.subtitleView?.text = ResourceUtils.getString(R.string.schedule_node_detail_day, context, (DateDiffUtils.daysBetween(now, realStartTime) + 1))
                                } else {
                                    binding?.subtitleView?.text = ResourceUtils.getString(R.string.schedule_node_detail_day, context, ((DateDiffUtils.daysBetween(realEndTime, realStartTime) + 1)))
                                }
                            }
                            (planStartTime <= now) -> {
                                currentContext?.let { context ->
                                    if (realEndTime == 0L || task.status == 1) {
                                        binding?.subtitleView?.text = ResourceUtils.getString(R.string.schedule_node_detail_day, context, ((DateDiffUtils.daysBetween(now, planStartTime) + 1)))
                                    } else {
                                        binding?.subtitleView?.text = ResourceUtils.getString(R.string.schedule_node_detail_day, context, ((DateDiffUtils.daysBetween(realEndTime, planStartTime) + 1)))
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // A failed log fetch falls back to the same real-start or plan-start choice as an
            // empty log list.
            override fun onFailure() {
                currentContext?.let { context ->
                    when {
                    //实际开始时间早于或等于计划开始时间
                        (realStartTime != 0L && (planStartTime == 0L || realStartTime <= planStartTime)) -> {
                            if (realEndTime == 0L || task.status == 1) {
                                binding?.subtitleView?.text = ResourceUtils.getString(R.string.schedule_node_detail_day, context, (DateDiffUtils.daysBetween(now, realStartTime) + 1))
                            } else {
                                binding?.subtitleView?.text = ResourceUtils.getString(R.string.schedule_node_detail_day, context, ((DateDiffUtils.daysBetween(realEndTime, realStartTime) + 1)))
                            }
                        }
                        (planStartTime <= now) -> {
                            currentContext?.let { context ->
                                if (realEndTime == 0L || task.status == 1) {
                                    binding?.subtitleView?.text = ResourceUtils.getString(R.string.schedule_node_detail_day, context, ((DateDiffUtils.daysBetween(now, planStartTime) + 1)))
                                } else {
                                    binding?.subtitleView?.text = ResourceUtils.getString(R.string.schedule_node_detail_day, context, ((DateDiffUtils.daysBetween(realEndTime, planStartTime) + 1)))
                                }
                            }
                        }
                    }
                }
            }

        })
    }

    /**
     * Shows the predecessor tasks in contentLayout, or hides the section when there are none. Each
     * call builds a new adapter and layout manager.
     */
    private fun updateRelations() {
        val list = getRelations(projectId, task)
        if (list.isNotEmpty()) {
            binding?.contentLayout?.visibility = View.VISIBLE
            val pathAdapter = PathAdapter()
            pathAdapter.setList(list)
            binding?.recyclerView?.adapter = pathAdapter
            binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        } else {
            binding?.contentLayout?.visibility = View.GONE
        }
    }

    /**
     * Colours the progress text by comparing actual progress with expected progress, where
     * expected progress is elapsed days divided by duration, times 100, capped at 100. The overdue
     * checks run first, so they win over green.
     */
    private fun updateProgressColor() {
        val now = ServerTimeHelper.getCalibratedTimeMillis()
        if (task.plan_start_time < now) {
            var time = DateDiffUtils.daysBetween(now, task.plan_start_time)
            // Until checkTime milliseconds have passed in the current day, today is not counted as
            // elapsed. For example, 4 days become 3.
            if ((now - TimeUtils.startOfDayMillis(now)) < checkTime) {
                time--
            }
            // Example: 4 elapsed days over a duration of 10 gives 40. A progress_value of 45 is
            // shown green and 30 is shown yellow, unless an overdue case matched first.
            var progressTime = time / task.duration.toDouble() * 100
            if (progressTime > 100) {
                progressTime = 100.0
            }

            currentContext?.let { context ->
                when {
                    ((task.real_end_time != 0L) && (task.real_end_time > task.plan_end_time)) -> binding?.progressView?.setTextColor(ResourceUtils.getColor(R.color.schedule_progress_notice, context))
                    (task.plan_end_time < now && task.status != 2) -> binding?.progressView?.setTextColor(ResourceUtils.getColor(R.color.schedule_progress_notice, context))
                    (task.progress_value >= progressTime) -> binding?.progressView?.setTextColor(ResourceUtils.getColor(R.color.schedule_text_green, context))
                    else -> binding?.progressView?.setTextColor(ResourceUtils.getColor(R.color.schedule_yellow, context))
                }
            }
        } else {
            // A task whose plan start is still ahead is always shown green.
            currentContext?.let { context -> binding?.progressView?.setTextColor(ResourceUtils.getColor(R.color.schedule_text_green, context)) }
        }

    }

    /**
     * Fills the title only when base_time is set. It shows the days from base_time to now when
     * that spans a different day and more than 86400000 ms, which is one day. Failing that, it
     * shows the days from base_time to the real end under the same rule. Otherwise it shows "--".
     */
    private fun updateDurationView() {
        if (task.base_time != 0L) {
            val now = ServerTimeHelper.getCalibratedTimeMillis()
            val isBaseDiffNowDay = DateDiffUtils.daysBetween(now, task.base_time) != 0
            if (isBaseDiffNowDay && (now - task.base_time) > 86400000) {
                currentContext?.let { context ->
                    val time = DateDiffUtils.daysBetween(now, task.base_time)
                    binding?.titleView?.text =
                        ResourceUtils.getString(R.string.schedule_node_detail_day, context, time)
                }
            } else if (DateDiffUtils.daysBetween(task.real_end_time, task.base_time) != 0 && (task.real_end_time - task.base_time) > 86400000) {
                currentContext?.let { context ->
                    val time = DateDiffUtils.daysBetween(task.real_end_time, task.base_time)
                    binding?.titleView?.text =
                        ResourceUtils.getString(R.string.schedule_node_detail_day, context, time)
                }
            } else {
                binding?.titleView?.text = "--"
            }
        }
    }

    /**
     * Uses the notice colour for status and count whenever the compared day differs from the plan
     * end day, whether earlier or later. For a status above 1 that day is the real end, and
     * otherwise it is today.
     */
    private fun updateTextColors() {
        currentContext?.let { context ->
            var color = ResourceUtils.getColor(R.color.schedule_crumb_view_text_normal, context)
            if (task.status > 1) {
                if (DateDiffUtils.daysBetween(task.real_end_time, task.plan_end_time) != 0) {
                    color = ResourceUtils.getColor(R.color.schedule_progress_notice, context)
                }
            } else {
                if (DateDiffUtils.daysBetween(ServerTimeHelper.getCalibratedTimeMillis(), task.plan_end_time) != 0) {
                    color = ResourceUtils.getColor(R.color.schedule_progress_notice, context)
                }
            }
            binding?.statusView?.setTextColor(color)
            binding?.countView?.setTextColor(color)
        }
    }


    /**
     * 构造面包屑
     */
    private fun buildPathSpan(context: Context, path: String): SpannableStringBuilder {
        // Replaces each literal "/" with an arrow image span over that one character. For example,
        // "A/B/C" gets spans at offsets 1 and 3 while the text itself is unchanged.
        val builder = SpannableStringBuilder(path)
        val matcher: Matcher = Pattern.compile("/").matcher(path)
        while (matcher.find()) {
            builder.setSpan(CrumbArrowSpan(context, R.drawable.crumb_arrow), matcher.start(), matcher.end(), 1)
        }
        return builder
    }

    private fun showResetDialog(task: ScheduleTask?) {
        // Rapid repeated clicks and a null task are ignored, so the dialog cannot stack.
        if (ClickFilter.isFastClick() || task == null) {
            return
        }
        currentContext?.let {
            val builder = AlertDialog.Builder(it)
            builder.setTitle(ResourceUtils.getString(R.string.schedule_dialog_reset_title, it))
            builder.setMessage(ResourceUtils.getString(R.string.schedule_dialog_reset_sub_title, it, task.task_name))
            // On confirm, the presenter is asked to reset by project and task id. The result comes
            // back through showTask.
            builder.setPositiveButton(R.string.ok) { dialog: DialogInterface, which: Int ->
                DialogInjector.dialogOnClick(null, dialog, which)
                resetPresenter.onRangeChanged(projectId, task.task_id)
                dialog.dismiss()
            }
            builder.setNegativeButton(R.string.cancel) { dialog: DialogInterface, which: Int ->
                DialogInjector.dialogOnClick(null, dialog, which)
                dialog.dismiss()
            }
            val dialog = builder.create()
            // Only the two buttons close the dialog. A touch outside it does nothing.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    /**
     * The presenter calls this after a reset. The posted TaskNumChangeEvent also reaches this
     * fragment's own subscription, which reloads the task and refreshes the screen.
     */
    override fun showTask(task: ScheduleTask) {
        currentContext?.let {
            ToastUtils.showToast(it, ResourceUtils.getString(R.string.schedule_dialog_reset_success, it))
        }
        RxBus.getInstance().post(TaskNumChangeEvent(""))
    }

    /**
     * Null relations give an empty list, and relations whose pre_task_id matches no task are
     * skipped. The relation type and offset are written onto each found predecessor task for
     * PathAdapter to show.
     */
    private fun getRelations(projectId: Long, source: ScheduleTask): ArrayList<ScheduleTask> {
        val relations: MutableList<ScheduleTaskRelation>? = taskRelationService.getRelations( projectId, source.task_id)
        val result = ArrayList<ScheduleTask>()
        relations?.forEach {
            findTaskByProjectAndId(projectId,it.pre_task_id)?.let { task ->
                task.relation = it.relation
                task.offset = it.offset
                result.add(task)
            }
        }
        return result
    }

    /**
     * Joins company, department and the responsible user's real name with "-". For example, "A",
     * "B" and "C" give "A-B-C", a company alone gives "A-", and nothing at all gives "--".
     */
    private fun updateResponsible() {
        var hint = ""
        if (!TextUtils.isEmpty(task.responsible_company)) {
            hint = "${task.responsible_company}-"
        }
        if (!TextUtils.isEmpty(task.responsible_department)) {
            hint = "$hint${task.responsible_department}-"
        }
        val user: User? = findUserById( task.responsible_id)
        val realName = user?.real_name
        if (realName != null) {
            hint = "$hint$realName"
        }
        if (TextUtils.isEmpty(hint)) {
            hint = "--"
        }
        binding?.hintView?.text = hint
    }

    /**
     * Sets two bound variables: enabled, and approvalStatus, which selects the action. The value
     * is 0 for feedback at status 1, 1 for review at status 2 and 2 for reset at status 3. The
     * first matching case wins. When none match, the state stays 0 but enabled is false.
     */
    private fun updateButtons() {
        val show = ScheduleTaskPrivileges.canManage(task.user_privileges)
        val canDetect = ScheduleTaskPrivileges.hasTaskPrivilege( projectId, task)
        // Auditing also requires an audit record stored for this task id.
        val canAudit = ScheduleTaskPrivileges.canEdit(task.user_privileges) && scheduleAuditTaskDao().load(task.task_id) != null
        val visited = ObservableBoolean(showButton && ((canDetect && task.status == 1) || (canAudit && task.status == 2) || (show && task.status == 3)))
        val state = ObservableInt()
        when {
            (canDetect && task.status == 1) -> {
                state.set(0)
            }
            (canAudit && task.status == 2) -> {
                state.set(1)
            }
            (show && task.status == 3) -> {
                state.set(2)
            }
        }
        binding?.setVariable(BR.enabled, visited)
        binding?.setVariable(BR.approvalStatus, state)
    }

    override fun onClick(v: View?) {
        // Reports the click to the auto-tracking library before it is handled.
        ViewClickInjector.viewOnClick(this@NodeDetailFragment, v)

        when (v?.id) {
            R.id.findLog -> {
                currentContext?.let {
                    NodeLogAct.start(it, task, projectId)
                }
            }
            // Opens the dialer with the responsible user's number filled in. Nothing happens when
            // the user or the mobile number is missing.
            R.id.dial_phone_layout -> {
                val user: User? = findUserById( task.responsible_id)
                user?.mobile?.let {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$it"))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            }
            // The privileges are worked out again at click time, in the same order as in
            // updateButtons. Here the review case checks only canEdit and does not look up the
            // audit table.
            R.id.feedback_btn -> {
                val show = ScheduleTaskPrivileges.canManage(task.user_privileges)
                val canDetect = ScheduleTaskPrivileges.hasTaskPrivilege(projectId, task)
                val canAudit = ScheduleTaskPrivileges.canEdit(task.user_privileges)
                when {
                    (canDetect && task.status == 1) -> {
                        // Feedback and review are shown through a transaction on this fragment's
                        // child fragment manager.
                        TaskFragmentHelper.showFeedback(projectId,task, childFragmentManager.beginTransaction())
                    }
                    (canAudit && task.status == 2) -> {
                        TaskFragmentHelper.showReview(projectId,task, childFragmentManager.beginTransaction())
                    }
                    (show && task.status == 3) -> showResetDialog(task)
                }
            }
        }
    }
}
