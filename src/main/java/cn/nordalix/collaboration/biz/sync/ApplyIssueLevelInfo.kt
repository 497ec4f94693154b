/*
 * Repacks the level counts and titles of a LevelInfoResponse into a LevelInfo object.
 */
package cn.nordalix.collaboration.biz.sync

import cn.nordalix.collaboration.entity.bo.LevelInfo
import cn.nordalix.collaboration.entity.response.LevelInfoResponse

object ApplyIssueLevelInfo : Function1<LevelInfoResponse,LevelInfo>{
    override fun invoke(it: LevelInfoResponse): LevelInfo {
        // The arguments are positional, so their order must match the LevelInfo constructor: level
        // 0, then the level 1 warning, then the level 2 warning.
        return LevelInfo(it.level0_cnt,
                it.level0_title,
                it.level1_warning_cnt,
                it.level1_warning_title,
                it.level2_warning_cnt,
                it.level2_warning_title)
    }
}
