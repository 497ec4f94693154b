/*
 * Shows a dialog in which the user reports progress on a schedule task, with a progress bar, a
 * finish box, a description, a delay reason and photos. onCreateDialog must run first: it reads
 * the task and project id from the arguments, fills the lateinit fields and wires every widget.
 * The seek bar listener and the finish box both write the shared progress field and keep each
 * other in step. Camera results come back through onActivityResult into the photo adapter. On OK,
 * any selected photos are uploaded first and UploadResultHandler passes the joined attachment list
 * to the presenter's reportTask; without photos the report is sent at once.
 */
package cn.nordalix.schedule.workbench.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import cn.nordalix.bizbase.entity.CameraResult
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.schedule.R
import cn.nordalix.schedule.sync.TaskSyncManager
import cn.nordalix.schedule.widget.RangeSeekBar
import cn.nordalix.schedule.workbench.presenter.TaskDetailView
import cn.nordalix.schedule.workbench.presenter.TaskReportPresenter
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.CameraHelper
import cn.nordalix.widget.TakePhotoUtils
import cn.nordalix.widget.edittext.ClearableEditText
import cn.nordalix.widget.gridview.NoScrollGridView
import cn.nordalix.widget.photo.PhotoAdapter
import cn.nordalix.widget.photo.PhotoConfig2

import keyboard.KeyboardUtils
import widget.dialog.LoadingDialogManager
import app.schedule.ResourceUtils
import com.alibaba.android.arouter.launcher.ARouter
import app.setting.SettingManager
import upload.FileUploader

/**
 * Acts as the presenter's TaskDetailView, so the presenter reports back through showTaskDetail and
 * hideLoading.
 */
class FeedbackDialogFragment : DialogFragment(), TaskDetailView {

    private lateinit var presenter: TaskReportPresenter
    private lateinit var task: ScheduleTask
    /**
     * Read from the "PROJECT_ID" argument in onCreateDialog, 0 when absent; used for the project
     * name lookup, the camera call and the report.
     */
    var projectId: Long = 0
        private set
    /**
     * Holds the value last given by the seek bar listener or the finish box. It starts at the
     * task's stored progress.
     */
    var progress: Int = 0

    /**
     * Optional; when unset, a saved task only produces the toast.
     */
    private var listener: TaskSavedListener? = null
    private lateinit var mView: View
    private lateinit var mContext: Context
    private lateinit var mPhotoAdapter: PhotoAdapter
    /**
     * Replaced with a fresh temp path on every add click, and read back in onActivityResult as the
     * file to copy when the camera result is not from the app album.
     */
    private var cameraPath: String? = null
    /**
     * Media directory set in onCreateDialog; every returned photo is placed here.
     */
    private lateinit var savePath: String

    fun setListener(listener: TaskSavedListener?) {
        this.listener = listener
    }

