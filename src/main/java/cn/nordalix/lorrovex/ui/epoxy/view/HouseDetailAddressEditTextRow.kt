/*
 * A form row that shows a title, an optional star icon and a value, which is either an editable
 * text field or a read-only label. Callers set the public properties and then call initView. Those
 * properties take effect only inside initView, so changing them later does nothing until initView
 * runs again. In editable mode, edits reach onDescriptionChanged through one text watcher. In
 * read-only mode, the label shows resultText or a placeholder, in a colour that marks whether a
 * value is present.
 */
package cn.nordalix.lorrovex.ui.epoxy.view

import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import cn.nordalix.lorrovex.R
import cn.nordalix.widget.epoxy.CallbackTextWatcher
import lorrovex.binding.BasicEditTextBinding
import keyboard.KeyboardUtils

class HouseDetailAddressEditTextRow @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    var onDescriptionChanged: Function1<String, Unit>? = null
    /**
     * Kept so that repeated initView calls register at most one watcher on the field.
     */
    private var textWatcher: CallbackTextWatcher? = null
    var maxLength: Int? = null
    /**
     * Only true makes the row editable; null and false both give the read-only label.
     */
    var clickable: Boolean? = null
    var resultText: String? = null
    private var binding: BasicEditTextBinding? = null

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = BasicEditTextBinding.inflate(layoutInflater, this)

        orientation = VERTICAL
        setPadding(resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin),
                paddingTop,
                resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin),
                paddingBottom)
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
        // When the field loses focus, the soft keyboard is hidden, with this row passed as the
        // view.
        binding?.etDesc?.setOnFocusChangeListener { view, hasFocus ->
            // 隐藏软键盘
            if (!hasFocus) KeyboardUtils.hideSoftInput(context, this)
        }
        // Returning true for an Enter key-down consumes it, so Enter never reaches the field as
        // input; key-up events are not consumed.
        binding?.etDesc?.setOnKeyListener { v, keyCode, event ->
            return@setOnKeyListener keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
        }
        clickable = false
    }

    private fun applyMaxLength() {
        if (maxLength != null) {
            binding?.etDesc?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength!!))
        }
    }

    fun initView() {
        if (onDescriptionChanged != null && textWatcher == null) {
            textWatcher = CallbackTextWatcher(binding?.etDesc) { text ->
                if (onDescriptionChanged != null) {
                    onDescriptionChanged!!.invoke(text)
                }
            }
            binding?.etDesc?.addTextChangedListener(textWatcher)
        }

        if (clickable == true) {
            applyMaxLength()
            binding?.tvNotEditable?.visibility = View.GONE
            binding?.etDesc?.visibility = View.VISIBLE
            val text = binding?.etDesc?.text?.toString()
            // Text already in the field is kept: if the user typed "A" and resultText is "B", the
            // field still shows "A".
            if (TextUtils.isEmpty(text)) {
                binding?.etDesc?.setText(if (TextUtils.isEmpty(resultText)) "" else resultText)
            }
            binding?.etDesc?.isEnabled = true
        } else {
            binding?.etDesc?.visibility = View.GONE
            binding?.tvNotEditable?.visibility = View.VISIBLE
            binding?.etDesc?.isEnabled = false
            if (!TextUtils.isEmpty(resultText)) {
                binding?.tvNotEditable?.text = resultText
                binding?.tvNotEditable?.setTextColor(resources.getColor(R.color.issue_field_result_input_done))
            } else {
                binding?.tvNotEditable?.text = resources.getString(R.string.not_input)
                binding?.tvNotEditable?.setTextColor(resources.getColor(R.color.issue_field_result_need_input))
            }
        }
    }

    fun setIconVisible(isShow: Boolean) {
        binding?.imageStars?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setTitle(title: CharSequence?) {
        binding?.tvTitle?.text = title
    }

}
