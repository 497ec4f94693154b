/*
 * A form row for an address description that switches between an editable EditText and a read-only
 * TextView. Callers set clickable, resultText, maxLength and onDescriptionChanged, then call
 * updateView to apply them. On its first call with a callback set, updateView attaches one text
 * watcher. Focus loss hides the soft keyboard, and Enter key-down presses on the edit field are
 * swallowed.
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
import app.ui.binding.BasicEditTextBinding
import cn.nordalix.prirerio.R
import cn.nordalix.widget.epoxy.CallbackTextWatcher
import keyboard.KeyboardUtils

class HouseDetailAddressEditTextRow @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private var binding: BasicEditTextBinding? = null
    private var textWatcher: CallbackTextWatcher? = null

    var clickable: Boolean? = null
    var resultText: String? = null
    var maxLength: Int? = null

    var onDescriptionChanged: ((description: String) -> Unit)? = null

    init {
        binding = BasicEditTextBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        // The same horizontal margin is applied on both the left and right sides.
        setPadding(resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
                , paddingTop, resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), paddingBottom)
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
        binding?.descEdit?.onFocusChangeListener = OnFocusChangeListener { view: View, focus: Boolean -> onFocusChanged(context, this, view, focus) }
        binding?.descEdit?.setOnKeyListener { v, keyCode, event -> isEnterKey(v, keyCode, event) }
        // This overrides the null initializer, so the row starts read-only until a caller sets
        // clickable to true and calls updateView.
        clickable = false
    }

    /**
     * When the row loses focus, the soft keyboard is hidden, using the row itself as the view
     * passed to the helper.
     */
    private fun onFocusChanged(context: Context, descEditTextRow: HouseDetailAddressEditTextRow, view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            KeyboardUtils.hideSoftInput(context, descEditTextRow)
        }
    }

    /**
     * Returning true consumes only the ACTION_DOWN of Enter, so the edit field never acts on that
     * press; all other keys and actions pass through.
     */
    private fun isEnterKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // 如果触发事件的是enter键
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
            return true
        }
        return false
    }

    fun setIconVisible(visible: Boolean) {
        binding?.starsImage?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTitle(titleText: CharSequence?) {
        binding?.titleText?.text = titleText
    }

    fun updateView() {
        //刷新监听
        onDescriptionChanged?.apply {
            // The watcher is added at most once per view. Its lambda reads the
            // onDescriptionChanged property each time it fires, so a later reassignment takes
            // effect without adding another watcher.
            if (textWatcher == null) {
                textWatcher = CallbackTextWatcher(binding?.descEdit) { t -> onDescriptionChanged?.invoke(t) }
                binding?.descEdit?.addTextChangedListener(textWatcher)
            }
        }
        //是否可以编辑
        if (clickable == true) {
            //更新最大长度
            updateMaxLength()
            binding?.notEditableText?.visibility = View.GONE
            binding?.descEdit?.visibility = View.VISIBLE
            // This programmatic setText runs after the watcher is registered, so the watcher also
            // sees this change. A null or empty resultText clears the field.
            binding?.descEdit?.setText(if (!TextUtils.isEmpty(resultText)) resultText else "")
            binding?.descEdit?.isEnabled = true
        } else {
            binding?.descEdit?.visibility = View.GONE
            binding?.notEditableText?.visibility = View.VISIBLE
            binding?.descEdit?.isEnabled = false
            if (!TextUtils.isEmpty(resultText)) {
                binding?.notEditableText?.text = resultText
                binding?.notEditableText?.setTextColor(resources.getColor(R.color.issue_field_result_input_done))
            } else {
                // In read-only mode with no result, the not_input placeholder is shown in the
                // "need input" color.
                binding?.notEditableText?.text = resources.getString(R.string.not_input)
                binding?.notEditableText?.setTextColor(resources.getColor(R.color.issue_field_result_need_input))
            }
        }
    }

    private fun updateMaxLength() {
        maxLength?.apply {
            // This replaces any existing filters with a single length filter. A null maxLength
            // leaves the current filters untouched, and the limit is applied only in editable
            // mode.
            binding?.descEdit?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength!!))
        }
    }
}
