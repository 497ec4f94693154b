/*
 * Shows a modal dialog where the user types a description, attaches photos and records audio
 * clips, then hands the collected SaveDescInfo to a DescCallback. newInstance stores a sub-bundle
 * and an InputConfig in the arguments, onCreate reads them back, and onCreateDialog builds the
 * views, whose behaviour depends on that config. Results from the description picker, the record
 * screen and the camera return through onActivityResult, which switches on request code and feeds
 * the edit text, the audio layout or the photo adapter. On the positive button the current inputs
 * are gathered and checked by validateInput, and they are passed on and the dialog dismissed only
 * when that check passes.
 */
package cn.nordalix.house.ui.fragment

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
import cn.nordalix.house.R
import cn.nordalix.house.biz.helper.HouseRouteHelper
import cn.nordalix.house.domain.issue.SaveDescInfo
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

/**
 * Must be created through newInstance: onCreate sets subBundle and inputConfig only when arguments
 * exist, and both lateinit fields are read while the dialog is built.
 */
class DescDialogFragment : AppCompatDialogFragment() {


    /**
     * Caller-supplied extras: CATEGORY_KEY and CHECK_ITEM_KEY are read for the description picker,
     * or DESC and HINT to prefill the edit text; a missing sub-bundle becomes an empty Bundle.
     */
    private lateinit var subBundle: Bundle
    private lateinit var inputConfig: InputConfig


    ///////////////////////////////////////////////////////////////////////////
    // 成员
    ///////////////////////////////////////////////////////////////////////////
    private val photoSavePath: String by lazy {
        // Computed on first access; within this class that happens only while a camera result is
        // being processed.
        FileDirUtil.getMediaDir(activity, saveDirName, 1, 1)
    }
    /**
     * Computed on the first add-audio tap that gets past the clip limit, then passed to the record
     * screen as audio_dir_path.
     */
    private val audioSavePath: String by lazy {
        FileDirUtil.getMediaDir(activity, saveDirName, 2, 0)
    }


    ///////////////////////////////////////////////////////////////////////////
    // view依赖
    ///////////////////////////////////////////////////////////////////////////
    private lateinit var descEditText: ClearableEditText
    private lateinit var mediaAdapter: MediaAdapter
    private lateinit var audioLayout: MyMp3LinearLayout


    /**
     * A plain field, not stored in the arguments, so it is lost if the fragment is recreated;
     * while it is null, saves and resumes are ignored.
     */
    private var callback: DescCallback? = null


