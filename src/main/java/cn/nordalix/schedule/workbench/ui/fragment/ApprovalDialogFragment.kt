/*
 * Shows an approval dialog for one schedule task, which arrives serialized in the arguments
 * together with a project id. The dialog shows the task's real end time, any delay measured
 * against its base time, and the photos and delay reason of the newest task log, which is fetched
 * asynchronously. The reviewer chooses pass or not pass, and the positive button sends that
 * verdict through TaskAuditPresenter. This fragment is handed to the presenter as its
 * TaskEditView, so refresh and hideLoading show and hide a loading dialog, and onTaskSaved passes
 * the saved task on to the listener given to setListener.
 */
package cn.nordalix.schedule.workbench.ui.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import app.schedule.DateDiffUtils
import app.schedule.ResourceUtils

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTaskLog
import cn.nordalix.schedule.R
import cn.nordalix.schedule.sync.TaskSyncManager
import cn.nordalix.schedule.workbench.presenter.TaskAuditPresenter
import cn.nordalix.schedule.workbench.presenter.TaskEditView
import cn.nordalix.schedule.workbench.ui.activity.NodeDetailAct
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.TakePhotoUtils
import cn.nordalix.widget.gridview.NoScrollGridView
import cn.nordalix.widget.photo.PhotoAdapter
import cn.nordalix.widget.photo.PhotoConfig2

import widget.dialog.LoadingDialogManager

class ApprovalDialogFragment : DialogFragment(), TaskEditView {

    private lateinit var mContext: Context
    private lateinit var mView: View

    private var listener: OnApprovalListener? = null

    private var projectId: Long = 0L
    private lateinit var task: ScheduleTask
    private lateinit var presenter: TaskAuditPresenter
    private lateinit var fileSaveDir: String

    private lateinit var gvPhoto: NoScrollGridView
    private lateinit var delayReason: TextView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: AlertDialog.Builder
        mView = LayoutInflater.from(requireContext()).inflate(R.layout.schedule_dialog_approval_node, null)
        mContext = mView.context
        // The arguments must hold a ScheduleTask under "TASK"; casting a missing value to the
        // non-null type throws here, so the dialog cannot be built without one.
        task = arguments?.getSerializable("TASK") as ScheduleTask
        fileSaveDir = FileDirUtil.getMediaDir(mContext, "schedule", 1, 1)
        // With no arguments or no "PROJECT_ID" entry, projectId stays 0.
        projectId = arguments?.getLong("PROJECT_ID", 0L) ?: 0L
        presenter = TaskAuditPresenter(activity, this)

        gvPhoto = mView.findViewById(R.id.gv_photo)
        val passCheckBox = mView.findViewById<CheckBox>(R.id.pass_check_box)
        val noPassCheckBox = mView.findViewById<CheckBox>(R.id.no_pass_check_box)
        val taskDetail = mView.findViewById<TextView>(R.id.task_detail)
        val realEndTime = mView.findViewById<TextView>(R.id.real_end_time)
        val delayLayout = mView.findViewById<LinearLayout>(R.id.delay_layout)
        val noPassReasonLayout: LinearLayout = mView.findViewById(R.id.no_pass_layout_reason)
        val noPassReasonTv = mView.findViewById<EditText>(R.id.edit_no_pass_reason)
        val tvDelayDay = mView.findViewById<TextView>(R.id.tv_delay_day)
        delayReason = mView.findViewById(R.id.tv_delay_reason)

        // The log callback writes into gvPhoto and delayReason, so both are fields and are looked
        // up above, before the request starts.
        loadTaskLogs()

        realEndTime.text = TimeUtils.formatDate(task.real_end_time)

        var delayDays = 0
        // A base_time of 0 skips the comparison, so delayDays stays 0 and the delay row below is
        // hidden.
        if (task.base_time != 0L) {
            delayDays = DateDiffUtils.daysBetween(task.plan_end_time, task.base_time)
        }
        if (delayDays == 0) {
            delayLayout.visibility = View.GONE
        } else {
            // The let block ignores base_time; the shown text is the formatted string with
            // delayDays filled in.
            tvDelayDay.text = task.base_time.let { _ ->
                ResourceUtils.getString(R.string.schedule_delay_tv_time, mContext, delayDays)
            }
            delayLayout.visibility = View.VISIBLE
        }

