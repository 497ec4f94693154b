/*
 * A vertical row for a percentage that switches between an editable field and a read-only label.
 * Callers set resultText and clickable, then call updateEditState to apply them. A text watcher on
 * the field caps numeric input at 100 and passes the field's current text to onDescriptionChanged.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.binding2.PercentEditTextBinding
import cn.nordalix.publicui.R
import keyboard.KeyboardUtils

class BasicPercentEditTextRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    var resultText: String? = null
    private var binding: PercentEditTextBinding? = null
    var clickable: Boolean? = null
    var onChangeListener: ((String) -> Unit)? = null
    var onDescriptionChanged: ((String) -> Unit)? = null

    // Caps the entered percentage at 100 and keeps the cursor at the end
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        // Example: typing "150" parses to 150, which is above 100, so the text becomes "100" and
        // the cursor moves to 3. That setText runs this method again in a nested pass, where "100"
        // is not capped. Empty or non-numeric text parses to null and is left as it is.
        override fun afterTextChanged(s: Editable?) {
            val progress = s?.toString()?.toIntOrNull()
            if (progress != null && progress > 100) {
                binding?.etDesc?.setText("100")
                binding?.etDesc?.setSelection(3)
            } else {
                binding?.etDesc?.setSelection(s?.toString()?.length ?: 0)
            }
            // Reads the field instead of s, so the callback gets the capped value.
            onDescriptionChanged?.let {
                it.invoke(binding?.etDesc?.text?.toString() ?: "")
            }
        }
    }

    init {
        binding = PercentEditTextBinding.inflate(LayoutInflater.from(context), this)

        orientation = VERTICAL
        setPadding(getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin), getPaddingTop(), getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin), getPaddingBottom())
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
        binding?.etDesc?.setBackgroundResource(R.drawable.shape_bg_input_percent)
        // Losing focus hides the soft keyboard.
        binding?.etDesc?.setOnFocusChangeListener(OnFocusChangeListener { v: View, hasFocus: Boolean -> if (!hasFocus) {
            KeyboardUtils.hideSoftInput(context, this)
        } })
        binding?.etDesc?.addTextChangedListener(textWatcher)
        // Starts read-only until the caller enables editing.
        clickable = false
    }

    /**
     * Editable mode loads resultText into the field. Read-only mode shows, for example, "42" as
     * "42%", or the not_input text in the need-input colour when the result is empty.
     */
    fun updateEditState() {
        if (clickable == true) {
            binding?.llEditable?.visibility = VISIBLE
            binding?.tvNotEditable?.visibility = GONE
            if (!TextUtils.isEmpty(resultText)) {
                // This setText also fires the watcher, so a loaded "120" shows as "100" and
                // onDescriptionChanged runs for it.
                binding?.etDesc?.setText(resultText)
            } else {
                binding?.etDesc?.setText("")
            }
            binding?.etDesc?.isEnabled = true
        } else {
            binding?.llEditable?.visibility = GONE
            binding?.tvNotEditable?.visibility = VISIBLE
            if (!TextUtils.isEmpty(resultText)) {
                binding?.tvNotEditable?.text = resultText + "%"
                binding?.tvNotEditable?.setTextColor(resources.getColor(R.color.issue_field_result_input_done))
            } else {
                binding?.tvNotEditable?.text = resources.getString(R.string.not_input)
                binding?.tvNotEditable?.setTextColor(resources.getColor(R.color.issue_field_result_need_input))
            }
            binding?.etDesc?.isEnabled = false
        }
    }

    fun setIconVisible(visible: Boolean) {
        binding?.imageStars?.setVisibility(if (visible) VISIBLE else GONE)
    }

    fun setTitle(title: CharSequence?) {
        binding?.tvTitle?.text = title
    }
}
