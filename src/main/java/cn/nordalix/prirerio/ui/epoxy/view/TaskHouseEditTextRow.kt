/*
 * Shows a title, an optional star image and one location text field whose contents are reported
 * through onDescriptionChanged. updateLocationText switches the field between editable and
 * read-only based on the clickable flag and locationResultText, so callers set those two before
 * calling it. DescriptionWatcher forwards each edit and then puts the cursor back in place. In the
 * read-only branch, the text set by code is kept from the watcher by detaching it first.
 */
package cn.nordalix.prirerio.ui.epoxy.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import cn.nordalix.prirerio.R
import keyboard.KeyboardUtils
import app.ui.binding.TaskHouseEditBinding

class TaskHouseEditTextRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val textWatcher = DescriptionWatcher()
    private var binding: TaskHouseEditBinding? = null
    var clickable: Boolean? = null
    var onDescriptionChanged: ((string: String) -> Unit)? = null
    var locationResultText: String? = null

    init {
        binding = TaskHouseEditBinding.inflate(LayoutInflater.from(context), this)

        orientation = VERTICAL
        setPadding(resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), paddingTop,
                resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), paddingBottom)
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))

        binding?.locationEdit?.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                // Losing focus hides the soft keyboard.
                KeyboardUtils.hideSoftInput(context, this)
            }
        }
        binding?.locationEdit?.addTextChangedListener(textWatcher)
        // Returning true consumes Enter on key down, so the key does nothing further in the field.
        binding?.locationEdit?.setOnKeyListener { v, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
        }
        // The field starts read-only until a caller sets clickable and calls updateLocationText.
        clickable = false
    }

    fun updateLocationText() {
        if (clickable == true) {
            val string = binding?.locationEdit?.text?.toString()
            // Only an empty field is filled, so text the user typed is kept. This setText runs
            // with the watcher attached, so it reaches onDescriptionChanged.
            if (TextUtils.isEmpty(string)) {
                binding?.locationEdit?.setText(if (!TextUtils.isEmpty(locationResultText)) locationResultText else "")
            }
            binding?.locationEdit?.isEnabled = true
        } else {
            // The watcher is detached around this text so the not-input string or the stored
            // result is not reported as an edit.
            binding?.locationEdit?.removeTextChangedListener(textWatcher)
            binding?.locationEdit?.setText(if (!TextUtils.isEmpty(locationResultText)) locationResultText else resources.getString(R.string.not_input))
            binding?.locationEdit?.addTextChangedListener(textWatcher)
            binding?.locationEdit?.isEnabled = false
        }
    }

    fun setArrowVisible(visible: Boolean) {
        binding?.starsImage?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private inner class DescriptionWatcher : TextWatcher {
        // Cursor position expected after the pending change
        private var cursorEnd: Int = 0
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // For example, inserting one character at index 3 gives start 3 and after 1, so the
            // cursor should end at 4.
            this.cursorEnd = start + after
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // The watcher is detached while the callback runs, so any text change the callback
            // makes does not re-enter this method.
            binding?.locationEdit?.removeTextChangedListener(this)
            onDescriptionChanged?.invoke(binding?.locationEdit?.text?.toString() ?: "")
            binding?.locationEdit?.addTextChangedListener(this)
            val inputText = binding?.locationEdit?.text?.toString()
            val currentLength = inputText?.length ?: 0
            // Clamping keeps the cursor inside the text when the final text is shorter than
            // expected; for example, cursorEnd 4 with length 2 gives 2.
            binding?.locationEdit?.setSelection(if (cursorEnd < currentLength) cursorEnd else currentLength)
        }
    }

    fun setTitle(string: CharSequence?) {
        binding?.titleText?.text = string
    }

}
