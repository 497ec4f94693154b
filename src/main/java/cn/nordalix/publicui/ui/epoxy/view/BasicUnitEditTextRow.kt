/*
 * A LinearLayout row with a title, an edit field and a unit label; in numeric modes it rewrites
 * the text after each edit to keep at most digitLimit integer digits and decimalPlaces decimals,
 * turns a lone "." into "0." and collapses leading zeros. The corrected text is then reported
 * through onDescriptionChanged. Callers set fieldInputType, the limit fields, resultText, unitText
 * and clickable, then call updateViewState, which applies them and switches between the editable
 * field and a read-only label.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.binding2.PercentEditTextBinding
import cn.nordalix.publicui.R
import keyboard.KeyboardUtils

class BasicUnitEditTextRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    // 可输入的数据长度
    private var digitLimit = 8
    // 可输入的数据小数点位数
    private var decimalPlaces = 2
    private var binding: PercentEditTextBinding? = null

    /**
     * Detaches itself before its edits and reattaches afterwards, so its own editable.replace
     * calls do not re-enter afterTextChanged.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        // 记录光标位置，修改文本后恢复
        private  var selectionPosition  = 0
        // Cursor position just after the inserted text (start + after), restored once the text has
        // been corrected.
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {selectionPosition = start + after}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            binding?.etDesc?.removeTextChangedListener(this)
            var changedText: String = editable?.toString() ?: ""
            val inputType = binding?.etDesc?.inputType
            // Kotlin's infix or binds tighter than ==, so this matches exactly modes 110 and 120;
            // multi-line text (mode 100) passes through uncorrected.
            if (inputType == InputType.TYPE_CLASS_NUMBER || inputType == InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED) {
                if (changedText.contains(".")) {
                    if (digitLimit > 0) {
                        // The length cap counts the point, for example 8 + 2 + 1 = 11 characters.
                        binding?.etDesc?.filters = arrayOf<InputFilter>(LengthFilter(digitLimit + decimalPlaces + 1))
                        // With digitLimit 8, "123456789.5" has its point at index 9, so it becomes
                        // "12345678" + ".5".
                        if (changedText.indexOf(".") > digitLimit) {
                            changedText = changedText.substring(0, digitLimit) + changedText.substring(changedText.indexOf("."))
                            editable?.replace(0, editable.length, changedText.trim { it <= ' ' })
                        }
                    }
                    // With decimalPlaces 2, "1.234" has 3 decimals, so it is cut to substring(0,
                    // 4), giving "1.23".
                    if (changedText.length - 1 - changedText.indexOf(".") > decimalPlaces) {
                        changedText = changedText.substring(0, changedText.indexOf(".") + decimalPlaces + 1)
                        editable?.replace(0, editable.length, changedText.trim { it <= ' ' })
                    }
                } else {
                    if (digitLimit > 0) {
                        // One character above digitLimit is allowed so a point can still be typed;
                        // a ninth digit is removed at the next step instead.
                        binding?.etDesc?.filters = arrayOf<InputFilter>(LengthFilter(digitLimit + 1))
                        if (changedText.length > digitLimit) {
                            changedText = changedText.substring(0, digitLimit)
                            editable?.replace(0, editable.length, changedText.trim { it <= ' ' })
                        }
                    }
                }
                if (changedText.trim { it <= ' ' } == ".") {
                    changedText = "0$changedText"
                    editable?.replace(0, editable.length, changedText.trim { it <= ' ' })
                }
                // "07" or "012" is replaced with "0", while "0.5" is kept.
                if (changedText.startsWith("0")) {
                    if (changedText.trim { it <= ' ' }.length > 1) {
                        val secondText = changedText.substring(1, 2)
                        if (secondText != ".") {
                            editable?.replace(0, editable.length, "0")
                        }
                    }
                }
            }
            // Receives the field's text after all corrections, not the raw edit.
            if (onDescriptionChanged != null) {
                onDescriptionChanged!!.invoke(binding?.etDesc?.text?.toString() ?: "")
            }
            binding?.etDesc?.addTextChangedListener(this)
            val textLength = binding?.etDesc?.text?.toString()?.length ?: 0
            // Clamped because the text may have shrunk; typing a fourth decimal into "1.23" asks
            // for 5, but the length is 4.
            binding?.etDesc?.setSelection(if (selectionPosition < textLength) selectionPosition else textLength)
        }
    }

    companion object {
        /**
         * Hides the soft keyboard as soon as the field loses focus.
         */
        private fun handleFocusChange(context: Context, row: BasicUnitEditTextRow, view: View, hasFocus: Boolean) {
            if (!hasFocus) {
                KeyboardUtils.hideSoftInput(context, row)
            }
        }

        /**
         * Consumes only the ENTER key-down, so enter never reaches the field; all other keys and
         * key-ups pass on.
         */
        private fun handleEnterKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                return true
            }
            return false
        }
    }

    init {
        // The layout is inflated into this row as its parent.
        binding = PercentEditTextBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        // Only the horizontal padding is replaced; the existing top and bottom padding is kept.
        setPadding(
                resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin),
                paddingTop,
                resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin),
                paddingBottom)
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
        binding?.etDesc?.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus -> handleFocusChange(context, this@BasicUnitEditTextRow, view, hasFocus) }
        binding?.etDesc?.addTextChangedListener(textWatcher)
        binding?.etDesc?.setOnKeyListener { view, keyCode, event -> handleEnterKey(view, keyCode, event) }
    }

    fun setIconVisible(isvisible: Boolean) {
        binding?.imageStars?.visibility = if (isvisible) View.VISIBLE else View.GONE
    }

    fun setTitle(title: CharSequence?) {
        binding?.tvTitle?.text = title
    }

    var onChangeListener: Function1<String, Unit>? = null

    var clickable: Boolean? = false

    /**
     * Any fieldInputType other than 100, 110 or 120, including null, leaves the field's input type
     * unchanged. In numeric modes, the watcher replaces the maxLength filter on the next edit when
     * digitLimit is above 0.
     */
    private fun applyInputType() {
        when (fieldInputType) {
            100 -> {
                binding?.etDesc?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            }
            110 -> {
                binding?.etDesc?.inputType = InputType.TYPE_CLASS_NUMBER
                digitLimit = 8
            }
            120 -> {
                binding?.etDesc?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
                digitLimit = 14
            }
        }
        maxLength?.let {
            binding?.etDesc?.filters = arrayOf<InputFilter>(LengthFilter(it))
        }

        // Without explicit limits, the input type's integer digits and 2 decimals apply.
        digitLimit = maxIntegerDigits ?: digitLimit
        decimalPlaces = maxDecimalDigits ?: 2
    }

    var resultText: String? = null

    var unitText: String? = null

    /**
     * Like maxDecimalDigits and maxLength, this is read only in applyInputType, so a change takes
     * effect at the next updateViewState.
     */
    var maxIntegerDigits: Int? = null

    var maxDecimalDigits: Int? = null

    var maxLength: Int? = null

    /**
     * 100 means multi-line text, 110 means integer (8 digits by default) and 120 means signed
     * decimal (14 digits by default).
     */
    var fieldInputType: Int? = 100

    /**
     * Must be called after setting the properties above; it applies the input type and limits
     * before showing the text.
     */
    fun updateViewState() {
        applyInputType()
        if (clickable == true) {
            binding?.llEditable?.visibility = VISIBLE
            binding?.tvNotEditable?.visibility = GONE
            // resultText fills the field only when it is empty, so repeated calls keep what the
            // user typed. This setText also runs the watcher and onDescriptionChanged.
            if (TextUtils.isEmpty(binding?.etDesc?.text?.toString())) {
                binding?.etDesc?.setText(if (!TextUtils.isEmpty(resultText)) {
                    resultText
                } else {
                    ""
                })
            }
            binding?.etDesc?.isEnabled = true
        } else {
            binding?.llEditable?.visibility = GONE
            binding?.tvNotEditable?.visibility = VISIBLE
            // In read-only mode the value is shown with a '%' suffix, or a "not input" string when
            // resultText is empty.
            if (!TextUtils.isEmpty(resultText)) {
                binding?.tvNotEditable?.text = resultText + '%'
                binding?.tvNotEditable?.setTextColor(resources.getColor(R.color.issue_field_result_input_done))
            } else {
                binding?.tvNotEditable?.text = resources.getString(R.string.not_input)
                binding?.tvNotEditable?.setTextColor(resources.getColor(R.color.issue_field_result_need_input))
            }
            binding?.etDesc?.isEnabled = false
        }
        binding?.tvUnit?.text = unitText ?: ""
    }

    /**
     * Invoked on every change to the edit field, including programmatic setText.
     */
    var onDescriptionChanged: Function1<String, Unit>? = null


}
