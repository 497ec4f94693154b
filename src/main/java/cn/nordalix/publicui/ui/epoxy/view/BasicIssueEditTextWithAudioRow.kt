/*
 * A vertical row with a title, an optional description field, a list of audio recordings and an
 * add-audio button. Callers set the public fields first and then call the update methods. Setting
 * a field alone changes nothing on screen. One AudioPlayer belongs to each row: init gives it to
 * the recording list as its presenter, and setOnManagerListener hands it out to callers. A tap on
 * add-audio asks for record-audio permission, then checks the recording limit, and only then
 * reaches addAudioListener.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.binding2.AudioIssueEditTextBinding
import cn.nordalix.bizbase.util.PermissionHelper
import cn.nordalix.publicui.R
import cn.nordalix.publicui.util.AudioToTextTooltip
import cn.nordalix.util.common.ToastUtils
import com.nordalix.audiorecordsdk.domain.AudioInfo
import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView
import audio.AudioPlayer
import util.DensityUtils

/**
 * 带录音文件和编辑框的内容展示
 */
class BasicIssueEditTextWithAudioRow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // region Properties and Initialization

    var description: String? = null
    var showEditText: Boolean? = null
    var audioInfoList: List<AudioInfo>? = null
    var descClickable: Boolean? = null
    var audioClickable: Boolean? = null
    var showRecognizeAudioText: Boolean? = null
    var listener: View.OnClickListener? = null
    var addAudioListener: View.OnClickListener? = null
    var maxAudioNum: Int = 0
    /**
     * The one player for this row, used both by rvMyMp3 as its presenter and by whoever receives
     * it through OnManagerListener.
     */
    private val audioManager = AudioPlayer()
    /**
     * Inflating with this as the parent attaches the layout at once, so init can already use
     * binding views.
     */
    private val binding = AudioIssueEditTextBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        setPadding(
            DensityUtils.dp2px(context, 16f), paddingTop,
            DensityUtils.dp2px(context, 16f), paddingBottom
        )
        setBackgroundColor(resources.getColor(R.color.white))
        binding.rvMyMp3.setPresenter(audioManager)
        // Defaults: add-audio and description taps are enabled, the recognition label is off, and
        // the limit is five recordings.
        audioClickable = true
        descClickable = true
        showRecognizeAudioText = false
        maxAudioNum = 5
    }
    // endregion

    // region Click Handling
    private fun onAddAudioClick(view: View) {
        // Only a Fragment or Activity context can ask for permission. With any other context kind,
        // the tap does nothing.
        if (context is Fragment || context is Activity) {
            // A Fragment context must be attached, because activity!! throws when it has no
            // activity.
            val fragmentActivity = if (context is Fragment) (context as Fragment).activity!! else context as Activity
            PermissionHelper.applyRecordAudioPermissions(
                fragmentActivity, {
                    // The limit is checked only after permission is granted. With maxAudioNum 5
                    // and rvMyMp3.size already 5, 5 >= 5 shows the limit toast instead of calling
                    // addAudioListener.
                    if (binding.rvMyMp3.size >= maxAudioNum) {
                        ToastUtils.showToast(context, String.format(context.getString(R.string.audio_num_tip), maxAudioNum))
                    } else {
                        addAudioListener?.onClick(view)
                    }
                }, { ToastUtils.showToast(context, R.string.no_audio_record_permission) })
        }
    }

    private fun onRowClick(view: View) {
        // Taps are forwarded only when descClickable is exactly true. A null value counts as off.
        if (descClickable == true) listener?.onClick(view)
    }

    // endregion

    // region UI Updates
    fun updateAudioInfoList() {
        // Pushes whatever audioInfoList holds now, so a newly assigned list appears only after
        // this call.
        binding.rvMyMp3.setAudioInfoList(audioInfoList)
    }

    fun setAddIconVisible(isVisible: Boolean) {
        binding.imageStars.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun resetAudioRecycler(isVisible: Boolean?) {
        // Only true resets the list. False or null leaves it as it is.
        if (isVisible == true) {
            binding.rvMyMp3.reset()
        }
    }

    fun updateDescriptionView() {
        if (showEditText == true) {
            binding.etDesc.visibility = VISIBLE
            // TextUtils.isEmpty treats null and "" alike, so both take the hint branch.
            if (!TextUtils.isEmpty(description)) {
                binding.etDesc.setText(description)
            } else {
                // Clears earlier text so the hint can show. The hint invites input when the field
                // is tappable and shows no_select when it is not.
                binding.etDesc.setText("")
                if (descClickable == true) {
                    binding.etDesc.hint = resources.getString(R.string.please_input)
                } else {
                    binding.etDesc.hint = resources.getString(R.string.no_select)
                }
            }
        } else {
            binding.etDesc.visibility = GONE
        }
    }

    fun updateRecognizeView() {
        if (audioClickable == true) {
            binding.llAddAudio.visibility = VISIBLE
            // Each call replaces the previous click listener, so repeated updates do not stack
            // handlers.
            binding.llAddAudio.setOnClickListener {
                this@BasicIssueEditTextWithAudioRow.onAddAudioClick(
                    it
                )
            }
            // Nothing here resets tvAddAudio when the flag is false, so the label keeps whatever
            // text it already had.
            if (showRecognizeAudioText == true) {
                binding.tvAddAudio.setText(R.string.audio_to_text)
                AudioToTextTooltip.INSTANCE.showAudioToTextTip(binding.llAddAudio)
            }
        } else {
            binding.llAddAudio.visibility = GONE
        }
    }

    fun setupClickListeners() {
        // The tap goes through onRowClick, so descClickable is read at tap time, not when the
        // listener is set.
        binding.etDesc.setOnClickListener { onRowClick(it) }
    }

    fun setOnManagerListener(managerListener: OnManagerListener?) {
        // Called at once with this row's player; the listener itself is not kept.
        managerListener?.onManagerReady(audioManager)
    }

    fun setOnNotifierListener(notifierListener: BaseMyMp3RecyclerView.NotifierListener?) {
        // A null argument keeps whatever listener the list already has.
        notifierListener?.let { binding.rvMyMp3.setNotifierListener(it) }
    }

    fun setTitle(title: CharSequence?) {
        binding.tvTitle.text = title
    }

    // endregion

    // region Interfaces
    interface OnManagerListener {
        /**
         * Receives the row's AudioPlayer synchronously from setOnManagerListener.
         */
        fun onManagerReady(audioManager: AudioPlayer)
    }
    // endregion
}
