/*
 * Shows a single field for editing one value and hands the typed text back to the caller as an
 * activity result. launch packs the title, field key, required flag, input-type code, initial text
 * and digit limits into extras. onCreate reads them in readIntentExtras before setupViews
 * configures the field from them, so that order must hold. While the user types, textWatcher
 * rewrites numeric input in place to respect the integer and decimal digit limits.
 * onConfirmClicked checks the required flag and returns the field key with the text under
 * RESULT_OK.
 */
package cn.nordalix.publicui.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import app.base3.TitleActivity
import cn.nordalix.publicui.R
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ToastUtils
import app.base2.DefaultValues
import app.binding2.BaseEditBinding
import keyboard.KeyboardUtils

class BaseEditActivity : TitleActivity() {

    /**
     * Inflated on first access, which is setContentView in onCreate; textWatcher reaches the field
     * through it only once text changes.
     */
    private val viewBindingLazy: BaseEditBinding by lazy {
        BaseEditBinding.inflate(layoutInflater)
    }
    private val viewBinding: BaseEditBinding
        get() {
            return viewBindingLazy
        }

    private var mustFillIn: Boolean = false
    private var title: String = ""
    private var inputType: Int = 100
    private var desc: String = ""
    private var fieldKey: String = ""
    /**
     * Maximum digits before the decimal point. If it is not positive after reading, setupViews
     * substitutes 8 for integer input and 14 for decimal input. Text input keeps the value, and
     * the watcher ignores it there.
     */
    private var maxNum: Int = 0
    private var maxNumDecimal: Int = 2

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        readIntentExtras()
        setupViews()
    }

    /**
     * 读取参数
     */
    private fun readIntentExtras() {
        title = intent.getStringExtra("TITLE") ?: ""
        fieldKey = intent.getStringExtra("edit_field_key") ?: ""
        mustFillIn = intent.getBooleanExtra("edit_field_is_must_fill_in", false)
        desc = intent.getStringExtra("DESC") ?: ""
        inputType = intent.getIntExtra("edit_field_input_type", DefaultValues.INTEGER_INVALID_NUMBER)
        maxNum = intent.getIntExtra("MAX_NUM", DefaultValues.INTEGER_INVALID_NUMBER)
        maxNumDecimal = intent.getIntExtra("MAX_NUM_DECIMAL", 2)
    }

    private fun setupViews() {
        setTitleText(title)
        // 110: integer input, 120: decimal input, anything else: multi-line text
        when (inputType) {
            110 -> {
                viewBinding.etField.inputType = InputType.TYPE_CLASS_NUMBER
                maxNum = if (maxNum > 0) maxNum else 8
            }
            120 -> {
                viewBinding.etField.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL
                maxNum = if (maxNum > 0) maxNum else 14
            }
            else -> {
                viewBinding.etField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            }
        }
        // The text is prefilled and the cursor moved to its end before the watcher is attached, so
        // the initial text is not run through the numeric trimming.
        viewBinding.etField.setText(desc)
        viewBinding.etField.setSelection(desc.length)
        viewBinding.etField.addTextChangedListener(textWatcher)

        viewBinding.btnSubmit.setOnClickListener(this::onConfirmClicked)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super, which finishes the activity, so the keyboard opened by focusInput is
        // closed on the way out.
        KeyboardUtils.hideSoftInput(this, viewBinding.etField)
    }

    private fun onConfirmClicked(view: View?) {
        if (ClickFilter.isFastClick()) {
            return
        }
        val text = viewBinding.etField.text.toString()
        // Only a required field blocks an empty submit, leaving the user on the screen with a
        // toast; an optional field can return an empty string.
        if (mustFillIn) {
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showToast(this, this.resources.getString(R.string.edit_field_not_empty))
                return
            }
        }
        KeyboardUtils.hideSoftInput(this, viewBinding.etField)
        val result = Intent()
        result.putExtra("edit_field_key", fieldKey)
        result.putExtra("edit_field_input_data", text)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Posted so focus and the soft keyboard are requested once the window has focus; this
            // repeats every time the window regains focus.
            viewBinding.etField.post(this::focusInput)
        }
    }

    private fun focusInput() {
        viewBinding.etField.requestFocus()
        KeyboardUtils.showSoftInput(viewBinding.etField)
    }

    private val textWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(editable: Editable?) {
            var temp = editable.toString()
            // The comparison is exact against the two numeric types set in setupViews, so text
            // input passes through untouched. Each replace() on the Editable re-enters
            // afterTextChanged, so these rules run again on the shortened text.
            if (viewBinding.etField.inputType == InputType.TYPE_CLASS_NUMBER || viewBinding.etField.inputType == (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
                if (temp.contains(".")) {
                    if (maxNum > 0) {
                        // Leaves room for maxNum integer digits, the point and maxNumDecimal
                        // decimals, e.g. 14 + 2 + 1 = 17 characters.
                        viewBinding.etField.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxNum + maxNumDecimal + 1))
                        if (temp.indexOf(".") > maxNum) {
                            // Keeps the first maxNum digits and reattaches everything from the
                            // point, e.g. maxNum 8 turns 123456789.5 into 12345678.5.
                            temp = temp.substring(0, maxNum) + temp.substring(temp.indexOf("."))
                            editable?.apply {
                                replace(0, length, temp.trim { it <= ' ' })
                            }
                        }
                    }
                    val posDot = temp.indexOf(".")
                    // Counts the characters after the point and cuts the surplus, e.g. 1.234 with
                    // 2 decimals has 3, so it becomes substring(0, 4) = 1.23.
                    if (temp.length - 1 - posDot > maxNumDecimal) {
                        temp = temp.substring(0, temp.indexOf(".") + maxNumDecimal + 1)
                        editable?.apply {
                            replace(0, length, temp.trim { it <= ' ' })
                        }
                    }
                } else {
                    if (maxNum > 0) {
                        // One extra character is allowed so that a point can still be typed; any
                        // other extra digit is cut back, e.g. 123456789 with maxNum 8 becomes
                        // 12345678.
                        viewBinding.etField.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxNum + 1))
                        if (temp.length > maxNum) {
                            temp = temp.substring(0, maxNum)
                            editable?.apply {
                                replace(0, length, temp.trim { it <= ' ' })
                            }
                        }
                    }
                }
                // A lone point becomes 0., so decimal input always starts with a digit.
                if (temp.trim { it <= ' ' } == ".") {
                    temp = "0$temp"
                    editable?.apply {
                        replace(0, length, temp.trim { it <= ' ' })
                    }
                }

                // A leading zero followed by anything but a point collapses the whole text to 0,
                // e.g. 05 becomes 0 while 0.5 stays.
                if (temp.startsWith("0")) {
                    if (temp.trim { it <= ' ' }.length > 1) {
                        if (temp.substring(1, 2) != ".") {
                            editable?.apply {
                                replace(0, length, "0")
                            }
                            return
                        }
                    }
                }
            }
        }
    }

    companion object {

        private const val REQUEST_CODE = 141

        fun launch(activity: Activity, title: String, key: String, mustFillIn: Boolean, inputType: Int,
                   desc: String? = null, maxNum: Int? = null, maxNumDecimal: Int? = null) {
            val intent = Intent(activity, BaseEditActivity::class.java)
            intent.putExtra("TITLE", title)
            intent.putExtra("edit_field_key", key)
            intent.putExtra("edit_field_is_must_fill_in", mustFillIn)
            intent.putExtra("edit_field_input_type", inputType)
            // An empty or null description and null limits add no extra, so readIntentExtras falls
            // back to empty text, its default for maxNum and 2 decimals.
            if (!TextUtils.isEmpty(desc)) {
                intent.putExtra("DESC", desc)
            }

            maxNum?.let { intent.putExtra("MAX_NUM", it) }
            maxNumDecimal?.let { intent.putExtra("MAX_NUM_DECIMAL", it) }
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
