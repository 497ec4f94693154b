/*
 * Lets the user edit one issue field as text, integer or decimal and hands the value back to the
 * caller. launch packs the field key, name, required flag, input type, optional value and optional
 * length cap into an Intent and starts this screen for a result with request code 4. onCreate
 * reads those extras, then setupView picks the keyboard type and integer-digit limit from the
 * input type, seeds the text and attaches the watcher and length filter. Tapping Done either shows
 * a required-field toast or returns the key and text with RESULT_OK.
 */
package cn.nordalix.collaboration.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import app.base3.TitleActivity
import collaboration.binding.EditIssueFieldBinding
import cn.nordalix.collaboration.R
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ToastUtils
import app.base2.DefaultValues
import keyboard.KeyboardUtils

class EditIssueFieldActivity : TitleActivity() {

    companion object {
        fun launch(activity: Activity, key: String?, customName: String?, mustFillIn: Boolean, inputType: Int, value: String?, maxNum: Int? = null) {
            val intent = Intent(activity, EditIssueFieldActivity::class.java)
            intent.putExtra("issue_field_key", key)
            intent.putExtra("issue_field_custom_name", customName)
            intent.putExtra("issue_field_is_must_fill_in", mustFillIn)
            intent.putExtra("issue_field_input_type", inputType)
            // An empty or null value is left out, so readIntentExtras falls back to "".
            if (!TextUtils.isEmpty(value)) {
                intent.putExtra("issue_field_value", value)
            }
            // With no maxNum, no extra is written and the reader uses defaultMaxNum (255).
            maxNum?.let { intent.putExtra("MAX_NUM", it) }
            activity.startActivityForResult(intent, 4)
        }
    }

    private var mustFillIn = false
    private var binding: EditIssueFieldBinding? = null
    private var issueFieldKey = ""
    private var customName = ""
    /**
     * setupView treats 110 as integer, 120 as decimal and any other value as multi-line text.
     */
    private var inputType = 100
    private var fieldValue = ""
    /**
     * Maximum integer digits and fraction digits that textWatcher enforces for the numeric types.
     */
    private var integerLimit = 8
    private var decimalLimit = 2
    private val defaultMaxNum = 255
    private var maxNum = defaultMaxNum

    override fun isPageStatsDisabled(): Boolean = true


    override fun onBackPressed() {
        super.onBackPressed()
        KeyboardUtils.hideSoftInput(this, binding?.etField)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditIssueFieldBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        readIntentExtras()
        setupView()
    }

    private fun readIntentExtras() {
        val intent = intent
        issueFieldKey = intent.getStringExtra("issue_field_key") ?: ""
        customName = intent.getStringExtra("issue_field_custom_name") ?: ""
        mustFillIn = intent.getBooleanExtra("issue_field_is_must_fill_in", false)
        fieldValue = intent.getStringExtra("issue_field_value") ?: ""
        inputType = intent.getIntExtra("issue_field_input_type", DefaultValues.INTEGER_INVALID_NUMBER.toInt())
        maxNum = intent.getIntExtra("MAX_NUM", defaultMaxNum)
    }

    private fun setupView() {
        when (inputType) {
            110 -> {
                setTitleText(resources.getString(R.string.collaboration_edit_issue_field_num))
                binding?.etField?.inputType = InputType.TYPE_CLASS_NUMBER
                integerLimit = 8
            }
            120 -> {
                setTitleText(resources.getString(R.string.collaboration_edit_issue_field_num))
                binding?.etField?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                integerLimit = 14
            }
            else -> {
                setTitleText(resources.getString(R.string.collaboration_edit_issue_field_text))
                binding?.etField?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            }
        }
        // The text is set before the watcher and length filter are attached, so the incoming value
        // is shown without being trimmed, and the cursor is placed after it.
        binding?.etField?.setText(fieldValue)
        binding?.etField?.setSelection(fieldValue.length)
        binding?.etField?.addTextChangedListener(textWatcher)
        // For numeric fields the watcher later replaces the whole filter array with its own
        // LengthFilter, so this maxNum cap then holds only for text fields.
        binding?.etField?.applyLengthFilter(maxNum)
        binding?.btnDone?.setOnClickListener { onConfirmClick(it) }
    }

