/*
 * Keeps each zone's inspection result in the local database through the PollingZoneResultDao. It
 * turns stored results into upload objects, adds up qualified and total point counts per category,
 * and applies synced batches of saves and deletes. After a successful upload it clears upload_flag
 * on the matching rows. Deleting a result first removes its issues through the issue service,
 * which is resolved lazily. The DAO is fetched from UserDatabase on every access and is not
 * cached, while the Context given to init is stored but never read here.
 */
package cn.nordalix.polling.biz.service.zone

import android.content.Context
import android.text.TextUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import app.db.QueryUtils
import app.db.UserDatabase

import cn.nordalix.brirevio.db.dataobject.PollingZoneResultDao
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneResult
import cn.nordalix.polling.biz.service.issue.PollingIssueService
import cn.nordalix.polling.entity.bo.score.measure.CategoryPointSumBO
import cn.nordalix.polling.entity.bo.upload.UploadGroupDataBO
import cn.nordalix.polling.entity.bo.upload.UploadPointDataBO
import cn.nordalix.polling.entity.bo.upload.UploadZoneResultBO
import cn.nordalix.polling.entity.condition.PollingIssueFilterCondition
import cn.nordalix.polling.entity.condition.PollingZoneResultFilterCondition

/**
 * @description 巡检区域检查结果接口服务类
 */
@Route(path = "/polling/service/zone/result")
class PollingZoneResultServiceImpl : PollingZoneResultService {

    /**
     * ARouter resolves this service on first use. Only deleteZoneResults uses it, so the other
     * methods work without it.
     */
    val issueService: PollingIssueService by lazy {
        ARouter.getInstance().navigation(PollingIssueService::class.java) as PollingIssueService
    }

    /**
     * Set by init. Reading it before init would throw, but no method in this class reads it.
     */
    private lateinit var context: Context

    /**
     * 转换Entity 为 UploadBO
     * @param result {@link PollingZoneResult}
     * @return UploadZoneResultBO {@link UploadZoneResultBO}
     */
    private fun toUploadZoneResultBO(result: PollingZoneResult): UploadZoneResultBO {
        // Copies the identifiers one field at a time and rebuilds the group and point tree. The
        // root category id is read through result.zone.category, so both must resolve for this
        // entity.
        val resultBO = UploadZoneResultBO()
        resultBO.uuid = result.uuid
        resultBO.area_id = result.area_id
        resultBO.proj_id = result.project_id
        resultBO.task_id = result.task_id
        resultBO.zone_uuid = result.zone_uuid
        resultBO.sender_id = result.sender_id
        resultBO.root_category_id = result.zone.category.root_category_id
        resultBO.category_key = result.category_key
        // Stored as milliseconds and uploaded as whole seconds; integer division drops the
        // remainder, so 12345 becomes 12.
        resultBO.client_create_at = result.client_create_at / 1000

        // The totals run across every point of every group. For example, points with 3 of 5 and 4
        // of 4 qualified give ok_total 7 and total 9.
        var total = 0
        var okTotal = 0
        val uploadResultList = ArrayList<UploadGroupDataBO>()
        for (measureGroup in result.data) {
            val groupBO = UploadGroupDataBO()
            groupBO.texture = measureGroup.texture

            val pointBOList = ArrayList<UploadPointDataBO>()
            for (measurePoint in measureGroup.data) {
                val pointBO = UploadPointDataBO()
                pointBO.key = measurePoint.key
                pointBO.data_type = measurePoint.data_type
                pointBO.data = measurePoint.data
                pointBO.design_value_required = measurePoint.design_value_reqd
                pointBO.design_value = measurePoint.design_value
                pointBO.ok_total = measurePoint.ok_total
                pointBO.total = measurePoint.total
                pointBO.seq = measurePoint.seq
                okTotal += measurePoint.ok_total
                total += measurePoint.total
                pointBOList.add(pointBO)
            }
            groupBO.measure_point_data = pointBOList

            uploadResultList.add(groupBO)
        }
        resultBO.measure_group_data = uploadResultList
        resultBO.ok_total = okTotal
        resultBO.total = total
        return resultBO
    }


    /**
     * Asks UserDatabase for the current DAO session on every access instead of keeping a
     * reference.
     */
    private val zoneResultDao: PollingZoneResultDao
        get() = UserDatabase.getInstance().daoSession.pollingZoneResultDao

    /**
     * The query has a limit of 1, so only one row is loaded even if several results share the zone
     * uuid. If none match, the result is null.
     */
    override fun getZoneResult(zoneUuid: String): PollingZoneResult? {
        val qb = zoneResultDao.queryBuilder()
        qb.where(PollingZoneResultDao.Properties.Zone_uuid.eq(zoneUuid))
        qb.limit(1)
        val results = qb.list()
        return if (results.size > 0) results[0] else null
    }

    /**
     * An empty input returns a new empty list. Otherwise the output keeps the input order, one
     * upload object per result.
     */
    override fun getZoneResultsByIds(zoneResultList: List<PollingZoneResult>): List<UploadZoneResultBO> {
        val result = ArrayList<UploadZoneResultBO>()

        if (zoneResultList.isEmpty()) {
            return result
        }

        for (pollingZoneResult in zoneResultList) {
            result.add(toUploadZoneResultBO(pollingZoneResult))
        }

        return result
    }

