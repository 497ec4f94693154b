/*
 * Bundles the project, task and area context with repossession data, issues and meter readings
 * into one mutable holder for building a report preview.
 */
package cn.nordalix.building.domain.biz

import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue
import cn.nordalix.brirevio.db.dataobject.building.BuildingRepossessionInfo
import cn.nordalix.brirevio.db.dataobject.building.BuildingRepossessionMeterRecord
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.Project

class ReportPreviewParam {
    var project: Project? = null

    var task: BuildingTask? = null

    var area: Area? = null

    /**
     * Starts as false, so a report shows no contact unless a caller sets it.
     */
    var hasContact: Boolean = false

    var repossessionInfo: BuildingRepossessionInfo? = null

    /**
     * The lists default to empty rather than null, so consumers can iterate them without a null
     * check.
     */
    var issueList: List<BuildingIssue> = emptyList()

    var meterRecordList: List<BuildingRepossessionMeterRecord> = emptyList()

    //其他抄表记录
    var otherMeterList: List<String> = emptyList()

    /**
     * Starts as an empty string rather than null.
     */
    var lawClause: String = ""
}