    private fun onConfirmClick(view: View) {
        // Taps that ClickFilter reports as too fast are ignored.
        if (ClickFilter.isFastClick()) {
            return
        }
        val text = binding?.etField?.text
        val textString = text.toString()
        // Only a zero-length string blocks saving, so whitespace-only input passes.
        if (mustFillIn && TextUtils.isEmpty(textString)) {
            ToastUtils.showToast(this,
                    String.format(resources.getString(cn.nordalix.collaboration.R.string.collaboration_issue_field_must_not_empty), this.customName))
            return
        }
        KeyboardUtils.hideSoftInput(this@EditIssueFieldActivity, binding?.etField)
        val intent = Intent()
        intent.putExtra("issue_field_key", issueFieldKey)
        intent.putExtra("issue_field_input_data", textString)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Posting defers focus and the keyboard until the view is ready; this runs each time
            // the window regains focus.
            binding?.etField?.post(Runnable { this.requestEditFocus() })
        }
    }

    private fun requestEditFocus() {
        binding?.etField?.requestFocus()
        KeyboardUtils.showSoftInput(binding?.etField)
    }

    // 数字输入时限制整数位数和小数位数
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            var s = editable.toString()
            var hasInput = false
            // The whole inputType value is compared, so text fields leave the watcher here
            // unchanged.
            if (binding?.etField?.inputType == InputType.TYPE_CLASS_NUMBER
                    || binding?.etField?.inputType == InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL) {
                hasInput = true
            }
            if (!hasInput) return
            if (s.contains(".")) {
                // 限制小数点后只能输入两位小数
                if (integerLimit > 0) {
                    // The cap allows integer digits, the dot and fraction digits, e.g. 14 + 2 + 1
                    // = 17 for type 120.
                    binding?.etField?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(integerLimit + decimalLimit + 1))
                    // Example with integerLimit 8: "123456789.5" has its dot at index 9, so it
                    // becomes "12345678" + ".5".
                    if (s.indexOf(".") > integerLimit) {
                        s = s.substring(0, integerLimit) + s.substring(s.indexOf("."))
                        if (editable != null) {
                            // replace() fires afterTextChanged again, and that nested call finds
                            // nothing left to trim.
                            editable.replace(0, editable.length, s.trim { it <= ' ' })
                        }
                    }
                }
                // Example: "3.456" has 5 - 1 - 1 = 3 fraction digits, so it is cut to substring(0,
                // 4) = "3.45".
                if (s.length - 1 - s.indexOf(".") > decimalLimit) {
                    s = s.substring(0, s.indexOf(".") + decimalLimit + 1)
                    if (editable != null) {
                        editable.replace(0, editable.length, s.trim { it <= ' ' })
                    }
                }
            } else {
                //限制整数位数
                if (integerLimit > 0) {
                    // One extra character is allowed past the limit so it can be typed and then
                    // trimmed, e.g. type 110 turns "123456789" into "12345678".
                    binding?.etField?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(integerLimit + 1))
                    if (s.length > integerLimit) {
                        s = s.substring(0, integerLimit)
                        if (editable != null) {
                            editable.replace(0, editable.length, s.trim { it <= ' ' })
                        }
                    }
                }
            }
            // 只输入“.”时在前面补0
            if (s.trim { it <= ' ' } == ".") {
                // A lone "." becomes "0.".
                s = "0$s"
                if (editable != null) {
                    editable.replace(0, editable.length, s.trim { it <= ' ' })
                }
            }
            // 输入01解决重复输入0的问题
            if (s.startsWith("0")) {
                if (s.trim { it <= ' ' }.length > 1) {
                    val secondChar = s.substring(1, 2)
                    if (secondChar != "." && editable != null) {
                        editable.replace(0, editable.length, "0")
                    }
                }
            }
        }
    }

    /**
     * Drops any LengthFilter already on the field, keeps the other filters and adds a single one
     * for maxLength.
     */
    fun EditText.applyLengthFilter(maxLength: Int) {
        val filters = (this.filters ?: arrayOf<InputFilter>()).filterNot { it is InputFilter.LengthFilter }.toMutableList()
        filters.add(InputFilter.LengthFilter(maxLength))
        this.filters = filters.toTypedArray()
    }
}
