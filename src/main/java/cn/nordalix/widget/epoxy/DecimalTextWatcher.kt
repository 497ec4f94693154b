/*
 * Limits a signed decimal EditText to a set count of integer and fractional digits, turns a lone
 * dot into "0." and collapses leading zeros, then reports the text. beforeTextChanged records
 * where the edit ends; afterTextChanged detaches the watcher, rewrites the Editable in place,
 * calls the optional callback with the field's text and restores the cursor, clamped to the new
 * length.
 */
package cn.nordalix.widget.epoxy

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.widget.EditText

class DecimalTextWatcher(private val maxIntegerLength: Int, private val maxDecimalLength: Int, private val editText: EditText?, private val textChangedCallback: ((text: String) -> Unit)?) : TextWatcher {
    private var cursorPosition: Int = 0

    override fun afterTextChanged(editable: Editable?) {
        // Detached so that the replace calls below do not fire this watcher again.
        editText?.removeTextChangedListener(this)
        var str = editable?.toString() ?: ""
        // Applies only when inputType has both of these flags set. Any other input type
        // passes through unchanged.
        if (((editText?.inputType ?: 0) and (InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED)) == (InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED)) {
            if (str.contains(".")) {
                if (maxIntegerLength > 0) { // 需要设置整数位数大小
                    // Lets in every integer and decimal digit plus the dot; for example, limits of
                    // 3 and 2 give a length of 6.
                    editText?.filters = arrayOf(InputFilter.LengthFilter(maxIntegerLength + maxDecimalLength + 1))
                    if (str.indexOf(".") > maxIntegerLength) {
                        // Keeps the first maxIntegerLength digits and everything from the dot on;
                        // with a limit of 3, "12345.6" becomes "123.6".
                        str = str.substring(0, maxIntegerLength) + str.substring(str.indexOf("."))
                        editable?.replace(0, editable.length, str.trim { it <= ' ' })
                    }
                }
                if (str.length - 1 - str.indexOf(".") > maxDecimalLength) {
                    // With 2 decimals, "1.2345" has 4 digits after the dot and is cut to "1.23".
                    str = str.substring(0, str.indexOf(".") + maxDecimalLength + 1)
                    editable?.replace(0, editable.length, str.trim { it <= ' ' })
                }
            } else {
                if (maxIntegerLength > 0) { // 需要设置整数位数大小
                    editText?.filters = arrayOf(InputFilter.LengthFilter(maxIntegerLength + 1))
                    if (str.length > maxIntegerLength) {
                        str = str.substring(0, maxIntegerLength)
                        editable?.replace(0, editable.length, str.trim { it <= ' ' })
                    }
                }
            }
            if (str.trim { it <= ' ' } == ".") {
                str = "0$str"
                editable?.replace(0, editable.length, str.trim { it <= ' ' })
            }
            if (str.startsWith("0")) {
                if (str.trim { it <= ' ' }.length > 1) {
                    if (str.substring(1, 2) != ".") {
                        // A leading zero followed by anything but a dot collapses the whole text
                        // to "0", so "05" becomes "0".
                        editable?.replace(0, editable.length, "0")
                    }
                }
            }
        }
        // Reads back from the EditText so that the callback sees every replacement made above, not
        // the local copy.
        textChangedCallback?.invoke(editText?.text?.toString() ?: "")
        editText?.addTextChangedListener(this)
        val length = editText?.text?.toString()?.length ?: 0
        editText?.setSelection(if (cursorPosition < length) cursorPosition else length) // 恢复光标位置，不超过文本长度
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        cursorPosition = start + after
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
