/*
 * Lays out text for printing by byte count rather than character count. splitText and wrapText
 * take fixed-width byte windows through decodeSegment, re-encode each decoded window to find where
 * the next one starts, and pass an overlong final line to truncate. Each decode uses a newly
 * created decoder, so no state is kept between calls.
 */
package app.print

import android.text.TextUtils
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.nio.charset.CodingErrorAction
import java.util.Arrays

/**
 * Splits and shortens text by its GB18030 byte length. A partially decoded
 * multi-byte character is replaced by "$" and dropped from the segment.
 */
object TextTruncator {
    /**
     * Returns the text unchanged when maxBytes is zero or negative or the text already fits.
     * Example: "a中文" is 5 bytes (1+2+2); with maxBytes 2 it decodes "a$", drops one byte and
     * returns "a...".
     */
    fun truncate(text: String, maxBytes: Int) = Charset.forName("GB18030").let { charset ->
        val bytes = text.toByteArray(charset)
        charset.newDecoder().apply {
            onMalformedInput(CodingErrorAction.REPLACE)
            onUnmappableCharacter(CodingErrorAction.REPLACE)
            // Incomplete trailing bytes count as malformed input, so a cut through a character
            // appears as "$" in the decoded string.
            replaceWith("$")
        }.let { decoder ->
            if (maxBytes > 0 && bytes.size > maxBytes) {
                var subBytes = Arrays.copyOfRange(bytes, 0, maxBytes)
                var value = decoder.decode(ByteBuffer.wrap(subBytes)).toString()
                if (value.contains("$")) {
                    subBytes = Arrays.copyOfRange(subBytes, 0, maxBytes - 1)
                    value = decoder.decode(ByteBuffer.wrap(subBytes)).toString()
                }
                value + "..."
            } else {
                text
            }
        }
    }

    /**
     * Decodes count bytes from byte offset start; callers re-encode the result to learn how many
     * bytes were consumed. Example: "a中文" with start 0 and count 2 gives "a$", then "a".
     */
    fun decodeSegment(sourceText: String, start: Int, count: Int) =
        Charset.forName("GB18030").let { charset ->
            val bytes = sourceText.toByteArray(charset)
            var length = count
            charset.newDecoder().apply {
                onMalformedInput(CodingErrorAction.REPLACE)
                onUnmappableCharacter(CodingErrorAction.REPLACE)
                replaceWith("$")
            }.let { decoder ->
                var value: String
                // Shrink the segment until it no longer ends inside a multi-byte character.
                do {
                    value = decoder.decode(ByteBuffer.wrap(Arrays.copyOfRange(bytes, start, start + length))).toString()
                    if (value.contains("$")) length -= 1
                } while (value.contains("$") && length > 0)
                value
            }
        }

    /** Returns the text broken into lines together with the text size to print it with. */
    fun splitText(originText: String) = Charset.forName("GB18030").let { charset ->
        val bytes = originText.toByteArray(charset)
        val length = bytes.size
        // Text of at most 16 bytes is returned unchanged with size 16.
        var size = 16
        var text = originText
        if (length > 16) {
            // Over 48 bytes gives up to four 24-byte lines at size 12; 17 to 48 bytes gives up to
            // three 16-byte lines at size 16.
            if (length > 48) {
                size = 12
                val firstPart = decodeSegment(originText, 0, 24)
                // Bytes actually used, below 24 when a character straddled the limit: 23 ASCII
                // bytes followed by a two-byte character yield 23, so the next line starts at byte
                // 23.
                val firstLength = firstPart.toByteArray(charset).size
                var secondPart = ""
                var thirdPart = ""
                var fourthPart = ""
                if (length - firstLength > 24) {
                    secondPart = decodeSegment(originText, firstLength, 24)
                    val secondLength = secondPart.toByteArray(charset).size
                    val endOfSecond = firstLength + secondLength
                    if (length - endOfSecond > 24) {
                        thirdPart = decodeSegment(originText, endOfSecond, 24)
                        val thirdLength = thirdPart.toByteArray(charset).size
                        val endOfThird = endOfSecond + thirdLength
                        fourthPart = decodeSegment(originText, endOfThird, length - endOfThird)
                        // The last line takes all remaining bytes; over 24 it becomes 21 bytes
                        // plus the 3-byte "...", staying within 24.
                        if (fourthPart.toByteArray(charset).size > 24) fourthPart = truncate(fourthPart, 21)
                    } else {
                        thirdPart = originText.substring(firstPart.length + secondPart.length)
                    }
                } else {
                    secondPart = originText.substring(firstPart.length)
                }
                // Example: 60 ASCII bytes become lines of 24, 24 and 12 characters with no fourth
                // line.
                text = if (!TextUtils.isEmpty(fourthPart)) {
                    "$firstPart\n$secondPart\n$thirdPart\n$fourthPart"
                } else {
                    "$firstPart\n$secondPart\n$thirdPart"
                }
            } else {
                size = 16
                val firstPart = decodeSegment(originText, 0, 16)
                val firstLength = firstPart.toByteArray(charset).size
                var secondPart = ""
                var thirdPart = ""
                if (length - firstLength > 16) {
                    secondPart = decodeSegment(originText, firstLength, 16)
                    val secondLength = secondPart.toByteArray(charset).size
                    val endOfSecond = firstLength + secondLength
                    thirdPart = decodeSegment(originText, endOfSecond, length - endOfSecond)
                    // At most 13 bytes plus "..." keeps the last line within 16 bytes.
                    if (thirdPart.toByteArray(charset).size > 16) thirdPart = truncate(thirdPart, 13)
                } else {
                    secondPart = originText.substring(firstPart.length)
                }
                // Example: 30 ASCII characters give lines of 16 and 14; thirdPart stays empty, so
                // the result ends with a newline.
                text = "$firstPart\n$secondPart\n$thirdPart"
            }
            Pair(text, size)
        } else {
            Pair(text, size)
        }
    }

    /**
     * Text over 24 bytes becomes two lines, the second cut to at most 21 bytes plus "..." when the
     * remainder exceeds 24 bytes.
     */
    fun wrapText(originText: String): String {
        return Charset.forName("GB18030").let { charset ->
            val bytes = originText.toByteArray(charset)
            val length = bytes.size
            var text = originText
            if (length > 24) {
                val firstLine = decodeSegment(originText, 0, 24)
                val firstLineSize = firstLine.toByteArray(charset).size
                if (length - firstLineSize > 24) {
                    val secondLine = decodeSegment(originText, firstLineSize, length - firstLineSize)
                    val secondLineSize = secondLine.toByteArray(charset).size
                    text = firstLine + "\n" +
                        if (secondLineSize > 24) {
                            truncate(secondLine, 21)
                        } else {
                            secondLine
                        }
                } else {
                    // The first line is a character prefix of originText, so slicing at its
                    // character length yields the remainder.
                    text = firstLine + "\n" + originText.substring(firstLine.length)
                }
            }
            text
        }
    }
}
