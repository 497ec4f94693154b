/*
 * Holds one geocoded address: province, city, district, street and concatenated text.
 */
package cn.nordalix.huaweilocation

data class LocationData(
        val province: String?,
        val city: String?,
        val area: String?,
        val detailArea: String?,
        val fullArea: String?
)
