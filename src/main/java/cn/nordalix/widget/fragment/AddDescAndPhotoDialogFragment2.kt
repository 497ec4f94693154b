/*
 * A dialog fragment that collects a trimmed text description plus photos shown in a five-column
 * grid configured for at most five items, and passes both to an OnConfirmListener. The init block
 * copies the constructor Bundle into fields before any dialog exists. onCreateDialog builds the
 * photo adapter and the AlertDialog. Tapping the add cell stores a fresh temporary path in
 * photoPath and opens the camera, and onActivityResult for request code 102 turns the result into
 * PhotoInfo entries on the same adapter. OK reads the adapter's photos and shows a hint instead of
 * calling the listener when photos are required but none were added.
 */
package cn.nordalix.widget.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.DefaultValues
import cn.nordalix.bizbase.entity.CameraResult
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.CameraHelper
import cn.nordalix.widget.R
import cn.nordalix.widget.TakePhotoUtils
import cn.nordalix.widget.edittext.ClearableEditText
import cn.nordalix.widget.photo.BasePhotoAdapter2
import cn.nordalix.widget.photo.PhotoConfig
import com.growingio.android.sdk.autotrack.inject.DialogInjector
import keyboard.KeyboardUtils

@SuppressLint("ValidFragment")
class AddDescAndPhotoDialogFragment2(bundle: Bundle) : DialogFragment() {
    /**
     * The no-arg constructor passes an empty Bundle, so init sees every key missing: title becomes
     * "", desc, path and name become null, and photoRequired and both album flags become false.
     */
    constructor() : this(Bundle())

    private lateinit var mPhotoAdapter: BasePhotoAdapter2
    /**
     * Set on each add tap and read back in onActivityResult as the source file when the result is
     * not an app-album result.
     */
    private var photoPath: String? = null
    private var listener: OnConfirmListener? = null

    private var title: String? = null
    private var desc: String? = null
    /**
     * Used as the directory for temporary images and as the copy destination; the app-album branch
     * of onActivityResult applies !! to it.
     */
    private var path: String? = null
    private var name: String? = null
    /**
     * These true defaults never survive, because init overwrites them with getBoolean, which
     * yields false when a key is absent.
     */
    private var photoRequired = true
    private var autoSaveToAlbum = true
    private var autoSaveToAppAlbum = true
    private var projectName: String = ""
    private var projectId = DefaultValues.LONG_INVALID_NUMBER
    private var moduleAppName: String = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached when the dialog is built.
        val inflater = activity!!.layoutInflater
        val view = inflater.inflate(R.layout.layout_dialog_add_desc_and_photo2, null)
        val descEt: ClearableEditText =  view.findViewById(R.id.et_desc)!!
        descEt.setText(desc)
        descEt.isFocusableInTouchMode = true
        descEt.isFocusable = true


        val photoRv = view.findViewById<RecyclerView>(R.id.rv_photo)!!
        photoRv.layoutManager = GridLayoutManager(activity, 5)
        val config = PhotoConfig().apply {
            showAddPhoto = true
            itemSize = 50
            maxCount = 5
        }
        mPhotoAdapter = BasePhotoAdapter2(config, ArrayList())
        mPhotoAdapter.setPreviewListener(object : BasePhotoAdapter2.OnPhotoPreviewListener {
            override fun onPreview(photoInfos: List<PhotoInfo>, position: Int) {
                // Entries with a null path are dropped before the list and the unchanged position
                // go to the gallery.
                val pathList = ArrayList(photoInfos.mapNotNull { it.path })
                TakePhotoUtils.openPhotoGallery(activity, false, position, pathList)
            }

        })
        mPhotoAdapter.setActionListener(object : BasePhotoAdapter2.OnPhotoActionListener {

            override fun onDelete(basePhotoAdapter: BasePhotoAdapter2, position: Int) {

            }

            override fun onAdd(basePhotoAdapter: BasePhotoAdapter2) {
                this@AddDescAndPhotoDialogFragment2.photoPath =  TakePhotoUtils.createTempImagePath(activity, this@AddDescAndPhotoDialogFragment2.path)
                // Remaining capacity for this camera session, e.g. 2 photos already present gives
                // maxPhotoNum 3.
                val maxPhotoCount = 5 - mPhotoAdapter.getRealPhotos().size
                TakePhotoUtils.openCameraWithOptions(activity!!
                    , projectName
                    , projectId
                    , moduleAppName
                    , true
                    ,autoSaveToAlbum
                    , autoSaveToAppAlbum
                    , cameraFeature = 1
                    , photoPath = this@AddDescAndPhotoDialogFragment2.photoPath
                    , maxPhotoNum = maxPhotoCount)
            }

        })
        photoRv.adapter = mPhotoAdapter



