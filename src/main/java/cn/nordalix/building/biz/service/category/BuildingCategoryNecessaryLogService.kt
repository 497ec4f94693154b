/*
 * Declares the store for category log records: query them by condition, change one record's
 * status, replace or insert batches, turn records into upload objects, and flag the uploaded ones.
 */
package cn.nordalix.building.biz.service.category

import cn.nordalix.brirevio.db.dataobject.building.BuildingCategoryNecessaryLog
import cn.nordalix.brirevio.db.dataobject.common.CheckItem
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.building.domain.biz.CategoryNecessaryLogCondition
import cn.nordalix.building.domain.upload.UploadCategoryNecessaryLog

import com.alibaba.android.arouter.facade.template.IProvider

interface BuildingCategoryNecessaryLogService : IProvider {
    fun queryLogs(categoryNecessaryLogCondition: CategoryNecessaryLogCondition): List<BuildingCategoryNecessaryLog>

    fun updateStatus(taskId: Long, areaId: Long, checkItem: CheckItem, checker:User, status: Int)

    fun replaceLogs(taskId: Long, areaId: Long?, logs: List<BuildingCategoryNecessaryLog>)

    fun insertLogs(logs: List<BuildingCategoryNecessaryLog>)

    fun toUploadLogs(logs: List<BuildingCategoryNecessaryLog>): List<UploadCategoryNecessaryLog>

    /**
     * Takes objects built by toUploadLogs; only their ids choose which stored records get flagged.
     */
    fun markUploaded(successList: List<UploadCategoryNecessaryLog>)
}
