/*
 * Pulls the first decimal number out of a text reading and returns it as a string, or an empty
 * string when there is no digit. Redundant leading zeros are stripped. Values given in metres are
 * scaled by 1000 and truncated. A minus sign is added when "-" directly precedes any digit in the
 * text.
 */
package app.measure2

import java.util.regex.Pattern

object NumberExtractor {
    private val negativePattern = Pattern.compile("-\\d")
    private val numberPattern = Pattern.compile("\\d+(\\.\\d+)?")
    /**
     * A number counts as metres only if one "m" follows it directly and no lowercase letter comes
     * next. "12.5m" matches; "5mm" and "5 m" do not. For "abc-12.50m": negative, "12.50" → 12500 →
     * "-12500".
     */
    private val meterPattern = Pattern.compile("\\d+(\\.\\d+)?m{1}([^a-z]|$)")

    fun extractNumber(originalData: String): String {
        val negative = negativePattern.matcher(originalData).find()
        var resultNumber = ""
        val numberMatcher = numberPattern.matcher(originalData)
        val isInMeters = meterPattern.matcher(originalData).find()

        if (numberMatcher.find()) {
            resultNumber = numberMatcher.group()
            // 去掉多余的前置0
            while (resultNumber.startsWith("0") && resultNumber.length > 1 && resultNumber[1] != '.') {
                resultNumber = resultNumber.removeRange(0, 1)
            }
        } else {
            return resultNumber
        }

        // 单位为米时乘以1000取整
        if (isInMeters) {
            resultNumber = scaleToMillis(resultNumber)
        }
        // 添加负号
        if (negative) {
            resultNumber = "-$resultNumber"
        }
        return resultNumber
    }

    private fun scaleToMillis(meters: String): String {
        var numberMillis = meters
        val number = meters.toFloatOrNull()
        if (number != null) {
            numberMillis = (number * 1000).toInt().toString()
        }
        return numberMillis
    }
}
