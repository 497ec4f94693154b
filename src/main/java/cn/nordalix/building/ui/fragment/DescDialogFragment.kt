/*
 * Shows a dialog where the user enters a description, attaches photos or videos and, when enabled,
 * records audio clips, then hands the combined result to a DescListener. newInstance packs a
 * caller bundle and an InputConfig into the arguments, onCreate unpacks them, and onCreateDialog
 * builds the views that both depend on. Camera, gallery, description-editor and recorder screens
 * report back through onActivityResult, which routes on request code into the shared adapter, text
 * field and audio layout. Pressing OK gathers all three into a SaveDescInfo, and the dialog closes
 * only if validateAndSave accepts it.
 */
package cn.nordalix.building.ui.fragment

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.bizbase.util.PermissionHelper
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.building.R
import cn.nordalix.building.biz.helper.BuildingRouter
import cn.nordalix.building.domain.biz.SaveDescInfo
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.CameraHelper
import cn.nordalix.widget.TakePhotoUtils
import cn.nordalix.widget.edittext.ClearableEditText
import cn.nordalix.widget.media.MediaAdapter
import cn.nordalix.widget.media.PlayerSettings
import com.growingio.android.sdk.autotrack.inject.DialogInjector
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import com.nordalix.audiorecordsdk.domain.AudioInfo
import com.nordalix.audiorecordsdk.layout.MyMp3LinearLayout
import app.base2.DefaultValues
import java.io.Serializable
import keyboard.KeyboardUtils
import com.alibaba.android.arouter.launcher.ARouter
import app.setting.SettingManager

class DescDialogFragment : AppCompatDialogFragment() {

    /**
     * Callbacks for the host: onSave receives the accepted input, and onResume is forwarded from
     * this fragment's own onResume.
     */
    interface DescListener {
        fun onSave(descInfo: SaveDescInfo)
        fun onResume()
    }

    /**
     * Serializable so it can be stored in the fragment arguments by newInstance and read back in
     * onCreate.
     */
    class InputConfig : Serializable {
        /**
         * onAddClick reads this with a non-null assertion, so photo adding needs it to be
         * non-null.
         */
        var projectId: Long? = DefaultValues.invalidLong
        var isTextRequired = false
        var isPhotoRequired = false
        var audioEnable = false
        var openDescSelectPage = false
    }

    private var callback: DescListener? = null
    /**
     * Caller-supplied extras; this class reads the keys DESC, HINT, CATEGORY_KEY and
     * CHECK_ITEM_KEY from it.
     */
    private lateinit var bundle: Bundle
    private lateinit var inputConfig: InputConfig

    /**
     * Resolved lazily on first use, so the directory is looked up only once the fragment is
     * attached to an activity.
     */
    private val photoSavePath: String by lazy {
        FileDirUtil.getMediaDir(activity, MODULE_CODE, 1, 1)
    }
    private val audioSavePath: String by lazy {
        FileDirUtil.getMediaDir(activity, MODULE_CODE, 2, 0)
    }

    private lateinit var audioLayout: MyMp3LinearLayout
    private lateinit var descEditText: ClearableEditText
    private lateinit var mediaAdapter: MediaAdapter

    fun setDescListener(callback: DescListener?) {
        this.callback = callback
    }

