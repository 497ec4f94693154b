/*
 * Mutable holder gathering what one report preview needs: project, area, task, report record,
 * issues, meter records, ratings and free-text fields.
 */
package cn.nordalix.house.domain

import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.Project
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.db.dataobject.house.HouseReport
import cn.nordalix.brirevio.db.dataobject.house.HouseReportMeterRecord
import cn.nordalix.brirevio.db.dataobject.house.HouseSatisfactionRating
import cn.nordalix.brirevio.db.dataobject.house.HouseTask

class ReportPreviewParam {
    /**
     * 项目
     */
    var project: Project? = null

    var area: Area? = null
    var task: HouseTask? = null
    var repossessionInfo: HouseReport? = null
    /**
     * Lists and strings default to empty rather than null, so they can be read before anything is
     * assigned; only the entity references stay nullable.
     */
    var issueList: List<HouseIssue> = emptyList()

    var hasContact = false
    var meterRecordList: List<HouseReportMeterRecord> = emptyList()
    var otherMeterList: List<String> = emptyList()
    var lawClause: String = ""
    var ratingList: List<HouseSatisfactionRating> = emptyList()
    var ratingDesc: String = ""
}
