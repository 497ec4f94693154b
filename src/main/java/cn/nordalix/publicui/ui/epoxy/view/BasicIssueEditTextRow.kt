/*
 * A vertical form row that shows a titled description field, with optional voice-to-text and
 * AI-text buttons. Callers set the public properties and then call refreshView to push them into
 * the inflated binding; bindTextClick wires the field's click to listener, which fires only when
 * clickable is true. Voice input opens a recording screen through ARouter, tagged with this row's
 * random viewId, and recognized text comes back as an AudioRecognizeDoneEvent on RxBus. The row
 * subscribes when attached to a window and disposes on detach, and passes each matching result to
 * onAudioRecognizedListener, appended to any existing resultText.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import cn.nordalix.bizbase.entity.rxbus.AudioRecognizeDoneEvent
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.bizbase.util.PermissionHelper
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.publicui.R
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ToastUtils
import app.binding2.BasicIssueEditTextBinding
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.UUID
import com.alibaba.android.arouter.launcher.ARouter

class BasicIssueEditTextRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    var listener: View.OnClickListener? = null
    var onAITextListener: View.OnClickListener? = null
    var resultText: String? = null
    var noResultHintText: String? = null
    var resultTextColor: Int? = null
    private var binding: BasicIssueEditTextBinding? = null
    /**
     * Random per instance, so when several rows are on screen, only the row that launched the
     * recording reacts to the matching event.
     */
    private val viewId = UUID.randomUUID().toString()
    var clickable: Boolean? = true
    var loading: Boolean? = false
    var recognizeAudioTextEnable: Boolean? = false
    var aI2TextEnable: Boolean? = false

    private var disposable: Disposable? = null

    var onAudioRecognizedListener: AudioRecognizedListener? = null

    init {
        // Passing this as the parent attaches the inflated layout directly under the row.
        binding = BasicIssueEditTextBinding.inflate(LayoutInflater.from(context), this)
        orientation = LinearLayout.VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
        setPadding(padding, paddingTop, padding, paddingBottom)
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
    }

    interface AudioRecognizedListener {
        fun onRecognized(recognizeText: String)
    }

    fun refreshView() {
        // Non-empty resultText is shown with resultTextColor, or the done colour when that is
        // null. Empty text clears the field and picks a hint: noResultHintText first, then
        // please_input if clickable, else no_select. For example, resultText "" with clickable
        // false and no hint shows no_select.
        if (!TextUtils.isEmpty(resultText)) {
            binding?.etDesc?.setText(resultText)
            binding?.etDesc?.setTextColor(ContextCompat.getColor(context, R.color.issue_field_result_input_done))
            val textColor = resultTextColor
            if (textColor != null) {
                binding?.etDesc?.setTextColor(textColor)
            } else {
                binding?.etDesc?.setTextColor(ContextCompat.getColor(context, R.color.issue_field_result_input_done))
            }
        } else {
            val hintText = noResultHintText
            if (hintText != null) {
                binding?.etDesc?.hint = hintText
            } else if (clickable == true) {
                binding?.etDesc?.hint = resources.getString(R.string.please_input)
            } else {
                binding?.etDesc?.hint = resources.getString(R.string.no_select)
            }
            binding?.etDesc?.setText("")
            binding?.etDesc?.setTextColor(ContextCompat.getColor(context, R.color.issue_field_result_need_input))
        }
        if (recognizeAudioTextEnable == true) {
            binding?.llAudioToText?.isVisible = true
            // Each refreshView call replaces the previous click listener, so repeated refreshes do
            // not stack handlers.
            binding?.llAudioToText?.setOnClickListener {
                // Context is cast to Any because Fragment is not a Context subtype, so a direct
                // is-check would not compile. If the context is neither a Fragment nor an
                // Activity, for example a ContextWrapper, the tap does nothing.
                if ((context as Any) is Fragment || context is Activity) {
                    val activity: Activity = if ((context as Any) is Fragment) {
                        ((context as Any) as Fragment).activity!!
                    } else {
                        context as Activity
                    }
                    // The first lambda runs once recording permission is granted; the second shows
                    // a toast when it is refused.
                    PermissionHelper.applyRecordAudioPermissions(activity, {
                        // Open the audio recorder in text-only recognition mode, tagged with this row's id
                        val bundle = Bundle()
                        bundle.putString("audio_dir_path", FileDirUtil.getTmpDir(activity))
                        bundle.putBoolean("audio_is_only_recognize", true)
                        bundle.putBoolean("audio_recognize_only_text_result", true)
                        bundle.putString("VIEW_ID", viewId)
                        // Started for a result with request code 134 on the resolved activity.
                        ARouter.getInstance().build("/publicui/activity/record_audio").with(bundle).navigation(activity, 134)
                    }, {
                        ToastUtils.showToast(context, R.string.no_audio_record_permission)
                    })
                }
            }
        } else {
            binding?.llAudioToText?.isVisible = false
        }
        if (aI2TextEnable == true) {
            binding?.llAddAi?.apply {
                isVisible = true
                // While loading is true, tvAddAi is hidden and tvAddAudio is shown instead;
                // otherwise the reverse.
                if (loading == true) {
                    binding?.tvAddAi?.isVisible = false
                    binding?.tvAddAudio?.isVisible = true
                } else {
                    binding?.tvAddAi?.isVisible = true
                    binding?.tvAddAudio?.isVisible = false
                }
                binding?.tvAddAi?.setOnClickListener {
                    // Rapid repeat taps are dropped so the AI listener is not triggered twice.
                    if (ClickFilter.isFastClick()) {
                        return@setOnClickListener
                    }
                    onAITextListener?.onClick(it)
                }
            }
        } else {
            binding?.llAddAi?.isVisible = false
        }
    }

    fun bindTextClick() {
        binding?.etDesc?.setOnClickListener {
            if (clickable == true) {
                listener?.onClick(it)
            }
        }
    }

    /**
     * Each attach creates a fresh subscription, paired with its disposal in onDetachedFromWindow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscribeAudioRecordDoneEvent()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unsubscribeAudioRecordDoneEvent()
    }

    fun setIconVisible(isVisible: Boolean) {
        binding?.imageStars?.isVisible = isVisible
    }

    fun setTitle(title: CharSequence?) {
        binding?.tvTitle?.text = title
    }

    private fun subscribeAudioRecordDoneEvent() {
        // The error consumer only prints the stack trace; under RxJava rules an error ends this
        // subscription until the next attach.
        disposable = RxBus.getInstance().observe(AudioRecognizeDoneEvent::class.java).subscribe(Consumer<AudioRecognizeDoneEvent> {
            if (it.viewId == viewId) {
                val audioText = it.resultData.getStringExtra("audio_text")
                if (audioText != null) {
                    // The listener gets the combined text but resultText itself is not changed
                    // here. Example: resultText "Leak " plus audio "near door" gives "Leak near
                    // door".
                    if (TextUtils.isEmpty(resultText)) {
                        onAudioRecognizedListener?.onRecognized(audioText)
                    } else {
                        onAudioRecognizedListener?.onRecognized("$resultText$audioText")
                    }
                }
            }
        }, Consumer<Throwable> { it.printStackTrace() })
    }

    private fun unsubscribeAudioRecordDoneEvent() {
        if (disposable != null) {
            disposable?.dispose()
            // Clearing the reference means a later detach without a new attach skips the dispose
            // call.
            disposable = null
        }
    }
}