    private fun initDescAndPhotos(view: View) {
        descEditText = view.findViewById(R.id.et_desc)
        // In select-page mode the field is not pre-filled; focusing it opens a separate editor,
        // and that editor's text comes back under request code 132.
        if (inputConfig.openDescSelectPage) {
            descEditText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    val categoryKey = bundle.getString("CATEGORY_KEY")
                    val checkItemKey = bundle.getString("CHECK_ITEM_KEY")
                    val editDesc = descEditText.text?.trim().toString()
                    BuildingRouter.startEditIssueDescFromFragment(activity!!, editDesc, categoryKey, checkItemKey)
                }
            }
        } else {
            descEditText.setText(bundle.getString("DESC"))
            descEditText.hint = bundle.getString("HINT")
        }

        // Posted so the keyboard is requested after the view is attached, not during dialog
        // construction.
        descEditText.post(Runnable {
            KeyboardUtils.showSoftInput(descEditText)
        })

        val playerSettings = PlayerSettings()
        playerSettings.muted = true
        playerSettings.hideDelay = 50
        playerSettings.fullscreen = true
        playerSettings.showProgress = true
        mediaAdapter = MediaAdapter(playerSettings, ArrayList<PhotoInfo>())
        mediaAdapter.previewListener = object : MediaAdapter.OnPreviewListener {
            override fun onPreview(mediaInfoList: ArrayList<PhotoInfo>, position: Int) {
                CameraHelper.openMediaGallery(activity!!, position, mediaInfoList)
            }
        }
        mediaAdapter.actionListener = object : MediaAdapter.MediaActionListener {
            override fun onAddClick(adapter: MediaAdapter) {
                val projectService = ARouter.getInstance().navigation(ProjectService::class.java)
                val projectName = projectService.getProjectName(inputConfig.projectId!!)
                // Remaining photo slots are retryCount minus the photos already in the adapter;
                // for example 9 and 3 give 6.
                val remainCount = playerSettings.retryCount - adapter.getPhotoList().size
                TakePhotoUtils.openCameraWithOptions(activity!!,
                        projectName, inputConfig.projectId!!, MODULE_CODE, true,
                        SettingManager.getInstance().isAutoSaveTakePicture,
                        SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum,
                        maxPhotoNum = remainCount,
                        isShowVideoAlbum = true,
                        isSupportAudioToText = true)
            }

            override fun onDelete(adapter: MediaAdapter, position: Int) {
            }
        }

        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_photo)
        // Media thumbnails are laid out five per row.
        recyclerView.layoutManager = GridLayoutManager(activity, 5)
        recyclerView.adapter = mediaAdapter
    }

    private fun initAudioViews(view: View) {
        audioLayout = view.findViewById(R.id.linl_desc_mp3s)
        val addAudioBtn = view.findViewById<TextView>(R.id.tv_desc_add_audio)
        if (inputConfig.audioEnable) {
            addAudioBtn.setOnClickListener { v ->
                ViewClickInjector.viewOnClick(null, v)
                PermissionHelper.applyRecordAudioPermissions(activity!!, {
                    // Caps the attached recordings at five; at that count a tip is shown and the
                    // recorder is not opened.
                    if (audioLayout.size >= 5) {
                        ToastUtils.showToast(activity, getString(R.string.building_memo_tip))
                        return@applyRecordAudioPermissions
                    }
                    // The recorder writes into audioSavePath and its result returns under request
                    // code 134.
                    ARouter.getInstance().build("/publicui/activity/record_audio")
                            .with(Bundle().apply { putString("audio_dir_path", audioSavePath) })
                            .navigation(activity, 134)
                    // Releases the audio layout before the recorder screen takes over.
                    audioLayout.release()
                }, {
                    ToastUtils.showToast(activity, R.string.no_audio_record_permission)
                })
            }
            audioLayout.setNotifierListener(AudioNotifierListener())
        } else {
            addAudioBtn.visibility = View.GONE
        }
    }

private class AudioNotifierListener : MyMp3LinearLayout.PlaybackListener {
override fun onPlay() {

}

override fun onDelete() {
}
}

/**
 * Checks run in order, and the first failure shows its toast and returns false: required text,
 * then required photos, then the case where text, photos and audio are all empty. Only when every
 * check passes is onSave called.
 */
private fun validateAndSave(descInfo: SaveDescInfo): Boolean {
// Releases the audio layout before the input is checked and handed on.
audioLayout.release()
if (inputConfig.isTextRequired && TextUtils.isEmpty(descInfo.desc)) {
ToastUtils.showToast(activity, R.string.issue_repair_desc_hint)
return false
} else if (inputConfig.isPhotoRequired && ListUtil.isEmpty(descInfo.photoInfoList)) {
ToastUtils.showToast(activity, R.string.issue_repair_photo_hint)
return false
} else if (TextUtils.isEmpty(descInfo.desc) && ListUtil.isEmpty(descInfo.photoInfoList) &&
ListUtil.isEmpty(descInfo.audioInfoList)) {
ToastUtils.showToast(activity, R.string.please_input)
return false
}
callback?.onSave(descInfo)
return true
}

override fun onResume() {
super.onResume()
callback?.onResume()
}

/**
 * initAudioViews and initDescAndPhotos set the lateinit views that the OK handler and
 * onActivityResult use, so results can only be applied after the dialog has been created.
 */
override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
val view = activity!!.layoutInflater.inflate(R.layout.building_fragment_desc_dialog, null)
initAudioViews(view)
initDescAndPhotos(view)
val dialogBuilder = AlertDialog.Builder(activity!!)
dialogBuilder.setView(view)

// Registered with no listener, then replaced in the show listener below; an AlertDialog dismisses
// itself on a button's standard click, and the replacement lets the dialog stay open when
// validation fails.
dialogBuilder.setPositiveButton(R.string.ok, null)

