package cn.nordalix.photo.ui.http

import com.google.gson.annotations.SerializedName

/**
 * Body of a Qiniu "<url>?exif" request. Each EXIF tag comes as {"val": "...", "type": n};
 * GPS tags hold "deg, min, sec" text. [latitude]/[longitude] are decimal degrees (negative for
 * S/W) and 0.0 when the photo carries no GPS tags.
 */
class QiniuExif {
    @SerializedName("GPSLatitude")
    var gpsLatitude: ExifValue? = null

    @SerializedName("GPSLatitudeRef")
    var gpsLatitudeRef: ExifValue? = null

    @SerializedName("GPSLongitude")
    var gpsLongitude: ExifValue? = null

    @SerializedName("GPSLongitudeRef")
    var gpsLongitudeRef: ExifValue? = null

    @SerializedName("DateTimeOriginal")
    var dateTimeOriginal: ExifValue? = null

    val latitude: Double
        get() = signed(toDegrees(gpsLatitude?.value), gpsLatitudeRef?.value, "S")

    val longitude: Double
        get() = signed(toDegrees(gpsLongitude?.value), gpsLongitudeRef?.value, "W")

    class ExifValue {
        @SerializedName("val")
        var value: String? = null

        @SerializedName("type")
        var type: Int = 0
    }

    companion object {
        /** "30, 30, 36" (or "30.51") to decimal degrees; unparsable text gives 0.0. */
        fun toDegrees(text: String?): Double {
            if (text.isNullOrBlank()) {
                return 0.0
            }
            val parts = text.split(",").map { it.trim() }.filter { it.isNotEmpty() }
            return try {
                var result = 0.0
                var divisor = 1.0
                for (part in parts.take(3)) {
                    result += parseNumber(part) / divisor
                    divisor *= 60.0
                }
                result
            } catch (e: NumberFormatException) {
                0.0
            }
        }

        private fun parseNumber(part: String): Double {
            // EXIF rationals may come as "3012/100".
            val slash = part.indexOf('/')
            return if (slash > 0) {
                part.substring(0, slash).toDouble() / part.substring(slash + 1).toDouble()
            } else {
                part.toDouble()
            }
        }

        private fun signed(value: Double, ref: String?, negativeRef: String): Double {
            return if (ref != null && ref.trim().startsWith(negativeRef, ignoreCase = true)) -value else value
        }
    }
}
