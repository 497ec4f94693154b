/*
 * A form row for entering a password inside a tip layout that can show an error message for the
 * field. The constructor inflates the layout, masks the input, forwards each text change to
 * onDescriptionChanged and checks input with PasswordUtil to choose the error tip. Callers set the
 * public properties and call updateView to apply the length limit, the initial value and the hint.
 * Unlike the name row, there is no read-only mode.
 */
package cn.nordalix.combine.ui.epoxy.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import cn.nordalix.bizbase.util.PasswordUtil
import cn.nordalix.combine.R
import combine.binding.TipEditTextBinding
import cn.nordalix.widget.edittext.EditTextTipLayout

class UserPwdEditTextRow @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var binding: TipEditTextBinding? = null

    /**
     * Read on each text change, so it can be assigned at any time without calling updateView.
     */
    var onDescriptionChanged: ((String) -> Unit)? = null

    /**
     * Initial password, copied into the field only while the field is empty; null and empty are
     * treated alike.
     */
    var resultText: String? = null

    var noResultHintText: String? = null

    var maxLength: Int? = null

    private fun applyMaxLength() {
        maxLength?.let {
            binding?.newPasswordLayout?.edittext?.apply {
                filters = arrayOf(InputFilter.LengthFilter(it))
            }
        }
    }

    fun updateView() {
        // Runs on every call, so changing maxLength and calling updateView again replaces the
        // filter; null leaves the filters as they are.
        applyMaxLength()

        val passwordStr = binding?.newPasswordLayout?.edittextInput
        if (TextUtils.isEmpty(passwordStr)) {
            binding?.newPasswordLayout?.setText(if (!TextUtils.isEmpty(resultText)) resultText else "")
        }
        if (!TextUtils.isEmpty(noResultHintText)) {
            binding?.newPasswordLayout?.setHint(noResultHintText)
        } else {
            binding?.newPasswordLayout?.setHint(resources.getString(cn.nordalix.publicui.R.string.please_input))
        }
    }

    fun setIconVisible(visible: Boolean) {
        binding?.starsImage?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setTitle(text: CharSequence?) {
        binding?.newPasswordLayout?.setTitle(text)
    }

    init {
        binding = TipEditTextBinding.inflate(LayoutInflater.from(context), this)

        orientation = VERTICAL

        setPadding(
                resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin),
                paddingTop,
                resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin),
                paddingBottom)
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))

        binding?.newPasswordLayout?.edittext?.setOnKeyListener { view, keyCode, event ->
            isEnterKey(view, keyCode, event)
        }

        // The password input type together with the transformation method keeps the typed
        // characters masked.
        binding?.newPasswordLayout?.edittext?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding?.newPasswordLayout?.edittext?.transformationMethod = PasswordTransformationMethod.getInstance()

        binding?.newPasswordLayout?.editTextChangeListener = object : EditTextTipLayout.EditTextChangeListener {
            override fun onAfterTextChanged(editable: Editable?) {
                // A null editable reaches the callback as an empty string.
                onDescriptionChanged?.invoke(editable?.toString()?.orEmpty().orEmpty())
            }
        }
        binding?.newPasswordLayout?.tipChangeListener = object : EditTextTipLayout.TipChangeListener {
            override fun getErrorTip(inputText: String): String {
                // Empty input and passwords accepted by PasswordUtil.isValid both get an
                // empty error tip. Any other input gets the unavailable message.
                return when {
                    TextUtils.isEmpty(inputText) -> {
                        ""
                    }
                    PasswordUtil.isValid(inputText) -> {
                        ""
                    }
                    else -> {
                        resources.getString(R.string.new_password_unavailable)
                    }
                }
            }

            // Returns the same unavailable-password string as the error case.
            override fun getInputTip(): String {
                return resources.getString(R.string.new_password_unavailable)
            }
        }

        binding?.newPasswordLayout?.setWeights(4f, 9f)
    }

    private fun isEnterKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Consumes Enter key-down events only; key-up events and other keys are left to the field.
        return keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
    }
}
