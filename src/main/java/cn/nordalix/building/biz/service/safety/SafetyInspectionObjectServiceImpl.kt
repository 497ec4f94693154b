/*
 * Searches, lists and replaces stored inspection objects, always within a caller-given set of ids.
 * Both reads clear the DAO's cached entities first, so results reflect the table.
 * saveInspectionObjects deletes the rows for one id list and then writes the valid members of the
 * new list.
 */
package cn.nordalix.building.biz.service.safety

import android.content.Context

import app.db.UserDatabase

import cn.nordalix.brirevio.db.dataobject.SafetyInspectionObjectDao
import cn.nordalix.brirevio.db.dataobject.safety.SafetyInspectionObject
import cn.nordalix.util.common.ListUtil

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/safety/service/inspection_object")
class SafetyInspectionObjectServiceImpl : SafetyInspectionObjectService {

    private val inspectionObjectDao: SafetyInspectionObjectDao
        get() = UserDatabase.getInstance().daoSession.safetyInspectionObjectDao

    override fun searchInspectionObject(keyWord: String, inspectionObjectIds: List<Long>): MutableList<SafetyInspectionObject> {
        inspectionObjectDao.detachAll()
        val builder = inspectionObjectDao.queryBuilder()
        builder.where(SafetyInspectionObjectDao.Properties.Id.`in`(inspectionObjectIds))
        // The keyword is wrapped as a substring match, so 'pump' finds 'Fire pump 2'; a % or _
        // inside the keyword acts as a SQL wildcard.
        builder.where(SafetyInspectionObjectDao.Properties.Name.like("%${keyWord}%"))
        return builder.build().list()
    }

    override fun getInspectionObjectList(inspectionObjectIds: List<Long>): MutableList<SafetyInspectionObject> {
        if (inspectionObjectIds.isEmpty()) {
            return mutableListOf()
        }

        inspectionObjectDao.detachAll()
        val builder = inspectionObjectDao.queryBuilder()
        builder.where(SafetyInspectionObjectDao.Properties.Id.`in`(inspectionObjectIds))
        return builder.build().list()
    }

    override fun saveInspectionObjects(saveList: MutableList<SafetyInspectionObject>, list: MutableList<Long>?) {
        // When saveList is empty nothing is deleted either, even if ids to delete are given.
        if (ListUtil.isEmpty(saveList)) {
            return
        }
        if (list != null && list.isNotEmpty()) {
            val builder = inspectionObjectDao.queryBuilder()
            builder.where(SafetyInspectionObjectDao.Properties.Id.`in`(list))
            val deleteQuery = builder.buildDelete()
            // Rows leave the table, but entities already held in the session stay in memory.
            deleteQuery.executeDeleteWithoutDetachingEntities()
        }
        // Objects failing isValid are dropped without notice; the rest replace any row that has
        // the same key.
        inspectionObjectDao.insertOrReplaceInTx(saveList.filter { it.isValid() })
    }

    override fun init(context: Context) {
    }
}
