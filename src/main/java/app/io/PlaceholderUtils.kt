/*
 * Offers a shared empty string array, a builder factory and a comma-joined "?" appender.
 */
@file:JvmName("PlaceholderUtils")

package app.io

@JvmField
val EMPTY_STRING_ARRAY: Array<String> = arrayOf()

/** Appends [count] comma-separated "?" placeholders to [builder]. */
fun appendPlaceholders(builder: StringBuilder, count: Int) {
    for (i in 0 until count) {
        builder.append("?")
        // Count 3 appends "?,?,?"; zero or negative appends nothing.
        if (i < count - 1) builder.append(",")
    }
}

fun newBuilder(): StringBuilder = StringBuilder()
