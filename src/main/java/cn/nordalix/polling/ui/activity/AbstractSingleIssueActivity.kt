/*
 * Base for screens that edit one polling issue. It creates the presenter in onCreate and releases
 * it in onDestroy. It opens person pickers and the date sheet, and onActivityResult handles what
 * comes back. Each result is passed to an open dialog fragment first; otherwise it is stored in
 * the shared protected fields, and the subclass hook for that choice is called. Leaving the screen
 * by the back key or the home button finishes with result code 9, and asks the user to confirm
 * first if hasUnsavedChanges() is true.
 */
package cn.nordalix.polling.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment

import app.base3.TitleActivity
import app.polling.IssueEditService
import app.polling.PollingIssueManager
import app.polling.RefreshListener

import cn.nordalix.bizbase.entity.CameraResult
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask
import cn.nordalix.brirevio.entity.biz.SelectPersonTagInfo
import cn.nordalix.polling.R
import cn.nordalix.polling.entity.bo.issue.SaveIssueBO
import cn.nordalix.polling.ui.fragment.AuditIssueDialogFragment
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.CameraHelper
import cn.nordalix.widget.TakePhotoUtils
import cn.nordalix.widget.edittext.ClearableEditText
import cn.nordalix.widget.fragment.AddDescAndPhotoDialogFragment2
import cn.nordalix.widget.photo.BasePhotoAdapter2

import com.growingio.android.sdk.autotrack.inject.DialogInjector
import com.nordalix.audiorecordsdk.fragment.AudioRecordDialogFragment

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Shared base for single-issue activities: leaving confirmation, photo capture,
 * voice recording dialog and area/leader/date/repairer selection.
 *
 * Subclasses implement the abstract hooks below to react to the selections.
 */
