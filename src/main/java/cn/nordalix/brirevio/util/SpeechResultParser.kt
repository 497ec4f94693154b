/*
 * Turns a dictation JSON string into plain text and never returns null.
 */
package cn.nordalix.brirevio.util

import org.json.JSONObject

/**
 * 解析讯飞听写结果（json）：把每个词 ws[].cw[0].w 依次拼接
 */
object SpeechResultParser {

    @JvmStatic
    fun parseIatResult(json: String?): String {
        if (json.isNullOrEmpty()) return ""
        val result = StringBuilder()
        try {
            val words = JSONObject(json).optJSONArray("ws") ?: return ""
            for (i in 0 until words.length()) {
                // Entries lacking cw or with an empty cw add nothing, and a missing w adds an
                // empty string.
                val candidates = words.getJSONObject(i).optJSONArray("cw") ?: continue
                if (candidates.length() > 0) {
                    result.append(candidates.getJSONObject(0).optString("w"))
                }
            }
        } catch (e: Exception) {
            // Malformed JSON ends the loop, but the words appended before the error are still
            // returned.
            e.printStackTrace()
        }
        return result.toString()
    }
}