    fun setDescCallback(callback: DescCallback?) {
        this.callback = callback
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            subBundle = arguments.getBundle(SUB_BUNDLE_KEY)
                ?: Bundle()
            inputConfig = arguments.getSerializable(INPUT_CONFIG_KEY) as InputConfig
        }
    }

    /**
     * Forwards every resume of this fragment to the callback.
     */
    override fun onResume() {
        super.onResume()
        if (callback != null) {
            callback!!.onResume()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The content view is inflated without a parent because AlertDialog supplies the
        // container.
        val activity = activity!!
        val view =
            activity.layoutInflater.inflate(R.layout.house_fragment_desc_dialog, null)
        // Both init calls must run before the dialog is shown, because the save handler reads
        // descEditText, mediaAdapter and audioLayout.
        initAudio(view)
        initDescAndPhoto(view)
        val builder = AlertDialog.Builder(activity)
        builder.setView(view)
        // A null listener here, with the real handler attached in the show listener below, stops
        // AlertDialog from dismissing on its own, so the dialog stays open when validation fails.
        builder.setPositiveButton(R.string.ok, null)
        builder.setNegativeButton(R.string.cancel) { di: DialogInterface, i: Int ->
            DialogInjector.dialogOnClick(null, di, i)
            hideKeyboard(view)
            di.dismiss()
        }
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnShowListener {
            // The button exists only once the dialog is shown, so its listener is replaced here.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { _: View ->
                val info = SaveDescInfo()
                // The text is trimmed, so input made only of whitespace counts as empty in
                // validateInput.
                info.desc = descEditText.text.toString().trim()
                info.photoInfoList = mediaAdapter.getPhotoList()
                info.audioInfoList = audioLayout.audioInfoList
                // On failure validateInput has already shown a toast, and the dialog stays open
                // for correction.
                if (validateInput(info)) {
                    if (callback != null) {
                        callback!!.onSave(info)
                    }
                    dialog.dismiss()
                }
            }
        }
        return dialog
    }


    private fun initAudio(view: View) {
        audioLayout = view.findViewById(R.id.linl_desc_mp3s)
        val tvAddAudio = view.findViewById<TextView>(R.id.tv_desc_add_audio)
        // When audio is disabled, the add button is hidden and the layout gets no listener.
        if (inputConfig.audioEnable) {
            tvAddAudio.setOnClickListener { clickedView: View -> onAddAudioClick(clickedView) }
            // Playback and delete events from the layout are ignored.
            audioLayout.setNotifierListener(NoopNotifierListener())
        } else {
            tvAddAudio.visibility = View.GONE
        }
    }

    private fun onAddAudioClick(view: View) {
        ViewClickInjector.viewOnClick(null, view)
        // The first block runs only when record-audio permission is granted; otherwise a toast
        // reports the refusal.
        PermissionHelper.applyRecordAudioPermissions(
            activity!!,
            {
                // 检测音频数目是否达到最大
                if (audioLayout.size >= 5) {
                    // From five clips upward the record screen is not opened; for example, with 5
                    // clips the tip is shown and the lambda returns.
                    ToastUtils.showToast(
                        activity,
                        getString(R.string.building_memo_tip)
                    )
                    return@applyRecordAudioPermissions
                }
                val bundle = Bundle()
                bundle.putString("audio_dir_path", audioSavePath)
                // The record screen is started with request code 134, which onActivityResult
                // matches to read audio_info and audio_text.
                ARouter.getInstance().build("/publicui/activity/record_audio").with(bundle)
                    .navigation(activity, 134)
                audioLayout.release()
            },
            { ToastUtils.showToast(activity, R.string.no_audio_record_permission) })
    }


    private fun initDescAndPhoto(view: View) {
        descEditText = view.findViewById(R.id.et_desc)
        // In picker mode, each time the edit text gains focus it opens an issue-description page
        // with the current text; the chosen text comes back under request code 15 as DESC.
        // Otherwise the field is prefilled from the sub-bundle.
        if (inputConfig.openDescSelectPage) { // 是否开启问题描述选择模式
            descEditText.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    val categoryKey = subBundle.getString("CATEGORY_KEY")
                    val checkItemKey = subBundle.getString("CHECK_ITEM_KEY")
                    val desc = descEditText.text?.trim().toString()
                    HouseRouteHelper.openIssueDescription(
                        activity!!,
                        desc,
                        categoryKey,
                        checkItemKey
                    )
                }
            }
        } else {
            descEditText.setText(subBundle.getString("DESC"))
            descEditText.hint = subBundle.getString("HINT")
        }
        // Posted so that the keyboard request runs after the view is attached.
        descEditText.post { showKeyboard() }
        //  图片列表配置
        val playerSettings = PlayerSettings()
        playerSettings.muted = true
        playerSettings.fullscreen = true
        playerSettings.showProgress = true
        playerSettings.hideDelay = 50
        // The adapter starts empty; photos arrive later through addPhoto and replaceData in
        // onActivityResult.
        mediaAdapter = MediaAdapter(playerSettings, ArrayList())
        mediaAdapter.previewListener = (object : MediaAdapter.OnPreviewListener {
            override fun onPreview(mediaInfoList: ArrayList<PhotoInfo>, i: Int) {
                // Opens the gallery on the tapped index, with the full list so the user can page
                // through it.
                CameraHelper.openMediaGallery(activity!!, i, mediaInfoList)
            }
        })
        mediaAdapter.actionListener = (object : MediaAdapter.MediaActionListener {
            // Deletion is not acted on here; the save handler calls getPhotoList at click time, so
            // any change to the list is picked up then.
            override fun onDelete(mediaAdapter: MediaAdapter, position: Int) {}
            override fun onAddClick(mediaAdapter: MediaAdapter) {
                // projectId is unwrapped with !! both for the project-name lookup and for the
                // camera, so it must not be null when the add tile is tapped.
                TakePhotoUtils.openCameraWithOptions(
                    activity = activity!!,
                    projectName = ARouter.getInstance().navigation(ProjectService::class.java).getProjectName(inputConfig.projectId!!),
                    projectId = inputConfig.projectId!!,
                    moduleAppName = saveDirName,
                    isShowAlbum = inputConfig.showAlbum,
                    isSave2Album = SettingManager.getInstance().isAutoSaveTakePicture(),
                    isSave2AppAlbum = SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum(),
                    onlyShowAppAlbum = inputConfig.onlyShowAppAlbum,
                    maxPhotoNum = playerSettings.retryCount - mediaAdapter.getPhotoList().size,
                    isSupportAudioToText = true,
                )
            }
        })
        val photoNum = 5
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_photo)
        // The grid has five photo columns per row.
        recyclerView.layoutManager = GridLayoutManager(activity, photoNum)
        recyclerView.adapter = mediaAdapter
    }


    ///////////////////////////////////////////////////////////////////////////
    // option
    ///////////////////////////////////////////////////////////////////////////
    private fun showKeyboard() {
        KeyboardUtils.showSoftInput(descEditText)
    }

    private fun hideKeyboard(view: View) {
        KeyboardUtils.hideSoftInput(activity!!, view)
    }


    /**
     * The checks run in this order: text required, photo required, then both empty. The first
     * failure shows its toast and returns false, and audio clips are not considered. Example: with
     * both required flags off, isTextOrPhotoRequiredOne false and defaultDescWhenInputEmpty set to
     * "none", empty text with no photos passes and info.desc becomes "none". info must not be
     * null.
     */
    private fun validateInput(info: SaveDescInfo?): Boolean {
        // The audio layout is released before any check, even when validation then fails.
        audioLayout.release()
        if (inputConfig.isTextRequired && TextUtils.isEmpty(info!!.desc)) {
            ToastUtils.showToast(activity, R.string.issue_repair_desc_hint)
            return false
        }
        if (inputConfig.isPhotoRequired && ListUtil.isEmpty(info!!.photoInfoList)) {
            ToastUtils.showToast(activity, R.string.issue_repair_photo_hint)
            return false
        }

        // 是否可以都为空
        if (TextUtils.isEmpty(info!!.desc) && ListUtil.isEmpty(info.photoInfoList)) {
            // 文字或照片至少要填一项
            if (inputConfig.isTextOrPhotoRequiredOne) {
                ToastUtils.showToast(activity, R.string.please_input_photo_or_desc)
                return false
            } else {    // 都不输入的情况下使用默认文字
                if (!TextUtils.isEmpty(inputConfig.defaultDescWhenInputEmpty)) {
                    info.desc = inputConfig.defaultDescWhenInputEmpty
                }
            }
        }
        return true
    }


    /**
     * Switches on request code: 15 sets the description, 134 adds a recorded clip and its text,
     * 126 with resultCode 12 replaces the photo list, and 102 adds camera or album photos. Other
     * codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            15 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val desc = intent!!.getStringExtra("DESC")
                    if (desc != null) {
                        descEditText.setText(desc)
                        // Moves the cursor to the end of the new text.
                        descEditText.setSelection(descEditText.text?.length!!)
                    }
                }
            }
            134 -> {
                // This branch does not check resultCode; a missing intent or extra only skips the
                // matching step.
                val audioInfo: AudioInfo? = intent?.getSerializableExtra(
                    "audio_info"
                ) as? AudioInfo
                if (audioInfo != null) {
                    audioLayout.addAudioInfo(MyMp3LinearLayout.sCounter, audioInfo)
                }
                val audioText: String? = intent?.getStringExtra("audio_text")
                if (audioText != null) {
                    // Transcribed text is appended to what is already typed and does not replace
                    // it.
                    descEditText.append(audioText)
                    descEditText.setSelection(descEditText.text?.length!!)
                }
            }
            126 -> {
                if (resultCode == 12) {
                    val photoList = MediaAdapter.getMediaInfoListFromIntent(intent) ?: ArrayList()
                    if (photoList != null) {
                        // Replaces the adapter's contents instead of adding to them.
                        mediaAdapter.replaceData(photoList)
                    }
                }

            }
            102 -> if (resultCode == Activity.RESULT_OK) {
                var photoInfo: PhotoInfo?
                val helper = CameraHelper
                val result = helper.getCameraResult(intent)
                if (result != null) {
                    // 用户选取的照片地址列表
                    if (result.isAppAlbum) {
                        // An app-album result can hold several photos, each added in turn;
                        // otherwise a single camera result becomes one PhotoInfo.
                        for (info in helper.buildPhotoInfoList(activity!!, result, photoSavePath)) {
                            mediaAdapter.addPhoto(info)
                        }
                    } else {
                        photoInfo = helper.processCameraResult(activity!!, result, photoSavePath)
                        mediaAdapter.addPhoto(photoInfo)
                    }
                    if (!TextUtils.isEmpty(result.auditToText)) {
                        val currentDesc = descEditText.text?.toString() ?: ""
                        // A full-width period is added as a separator only when the text is
                        // non-empty and contains none anywhere. For example, "crack" becomes
                        // "crack。" followed by the transcription, while "a。b" gets the
                        // transcription appended directly.
                        if (!TextUtils.isEmpty(currentDesc) && !currentDesc.contains("。")) {
                            descEditText.append("。")
                        }
                        descEditText.append(result.auditToText)
                        descEditText.setSelection(descEditText.text?.length ?: 0)
                    }
                }
            }
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // 内部类
    ///////////////////////////////////////////////////////////////////////////

    interface DescCallback {
        /**
         * Receives the validated info; it is called before the dialog is dismissed.
         */
        fun onSave(saveDescInfo: SaveDescInfo?)
        fun onResume()
    }


    /**
     * Stored in the arguments through Serializable, so every field must stay serializable.
     */
    class InputConfig : Serializable {
        /**
         * Used for the project-name lookup and passed to the camera; its default is
         * DefaultValues.invalidLong rather than null.
         */
        var projectId: Long? = DefaultValues.invalidLong
        var audioEnable = false
        var isTextRequired = false
        var isPhotoRequired = false
        var isTextOrPhotoRequiredOne = true // 两者是否至少要填一项
        var openDescSelectPage = false
        var defaultDescWhenInputEmpty =
            "" // 当输入为空时给的默认描述，需关闭 isTextOrPhotoRequiredOne 才会使用
        var showAlbum = true
        var onlyShowAppAlbum = false
    }

    class NoopNotifierListener : MyMp3LinearLayout.PlaybackListener {
        override fun onDelete() {}
        override fun onPlay() {}
    }

    companion object {

        /**
         * The class's simple name, usable as the fragment tag.
         */
        val TAG: String = DescDialogFragment::class.java.simpleName

        /**
         * Used both as the media directory name and as moduleAppName for the camera.
         */
        private const val saveDirName = "yanfang"

        private const val SUB_BUNDLE_KEY = "extra_key_sub_bundle"
        private const val INPUT_CONFIG_KEY = "extra_key_input_config"

        /**
         * Both values go into the arguments, so unlike the callback they survive recreation of the
         * fragment.
         */
        fun newInstance(subBundle: Bundle, inputConfig: InputConfig): DescDialogFragment {
            val fragment = DescDialogFragment()
            val bundle = Bundle()
            bundle.putBundle(SUB_BUNDLE_KEY, subBundle)
            bundle.putSerializable(INPUT_CONFIG_KEY, inputConfig)
            fragment.arguments = bundle
            return fragment
        }
    }

}
