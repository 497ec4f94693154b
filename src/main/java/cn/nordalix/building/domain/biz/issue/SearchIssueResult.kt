package cn.nordalix.building.domain.biz.issue

import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue

/**
 * 问题搜索结果
 */
class SearchIssueResult(
    /**
     * 查询结果
     */
    val issues: List<BuildingIssue>
) {
    /**
     * 查询总数
     */
    var total: Int = 0
    /**
     * 耗时
     */
    var costMillisecond: Float = 0f
    /**
     * 文本
     */
    var texts = listOf<String>()
}
