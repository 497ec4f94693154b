/*
 * Shows a titled location text field with an optional star icon in a vertical row. Edits pass
 * through DescriptionWatcher to onDescriptionChanged. updateDisplayText switches the field between
 * editable and disabled read-only, based on clickable and locationResultText. Neither property
 * refreshes the field by itself, so callers set them and then call updateDisplayText.
 */
package cn.nordalix.lorrovex.ui.epoxy.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import lorrovex.binding.TaskHouseEditBinding
import cn.nordalix.lorrovex.R
import keyboard.KeyboardUtils

class TaskHouseEditTextRow @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: TaskHouseEditBinding

    /**
     * One watcher instance is kept so that updateDisplayText and afterTextChanged can detach and
     * reattach the same listener.
     */
    private val descriptionWatcher = DescriptionWatcher()

    var onDescriptionChanged: ((String) -> Unit)? = null
    /**
     * Null or false means read-only. Init sets false, so the field stays disabled until this
     * becomes true and updateDisplayText runs again.
     */
    var clickable: Boolean? = null
    var locationResultText: String? = null


    init {
        binding = TaskHouseEditBinding.inflate(LayoutInflater.from(context), this)

        orientation = LinearLayout.VERTICAL
        // Horizontal padding comes from the activity margin, while the existing top and bottom
        // padding are kept.
        setPadding(resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), paddingTop, resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), paddingBottom)
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
        binding.etLocation.setOnFocusChangeListener { view, b ->
            onFocusChanged(context, this, view, b)
        }
        binding.etLocation.addTextChangedListener(descriptionWatcher)
        binding.etLocation.setOnKeyListener { view, i, keyEvent ->
            onKeyPressed(view, i, keyEvent)
        }
        clickable = false
    }

    private fun onFocusChanged(context: Context, taskHouseEditTextRow: TaskHouseEditTextRow, view: View, b: Boolean) {
        if (!b) {
            KeyboardUtils.hideSoftInput(context, taskHouseEditTextRow)
        }
    }

    // Consumes enter key presses so no new line is inserted
    private fun onKeyPressed(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.action == KeyEvent.ACTION_DOWN)) {
            return true
        }
        return false
    }

    fun updateDisplayText() {
        if (clickable == true) {
            val content = binding.etLocation.text?.toString()
            // Existing user text is kept, and only an empty field is filled. This setText runs
            // with the watcher attached, so onDescriptionChanged receives the filled value.
            if (TextUtils.isEmpty(content)) {
                binding.etLocation.setText(if (!TextUtils.isEmpty(locationResultText)) locationResultText else "")
            }
            binding.etLocation.isEnabled = true

        } else {
            // Detaching stops the placeholder, such as not_input, from reaching
            // onDescriptionChanged as if the user had typed it.
            binding.etLocation.removeTextChangedListener(descriptionWatcher)
            binding.etLocation.setText(if (!TextUtils.isEmpty(locationResultText)) locationResultText else resources.getString(R.string.not_input))
            binding.etLocation.addTextChangedListener(descriptionWatcher)
            binding.etLocation.isEnabled = false
        }
    }

    fun setTitle(string: CharSequence?) {
        binding.tvTitle.text = string
    }

    fun setIconVisible(isVisible: Boolean) {
        binding.imageStars.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private inner class DescriptionWatcher : TextWatcher {
        private var selectionStart = 0

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // start + after is where the caret lands after the edit. Typing one character at index
            // 2 of "ab" gives start 2 and after 1, so selectionStart is 3.
            selectionStart = start + after
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // Detaches itself while notifying, then restores the caret within the new text bounds
        override fun afterTextChanged(s: Editable?) {
            binding.etLocation.removeTextChangedListener(this)
            onDescriptionChanged?.invoke(binding.etLocation.text?.toString() ?: "")
            binding.etLocation.addTextChangedListener(this)
            val content = binding.etLocation.text?.toString()
            // Clamped because the callback may have shortened the text. With selectionStart 3 and
            // the text "a", the caret goes to 1.
            binding.etLocation.setSelection(
                    if (selectionStart < content?.length ?: 0) selectionStart else content?.length ?: 0)
        }
    }
}