dialogBuilder.setNegativeButton(R.string.cancel) { dialogInterface, i ->
    DialogInjector.dialogOnClick(null, dialogInterface, i)
    KeyboardUtils.hideSoftInput(activity!!, view)
    dialogInterface.dismiss()
}

val dialog = dialogBuilder.create()
dialog.setOnShowListener {
    // The button only exists once the dialog is shown, which is why the listener is attached here.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
        DialogInjector.dialogOnClick(null, dialog, DialogInterface.BUTTON_POSITIVE)
        val descInfo = SaveDescInfo()
        descInfo.desc = descEditText.text.toString().trim()
        descInfo.photoInfoList = mediaAdapter.getPhotoList()
        descInfo.audioInfoList = audioLayout.audioInfoList
        if (validateAndSave(descInfo)) {
            dialog.dismiss()
        }
    }
}
return dialog
}

override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
when (requestCode) {
// The camera result either carries a list of album items, each added to the adapter, or a single
// capture that is processed into one photo.
102 -> if (resultCode == Activity.RESULT_OK) {
CameraHelper.getCameraResult(data)?.let { result ->
// 处理拍照后的相片
if (result.isAppAlbum) {
CameraHelper.buildPhotoInfoList(activity!!, result, photoSavePath)
.forEach {
mediaAdapter.addPhoto(it)
}
} else {
val photoInfo = CameraHelper.processCameraResult(activity!!, result, photoSavePath)
mediaAdapter.addPhoto(photoInfo)
}

// 处理语音转文字
if (!TextUtils.isEmpty(result.auditToText)) {
val currentDescStr = descEditText.text?.toString() ?: ""
// A separator is added only when the text is non-empty and contains no 。 anywhere; "crack" plus
// "fix it" becomes "crack。fix it", while "a。b" becomes "a。bfix it".
if (!TextUtils.isEmpty(currentDescStr) && !currentDescStr.contains("。")) {
descEditText.append("。")
}
descEditText.append(result.auditToText)
// Moves the cursor to the end so further typing follows the appended text.
descEditText.setSelection(descEditText.text?.length ?: 0)
}
}
}
// A result code of 12 replaces the adapter's whole list with the one in the intent.
126 -> if (resultCode == 12) {
MediaAdapter.getMediaInfoListFromIntent(data)?.let { mediaAdapter.replaceData(it) }
}
// Text returned from the description editor opened in select-page mode replaces the field's
// content.
132 -> {
if(resultCode ==  Activity.RESULT_OK) {
val desc: String? = data?.getStringExtra("DESC")
if (desc != null) {
descEditText.setText(desc)
descEditText.setSelection(descEditText.text?.length!!)
}
}
}
// The recorder may return a clip, a transcription or both, and each is applied independently when
// present; the transcription is appended with no separator.
134 -> {
val audioInfo = data?.getSerializableExtra("audio_info") as? AudioInfo
if (audioInfo != null) {
audioLayout.addAudioInfo(MyMp3LinearLayout.sCounter, audioInfo)
}
val startTimeStr = data?.getStringExtra("audio_text")
if (startTimeStr != null) {
descEditText.append(startTimeStr)
descEditText.setSelection(descEditText.text?.length!!)
}
}
}
}

override fun onCreate(savedInstanceState: Bundle?) {
super.onCreate(savedInstanceState)
// Sets bundle and inputConfig, which both init methods and the OK handler read; a missing
// sub-bundle becomes an empty Bundle.
this.arguments?.let {
bundle = it.getBundle(EXTRA_SUB_BUNDLE_KEY) ?: Bundle()
inputConfig = it.getSerializable(EXTRA_INPUT_CONFIG_KEY) as InputConfig
}
}

companion object {
private val TAG = DescDialogFragment::class.java.simpleName
private val MODULE_CODE = "gongcheng"

private val EXTRA_SUB_BUNDLE_KEY = "extra_key_sub_bundle"
private val EXTRA_INPUT_CONFIG_KEY = "extra_key_input_config"

fun getTag(): String {
return TAG
}

/**
 * Bundles the caller's extras and config under private keys so they survive fragment recreation
 * and are read back in onCreate.
 */
fun newInstance(subBundle: Bundle, inputConfig: InputConfig): DescDialogFragment {
val fragment = DescDialogFragment()
val argBundle = Bundle()
argBundle.putBundle(EXTRA_SUB_BUNDLE_KEY, subBundle)
argBundle.putSerializable(EXTRA_INPUT_CONFIG_KEY, inputConfig)
fragment.arguments = argBundle
return fragment
}
}
}
