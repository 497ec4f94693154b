/*
 * Builds a titled text-entry row that switches between an editable EditText and a read-only label,
 * inflated from BasicEditTextBinding into a vertical LinearLayout. Properties the caller sets take
 * effect only when updateView runs. On the first call that finds onDescriptionChanged set, it
 * attaches one text watcher. It then shows either the field, filled from resultText when empty, or
 * the label.
 */
package cn.nordalix.prirerio.ui.epoxy.view

import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import cn.nordalix.prirerio.R
import cn.nordalix.widget.epoxy.CallbackTextWatcher
import keyboard.KeyboardUtils
import app.ui.binding.BasicEditTextBinding

class HouseNameEditTextRow @JvmOverloads constructor
    (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    var onDescriptionChanged: ((CharSequence) -> Unit)? = null

    // 输入内容的最大长度
    var maxLength: Int? = null

    // 该字段的结果值
    var resultText: String? = null
    
    var clickable: Boolean? = null

    private var textWatcher: CallbackTextWatcher? = null
    private var binding = BasicEditTextBinding.inflate(LayoutInflater.from(context), this)

    init {
        this.orientation = LinearLayout.VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
        setPadding(padding, paddingTop, padding, paddingBottom)
        // 设置背景颜色
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
        binding.descEdit.setOnFocusChangeListener { v, hasFocus -> hideKeyboardOnFocusLost(context, this, v, hasFocus) }
        binding.descEdit.setOnKeyListener { v, keyCode, event -> isEnterKeyDown(v, keyCode, event) }

        // Defaults to read-only, so an updateView run before clickable is set to true shows the
        // label branch.
        clickable = false
    }

    private fun applyMaxLength() {
        // A null maxLength keeps the current filters; otherwise the filter array is replaced by a
        // single LengthFilter, dropping any filter set before.
        maxLength?.let {
            binding.descEdit.filters = arrayOf(InputFilter.LengthFilter(it))
        }
    }

    fun updateView() {
        // The null check on textWatcher stops repeated updateView calls from stacking watchers.
        // The lambda reads onDescriptionChanged at each change, so reassigning it, even to null,
        // takes effect without a new watcher.
        if (onDescriptionChanged != null && textWatcher == null) {
            textWatcher = CallbackTextWatcher(binding.descEdit) { text ->
                onDescriptionChanged?.invoke(text)
            }
            binding.descEdit.addTextChangedListener(textWatcher)
        }

        if (clickable == true) {
            applyMaxLength()
            binding.notEditableText.visibility = View.GONE
            binding.descEdit.visibility = View.VISIBLE
            // Only an empty field takes resultText, so typed text survives a rebind: with "A12" in
            // the field and resultText "B", the field keeps "A12". A null resultText becomes an
            // empty string.
            if (TextUtils.isEmpty(binding.descEdit.text?.toString())) {
                binding.descEdit.setText(if (resultText.isNullOrEmpty()) "" else resultText)
            }
            binding.descEdit.isEnabled = true

        } else {
            binding.descEdit.visibility = View.GONE
            binding.notEditableText.visibility = View.VISIBLE
            binding.descEdit.isEnabled = false
            if (!TextUtils.isEmpty(resultText)) {
                binding.notEditableText.text = resultText
                binding.notEditableText.setTextColor(resources.getColor(R.color.issue_field_result_input_done))
            } else {
                binding.notEditableText.text = resources.getString(R.string.not_input)
                binding.notEditableText.setTextColor(resources.getColor(R.color.issue_field_result_need_input))
            }
        }
    }

    fun setIconVisible(isVisible: Boolean) {
        binding.starsImage.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setTitle(title: CharSequence?) {
        binding.titleText.text = title
    }

    private fun hideKeyboardOnFocusLost(context: Context, row: HouseNameEditTextRow, v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            KeyboardUtils.hideSoftInput(context, row)
        }
    }

    private fun isEnterKeyDown(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Returning true marks the Enter key-down as handled, so it never reaches the EditText;
        // key-up and all other keys still pass through.
        return keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
    }
}
