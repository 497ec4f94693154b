/*
 * A compound LinearLayout that inflates a bar of save and cancel actions for a recognition result,
 * in two parallel button sets (oval and rectangle) of which setShowOvalBtn keeps one visible.
 * Whichever set is shown, each pair of matching buttons forwards clicks to the same ActionListener
 * callback. The remaining setters change visibility or enabled state of the hint, the top spacer,
 * the progress bar and the only-save-text buttons, and may be called in any order after
 * construction.
 */
package cn.nordalix.publicui.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView
import app.binding2.SaveRecognizeResultBinding
import cn.nordalix.publicui.R
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector

class SaveRecognizeResultLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Inflating with attachToRoot true adds the layout's views as children of this layout, which
     * is why the findViewById lookups below can resolve them during construction.
     */
    private val binding = SaveRecognizeResultBinding.inflate(LayoutInflater.from(context), this, true)

    private val ovalActionLayout: LinearLayout = findViewById(R.id.ll_oval_action)!!
    private val saveAudioAndTextButton: TextView = findViewById(R.id.tv_save_audio_and_text)!!
    private val cancelButton: TextView = findViewById(R.id.tv_cancel)!!
    private val onlySaveTextButton: TextView = findViewById(R.id.tv_only_save_text)!!

    private val clickToEditHint: TextView = findViewById(R.id.tv_click_to_edit_hint)!!
    private val topSpace: Space = findViewById(R.id.space_top)!!
    private val recognizeProgressBar: ProgressBar = findViewById(R.id.pb_wait_recognize_audio)!!

    /**
     * Rectangle counterparts of the oval buttons above; both sets stay wired at once, and only
     * their container visibility decides which one the user sees.
     */
    private val rectangleActionLayout: LinearLayout = findViewById(R.id.ll_rectangle_action)!!
    private val saveAudioAndTextRectangleButton: TextView = findViewById(R.id.tv_save_audio_and_text_rectangle)!!
    private val cancelRectangleButton: TextView = findViewById(R.id.tv_cancel_rectangle)!!
    private val onlySaveTextRectangleButton: TextView = findViewById(R.id.tv_only_save_text_rectangle)!!

    /**
     * Nullable, so clicks before a listener is assigned are dropped silently.
     */
    var actionListener: ActionListener? = null

    /**
     * Starts at View.VISIBLE until setClickToEditHintVisible first runs.
     */
    private var clickToEditHintVisibility = View.VISIBLE

    init {
        // Each handler first passes the clicked view to the GrowingIO autotrack injector and then
        // calls the listener; the oval set below repeats the same three mappings.
        cancelRectangleButton.setOnClickListener {
            ViewClickInjector.viewOnClick(null, it)
            actionListener?.onCancel()
        }

        saveAudioAndTextRectangleButton.setOnClickListener {
            ViewClickInjector.viewOnClick(null, it)
            actionListener?.onSaveAudioAndText()
        }

        onlySaveTextRectangleButton.setOnClickListener {
            ViewClickInjector.viewOnClick(null, it)
            actionListener?.onOnlySaveText()
        }

        cancelButton.setOnClickListener {
            ViewClickInjector.viewOnClick(null, it)
            actionListener?.onCancel()
        }

        saveAudioAndTextButton.setOnClickListener {
            ViewClickInjector.viewOnClick(null, it)
            actionListener?.onSaveAudioAndText()
        }

        onlySaveTextButton.setOnClickListener {
            ViewClickInjector.viewOnClick(null, it)
            actionListener?.onOnlySaveText()
        }
    }

    /**
     * Restores the oval save button's label to the plain save string and hides the recognition
     * progress bar; the rectangle save button's text is not touched here.
     */
    fun resetSaveAudioAndText() {
        saveAudioAndTextButton.setText(R.string.save)
        recognizeProgressBar.visibility = View.GONE
    }

    fun setClickToEditHintVisible(isVisible: Boolean) {
        if (isVisible) {
            clickToEditHint.visibility = View.VISIBLE
        } else {
            clickToEditHint.visibility = View.GONE
        }
        clickToEditHintVisibility = clickToEditHint.visibility
    }

    /**
     * True shows the spacer views and hides both only-save-text containers, leaving the other
     * actions; false does the reverse, so the oval and rectangle sets always change together.
     */
    fun setOnlyNeedTextResult(onlyNeedTextResult: Boolean) {
        if (onlyNeedTextResult) {
            binding?.spaceOvalAction?.visibility = View.VISIBLE
            binding?.spaceRectangleAction?.visibility = View.VISIBLE
            binding?.llOvalActionOnlySaveText?.visibility = View.GONE
            binding?.llRectangleActionOnlySaveText?.visibility = View.GONE
        } else {
            binding?.spaceOvalAction?.visibility = View.GONE
            binding?.spaceRectangleAction?.visibility = View.GONE
            binding?.llOvalActionOnlySaveText?.visibility = View.VISIBLE
            binding?.llRectangleActionOnlySaveText?.visibility = View.VISIBLE
        }
    }

    /**
     * Applies to both sets so the choice holds whichever set setShowOvalBtn later reveals.
     */
    fun setOnlySaveTextBtnEnable(isEnable: Boolean) {
        onlySaveTextButton.isEnabled = isEnable
        onlySaveTextRectangleButton.isEnabled = isEnable
    }

    /**
     * Exactly one container is visible after this call: true shows the oval set, false the
     * rectangle set.
     */
    fun setShowOvalBtn(isDefaultShowOvalBtn: Boolean) {
        if (isDefaultShowOvalBtn) {
            ovalActionLayout.visibility = View.VISIBLE
            rectangleActionLayout.visibility = View.GONE
        } else {
            ovalActionLayout.visibility = View.GONE
            rectangleActionLayout.visibility = View.VISIBLE
        }
    }

    /**
     * GONE rather than INVISIBLE, so the space also stops taking room in the layout.
     */
    fun setTopSpaceGone(isTopSpaceGone: Boolean) {
        if (isTopSpaceGone) {
            topSpace.visibility = View.GONE;
        } else {
            topSpace.visibility = View.VISIBLE;
        }
    }

    /**
     * Callbacks for the three actions; each one fires from either button set.
     */
    interface ActionListener {
        fun onSaveAudioAndText()

        fun onOnlySaveText()

        fun onCancel()
    }
}
