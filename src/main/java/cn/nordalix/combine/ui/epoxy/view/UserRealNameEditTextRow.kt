/*
 * Shows one titled form row that is either an editable single-line text field or a read-only
 * result label. Callers set the public properties and then call updateView, which reads them all
 * in one pass, so setting a property alone changes nothing on screen. The first updateView call
 * that finds onDescriptionChanged set attaches one text watcher. That watcher reads the property
 * on each edit, so a later callback swap is still reached.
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
import keyboard.KeyboardUtils
import cn.nordalix.widget.epoxy.CallbackTextWatcher

class UserRealNameEditTextRow @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var onDescriptionChanged: ((String) -> Unit)? = null
    /**
     * Applied only in editable mode; null leaves the field's existing filters as they are.
     */
    var maxLength: Int? = null
    /**
     * True selects the editable field; false or null shows the read-only label. The init block
     * starts it at false.
     */
    var clickable: Boolean? = null
    var resultText: String? = null
    var noResultHintText: String? = null

    private var binding: BasicEditTextBinding? = null

    private var textWatcher: CallbackTextWatcher? = null

    init {
        binding = BasicEditTextBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        setPadding(resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), paddingTop, resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), paddingBottom)
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
        binding?.descriptionEdit?.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Losing focus closes the soft keyboard, so it does not stay open after the user
                // moves to another row.
                KeyboardUtils.hideSoftInput(context, this)
            }
        }
        // Consume the enter key so no new line is inserted
        binding?.descriptionEdit?.setOnKeyListener { _, keyCode, event -> keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN }
        clickable = false
    }


    private fun applyMaxLength() {
        maxLength?.let {
            // This replaces every existing filter with a single length filter, so a value of 20
            // stops input at 20 characters.
            binding?.descriptionEdit?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(it))
        }
    }

    fun updateView() {
        // The null check keeps this to one watcher. Repeated updateView calls during rebinding
        // would otherwise stack watchers and fire the callback several times per keystroke.
        if (onDescriptionChanged != null && textWatcher == null) {
            textWatcher = CallbackTextWatcher(binding?.descriptionEdit) {
                onDescriptionChanged?.invoke(it)
            }
            binding?.descriptionEdit?.addTextChangedListener(textWatcher)
        }
        if (clickable == true) {
            applyMaxLength()
            binding?.notEditableText?.visibility = View.GONE
            binding?.descriptionEdit?.visibility = View.VISIBLE
            val descriptionEditText = binding?.descriptionEdit?.text?.toString()
            // resultText is copied in only while the field is empty, so text the user has typed
            // survives a later updateView.
            if (TextUtils.isEmpty(descriptionEditText)) {
                binding?.descriptionEdit?.setText(if (TextUtils.isEmpty(resultText)) "" else resultText)
            }
            binding?.descriptionEdit?.isEnabled = true
        } else {
            binding?.descriptionEdit?.visibility = View.GONE
            binding?.notEditableText?.visibility = View.VISIBLE
            binding?.descriptionEdit?.isEnabled = false
            // With a result, the label shows it in the done color; without one, it shows the
            // not_input string in the need-input color.
            if (!TextUtils.isEmpty(resultText)) {
                binding?.notEditableText?.text = resultText
                binding?.notEditableText?.setTextColor(resources.getColor(R.color.issue_field_result_input_done))
            } else {
                binding?.notEditableText?.text = resources.getString(R.string.not_input)
                binding?.notEditableText?.setTextColor(resources.getColor(R.color.issue_field_result_need_input))
            }
        }
        binding?.descriptionEdit?.apply {
            // The hint is only seen in editable mode, because the field is gone otherwise.
            if (!TextUtils.isEmpty(noResultHintText)) {
                hint = noResultHintText
            } else {
                hint = this@UserRealNameEditTextRow.resources.getString(cn.nordalix.publicui.R.string.please_input)
            }
        }
    }

    fun setStarsVisible(visible: Boolean) {
        binding?.starsImage?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setTitle(text: CharSequence?) {
        binding?.titleText?.text = text
    }

}
