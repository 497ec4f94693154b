/*
 * A form row that shows a title, a star icon and one text value, either in an editable field or as
 * read-only text. The constructor inflates the layout into the row, styles it, hides the soft
 * keyboard when the field loses focus and consumes Enter presses. Callers set the public
 * properties and then call updateView to apply them. Setting a property alone changes nothing on
 * screen, and the text-change callback is only wired up by updateView.
 */
package cn.nordalix.combine.ui.epoxy.view

import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import cn.nordalix.combine.R
import combine.binding.BasicEditTextBinding
import cn.nordalix.widget.epoxy.CallbackTextWatcher
import keyboard.KeyboardUtils

class UserNameEditTextRow @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var binding: BasicEditTextBinding? = null

    private var descriptionWatcher: CallbackTextWatcher? = null

    var onDescriptionChanged: ((String) -> Unit)? = null

    /**
     * Value seeded into the edit field or shown as read-only text; null and empty are treated
     * alike.
     */
    var resultText: String? = null

    /**
     * Only true selects editable mode in updateView; false and null both give the read-only text.
     */
    var clickable: Boolean? = null

    var noResultHintText: String? = null

    /**
     * Applied only in editable mode, where it replaces all existing input filters; null leaves
     * them unchanged.
     */
    var maxLength: Int? = null

    init {
        binding = BasicEditTextBinding.inflate(LayoutInflater.from(context), this)

        orientation = VERTICAL

        setPadding(
                resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin),
                paddingTop,
                resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin),
                paddingBottom)
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))

        // Hides the keyboard against this row, not the edit field, whenever focus leaves the
        // field.
        binding?.descriptionEdit?.onFocusChangeListener = OnFocusChangeListener { view, hasFocus -> onFocusChanged(context, this@UserNameEditTextRow, view, hasFocus) }

        binding?.descriptionEdit?.setOnKeyListener { view, keyCode, event -> isEnterKey(view, keyCode, event) }

        clickable = false
    }

    private fun applyMaxLength() {
        maxLength?.let {
            binding?.descriptionEdit?.apply {
                filters = arrayOf(InputFilter.LengthFilter(it))
            }
        }
    }

    fun updateView() {
        // The watcher is added at most once. Because it calls onDescriptionChanged on each change,
        // assigning a new callback later takes effect without adding another watcher.
        if (onDescriptionChanged != null && descriptionWatcher == null) {
            descriptionWatcher = CallbackTextWatcher(binding?.descriptionEdit) { s -> onDescriptionChanged?.invoke(s) }

            binding?.descriptionEdit?.addTextChangedListener(descriptionWatcher)
        }

        if (clickable == true) {
            applyMaxLength()
            binding?.notEditableText?.visibility = GONE
            binding?.descriptionEdit?.visibility = VISIBLE
            val inputStr = binding?.descriptionEdit?.text?.toString()
            // The stored value is only copied in while the field is empty, so text the user has
            // typed survives later updateView calls.
            if (TextUtils.isEmpty(inputStr)) {
                binding?.descriptionEdit?.setText(if (!TextUtils.isEmpty(resultText)) resultText else "")
            }
            binding?.descriptionEdit?.isEnabled = true
        } else {
            binding?.descriptionEdit?.visibility = GONE
            binding?.notEditableText?.visibility = VISIBLE
            binding?.descriptionEdit?.isEnabled = false
            // Read-only mode shows the value as is. When the
            // value is empty it shows the not-input string in the need-input color.
            if (!TextUtils.isEmpty(resultText)) {
                binding?.notEditableText?.text = resultText
                binding?.notEditableText?.setTextColor(resources.getColor(R.color.issue_field_result_input_done))
            } else {
                binding?.notEditableText?.text = resources.getString(R.string.not_input)
                binding?.notEditableText?.setTextColor(resources.getColor(R.color.issue_field_result_need_input))
            }
        }

        // The hint is set in both modes and falls back to the shared please-input string.
        if (!TextUtils.isEmpty(noResultHintText)) {
            binding?.descriptionEdit?.hint = noResultHintText
        } else {
            binding?.descriptionEdit?.hint = resources.getString(cn.nordalix.publicui.R.string.please_input)
        }
    }

    fun setIconVisible(visible: Boolean) {
        binding?.starsImage?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setTitle(text: CharSequence?) {
        binding?.titleText?.text = text
    }

    private fun isEnterKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the event. Enter with ACTION_DOWN gives true, while Enter with
        // ACTION_UP, or any other key, gives false and passes through.
        return keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
    }

    private fun onFocusChanged(context: Context, view: View, v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            KeyboardUtils.hideSoftInput(context, view)
        }
    }
}
