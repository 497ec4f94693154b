/*
 * Shows one titled field as either an editable text box or a read-only text view, and refreshView
 * chooses between them from the public properties set beforehand. The caller sets clickable,
 * fieldInputType, maxLength, resultText and noResultHintText and then calls refreshView, because
 * changing a property alone updates nothing on screen. In editable mode a text watcher rewrites
 * decimal input to fit the integer and decimal digit limits. It then passes the resulting text to
 * onDescriptionChanged and puts the cursor back.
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
import app.binding2.SingleEditTextBinding
import cn.nordalix.publicui.R
import keyboard.KeyboardUtils

/**
 * @description 带单位的文字输入（仅 可编辑 or 不可编辑 两种状态）
 */
class BasicSingleEditTextRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var binding: SingleEditTextBinding? = null
    var onDescriptionChanged: ((description: String) -> Unit)? = null
    /**
     * Null or false makes refreshView show the read-only view, and only true makes the field
     * editable.
     */
    var clickable: Boolean? = null
    /**
     * Read only by applyInputType when refreshView enters editable mode; any value other than 100,
     * 110 or 120 leaves the input type as it was.
     */
    var fieldInputType: Int? = null
    /**
     * When non-null, applyInputType replaces the field's filters with a length filter of this
     * size.
     */
    var maxLength: Int? = null
    /**
     * Copied into an empty edit box in editable mode, or shown with a trailing percent sign in
     * read-only mode.
     */
    var resultText: String? = null
    var noResultHintText: String? = null
    /**
     * Cursor end of the latest edit, captured before the change so afterTextChanged can restore
     * the cursor after rewriting the text.
     */
    private var selectionPos = 0
    /**
     * Maximum digits before the decimal point; applyInputType sets 8 or 14, and the watcher uses
     * it both to cut input and to size the length filter.
     */
    private var integerLength = 8
    /**
     * Digits kept after the decimal point; nothing reassigns it.
     */
    private var decimalLength = 2

    private val textWatcher = DescriptionTextWatcher()

    private inner class DescriptionTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // start + after is where the inserted text ends, so typing one character at index 3
            // gives 4.
            selectionPos = start + after
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // Detached while the Editable is rewritten below, because each replace would otherwise
            // call this method again.
            binding?.etDesc?.removeTextChangedListener(this)
            var input = s?.toString() ?: ""

            // The combined flags match only mode 120, so integer and text modes skip all the
            // rewriting and go straight to the callback.
            if (binding?.etDesc?.inputType == InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED) {// 输入类型为数字且可以小数的时候
                if (input.contains(".")) {
                    if (integerLength > 0) {
                        // With 14 integer and 2 decimal digits the limit is 17 characters.
                        binding?.etDesc?.filters = arrayOf<InputFilter>(LengthFilter(integerLength + decimalLength + 1))//最大长度为整数部分+小数部分+小数点
                        // With 14 integer digits, a 15-digit whole part followed by ".6" keeps its
                        // first 14 digits and the ".6".
                        if (input.indexOf(".") > integerLength) {
                            input = input.substring(0, integerLength) + input.substring(input.indexOf("."))
                            s?.let {
                                it.replace(0, it.length, input.trim { c -> c <= ' ' })
                            }
                        }
                    }
                    // Counts the characters after the point: "123.456" has 3, which is more than
                    // 2, so it is cut to "123.45".
                    if (input.length - 1 - input.indexOf(".") > decimalLength) {
                        input = input.substring(0, input.indexOf(".") + decimalLength + 1)
                        s?.let {
                            it.replace(0, it.length, input.trim { c -> c <= ' ' })
                        }
                    }
                } else {// 不包含小数点的情况
                    if (integerLength > 0) {
                        // Leaves room for one more character, so a decimal point can still be
                        // typed after a full whole part.
                        binding?.etDesc?.filters = arrayOf<InputFilter>(LengthFilter(integerLength + 1))//最大长度为整数部分+一个小数点
                        if (input.length > integerLength) {
                            input = input.substring(0, integerLength)
                            s?.let {
                                it.replace(0, it.length, input.trim { c -> c <= ' ' })
                            }
                        }
                    }
                }
                val result = input.trim { it <= ' ' }
                // A lone point becomes "0.".
                if (result == ".") {// 输入小数点时
                    input = "0" + input
                    s?.let {
                        it.replace(0, it.length, input.trim { c -> c <= ' ' })
                    }
                }
                // For example "05" becomes "0", while "0.5" is kept.
                if (input.startsWith("0")) {// 开头有一个0，第二个字符并非小数点，则后面的不能输入了
                    val result = input.trim { it <= ' ' }
                    if (result.length > 1) {
                        val secondWords = input.substring(1, 2)
                        if (secondWords != ".") {
                            s?.let {
                                it.replace(0, it.length, "0")
                            }
                        }
                    }
                }
            }

            // Reports the field's text after the rewrites above, not input.
            onDescriptionChanged?.invoke(binding?.etDesc?.text?.toString() ?: "")

            // Reattached before setSelection, which only moves the cursor and does not change the
            // text.
            binding?.etDesc?.addTextChangedListener(this)

            // 动态刷新光标位置
            val length = binding?.etDesc?.text?.toString()?.length ?: 0
            // If the rewrite left the text shorter than the recorded cursor position, the cursor
            // goes to the end instead.
            var pos = length
            if (selectionPos < length) {
                pos = selectionPos
            }
            binding?.etDesc?.setSelection(pos)
        }
    }

    init {
        // Inflates the layout with this view as parent, so the row's children come from
        // SingleEditTextBinding.
        binding = SingleEditTextBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        setPadding(resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), paddingTop, resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), paddingBottom)
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
        binding?.etDesc?.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            // 失去焦点时收起键盘
            if (!hasFocus) {
                KeyboardUtils.hideSoftInput(context, this)
            }
        }

        binding?.etDesc?.addTextChangedListener(textWatcher)

        // Returning true consumes Enter key-down events, so the field does no further handling of
        // them; all other key events pass through.
        binding?.etDesc?.setOnKeyListener(OnKeyListener { _, keyCode, event ->
            // 监听完成键的效果
            return@OnKeyListener if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                true
            } else {
                false
            }
        })
        // Defaults are read-only mode and multi-line text until the caller changes them and calls
        // refreshView.
        clickable = false
        fieldInputType = 100
    }

    fun refreshView() {
        val isEditing = clickable

        if (!TextUtils.isEmpty(noResultHintText)) {
            binding?.etDesc?.hint = noResultHintText
        } else {
            binding?.etDesc?.hint = resources.getString(R.string.please_input)
        }

        if (isEditing == true) {//可编辑
            applyInputType()
            binding?.etDesc?.visibility = View.VISIBLE
            binding?.tvNotEditable?.visibility = View.GONE

            // Fills the box only when it is empty, so text the user already typed survives a later
            // refreshView.
            if (TextUtils.isEmpty(binding?.etDesc?.text.toString())) {
                if (!TextUtils.isEmpty(resultText)) {
                    binding?.etDesc?.setText(resultText)
                } else {
                    binding?.etDesc?.setText("")
                }
            }
            binding?.etDesc?.isEnabled = true
        } else { // 不可编辑
            binding?.etDesc?.visibility = View.GONE
            binding?.tvNotEditable?.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(resultText)) {
                // The percent sign is added only here; the editable box shows resultText without
                // it.
                binding?.tvNotEditable?.text = resultText + "%"
                binding?.tvNotEditable?.setTextColor(resources.getColor(R.color.issue_field_result_input_done))
            } else {
                binding?.tvNotEditable?.text = resources.getString(R.string.not_input)
                binding?.tvNotEditable?.setTextColor(resources.getColor(R.color.issue_field_result_need_input))
            }
            binding?.etDesc?.isEnabled = false
        }
    }

    private fun applyInputType() {
        // 100：多行文本，110：整数，120：带符号小数
        when (fieldInputType) {
            100 -> binding?.etDesc?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            110 -> {
                binding?.etDesc?.inputType = InputType.TYPE_CLASS_NUMBER
                integerLength = 8
            }
            120 -> {
                binding?.etDesc?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
                integerLength = 14
            }
        }
        // Replaces the whole filter array rather than adding to it.
        maxLength?.let { binding?.etDesc?.filters = arrayOf<InputFilter>(LengthFilter(it)) }
    }

    fun setTitle(text: CharSequence?) {
        binding?.tvTitle?.setText(text)
    }

    fun setIconVisible(needIconVisible: Boolean) {
        binding?.imageStars?.visibility = if (needIconVisible) VISIBLE else GONE
    }
}
