/*
 * Three counts, each paired with its title: level 0 and two warning levels.
 */
package cn.nordalix.collaboration.entity.bo

data class LevelInfo(
    var level0_cnt: Int,
    var level0_title: String,
    var level1_warning_cnt: Int,
    var level1_warning_title: String,
    var level2_warning_cnt: Int,
    var level2_warning_title: String
)