    /**
     * Filters by task, by a category key anywhere in the category path and, when areaId is given,
     * by an area id anywhere in the area path. findZoneResults does the query.
     */
    override fun sumCategoryPoints(taskId: Long, categoryKey: String, areaId: Long?): CategoryPointSumBO {
        val condition = PollingZoneResultFilterCondition()
        condition.setTaskId(taskId)
        condition.setCategoryKeyInPath(categoryKey)
        areaId?.let { condition.setAreaIdInPath(it) }

        val zoneResultList = this.findZoneResults(condition)

        // 保留已上传的，或数据已完成的
        val finalList = ArrayList<PollingZoneResult>()
        for (zoneResult in zoneResultList) {
            // removeZoneResults clears upload_flag after a successful upload, so false here means
            // already uploaded. A result still pending upload is counted only once its data is
            // completed.
            if (!zoneResult.upload_flag || zoneResult.is_data_completed) {
                finalList.add(zoneResult)
            }
        }

        var total = 0
        var okTotal = 0

        // 求总点数和合格点数
        for (zoneResult in finalList) {
            for (group in zoneResult.data) {
                for (point in group.data) {
                    okTotal += point.ok_total
                    total += point.total
                }
            }
        }

        // If no point counted (total is 0), okTotal and total are left as the constructor set them
        // and are not overwritten with zeros.
        val result = CategoryPointSumBO(taskId, categoryKey)

        if (total > 0) {
            result.okTotal = okTotal
            result.total = total
        }
        return result
    }

    /**
     * Rows with delete_at at or below zero are upserted in one transaction. The others are deleted
     * by uuid key in a second one. An empty list returns before detachAll runs.
     */
    override fun saveZoneResults(inputList: List<PollingZoneResult>) {
        if (inputList.isEmpty()) {
            return
        }

        val saveList = ArrayList<PollingZoneResult>()
        val deleteUuidList = ArrayList<String>()
        for (result in inputList) {
            if (result.delete_at <= 0) {
                saveList.add(result)
            } else {
                deleteUuidList.add(result.uuid)
            }
        }

        if (saveList.size > 0) {
            zoneResultDao.insertOrReplaceInTx(saveList)
        }

        if (deleteUuidList.size > 0) {
            zoneResultDao.deleteByKeyInTx(deleteUuidList)
        }

        // Clears the DAO's identity scope, so later queries build entities from the database
        // instead of returning cached instances.
        zoneResultDao.detachAll()
    }

    /**
     * Only the first result for the zone is found and deleted. Every issue with that zone uuid is
     * removed before the result row, and an unknown zone uuid does nothing.
     */
    override fun deleteZoneResults(zoneUuid: String) {
        val zoneResult = getZoneResult(zoneUuid)
        if (zoneResult != null) {
            // 删除与它关联的问题
            val condition = PollingIssueFilterCondition()
            condition.zoneUuid = zoneResult.zone_uuid
            for (issue in issueService.findIssues(condition)) {
                issueService.deleteIssue(issue.uuid)
            }

            // 删除它本身
            zoneResultDao.delete(zoneResult)
        }
    }

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * A single upsert. Unlike saveZoneResults it ignores delete_at and does not detach the cache.
     */
    override fun saveZoneResult(zoneResult: PollingZoneResult) {
        zoneResultDao.insertOrReplace(zoneResult)
    }

    /**
     * The rows are not deleted. Each result whose uuid is in the list gets upload_flag set to
     * false, and all of them are written back in one transaction.
     */
    override fun removeZoneResults(successBOList: List<String>) {
        val zoneResultList = zoneResultDao.queryBuilder()
                .where(PollingZoneResultDao.Properties.Uuid.`in`(successBOList))
                .build().list()
        for (zoneResult in zoneResultList) {
            zoneResult.upload_flag = false
        }
        zoneResultDao.updateInTx(zoneResultList)
    }

    /**
     * Each criterion that is set adds its own where clause, and the clauses are ANDed. A condition
     * with nothing set returns every row. The path criteria use LIKE with a pattern built by
     * QueryUtils.wrapLike around the "/" separator.
     */
    override fun findZoneResults(condition: PollingZoneResultFilterCondition): List<PollingZoneResult> {
        val where = zoneResultDao.queryBuilder()
        if (condition.getTaskId() != null) {
            where.where(PollingZoneResultDao.Properties.Task_id.eq(condition.getTaskId()))
        }
        if (!TextUtils.isEmpty(condition.getZoneUuid())) {
            where.where(PollingZoneResultDao.Properties.Zone_uuid.eq(condition.getZoneUuid()))
        }
        if (!TextUtils.isEmpty(condition.getCategoryKey())) {
            where.where(PollingZoneResultDao.Properties.Category_key.eq(condition.getCategoryKey()))
        }
        if (!TextUtils.isEmpty(condition.getCategoryKeyInPath())) {
            where.where(PollingZoneResultDao.Properties.Category_path_and_key.like(
                    QueryUtils.wrapLike(condition.getCategoryKeyInPath(), "/")))
        }
        if (condition.getAreaId() != null) {
            where.where(PollingZoneResultDao.Properties.Area_id.eq(condition.getAreaId()))
        }
        if (condition.getAreaIdInPath() != null) {
            where.where(PollingZoneResultDao.Properties.Area_path_and_id.like(
                    QueryUtils.wrapLike(condition.getAreaIdInPath()!!.toString(), "/")))
        }
        if (condition.getUploadFlag() != null) {
            where.where(PollingZoneResultDao.Properties.Upload_flag.eq(condition.getUploadFlag()!!))
        }
        if (condition.isDataComplete() != null) {
            where.where(PollingZoneResultDao.Properties.Is_data_completed.eq(condition.isDataComplete()!!))
        }
        return where.build().list()
    }

}
