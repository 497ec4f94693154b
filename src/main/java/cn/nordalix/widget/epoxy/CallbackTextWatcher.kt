/*
 * Passes each finished edit of an optional EditText to a String callback, detaching itself while
 * the callback runs so changes made there do not re-enter it, then puts the cursor back where the
 * edit ended.
 */
package cn.nordalix.widget.epoxy

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class CallbackTextWatcher(private val editText: EditText?, onTextChanged: (text: String) -> Unit) : TextWatcher {
    private val textChangedCallback: (text: String) -> Unit = onTextChanged
    private var cursorPosition: Int = 0

    override fun afterTextChanged(editable: Editable?) {
        editText?.removeTextChangedListener(this)
        val str = editable?.toString() ?: ""
        textChangedCallback.invoke(str)
        editText?.addTextChangedListener(this)
        val length = editable?.toString()?.length ?: 0
        editText?.setSelection(if (cursorPosition < length) cursorPosition else length) // 恢复光标位置，不超过文本长度
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Offset just past the inserted text; for example, typing two characters at offset 5
        // records 7, which afterTextChanged clamps to the text length.
        cursorPosition = start + after
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }
}
