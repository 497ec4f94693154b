/*
 * Describes one score deduction under a key; defaults on every property give a no-argument
 * constructor.
 */
package cn.nordalix.polling.entity.bo.score.notmeasure

data class CategoryScoreMinusBO(
        var key: String = "",
        var minus_type: Int = 0,
        var minus_value: Float = 0.toFloat(),
        var minus_desc: String = ""
)
