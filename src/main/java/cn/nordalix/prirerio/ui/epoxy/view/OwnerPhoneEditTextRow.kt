/*
 * Builds a titled entry row like the plain text row, but with a configurable keyboard type and a
 * DecimalTextWatcher. Properties take effect only in updateView. In editable mode,
 * applyInputConfig maps fieldInputType to an input type and an integer length, applies maxLength,
 * and shows the field. Otherwise, a read-only label shows resultText or the not_input string. The
 * watcher is created once, on the first updateView that finds onDescriptionChanged set, and keeps
 * the lengths current at that moment.
 */
package cn.nordalix.prirerio.ui.epoxy.view

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import cn.nordalix.prirerio.R
import cn.nordalix.widget.epoxy.DecimalTextWatcher
import keyboard.KeyboardUtils
import app.ui.binding.BasicEditTextBinding

class OwnerPhoneEditTextRow @JvmOverloads constructor
    (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    var onDescriptionChanged: ((CharSequence) -> Unit)? = null

    // 整数大小限制
    private var integerLength: Int = 8

    // 小数大小限制
    private var decimalLength: Int = 2

    // 输入内容的最大长度
    var maxLength: Int? = null

    // 该字段的结果值
    var resultText: String? = null

    // 该字段是否可输入
    var clickable: Boolean? = null
    
    // Read only by applyInputConfig; any code other than 100, 110 or 120 leaves the input type and
    // integerLength as they were.
    var fieldInputType: Int? = null

    private var textWatcher: DecimalTextWatcher? = null
    private var binding = BasicEditTextBinding.inflate(LayoutInflater.from(context), this)

    init {
        this.orientation = LinearLayout.VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
        setPadding(padding, paddingTop, padding, paddingBottom)
        // 设置背景颜色
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
        binding.descEdit.setOnFocusChangeListener { v, hasFocus -> hideKeyboardOnFocusLost(context, this, v, hasFocus) }
        binding.descEdit.setOnKeyListener { v, keyCode, event -> isEnterKeyDown(v, keyCode, event) }

        clickable = false
        // Starts as free multi-line text, so an editable row with no type set still gets a text
        // keyboard.
        fieldInputType = 100
    }

    private fun applyInputConfig() {
        // 根据字段类型设置输入方式：100 文本，110 整数，120 带符号小数
        when (fieldInputType) {
            // Code 100 does not reset integerLength, so switching a row from 120 to 100 keeps the
            // value 14.
            100 -> {
                binding.descEdit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            }
            110 -> {
                binding.descEdit.inputType = InputType.TYPE_CLASS_NUMBER
                integerLength = 8
            }
            120 -> {
                binding.descEdit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
                integerLength = 14
            }
        }
        // 设置输入长度
        maxLength?.let {
            // Replaces the whole filter array with a single LengthFilter; a null maxLength leaves
            // the existing filters in place.
            binding.descEdit.filters = arrayOf(InputFilter.LengthFilter(it))
        }
    }
    
    fun updateView() {
        if (onDescriptionChanged != null && textWatcher == null) {
            // Runs before the watcher is built so that its lengths match the type. Code 120 gives
            // a watcher with 14 integer and 2 decimal digits. A row that is read-only on this
            // first pass gets the current values instead, 8 and 2 by default.
            if (clickable == true) applyInputConfig()
            // integerLength and decimalLength are passed by value when the watcher is first built,
            // after applyInputConfig has set them. Later changes to them do not reach this watcher.
            textWatcher = DecimalTextWatcher(integerLength, decimalLength, binding.descEdit) { text ->
                onDescriptionChanged?.invoke(text)
            }
            binding.descEdit.addTextChangedListener(textWatcher)
        }

        if (clickable == true) {
            applyInputConfig()
            binding.notEditableText.visibility = View.GONE
            binding.descEdit.visibility = View.VISIBLE
            // Only an empty field takes resultText, so typed text survives repeated updateView
            // calls; a null resultText becomes an empty string.
            if (TextUtils.isEmpty(binding.descEdit.text?.toString())) {
                binding.descEdit.setText(if (resultText.isNullOrEmpty()) "" else resultText)
            }
            binding.descEdit.isEnabled = true

        } else {
            binding.descEdit.visibility = View.GONE
            binding.notEditableText.visibility = View.VISIBLE
            binding.descEdit.isEnabled = false
            if (!TextUtils.isEmpty(resultText)) {
                // A filled value is shown as is. An empty value shows the
                // not-input string in the need-input colour.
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

    private fun hideKeyboardOnFocusLost(context: Context, row: OwnerPhoneEditTextRow, v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            KeyboardUtils.hideSoftInput(context, row)
        }
    }

    private fun isEnterKeyDown(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Returning true marks the Enter key-down as handled, so it never reaches the EditText;
        // key-up and other keys still pass through.
        return keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
    }
}
