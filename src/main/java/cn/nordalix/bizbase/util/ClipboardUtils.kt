/*
 * Copies text to the system clipboard as a plain-text clip, looking up ClipboardManager through a
 * private Context extension on each call.
 */
package cn.nordalix.bizbase.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardUtils {

    fun copyToClipboard(
        context: Context,
        textContent: String,
        label: String? = null,
    ) {
        val clip = ClipData.newPlainText(label, textContent)
        context.clipboardManager.setPrimaryClip(clip)
    }

    private val Context.clipboardManager: ClipboardManager
        get() = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

}