        // The two check boxes exclude each other; the reason input shows only when "not pass" is checked
        passCheckBox.setOnCheckedChangeListener { _, isChecked ->
            noPassCheckBox.isChecked = !isChecked
            // Setting the other box fires its listener too, but that listener sets this box back
            // to the value it already has, so the chain stops and one box ends up checked after a
            // tap.
            noPassReasonLayout.visibility = if (noPassCheckBox.isChecked) View.VISIBLE else View.GONE
        }
        noPassCheckBox.setOnCheckedChangeListener { _, isChecked ->
            passCheckBox.isChecked = !isChecked
            noPassReasonLayout.visibility = if (noPassCheckBox.isChecked) View.VISIBLE else View.GONE
        }

        taskDetail.setOnClickListener {
            NodeDetailAct.startWithShowBtn(mContext, task, false, projectId)
        }
        builder = AlertDialog.Builder(mContext)
        builder.setTitle(ResourceUtils.getString(R.string.schedule_dialog_approval_title, mContext))
        builder.setView(mView)
        // Pass sends verdict 1 with an empty reason. Any other state, including neither box
        // checked, sends verdict 0 with the trimmed text of the reason field, which may be empty.
        builder.setPositiveButton(R.string.ok) { _, _ ->
            if (passCheckBox.isChecked) {
                presenter.auditTask(projectId, task.task_id, 1, "")
            } else {
                presenter.auditTask(projectId, task.task_id, 0, noPassReasonTv.text.toString().trim())
            }
        }
        builder.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
        val dialog = builder.create()
        // Only touches outside the dialog are blocked from cancelling it; the cancel button still
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * Only the first entry of the returned list is used, as the newest log. An empty list leaves
     * the photo grid and reason views as the layout defines them, and a failure is ignored.
     */
    private fun loadTaskLogs() {
        TaskSyncManager.getTaskLog(activity, task.task_id, object : TaskSyncManager.TaskLogListener {
            override fun onSuccess(taskLogList: List<ScheduleTaskLog>) {
                if (taskLogList.isNotEmpty()) {
                    ResourceUtils.log("最新一条日志:" + taskLogList[0], "Logcat.e")
                    // Whether the grid shows depends on attachment_md5_list, but the photos come
                    // from imageList, so a null imageList gives a visible but empty grid.
                    if (TextUtils.isEmpty(taskLogList[0].attachment_md5_list)) {
                        gvPhoto.visibility = View.GONE
                    } else {
                        gvPhoto.visibility = View.VISIBLE
                        val config = PhotoConfig2()
                        config.isEditable = false
                        config.maxCount = 50
                        val photoInfoList = ArrayList<PhotoInfo>()
                        taskLogList[0].imageList?.forEach {
                            val info = PhotoInfo()
                            info.showType = 2
                            info.url = it
                            photoInfoList.add(info)
                        }
                        val photoAdapter = PhotoAdapter(activity, photoInfoList, config)
                        photoAdapter.setClickListener { _, position ->
                            TakePhotoUtils.openPhotoGallery(activity, true, position, taskLogList[0].imageList as ArrayList<String>)
                        }
                        gvPhoto.adapter = photoAdapter
                    }
                    val reason: String = taskLogList[0].delay_reason
                    // delay_reason is read as a non-null String here, and an empty reason hides
                    // the reason view.
                    if (reason.isEmpty()) {
                        delayReason.visibility = View.GONE
                    } else {
                        delayReason.visibility = View.VISIBLE
                        delayReason.text = taskLogList[0].delay_reason
                    }

                }
            }

            override fun onFailure() {}
        })
    }

    /**
     * The saved task is forwarded only when a listener was set beforehand; without one the result
     * is dropped.
     */
    override fun onTaskSaved(task: ScheduleTask) {
        if (listener != null) {
            listener!!.onApprove(task)
        }
    }

    /**
     * Shows the shared loading dialog on mContext; hideLoading closes it through the same
     * LoadingDialogManager instance.
     */
    override fun refresh() {
        LoadingDialogManager.getInstance().showLoading(mContext)
    }

    override fun hideLoading() {
        LoadingDialogManager.getInstance().dismiss()
    }

    fun setListener(listener: OnApprovalListener?) {
        this.listener = listener
    }

    interface OnApprovalListener {
        fun onApprove(task: ScheduleTask)
    }
}