    /**
     * Called by the presenter after reportTask succeeds; it relies on mContext having been set in
     * onCreateDialog.
     */
    override fun showTaskDetail(task: ScheduleTask) {
        listener?.onTaskSaved(task)
        ToastUtils.showToast(mContext, R.string.do_successfully)
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(requireContext())
        // A null parent is passed because the AlertDialog supplies the container, hence the lint
        // suppression.
        mView = inflater.inflate(R.layout.schedule_dialog_feedback_node, null)
        mContext = mView.context

        // 缓存设置
        savePath = FileDirUtil.getMediaDir(
            mContext,
            "schedule", 1, 1
        )
        // The cast throws when "TASK" is missing, so callers must always supply the task in the
        // arguments.
        task = arguments?.getSerializable("TASK") as ScheduleTask
        // Starting from the stored value means a submit without touching the bar reports the
        // progress unchanged.
        progress = task.progress_value
        projectId = arguments?.getLong("PROJECT_ID", 0) ?: 0

        // The presenter receives this fragment as its view and calls back into showTaskDetail and
        // hideLoading.
        presenter = TaskReportPresenter(activity, this)

        // 反馈说明
        val etDesc = mView.findViewById<ClearableEditText>(R.id.et_desc)
        etDesc.hint = ResourceUtils.getString(R.string.schedule_dialog_feedback_hint, mContext)
        etDesc.setFocusableInTouchMode(true)
        etDesc.setFocusable(true)

        // 延期原因
        val etDelayReason = mView.findViewById<EditText>(R.id.edit_delay_reason)
        val delayLayout = mView.findViewById<LinearLayout>(R.id.delay_layout)

        // 照片
        val photoGridView = mView.findViewById<NoScrollGridView>(R.id.gv_photo)
        val photoConfig = PhotoConfig2().apply {
            setEditable(true)
            maxCount = 50
        }
        // Taps on a photo open the gallery viewer; the add tile opens the camera.
        mPhotoAdapter = PhotoAdapter(activity, ArrayList(), photoConfig).apply {
            setClickListener { adapter, position ->
                onPhotoItemClick(this@FeedbackDialogFragment, adapter, position)
            }
            setActionListener(object : PhotoAdapter.OnPhotoActionListener {
                override fun onDeleted(adapter: PhotoAdapter, position: Int) {}
                override fun onAddClick(adapter: PhotoAdapter) {
                    // The path is stored before the camera opens, so onActivityResult can find the
                    // file.
                    cameraPath = TakePhotoUtils.createTempImagePath(activity, savePath)
                    // The project name is looked up through the ARouter-provided ProjectService
                    // and passed to the camera.
                    val projectName = (ARouter.getInstance()
                        .navigation(ProjectService::class.java) as ProjectService).getProjectName(projectId)
                    // Limits one camera session to what is left of 5; for example, 3 photos
                    // already selected gives 2.
                    val maxSize =
                        5 - (mPhotoAdapter.getSelectedPhotos()?.size ?: 0)
                    TakePhotoUtils.openCameraWithOptions(
                        activity!!,
                        projectName,
                        projectId,
                        "schedule",
                        true,
                        SettingManager.getInstance().isAutoSaveTakePicture,
                        SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum,
                        cameraFeature = 1,
                        photoPath = cameraPath,
                        maxPhotoNum = maxSize
                    )
                }
            })
        }
        photoGridView.adapter = mPhotoAdapter

        // 完成时间
        if (task.plan_end_time < ServerTimeHelper.getCalibratedTimeMillis()) {
            delayLayout.visibility = View.VISIBLE
        } else {
            delayLayout.visibility = View.GONE
        }
        val cbFinishTime = mView.findViewById<CheckBox>(R.id.checkbox)
        val tvFinishTime = mView.findViewById<TextView>(R.id.tv_finish_time)
        tvFinishTime.text = ResourceUtils.getString(
            R.string.schedule_dialog_feedback_finish_time,
            mContext,
            TimeUtils.formatDate(task.plan_end_time)
        )
        val rangeSeekBar = mView.findViewById<RangeSeekBar>(R.id.rangeSeekBar)
        // The bar starts at the task's stored progress, matching the initial progress field.
        rangeSeekBar.setCurrentPresenter(task.progress_value)
        rangeSeekBar.setOnRangeChangeListener(object : RangeSeekBar.OnRangeChangeListener {
            override fun onRangeChanged(min: Int, max: Int) {
                // When min equals max, the box is checked unless the task is already at 100.
                // Checking it runs onFinishTimeChecked synchronously, and then the next step
                // overwrites progress with min.
                if (min == max) {
                    if (task.progress_value != 100) {
                        cbFinishTime.isChecked = true
                    }
                } else {
                    // Unchecking runs onFinishTimeChecked's reset to the stored progress before
                    // progress is set to min below.
                    cbFinishTime.isChecked = false
                }
                progress = min
            }
        })
        cbFinishTime.setOnCheckedChangeListener { buttonView, isChecked ->
            onFinishTimeChecked(
                this@FeedbackDialogFragment,
                rangeSeekBar, tvFinishTime, buttonView, isChecked
            )
        }

        // 对话框
        val builder = AlertDialog.Builder(mContext)
        builder.setTitle(ResourceUtils.getString(R.string.schedule_dialog_feedback_title, mContext))
        builder.setView(mView)
        // Both buttons dismiss through the AlertDialog; this one starts the upload and report.
        builder.setPositiveButton(R.string.ok) { dialog, which ->
            submitFeedback(etDesc, this@FeedbackDialogFragment, etDelayReason, dialog, which)
        }
        builder.setNegativeButton(R.string.cancel) { dialog, which ->
            onCancelClick(this@FeedbackDialogFragment, dialog, which)
        }
        val dialog = builder.create()
        // An outside touch cannot close the dialog, so typed text and photos are not lost by
        // accident.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * Dismisses the shared loading dialog; also called when an upload finishes unsuccessfully.
     */
    override fun hideLoading() {
        LoadingDialogManager.getInstance().dismiss()
    }

    fun showProgress() {
        LoadingDialogManager.getInstance().showLoading(mContext)
    }

    /**
     * 处理相机和相册返回
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 102 with RESULT_OK is handled; any other result leaves the adapter
        // unchanged.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            val cameraResult: CameraResult? = data?.getParcelableExtra("camera_result")
            // An app-album result may carry several photos, each built into savePath and added to
            // the adapter; otherwise the single file at cameraPath is copied into savePath.
            if (cameraResult != null && cameraResult.isAppAlbum) {
                CameraHelper
                    .buildPhotoInfoList(activity!!, cameraResult, savePath)
                    .map { mPhotoAdapter.addPhoto(it) }
            } else {
                TakePhotoUtils.copyPhotoToDir(activity, cameraPath, savePath, mPhotoAdapter)
            }
        }
    }

    /**
     * Captures the description and delay reason at submit time and carries them into the report
     * once the upload completes.
     */
    class UploadResultHandler(
        private val fragment: FeedbackDialogFragment,
        private val desc: String,
        private val delayReason: String
    ) : FileUploader.FileUploadListener {
        override fun onFailure(pathLocal: String, e: Throwable?) {
            // Each failed file posts the error toast on the UI thread; nothing is shown if the
            // fragment has no activity.
            fragment.activity?.runOnUiThread { showUploadError(fragment) }
        }

        override fun onSuccess(pathLocal: String?, url: String?) {}

        override fun onComplete(
            success: Boolean,
            pathListAttachment: MutableList<String>?,
            statusCodeMap: MutableMap<String, String>?
        ) {
            // On success the report goes out with the attachment list joined by joinPhotoPaths.
            if (success) {
                fragment.presenter.reportTask(
                    fragment.projectId, fragment.task.task_id, fragment.progress,
                    desc, fragment.joinPhotoPaths(pathListAttachment), delayReason
                )
            } else {
                // On failure only the loading dialog is closed; the toast comes from onFailure.
                fragment.activity?.runOnUiThread { fragment.hideLoading() }
            }
        }

        private fun showUploadError(feedbackDialog: FeedbackDialogFragment) {
            ToastUtils.showToast(
                feedbackDialog.mContext,
                R.string.schedule_upload_file_error
            )
        }

        override fun onProgress(i: Int) {
        }
    }

    /**
     * For example, ["a", "b"] becomes "a,b", and null becomes an empty string.
     */
    fun joinPhotoPaths(pathList: List<String>?): String {
        return if (pathList != null) TextUtils.join(",", ArrayList(pathList)) else ""
    }

    /**
     * Receives the task the presenter returns after a successful report.
     */
    interface TaskSavedListener {
        fun onTaskSaved(task: ScheduleTask)
    }

    private fun onPhotoItemClick(
        fragment: FeedbackDialogFragment,
        adapter: PhotoAdapter,
        index: Int
    ) {
        // Opens the viewer at the tapped index over the adapter's current path list.
        TakePhotoUtils.openPhotoGallery(fragment.activity, false, index, adapter.pathList)
    }

    @Suppress("DEPRECATION")
    private fun onFinishTimeChecked(
        fragment: FeedbackDialogFragment,
        rangeSeekBar: RangeSeekBar,
        tvFinishTime: TextView,
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        // Checked means finished: bar and progress go to 100 and the text shows today's calibrated
        // date. Unchecked restores the stored progress and the planned end date, each with its own
        // colour.
        if (isChecked) {
            rangeSeekBar.setProgress(100)
            fragment.progress = 100
            tvFinishTime.setTextColor(fragment.resources.getColor(R.color.schedule_check_box_normal))
            tvFinishTime.text = ResourceUtils.getString(
                R.string.schedule_dialog_feedback_finish_time,
                fragment.mContext,
                TimeUtils.formatDate(ServerTimeHelper.getCalibratedTimeMillis())
            )
        } else {
            rangeSeekBar.setProgress(fragment.task.progress_value)
            fragment.progress = fragment.task.progress_value
            tvFinishTime.setTextColor(fragment.resources.getColor(R.color.schedule_line_seek_bar))
            tvFinishTime.text = ResourceUtils.getString(
                R.string.schedule_dialog_feedback_finish_time,
                fragment.mContext,
                TimeUtils.formatDate(fragment.task.plan_end_time)
            )
        }
    }

    private fun onCancelClick(
        fragment: FeedbackDialogFragment,
        dialog: DialogInterface,
        which: Int
    ) {
        // The keyboard is hidden before dismissing so it does not stay open over the activity.
        KeyboardUtils.hideSoftInput(fragment.activity, fragment.mView)
        dialog.dismiss()
    }

    private fun submitFeedback(
        etDesc: ClearableEditText,
        fragment: FeedbackDialogFragment,
        etDelayReason: EditText,
        dialog: DialogInterface,
        which: Int
    ) {
        // Both texts are trimmed; the delay reason is read even when its layout is hidden.
        val desc = etDesc.text.toString().trim()
        val pathList = fragment.mPhotoAdapter.getSelectedPhotos()
        val delayReason = etDelayReason.text.toString().trim()
        // The loading dialog shown here is closed by the presenter's hideLoading or by an
        // unsuccessful upload.
        fragment.showProgress()
        // A null or empty photo list skips the upload and reports with an empty attachment string.
        if (pathList != null && pathList.size != 0) {
            TaskSyncManager.uploadFiles(pathList, FeedbackDialogFragment.UploadResultHandler(fragment, desc,
            delayReason))
        } else {
            fragment.presenter.reportTask(
                fragment.projectId, fragment.task.task_id, fragment.progress, desc, "",
                delayReason
            )
        }
    }

}
