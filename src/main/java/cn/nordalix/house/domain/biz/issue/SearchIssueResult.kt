/*
 * Holds a search's issues, fixed at construction, plus settable total, texts and a Float timing.
 */
package cn.nordalix.house.domain.biz.issue

import cn.nordalix.brirevio.db.dataobject.house.HouseIssue

class SearchIssueResult(val issues: List<HouseIssue>) {
    var total: Int = 0
    var texts: List<String> = emptyList()
    var costMillisecond: Float = 0f
}
