/*
 * Records one selection row per task, category key and area, holding the area's full name, the
 * selected category keys and a use flag. saveSelectArea builds the row and resolves the name
 * through AreaBaseService. getSelectArea and deleteSelectAreas filter on all three of task,
 * category and area. getSelectAreas filters on task and category only and returns every area for
 * that pair.
 */
package cn.nordalix.polling.biz.service.zone

import android.content.Context

import cn.nordalix.brirevio.db.dataobject.PollingMeasureSelectAreaDao
import cn.nordalix.brirevio.db.dataobject.polling.PollingMeasureSelectArea
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.util.common.ListUtil

import app.db.UserDatabase
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * @Path: cn.nordalix.polling.biz.service.zone.PollingMeasureSelectAreaServiceImpl
 **/
@Route(path = "/polling/service/zone/area")
class PollingMeasureSelectAreaServiceImpl: PollingMeasureSelectAreaService {
    private var context: Context? = null
    /**
     * Resolved through ARouter on first access, which is the first saveSelectArea call, rather
     * than at construction.
     */
    val areaService by lazy {
        ARouter.getInstance().navigation(AreaBaseService::class.java) as AreaBaseService
    }

    private val selectAreaDao: PollingMeasureSelectAreaDao
        get() = UserDatabase.getInstance().daoSession.pollingMeasureSelectAreaDao

    override fun init(context: Context) {
        this.context = context
    }

    override fun saveSelectArea(
        taskId: Long,
        categoryKey: String,
        areaId: Long,
        selectedCategoryKeys: String,
        use: Boolean
    ) {
        val data = PollingMeasureSelectArea().also {
            it.task_id = taskId
            it.category_key = categoryKey
            it.area_id = areaId
            it.area_name = areaService.getAreaFullNameById(areaId)
            it.selected_category = selectedCategoryKeys
            it.use = use
        }

        // Plain insert with no lookup of an existing row for the same task, category and area.
        // When several rows match, getSelectArea returns the first one.
        selectAreaDao.insert(data)
    }

    override fun updateSelectArea(data: PollingMeasureSelectArea) {
        // The update is matched on the primary key, so data must be a row that was loaded or saved
        // with its key set.
        selectAreaDao.update(data)
    }

    override fun getSelectArea(taskId: Long, categoryKey: String, areaId: Long): PollingMeasureSelectArea? {
        val builder =selectAreaDao.queryBuilder()
        // Successive where calls on one builder are combined with AND.
        builder.where(PollingMeasureSelectAreaDao.Properties.Task_id.eq(taskId))
        builder.where(PollingMeasureSelectAreaDao.Properties.Category_key.eq(categoryKey))
        builder.where(PollingMeasureSelectAreaDao.Properties.Area_id.eq(areaId))
        val result = builder.list()
        // Returns null instead of throwing when nothing matches.
        return if(ListUtil.isEmpty(result)) {
            null
        } else {
            result.first()
        }
    }

    override fun getSelectAreas(taskId: Long, categoryKey: String): List<PollingMeasureSelectArea>{
        val builder =selectAreaDao.queryBuilder()
        builder.where(PollingMeasureSelectAreaDao.Properties.Task_id.eq(taskId))
        builder.where(PollingMeasureSelectAreaDao.Properties.Category_key.eq(categoryKey))
        val result = builder.list()
        return result
    }

    override fun deleteSelectAreas(taskId: Long, categoryKey: String, areaId: Long){
        val builder =selectAreaDao.queryBuilder()
        builder.where(PollingMeasureSelectAreaDao.Properties.Task_id.eq(taskId))
        builder.where(PollingMeasureSelectAreaDao.Properties.Category_key.eq(categoryKey))
        builder.where(PollingMeasureSelectAreaDao.Properties.Area_id.eq(areaId))
        // Deletes in SQL without detaching, so entities already loaded for these rows can stay in
        // the DAO's identity scope.
        builder.buildDelete().executeDeleteWithoutDetachingEntities()
    }

}
