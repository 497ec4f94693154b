/*
 * Holds a title, subtitle, base URL and source string, with two defined source constants.
 */
package cn.nordalix.collaboration.entity.vo

class StatisticsClassify {
    var title: String = ""
    var subTitle: String = ""
    var baseURL: String = ""
    var source: String = ""

    companion object {
        const val SOURCE_H5: String = "SOURCE_H5"
        const val SOURCE_NATIVE: String = "SOURCE_NATIVE"
    }
}