abstract class AbstractSingleIssueActivity :
    TitleActivity(), RefreshListener {

    /**
     * Id of the single chosen leader, set from the USER_ID extra of request 103. It stays 0 until
     * a leader is picked.
     */
    protected var userId: Long = 0L
    /**
     * Chosen due date in milliseconds; 0 means no date. showDatePicker passes it in as the initial
     * value.
     */
    protected var dateMillis: Long = 0L

    /**
     * Assigned in onCreate. As a lateinit property, any read before that, such as from
     * resolveArea, throws UninitializedPropertyAccessException.
     */
    open lateinit var presenter: IssueEditService

    protected lateinit var descEditText: ClearableEditText
    protected lateinit var photoAdapter: BasePhotoAdapter2

    private var _cameraImagePath: String? = null

    /**
     * The dialog is built on first access only. finishWithResult reads it to stop recording, so
     * finishing builds it even if it was never shown.
     */
    private val audioRecordDialogFragment = lazy { buildAudioRecordDialog() }

    protected val audioRecordDialog: AudioRecordDialogFragment
        get() = audioRecordDialogFragment.value

    private fun buildAudioRecordDialog(): AudioRecordDialogFragment {
        return AudioRecordDialogFragment.newInstance().apply {
            setFileNamePrefix2(FileDirUtil.getMediaDir(this@AbstractSingleIssueActivity, "xunjian", 2, 0))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = PollingIssueManager(activity, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy(), so the presenter is released on every destroy, including
        // configuration changes.
        presenter.onDone()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // The toolbar home button takes the same path as the back key, so it gets the same
        // unsaved-data check.
        if (v.id == android.R.id.home) {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        if (hasUnsavedChanges()) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.hint)
            builder.setMessage(getString(R.string.error_msg_confirm_leave_issue))
            builder.setPositiveButton(R.string.ok, DialogInterface.OnClickListener { dialog, which ->
                DialogInjector.dialogOnClick(null, dialog, which)
                dialog.dismiss()
                // Confirming leaves with the same code 9 as leaving with nothing unsaved. Cancel
                // only dismisses the dialog and keeps the screen.
                finishWithResult(9)
            })
            builder.setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog, which ->
                DialogInjector.dialogOnClick(null, dialog, which)
                dialog.dismiss()
            })
            builder.show()
        } else {
            finishWithResult(9)
        }
    }

    /**
     * Whether the screen currently holds user-entered data that would be lost
     * when leaving.
     */
    abstract fun hasUnsavedChanges(): Boolean

    protected open fun onPhotosChanged() {}

    abstract fun refreshArea()

    /**
     * Builds the issue to save from the current task and category.
     */
    protected fun buildIssue(): SaveIssueBO {
        // Reads the lateinit task and category, so the subclass must set both before calling this.
        return SaveIssueBO(task.project_id, task.id, category)
    }

    protected fun tintDrawable(d: Drawable, hasContent: Boolean) {
        // Content gets the theme colour; an empty field gets the hint colour.
        val resId = if (hasContent) R.color.theme_primary else R.color.polling_issue_not_input_hint
        DrawableCompat.setTintList(d, ColorStateList.valueOf(resources.getColor(resId)))
    }

    protected fun finishWithResult(resultCode: Int) {
        // setResult must come before finish() so the caller receives the code. finish() only
        // schedules closing, so the cleanup below still runs on a live activity.
        setResult(resultCode)
        finish()
        clearIssueState()
        audioRecordDialog.stopRecording()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The description/photo dialog is checked first, then the audit dialog. At most one
        // receives the result, with any result code, and the activity then ignores it.
        var fragment: Fragment? = supportFragmentManager.findFragmentByTag(AddDescAndPhotoDialogFragment2.Companion.TAG)
        if (fragment == null) {
            fragment = supportFragmentManager.findFragmentByTag(AuditIssueDialogFragment.TAG)
        }
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data)
            return
        }
        // Cancelled or failed results are dropped for all of this class's own request codes.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // 103: leader, 104: repairers, 105: area, 102: camera
        when (requestCode) {
            103 -> {
                // A result for 103 must carry an Intent, or the !! throws. A missing USER_ID extra
                // gives 0.
                userId = data!!.getLongExtra("USER_ID", 0)
                onLeaderSelected()
            }
            104 -> {
                // Both the Intent and its extras are required here. A missing USER_IDS key gives
                // an empty string.
                userIds = data!!.getExtras()!!.getString("USER_IDS", "")
                onRepairersSelected()
            }
            105 -> {
                val areaIdString = data?.getStringExtra("AREA_ID") ?: ""
                // A missing or empty AREA_ID is ignored. Otherwise the text must parse as a Long,
                // and getArea must find the area, or the code throws.
                if (!TextUtils.isEmpty(areaIdString)) {
                    val newArea = presenter.getArea(areaIdString.toLong())!!
                    // State is reset only when the area actually changes. For example, picking
                    // area 7, which has no drawing_md5 and father_id 3, sets area to area 3 and
                    // currentArea to area 7. The two hooks still run when the same area is picked
                    // again.
                    if (currentArea == null || currentArea!!.id != newArea.id) {
                        firstIndex = 0
                        lastIndex = 0
                        area = resolveArea(newArea)
                        currentArea = newArea
                    }
                    onAreaSelected()
                    refreshArea()
                }
            }
            102 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val cameraResult = data?.getParcelableExtra<CameraResult>("camera_result")
                    val photoDirPath = FileDirUtil.getMediaDir(this, "xunjian", 1, 1)

                    // App-album results may carry several photos; otherwise the single file the
                    // camera wrote, at the result's photoPath, is copied into the photo directory.
                    if (cameraResult != null && cameraResult.isAppAlbum) {
                        // An app-album result can add several photos at once.
                        val photoInfoList = CameraHelper.buildPhotoInfoList(this, cameraResult, photoDirPath!!)
                        photoInfoList.forEach {
                            photoAdapter.addPhoto(it)
                        }
                    } else {
                        // If cameraResult is null, a null path is passed on to copyPhotoToDir.
                        val photoInfo = TakePhotoUtils.copyPhotoToDir(activity, cameraResult?.photoPath, photoDirPath, null)
                        photoAdapter.addPhoto(photoInfo)
                    }
                    // Called once after all new photos are added. The default does nothing.
                    onPhotosChanged()
                }
            }
            else -> {}
        }
    }

    /** Hook called when the screen finishes with a result. */
    abstract fun clearIssueState()

    protected fun selectLeader() {
        // Repeated fast taps are ignored, so only one picker opens.
        if (ClickFilter.isFastClick()) return

        val selectRepairerArrayList = ArrayList<SelectPersonTagInfo>()
        val categoryIdList = arrayListOf(task.id.toString())
        // The picker gets a single tag entry: an empty name and a list holding only the task id as
        // text.
        selectRepairerArrayList.add(SelectPersonTagInfo("", categoryIdList))

        val data = Bundle()
        // The current leader id is sent as text to preselect it. If no leader is chosen yet, this
        // is "0". IS_MULTIPLE false limits the pick to one person.
        data.putString("USER_IDS", userId.toString())
        data.putBoolean("IS_MULTIPLE", false)
        data.putString("NAME", getString(R.string.leader_repairer))
        data.putString("PATH", "/polling/service/select_repairer")
        data.putSerializable("LIST", selectRepairerArrayList)
        // The chosen person comes back through onActivityResult under request code 103.
        ARouter.getInstance().build("/publicui/activity/select_person")
            .with(data)
            .navigation(activity as Activity, 103)
    }

    protected fun showDatePicker() {
        if (ClickFilter.isFastClick()) return
        SelectDateBottomDialogFragment(dateMillis, object : SelectDateBottomDialogFragment.SelectCallback {
            override fun onDismiss() {}
            override fun onTimeSelected(time: Long) {
                // A value of 0 clears the date. Any other pick is passed through
                // TimeUtils.endOfDayMillis before it is stored.
                dateMillis = if (time != 0L) TimeUtils.endOfDayMillis(time) else time
                onDateSelected()
            }
        }).show(supportFragmentManager.beginTransaction(), SelectDateBottomDialogFragment.Companion.TAG)
    }

    protected fun selectRepairers() {
        if (ClickFilter.isFastClick()) return

        val selectRepairerArrayList = ArrayList<SelectPersonTagInfo>()
        val categoryIdList = arrayListOf(task.id.toString())
        selectRepairerArrayList.add(SelectPersonTagInfo("", categoryIdList))

        val data = Bundle()
        // The current selection string is sent unchanged for preselection, with multiple choice
        // on. The result comes back as 104.
        data.putString("USER_IDS", userIds)
        data.putBoolean("IS_MULTIPLE", true)
        data.putString("NAME", getString(R.string.common_repairer))
        data.putString("PATH", "/polling/service/select_repairer")
        data.putSerializable("LIST", selectRepairerArrayList)
        ARouter.getInstance().build("/publicui/activity/select_person")
            .with(data)
            .navigation(activity as Activity, 104)
    }

    /**
     * Holds the USER_IDS text from the last repairer pick exactly as returned; it is empty until
     * then.
     */
    protected var userIds = ""

    abstract fun onLeaderSelected()
    abstract fun onRepairersSelected()
    abstract fun onAreaSelected()
    abstract fun onDateSelected()

    /**
     * Read by selectLeader, selectRepairers and buildIssue, so the subclass must set these first.
     */
    protected lateinit var task: PollingTask
    protected lateinit var category: Category
    protected lateinit var personList: List<*>
    protected var areaId: Int? = null
    protected var name: String? = null
    protected var summary: String? = null
    protected var area: Area? = null
    protected var currentArea: Area? = null
    /**
     * Reset to 0 whenever a different area is chosen.
     */
    protected var firstIndex: Int? = null
    protected var lastIndex: Int? = null
    protected var status: Int? = null

    /**
     * Returns the area itself if it has a drawing, otherwise its direct parent
     * (or null when it has no parent).
     */
    protected fun resolveArea(area: Area?): Area? {
        if (area == null) {
            return null
        }
        // An area without a drawing is replaced by its parent.
        if (TextUtils.isEmpty(area.drawing_md5)) {
            // A father_id of 0 means there is no parent, so the result is null. Only one level is
            // climbed: the parent is returned even if it has no drawing either.
            return if (area.father_id != 0L) {
                presenter.getArea(area.father_id)
            } else {
                null
            }
        }
        return area
    }
}
