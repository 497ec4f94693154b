/*
 * Builds a form row with a title, an optional icon and a value that is shown either as an editable
 * text field or as a read-only label. Callers set the public properties and then call updateView,
 * which applies them to the inflated layout, so setting a property alone changes nothing on
 * screen. Edits reach onDescriptionChanged through a text watcher that is added once, on the first
 * updateView after that callback is set. When the field loses focus the soft keyboard is hidden,
 * and the key listener consumes Enter key-down events.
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
import cn.nordalix.widget.epoxy.CallbackTextWatcher
import keyboard.KeyboardUtils
import combine.binding.BasicEditTextBinding

class UserEmailEditTextRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    fun setTitle(title: CharSequence?) {
        binding.titleText.setText(title)
    }

    fun setIconVisible(showIcon: Boolean) {
        // INVISIBLE keeps the icon's space in the layout, unlike GONE.
        binding.starsImage.visibility = (if (showIcon) View.VISIBLE else View.INVISIBLE)
    }

    /**
     * Inflated with this row as the parent, so the title, icon, edit field and read-only label all
     * live inside this LinearLayout.
     */
    private val binding: BasicEditTextBinding = BasicEditTextBinding.inflate(
        LayoutInflater.from(context), this
    )
    /**
     * Stays null until the first updateView that runs while onDescriptionChanged is set; holding
     * it here stops later updateView calls from adding a second watcher.
     */
    private var textWatcher: CallbackTextWatcher? = null

    var onDescriptionChanged: ((String?) -> Unit)? = null

    /**
     * Only used by updateView in editable mode; null leaves the field's filters as they are.
     */
    var maxLength: Int? = null

    private fun applyMaxLength() {
        if (maxLength != null) {
            // Replaces the whole filter array, so any other input filters on the field are
            // dropped; for example, maxLength = 20 caps input at 20 characters.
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

    init {
        orientation = VERTICAL
        // Only the horizontal padding comes from the dimension; the top and bottom padding are
        // kept.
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
                this.onFocusChanged(can = context, descriptionCardView = this, view, hasFocus)
            }
        binding.descriptionEdit.setOnKeyListener { view: View?, keyCode: Int, event: KeyEvent ->
            this.isEnterKeyDown(
                view,
                keyCode,
                event
            )
        }

        // Rows start read-only until a caller sets clickable to true and calls updateView.
        clickable = false
    }

    fun updateView() {
        // The lambda reads onDescriptionChanged at each change, so assigning a new callback later
        // takes effect without rebuilding the watcher, and setting it to null silences it.
        if (onDescriptionChanged != null && textWatcher == null) {
            textWatcher = CallbackTextWatcher(binding.descriptionEdit) { s ->
                onDescriptionChanged?.invoke(s)
            }.also { textWatcher = it }
            binding.descriptionEdit.addTextChangedListener(textWatcher)
        }
        if (clickable == true) {
            applyMaxLength()
            binding.notEditableText.visibility = View.GONE
            binding.descriptionEdit.visibility = View.VISIBLE
            // resultText only seeds an empty field, so running updateView again keeps what the
            // user typed: a field holding "a@b" stays "a@b" even if resultText is "x". The watcher
            // added above also sees this setText.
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
            // In read-only mode, maxLength is not applied and the edit field is hidden and
            // disabled.
            binding.descriptionEdit.visibility = View.GONE
            binding.notEditableText.visibility = View.VISIBLE
            binding.descriptionEdit.isEnabled = false
            // TextUtils.isEmpty treats null and "" alike, so both show the not_input text in the
            // need-input color.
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
        descriptionCardView: UserEmailEditTextRow,
        view: View?,
        hasFocus: Boolean
    ) {
        // Only losing focus does anything; gaining focus leaves the keyboard alone.
        if (!hasFocus) {
            KeyboardUtils.hideSoftInput(can, descriptionCardView)
        }
    }

    /**
     * Returns true only for Enter key-down, which consumes that event; Enter key-up and every
     * other key return false and go on to the field.
     */
    private fun isEnterKeyDown(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
    }
}
