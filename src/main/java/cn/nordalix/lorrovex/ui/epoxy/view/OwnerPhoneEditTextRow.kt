/*
 * Builds a form row that either edits a value or shows it read-only, and updateView switches
 * between the two according to clickable. Callers set the public fields first and then call
 * updateView. The first such call made while onDescriptionChanged is set attaches one
 * DecimalTextWatcher, which forwards edited text to that callback. fieldInputType picks the
 * keyboard type and the numeric code handed to the watcher, and maxLength caps the length with a
 * filter. Losing focus hides the soft keyboard, and Enter key-downs are swallowed.
 */
package cn.nordalix.lorrovex.ui.epoxy.view

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import cn.nordalix.lorrovex.R
import cn.nordalix.widget.epoxy.DecimalTextWatcher
import lorrovex.binding.BasicEditTextBinding
import keyboard.KeyboardUtils

/**
 * Shows an editable field when clickable is true, otherwise a read-only label that shows
 * resultText.
 */
class OwnerPhoneEditTextRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    private lateinit var binding: BasicEditTextBinding
    var resultText: String? = null
    var fieldInputType: Int? = null
    var clickable: Boolean? = null
    var maxLength: Int? = null
    /**
     * Receives the field text from the watcher; it must be set before updateView runs, or no
     * watcher is attached at all.
     */
    var onDescriptionChanged: ((String) -> Unit)? = null

    /**
     * Code handed to DecimalTextWatcher: applyInputType sets it to 8 for fieldInputType 110 and to
     * 14 for 120, and leaves it unchanged for any other value.
     */
    private var inputType = 8
    private var maxLines = 2

    /**
     * Kept so that at most one watcher is ever added, however often updateView runs.
     */
    private var textWatcher: DecimalTextWatcher? = null

    init {
        binding = BasicEditTextBinding.inflate(LayoutInflater.from(context), this)

        // setup padding
        orientation = LinearLayout.VERTICAL
        val horizontalMargin = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
        setPadding(horizontalMargin, paddingTop,
                horizontalMargin, paddingBottom)

        // setup background
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))

        binding.etDesc.onFocusChangeListener = View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            handleFocusChange(context, this, v, hasFocus)
        }
        // Returning true for an Enter key-down marks it as handled, so the field itself does not
        // receive it.
        binding.etDesc.setOnKeyListener { view, keyCode, event -> isEnterKeyDown(view, keyCode, event) }

        // Defaults are read-only with multi-line text input (code 100).
        clickable = false
        fieldInputType = 100
    }

    fun setTitle(title: CharSequence?) {
        binding.tvTitle.text = title
    }

    fun setIconVisible(isVisible: Boolean) {
        binding.imageStars.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun applyInputType() {
        // Codes 100, 110 and 120 map to multi-line text, plain number and signed decimal input;
        // any other value keeps the field's current input type.
        when (fieldInputType) {
            100 -> binding.etDesc.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            110 -> {
                binding.etDesc.inputType = InputType.TYPE_CLASS_NUMBER
                inputType = 8
            }
            120 -> {
                binding.etDesc.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL
                inputType = 14
            }
        }
        // Replaces the field's whole filter list with a single length cap; a null maxLength leaves
        // the existing filters untouched.
        maxLength?.let {
            binding.etDesc.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(it))
        }
    }

    fun updateView() {
        if (this.onDescriptionChanged != null && textWatcher == null) {
            // Runs before the watcher is built so the watcher gets the inputType code that matches
            // fieldInputType.
            if (clickable == true) applyInputType()
            textWatcher = DecimalTextWatcher(inputType, maxLines, binding.etDesc) {
                onDescriptionChanged?.invoke(it)
            }
            binding.etDesc.addTextChangedListener(textWatcher)
        }
        if (clickable == true) {
            applyInputType()
            binding.tvNotEditable.visibility = View.GONE
            binding.etDesc.visibility = View.VISIBLE

            val input = binding.etDesc.text.toString()
            // Fills the field from resultText only while it is empty, so text the user has already
            // typed survives later updateView calls.
            if (TextUtils.isEmpty(input)) {
                val text = if (!TextUtils.isEmpty(resultText)) resultText!! else ""
                binding.etDesc.setText(text)
            }
            binding.etDesc.isEnabled = true
        } else {
            binding.etDesc.visibility = View.GONE
            binding.tvNotEditable.visibility = View.VISIBLE
            binding.etDesc.isEnabled = false

            // A null or empty resultText shows the not-input prompt in its own colour instead.
            if (!TextUtils.isEmpty(resultText)) {
                binding.tvNotEditable.text = resultText
                binding.tvNotEditable.setTextColor(resources.getColor(R.color.issue_field_result_input_done))
            } else {
                binding.tvNotEditable.text = resources.getString(R.string.not_input)
                binding.tvNotEditable.setTextColor(resources.getColor(R.color.issue_field_result_need_input))
            }
        }
    }

    companion object {

        private fun isEnterKeyDown(view: View, keyCode: Int, event: KeyEvent): Boolean {
            return keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
        }

        /**
         * Hides the keyboard through the row view once the field loses focus; gaining focus does
         * nothing.
         */
        private fun handleFocusChange(context: Context, view: View, v: View?, hasFocus: Boolean) {
            if (!hasFocus) {
                KeyboardUtils.hideSoftInput(context, view)
            }
        }
    }
}
