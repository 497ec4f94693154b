/*
 * Plays a recorded video full-screen on loop and lets the user cancel, accept, or save-and-send
 * it, reporting the choice to the caller as an activity result. Callers open it through the
 * companion start method, which packs the path, ids and feature flags into intent extras that the
 * lazy properties read back. initView shows or hides buttons and the transcript panel according to
 * those flags. Each button finishes the activity after setting a result, and the send path may
 * first share the file to another app.
 */
package cn.nordalix.photo.ui.activity

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import app.base3.BaseActivity
import app.photo.binding.PreviewVideoBinding
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.service.common.ModuleService
import cn.nordalix.brirevio.util.FileChooseHelper
import cn.nordalix.brirevio.util.ProjectSelectHelper
import cn.nordalix.photo.R
import cn.nordalix.widget.WindowInsetsHelper
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import app.base2.DefaultValues
import widget.dialog.LoadingDialogManager
import util.DensityUtils
import com.alibaba.android.arouter.launcher.ARouter

class PreviewVideoActivity : BaseActivity() {

    private var binding: PreviewVideoBinding? = null
    /**
     * Lazy, so the intent is read only once the activity exists; a missing extra yields null,
     * which is passed as-is to setVideoPath.
     */
    private val videoFilePath by lazy {
        intent.getStringExtra("video_file_path")
    }
    private val isSupportSendPicture by lazy {
        intent.getBooleanExtra("IS_SUPPORT_SEND_PICTURE", false)
    }
    private val teamId by lazy {
        // Falls back to DefaultValues.LONG_INVALID_NUMBER when absent; onConfirmClick uses it to
        // look up the team's default project.
        intent.getLongExtra("TEAM_ID", DefaultValues.LONG_INVALID_NUMBER)
    }
    private val projectId by lazy {
        intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
    }
    private val isSupportAudioToText by lazy {
        intent.getBooleanExtra("IS_SUPPORT_AUDIO_TO_TEXT", false)
    }
    private val audioToTextStr by lazy {
        intent.getStringExtra("audio_text")
    }


    companion object {

        fun start(activity: Activity,
                  videoFilePath: String,
                  isSupportSendPicture: Boolean,
                  teamId: Long,
                  projectId: Long,
                  isSupportAudioToText: Boolean,
                  audioToTextStr: String
        ) {
            val intent = Intent(activity, PreviewVideoActivity::class.java)
            intent.putExtra("video_file_path", videoFilePath)
            intent.putExtra("IS_SUPPORT_SEND_PICTURE", isSupportSendPicture)
            intent.putExtra("TEAM_ID", teamId)
            intent.putExtra("PROJECT_ID", projectId)
            intent.putExtra("IS_SUPPORT_AUDIO_TO_TEXT", isSupportAudioToText)
            intent.putExtra("audio_text", audioToTextStr)
            // The caller's onActivityResult must check request code 125 to pick up this screen's
            // result.
            activity.startActivityForResult(intent, 125)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PreviewVideoBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        WindowInsetsHelper.applyTopInsetsListener(binding?.rootLayout)
        initView()
    }

    private fun initView() {
        DensityUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black))

        // Playback is started right away, but looping is switched on only later, once the media
        // player reports it is prepared.
        binding?.videoView?.setVideoPath(videoFilePath)
        binding?.videoView?.setOnPreparedListener { mp -> onPrepared(mp) }
        binding?.videoView?.start()
        binding?.tvCancel?.setOnClickListener { view ->
            ViewClickInjector.viewOnClick(null, view)
            cancelAndFinish()
        }
        // With sending supported, Done becomes a "save" button with a secondary background and the
        // send button appears; otherwise Done reads as "use result" with the primary style.
        if (isSupportSendPicture) {
            binding?.btnSaveAndSend?.visibility = View.VISIBLE
            binding?.btnDone?.text = resources.getString(R.string.save)
            binding?.btnDone?.setBackgroundResource(R.drawable.common_theme_v2_button_disable_2)
        } else {
            binding?.btnSaveAndSend?.visibility = View.GONE
            binding?.btnDone?.text = resources.getString(R.string.photo_use_result)
            binding?.btnDone?.setBackgroundResource(R.drawable.selector_common_theme_v2_button_bg)
        }
        binding?.btnSaveAndSend?.setOnClickListener { view ->
            ViewClickInjector.viewOnClick(null, view)
            onConfirmClick()
        }
        // TextUtils.isEmpty treats null as empty, so the transcript panel needs both the flag and
        // a non-empty string, e.g. flag true with "" keeps it hidden.
        if (isSupportAudioToText && !TextUtils.isEmpty(audioToTextStr)) {
            binding?.llAudioToText?.visibility = View.VISIBLE
            binding?.etAudioToText?.setText(audioToTextStr)
        } else {
            binding?.llAudioToText?.visibility = View.GONE
        }
        binding?.btnDone?.setOnClickListener { view ->
            ViewClickInjector.viewOnClick(null, view)
            finishWithOk()
        }
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    /**
     * Runs from the prepared listener; isLooping makes the video restart when it reaches its end.
     */
    private fun onPrepared(mp: MediaPlayer) {
        mp.start()
        mp.isLooping = true
    }

    private fun cancelAndFinish() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun finishWithOk() {
        setResult(RESULT_OK)
        finish()
    }

    // With module data and a valid default project the video is handed back to be sent; otherwise it is shared to another app.
    private fun onConfirmClick() {
        val componentProvider = ARouter.getInstance()
        val moduleService = componentProvider.navigation(ModuleService::class.java) as ModuleService
        if (!moduleService.hasModuleData()) {
            shareVideoFile()
        } else {
            val defaultProjectId = ProjectSelectHelper.getDefaultProjectId(teamId)
            // Example: a team with no default project gets LONG_INVALID_NUMBER back here, so the
            // video is shared instead of returned for sending.
            if (defaultProjectId != DefaultValues.LONG_INVALID_NUMBER) {
                val intent = Intent()
                // Both Done and this path finish with RESULT_OK; only this extra tells the caller
                // to send the video.
                intent.putExtra("IS_SEND_PICTURE", true)
                setResult(RESULT_OK, intent)
                finish()
            } else {
                shareVideoFile()
            }
        }
    }

    private fun shareVideoFile() {
        // The share helper takes a list of PhotoInfo, so the single path is wrapped in a
        // one-element ArrayList.
        val photoInfo = arrayOf(PhotoInfo().also { it.path = videoFilePath })
        FileChooseHelper.shareFileListToOtherApp(this, ArrayList(photoInfo.toList())) {
            isProcessing, messageResourceId ->
            if (isProcessing) {
                LoadingDialogManager.getInstance().showLoadingResource(this@PreviewVideoActivity, messageResourceId, false)
            } else {
                LoadingDialogManager.getInstance().dismiss()
                setResult(RESULT_OK)
                finish()
            }
        }
    }

}
