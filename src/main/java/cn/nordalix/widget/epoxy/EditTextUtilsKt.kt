/*
 * Compares texts cheaply so an EditText is only rewritten when its content differs.
 */
package cn.nordalix.widget.epoxy

import android.text.Spanned
import android.widget.EditText

fun isTextChanged(text1: CharSequence?, text2: CharSequence?): Boolean {
    if (text1 === text2) {
        return false
    }
    if (text1 == null || text2 == null) {
        return true
    }
    val length = text1.length
    if (length != text2.length) {
        return true
    }
    // Spanned text is compared with equals instead of character by character.
    if (text1 is Spanned) {
        return text1 != text2
    }
    for (i in 0 until length) {
        if (text1[i] != text2[i]) {
            return true
        }
    }
    return false
}

fun EditText.setTextIfChanged(value: CharSequence?): Boolean {
    // This method ensure the text change only happens if needed.
    if (!isTextChanged(value, text)) {
        return false
    }
    setText(value)
    // The cursor moves to the end, for example index 5 for "hello", or 0 for null.
    this.setSelection(value?.length ?: 0)
    return true
}
