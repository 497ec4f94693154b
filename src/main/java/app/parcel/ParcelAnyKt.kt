/*
 * Writes a value to a Parcel as a one-byte type tag followed by its payload, and reads it back by
 * switching on that tag, so each read must match the order of the writes.
 */
package app.parcel

import android.os.Parcel

fun Parcel.writeAny(value: Any) {
    when (value) {
        is Int -> {
            writeByte(0)
            writeInt(value)
        }

        is String -> {
            writeByte(1)
            writeString(value)
        }

        is Boolean -> {
            writeByte(2)
            writeInt(if (value) 1 else 0)
        }

        is List<*> -> {
            writeByte(3)
            writeList(value)
        }

        else -> {
            // Any other type is written exactly like the Int 0, so readAny returns 0 for it.
            writeByte(0)
            writeInt(0)
        }
    }
}

fun Parcel.readAny(): Any {
    val type = readByte()

    // An unknown tag returns 0 without reading further. A Boolean comes back from tag 2 as true
    // for any nonzero int.
    return when (type.toInt()) {
        0 -> readInt()

        1 -> readString() ?: 0

        2 -> readInt() != 0

        3 -> mutableListOf<Any?>().apply {
            readList(this, null)
        }

        else -> 0
    }
}
