/*
 * Shows a modal dialog in which a reviewer marks one issue as passed or not passed, and for a fail
 * enters a description and attaches up to five photos. onCreateDialog builds the whole view and
 * wires it up. A radio group shows or hides the fail inputs, and OK reports the issue uuid, the
 * pass flag, the description and the adapter's photos to the listener given to the constructor.
 * Adding a photo stores a temporary path in photoPath and opens the camera. onActivityResult later
 * appends the returned photos to the same adapter, so it depends on onCreateDialog and onAdd
 * having run first.
 */
package cn.nordalix.polling.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.setting.SettingManager
import cn.nordalix.bizbase.entity.CameraResult
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.polling.R
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.CameraHelper
import cn.nordalix.widget.TakePhotoUtils
import cn.nordalix.widget.edittext.ClearableEditText
import cn.nordalix.widget.photo.BasePhotoAdapter2
import cn.nordalix.widget.photo.PhotoConfig
import keyboard.KeyboardUtils

/**
 * The constructor values live only in fields, not in the fragment arguments; when mOnAuditListener
 * is null, OK still dismisses and shows the success toast.
 */
@SuppressLint("ValidFragment")
class AuditIssueDialogFragment(
        private val mIssueUuid: String = "",
        private val mIssueName: String = "",
        private val projectName: String = "",
        private val taskId: Long = 0L,
        private val mOnAuditListener: OnAuditListener? = null
) : DialogFragment() {

    /**
     * Assigned in onCreateDialog and read by the photo callbacks and onActivityResult, so none of
     * those may run before the dialog is built.
     */
    private lateinit var mPhotoAdapter: BasePhotoAdapter2
    /**
     * Temporary image path that onAdd sets before opening the camera; onActivityResult copies from
     * it when the result is not an app-album one, and it stays null until the first add.
     */
    private var photoPath: String? = null

    companion object {
        val TAG = "AUDIT_ISSUE_DIALOG_FRAGMENT_TAG"

        /**
         * Returns the same constant as TAG.
         */
        fun getTag(): String = TAG
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity
        val builder = AlertDialog.Builder(activity!!)
        val inflater = activity.layoutInflater
        val audit_issue_dialog = inflater.inflate(R.layout.polling_dialog_audit, null)
        val tv_audit_issue_info: TextView = audit_issue_dialog.findViewById(R.id.tv_audit_issue_info)
        tv_audit_issue_info.text = getString(R.string.pass_issue_audit, mIssueName)
        val ed_not_pass_desc: ClearableEditText = audit_issue_dialog.findViewById(R.id.et_not_pass_desc)
        ed_not_pass_desc.setText(getString(R.string.not_pass_audit))

        val not_pass_photo_recyclerview: RecyclerView = audit_issue_dialog.findViewById(R.id.rv_not_pass_photo)
        // Five columns match photoConfig.maxCount of 5, so a full set of photos fits on one row.
        val layoutManager = GridLayoutManager(activity, 5)
        not_pass_photo_recyclerview.layoutManager = layoutManager

        val photoConfig = PhotoConfig()
        photoConfig.showAddPhoto = true
        photoConfig.itemSize = 50
        photoConfig.maxCount = 5

        mPhotoAdapter = BasePhotoAdapter2(photoConfig, ArrayList())
        mPhotoAdapter.setPreviewListener(object : BasePhotoAdapter2.OnPhotoPreviewListener {
            override fun onPreview(photoInfos: List<PhotoInfo>, position: Int) {
                val pathArrayList = ArrayList<String>()
                for (photoInfo in photoInfos) {
                    // Photos whose path is null are left out of the gallery list.
                    photoInfo.path?.let { pathArrayList.add(it) }
                }
                TakePhotoUtils.openPhotoGallery(this@AuditIssueDialogFragment.activity, false, position, ArrayList<String>(pathArrayList))
            }
        })

        mPhotoAdapter.setActionListener(object : BasePhotoAdapter2.OnPhotoActionListener {

            override fun onAdd(adapter: BasePhotoAdapter2) {
                photoPath = TakePhotoUtils.getTempImagePath(this@AuditIssueDialogFragment.activity)
                // Remaining photo slots: with 2 photos already added, 5 - 2 = 3 may still be
                // chosen.
                var allow_choose_count: Int = 5 - mPhotoAdapter.getRealPhotos().size
                // The "xunjian" literal is the same one onActivityResult passes to getMediaDir, so
                // the camera and the save directory use the same key.
                TakePhotoUtils.openCameraWithOptions(this@AuditIssueDialogFragment.activity!!, projectName,
                        taskId, "xunjian", true,
                        SettingManager.getInstance().isAutoSaveTakePicture,
                        SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum,
                        null, 1, photoPath, null, null, null, null,
                        null, null, allow_choose_count, null, null, null, null, null, null, null,
                        null)
            }

            override fun onDelete(adapter: BasePhotoAdapter2, position: Int) {
            }
        })

        not_pass_photo_recyclerview.adapter = mPhotoAdapter
        val rg_audit: RadioGroup = audit_issue_dialog.findViewById(R.id.rg_audit)
        // Choosing pass hides the keyboard and makes the description unfocusable before hiding it,
        // so hidden fields cannot keep input focus; any other checked id shows them again.
        rg_audit.setOnCheckedChangeListener { group, checkedId ->
            if (group.checkedRadioButtonId == R.id.radio_pass) {
                KeyboardUtils.hideSoftInput(this.activity, ed_not_pass_desc)
                ed_not_pass_desc.isFocusableInTouchMode = false
                ed_not_pass_desc.isFocusable = false
                ed_not_pass_desc.visibility = View.GONE
                not_pass_photo_recyclerview.visibility = View.GONE
            } else {
                ed_not_pass_desc.isFocusableInTouchMode = true
                ed_not_pass_desc.isFocusable = true
                ed_not_pass_desc.visibility = View.VISIBLE
                not_pass_photo_recyclerview.visibility = View.VISIBLE
            }
            // Runs on both branches, so every change of choice clears the adapter's selection.
            mPhotoAdapter.clearSelection()
        }

        builder.setTitle(getString(R.string.audit_opinion))
        builder.setView(audit_issue_dialog)
        builder.setPositiveButton(R.string.ok) { dialog, which ->
            val desc: String
            val isPass: Boolean
            // Photos are reported from the adapter whatever the choice, so photos added before
            // switching to pass are still sent with isPass true.
            if (rg_audit.checkedRadioButtonId == R.id.radio_pass) {
                isPass = true
                desc = getString(R.string.pass_the_audit)
            } else {
                isPass = false
                // The trimmed text is sent as it is, including when it is empty.
                desc = ed_not_pass_desc.text.toString().trim()
            }
            mOnAuditListener?.onAudit(mIssueUuid, isPass, desc, mPhotoAdapter.getRealPhotos())
            dialog.dismiss()
            // Shown through the fragment's activity after the dialog is dismissed.
            ToastUtils.showToast(this.activity, getString(R.string.do_successfully))
        }

        builder.setNegativeButton(R.string.cancel) { dialog, which ->
            KeyboardUtils.hideSoftInput(this.activity, audit_issue_dialog)
            dialog.dismiss()
        }


        val dialog = builder.create()
        // Taps outside the dialog do not close it, so the user has to choose OK or Cancel.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 102 with RESULT_OK is handled; every other result is ignored.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            val resultExtra = data?.getParcelableExtra<Parcelable>("camera_result") as? CameraResult
            val savePath = FileDirUtil.getMediaDir(activity, "xunjian", 1, 1)
            // An app-album result can carry several photos, built from the CameraResult; otherwise
            // the single file at photoPath is copied into savePath.
            if (resultExtra != null && resultExtra.isAppAlbum) {
                val photoInfoList: List<PhotoInfo> = CameraHelper.buildPhotoInfoList(
                        activity!!, resultExtra, savePath!!)
                for (photoInfo in photoInfoList) {
                    mPhotoAdapter.addPhoto(photoInfo)
                }
            } else {
                val photoInfo: PhotoInfo? = TakePhotoUtils.copyPhotoToDir(activity,
                        photoPath, savePath, null)
                // The copy result is nullable and is passed to addPhoto unchanged.
                mPhotoAdapter.addPhoto(photoInfo)
            }
        }
    }

    /**
     * Receives the outcome when OK is pressed: uuid, pass flag, description and the current photo
     * list.
     */
    interface OnAuditListener {
        fun onAudit(issueUuid: String, isPass: Boolean, desc: String, photoInfoList: List<PhotoInfo>)
    }
}