        val builder = AlertDialog.Builder(activity!!)
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title)
        }
        builder.setView(view)
                .setPositiveButton(R.string.ok) { dialog, which ->
                    DialogInjector.dialogOnClick(null, dialog, which)
                    // Shadows the desc field, so the text typed now is sent, not the initial
                    // value.
                    val desc = descEt.text.toString().trim()
                    val photoList = mPhotoAdapter.getRealPhotos()
                    // With photoRequired true and an empty photo list, only the hint toast is
                    // shown and onConfirm is not called.
                    if (photoRequired && ListUtil.isEmpty(photoList)) {
                        ToastUtils.showToast(activity, R.string.issue_repair_photo_hint)
                        return@setPositiveButton
                    }
                    listener?.onConfirm(desc, photoList)
                        dialog.dismiss()
                }
                .setNegativeButton(R.string.cancel) { dialog, which ->
                    DialogInjector.dialogOnClick(null, dialog, which)
                    // Hides the soft keyboard for the dialog view before dismissing.
                    KeyboardUtils.hideSoftInput(activity!!, view)
                        dialog.dismiss()
                }
        val dialog = builder.create()
        // Only touches outside are ignored; cancelable is not changed here.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            102 -> {
                // A cancelled capture adds nothing; photoPath keeps the unused temporary path
                // until the next add tap.
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                val cameraResult = data?.getParcelableExtra<CameraResult>("camera_result")
                // An app-album result can yield several PhotoInfo entries built from the
                // CameraResult; any other successful result copies the single file at photoPath
                // into path.
                if (cameraResult != null && cameraResult.isAppAlbum) {
                    val photoList = CameraHelper.buildPhotoInfoList(activity!!, cameraResult, path!!)
                    photoList.forEach { photoInfo ->
                        mPhotoAdapter.addPhoto(photoInfo)
                    }

                } else {
                    val photoInfo = TakePhotoUtils.copyPhotoToDir(activity, photoPath, path, null)
                    mPhotoAdapter.addPhoto(photoInfo)
                }
            }
        }
    }

    /**
     * Runs after the property initializers above, so every value read here replaces the declared
     * default.
     */
    init {
        title = bundle.getString("TITLE", "")
        desc = bundle.getString("DESC")
        path = bundle.getString("PATH")
        name = bundle.getString("NAME")
        photoRequired = bundle.getBoolean("IS_PHOTO_REQUIRED")
        autoSaveToAlbum = bundle.getBoolean("is_auto_save_photo_to_album")
        autoSaveToAppAlbum = bundle.getBoolean("is_auto_save_photo_to_app_album")
        projectName = bundle.getString("PROJECT_NAME", "")
        projectId = bundle.getLong("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
        moduleAppName = bundle.getString("MODULE_APP_NAME", "")
    }

    fun setListener(listener: OnConfirmListener?) {
        this.listener = listener
    }

    /**
     * Forwards each resume to the listener, if one is set.
     */
    override fun onResume() {
        super.onResume()
        if (listener != null) {
            listener!!.onResume()
        }
    }

    interface OnConfirmListener {
        fun onConfirm(desc: String, photoList: List<PhotoInfo>)
        fun onResume()
    }

    companion object {

        val TAG = AddDescAndPhotoDialogFragment2::class.java.simpleName
    }
}
