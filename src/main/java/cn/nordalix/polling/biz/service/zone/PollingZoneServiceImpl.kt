/*
 * Keeps the local list of inspection zones and prepares zones for upload. findZones builds a query
 * from a filter condition. getZonesByIds pairs each zone with its stored result to fill the upload
 * objects. Saving applies synced batches, and after upload the flag is cleared. Deleting a zone
 * removes its result and that result's issues first. getZoneByKey creates and stores a new zone,
 * with area and category paths resolved through two lazily routed services.
 */
package cn.nordalix.polling.biz.service.zone

import android.content.Context
import android.text.TextUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import app.db.QueryUtils
import app.db.UserDatabase

import cn.nordalix.brirevio.db.dataobject.PollingZoneDao
import cn.nordalix.brirevio.db.dataobject.polling.PollingZone
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.polling.entity.bo.upload.UploadZoneBO
import cn.nordalix.polling.entity.condition.PollingZoneFilterCondition
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.StringUtils

/**
 * @description 巡检区域接口服务类
 */
@Route(path = "/polling/service/zone")
class PollingZoneServiceImpl : PollingZoneService {

    private lateinit var context: Context

    /**
     * These three services are resolved through ARouter on first use.
     */
    val areaService: AreaBaseService by lazy {
        ARouter.getInstance().navigation(AreaBaseService::class.java) as AreaBaseService
    }

    val categoryService: CategoryBaseService by lazy {
        ARouter.getInstance().navigation(CategoryBaseService::class.java) as CategoryBaseService
    }

    val zoneResultService: PollingZoneResultService by lazy {
        ARouter.getInstance().navigation(PollingZoneResultService::class.java) as PollingZoneResultService
    }

    private val zoneDao: PollingZoneDao
        get() = UserDatabase.getInstance().daoSession.pollingZoneDao

    /**
     * Each set criterion is ANDed. Only the list of category keys is ORed within its own group.
     */
    override fun findZones(condition: PollingZoneFilterCondition): List<PollingZone> {
        val qb = zoneDao.queryBuilder()
        if (condition.taskId != null) {
            qb.where(PollingZoneDao.Properties.Task_id.eq(condition.taskId))
        }
        if (!TextUtils.isEmpty(condition.categoryKey)) {
            qb.where(PollingZoneDao.Properties.Category_key.eq(condition.categoryKey))
        }
        if (!TextUtils.isEmpty(condition.categoryKeyInPath)) {
            qb.where(PollingZoneDao.Properties.Category_path_and_key.like(
                    QueryUtils.wrapLike(condition.categoryKeyInPath, "/")))
        }
        if (!ListUtil.isEmpty(condition.categoryKeyInPathList)) {
            val conditions = condition.categoryKeyInPathList!!.map {
                PollingZoneDao.Properties.Category_path_and_key.like(QueryUtils.wrapLike(it, "/"))
            }
            // whereOr takes at least two conditions, so one key uses where, and three or more pass
            // the rest as varargs. For example, keys a, b and c give whereOr(a, b, c). The
            // ListUtil check guarantees at least one key.
            if (conditions.size == 1) {
                qb.where(conditions[0])
            } else if (conditions.size == 2) {
                qb.whereOr(conditions[0], conditions[1])
            } else {
                qb.whereOr(conditions[0], conditions[1], *conditions.subList(2, conditions.size).toTypedArray())
            }
        }
        if (condition.areaId != null) {
            qb.where(PollingZoneDao.Properties.Area_id.eq(condition.areaId))
        }
        if (condition.uploadFlag != null) {
            qb.where(PollingZoneDao.Properties.Upload_flag.eq(condition.uploadFlag))
        }
        return qb.build().list()
    }

    /**
     * A zone with no stored result is skipped, so the output can be shorter than the input.
     * sender_id comes from the result, while the other fields come from the zone.
     */
    override fun getZonesByIds(zoneList: List<PollingZone>): MutableList<UploadZoneBO> {
        val result = mutableListOf<UploadZoneBO>()
        if (zoneList.isEmpty()) {
            return result
        }

        val dao = zoneResultService
        for (zone in zoneList) {
            val zoneResult = dao.getZoneResult(zone.uuid)
            zoneResult ?: continue

            val zoneBO = UploadZoneBO()
            zoneBO.uuid = zone.uuid
            zoneBO.area_id = zone.area_id
            zoneBO.proj_id = zone.project_id
            zoneBO.task_id = zone.task_id
            zoneBO.category_key = zone.category_key
            // Milliseconds become whole seconds by integer division.
            zoneBO.client_create_at = zone.client_create_at / 1000
            zoneBO.sender_id = zoneResult.sender_id
            zoneBO.root_category_id = zone.category.root_category_id

            result.add(zoneBO)
        }
        return result
    }

    /**
     * This follows the same split as saveZoneResults, but each zone it keeps is also marked with
     * sync_flag true before the upsert.
     */
    override fun saveZones(inputList: List<PollingZone>) {
        if (inputList.isEmpty()) {
            return
        }

        val saveList = ArrayList<PollingZone>()
        val deleteUuidList = ArrayList<String>()
        for (zone in inputList) {
            if (zone.delete_at <= 0) {
                zone.sync_flag = true
                saveList.add(zone)
            } else {
                deleteUuidList.add(zone.uuid)
            }
        }

        if (saveList.size > 0) {
            zoneDao.insertOrReplaceInTx(saveList)
        }

        if (deleteUuidList.size > 0) {
            zoneDao.deleteByKeyInTx(deleteUuidList)
        }

        zoneDao.detachAll()
    }

    /**
     * The zones are not deleted. Those whose uuid was uploaded get upload_flag set to false, and
     * all of them are written back in one transaction.
     */
    override fun deleteZones(successUploadList: MutableList<UploadZoneBO>) {
        val qb = zoneDao.queryBuilder()

        val zoneList = qb.where(PollingZoneDao.Properties.Uuid.`in`(successUploadList.map { it.uuid }))
                .build().list()
        for (zone in zoneList) {
            zone.upload_flag = false
        }
        zoneDao.updateInTx(zoneList)
    }

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * The result and its issues are removed before the zone row, which is deleted by uuid key.
     */
    override fun deleteZone(zoneUuid: String) {
        zoneResultService.deleteZoneResults(zoneUuid)
        zoneDao.deleteByKey(zoneUuid)
    }

    /**
     * Always builds a new zone with a new uuid and never looks up an existing one. upload_flag
     * true marks it for the next upload. The area and category paths come from the area and
     * category services.
     */
    override fun getZoneByKey(projectId: Long, taskId: Long, areaId: Long, categoryKey: String): PollingZone {
        val newZone = PollingZone()
        newZone.uuid = StringUtils.generateUuid()
        newZone.project_id = projectId
        newZone.task_id = taskId
        newZone.area_id = areaId
        newZone.area_path_and_id = areaService.getArea(areaId).buildAreaPathAndId()
        newZone.category_key = categoryKey
        newZone.category_path_and_key = categoryService.getCategoryByKey(categoryKey).buildCategoryPathAndKey()
        // Uses the calibrated server clock, in milliseconds, so the time matches the server's
        // rather than the device's.
        newZone.client_create_at = ServerTimeHelper.getCalibratedTimeMillis()
        newZone.delete_at = 0
        newZone.upload_flag = true
        // 先保存zone
        zoneDao.insertOrReplace(newZone)
        // 重新读取已保存的zone
        return zoneDao.load(newZone.uuid)
    }
}
