/*
 * Builds a form row with a title, an optional icon and a value that is either an editable field or
 * a read-only label. Its edit field's input type comes from fieldInputType, and edits pass through
 * a DecimalTextWatcher built with inputLimit and precision. Callers set the properties and then
 * call updateView. In editable mode, updateView first applies the input config, which may change
 * inputLimit, and only then creates or replaces the watcher so that it matches that limit.
 * Read-only display, the hint fallback, hiding the keyboard on focus loss and consuming Enter
 * key-down work as in the email row.
 */
package cn.nordalix.combine.ui.epoxy.view

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import cn.nordalix.combine.R
import cn.nordalix.widget.epoxy.DecimalTextWatcher
import keyboard.KeyboardUtils
import combine.binding.BasicEditTextBinding

class UserMobileEditTextRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    fun setTitle(title: CharSequence?) {
        binding.titleText.setText(title)
    }

    fun setIconVisible(showIcon: Boolean) {
        binding.starsImage.visibility = (if (showIcon) View.VISIBLE else View.INVISIBLE)
    }

    private val binding: BasicEditTextBinding =
        BasicEditTextBinding.inflate(LayoutInflater.from(context), this)

    // 输入内容最大长度
    private var inputLimit = 8

    // 小数点后最大位数
    private var precision = 2

    private var textWatcher: DecimalTextWatcher? = null

    /**
     * The inputLimit the current watcher was built with. It starts at 0, but the first build is
     * already forced by textWatcher being null.
     */
    private var watcherLimit = 0

    var onDescriptionChanged: ((String?) -> Unit)? = null

    var maxLength: Int? = null

    /**
     * Called only from updateView in editable mode. A null fieldInputType or any code other than
     * those listed leaves the input type and inputLimit unchanged.
     */
    private fun applyInputConfig() {
        // 100: 多行文本, 110: 整数, 120: 带符号小数
        if (fieldInputType != null && fieldInputType == 100) {
            // Multi-line text keeps whatever inputLimit was set before, and the watcher is built
            // with that limit.
            binding.descriptionEdit
                .setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        } else if (fieldInputType != null && fieldInputType == 110) {
            binding.descriptionEdit.inputType = InputType.TYPE_CLASS_NUMBER
            inputLimit = 8
        } else if (fieldInputType != null && fieldInputType == 120) {
            binding.descriptionEdit
                .setInputType(
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or
                        InputType.TYPE_NUMBER_FLAG_SIGNED
                )
            // For example, switching fieldInputType from 110 to 120 and calling updateView raises
            // inputLimit from 8 to 14. It then no longer equals watcherLimit, so the watcher is
            // rebuilt.
            inputLimit = 14
        }
        if (maxLength != null) {
            // Replaces the whole filter array, dropping any other input filters on the field.
            binding.descriptionEdit.setFilters(arrayOf(InputFilter.LengthFilter(maxLength!!)))
        }
    }

    /**
     * 结果
     */
    var resultText: String? = null

    /**
     * 未输入结果时，显示的提示语
     */
    var noResultHintText: String? = null

    var clickable: Boolean? = null
    var fieldInputType: Int? = null

    init {
        orientation = VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
        setPadding(
            padding,
            getPaddingTop(),
            padding,
            getPaddingBottom()
        )
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))

        binding.descriptionEdit.onFocusChangeListener =
            OnFocusChangeListener { view: View?, hasFocus: Boolean ->
                this.onFocusChanged(context, descriptionCardView = this, view, hasFocus)
            }
        binding.descriptionEdit.setOnKeyListener { view: View?, keyCode: Int, event: KeyEvent ->
            this.isEnterKeyDown(
                view,
                keyCode,
                event
            )
        }

        clickable = false
        // A new row therefore gets multi-line text input once it is made editable.
        fieldInputType = 100
    }

    fun updateView() {
        // Read-only rows skip the config, so their watcher is built with the default limit of 8.
        if (clickable == true) {
            applyInputConfig()
        }
        // The watcher is built on the first updateView with a callback set, and rebuilt when
        // inputLimit changes.
        if (onDescriptionChanged != null && (textWatcher == null || watcherLimit != inputLimit)) {
            // Removing the old watcher first prevents two watchers from both calling
            // onDescriptionChanged on each edit.
            textWatcher?.let { binding.descriptionEdit.removeTextChangedListener(it) }
            // inputLimit is passed as an Int value here, after applyInputConfig has set it.
            watcherLimit = inputLimit
            textWatcher = DecimalTextWatcher(
                inputLimit,
                precision,
                binding.descriptionEdit
            ) { s ->
                onDescriptionChanged?.invoke(s)
            }.also { textWatcher = it }
            binding.descriptionEdit.addTextChangedListener(textWatcher)
        }
        if (clickable == true) {
            binding.notEditableText.visibility = View.GONE
            binding.descriptionEdit.visibility = View.VISIBLE
            // resultText only seeds an empty field, so text already typed survives later
            // updateView calls. The watcher added above also sees this setText.
            if (TextUtils.isEmpty(binding.descriptionEdit.text?.toString())) {
                binding.descriptionEdit.setText(
                    if (TextUtils.isEmpty(
                            resultText
                        )
                    ) "" else resultText
                )
            }
            binding.descriptionEdit.isEnabled = true
        } else {
            // In read-only mode, maxLength and the input type are not applied, and the edit field
            // is hidden and disabled.
            binding.descriptionEdit.visibility = View.GONE
            binding.notEditableText.visibility = View.VISIBLE
            binding.descriptionEdit.isEnabled = false
            // Null and "" both take the else branch and show the not_input text in the need-input
            // color.
            if (!TextUtils.isEmpty(resultText)) {
                binding.notEditableText.text = resultText
                binding.notEditableText.setTextColor(
                    resources.getColor(
                        R.color.issue_field_result_input_done
                    )
                )
            } else {
                binding.notEditableText.text = resources.getString(R.string.not_input)
                binding.notEditableText.setTextColor(
                    resources.getColor(
                        R.color.issue_field_result_need_input
                    )
                )
            }
        }
        // A null or empty noResultHintText falls back to the shared please_input string.
        if (!TextUtils.isEmpty(noResultHintText)) {
            binding.descriptionEdit.hint = noResultHintText
        } else {
            binding.descriptionEdit.hint =
                resources.getString(cn.nordalix.publicui.R.string.please_input)
        }
    }

    private fun onFocusChanged(
        can: Context,
        descriptionCardView: UserMobileEditTextRow,
        view: View?,
        hasFocus: Boolean
    ) {
        // Only losing focus hides the keyboard; gaining focus does nothing.
        if (!hasFocus) {
            KeyboardUtils.hideSoftInput(can, descriptionCardView)
        }
    }

    /**
     * Returns true only for Enter key-down, which consumes it, so even multi-line fields do not
     * receive Enter presses through the key event. Every other key event returns false.
     */
    private fun isEnterKeyDown(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
    }
}
