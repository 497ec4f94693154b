/*
 * Looks up one stored inspection object by its id for callers that reach this service through its
 * ARouter path; the DAO is fetched from the UserDatabase session on every access, so no reference
 * is held between calls.
 */
package cn.nordalix.building.biz.service.safety

import android.content.Context

import app.db.UserDatabase

import cn.nordalix.brirevio.db.dataobject.SafetyInspectionObjectDao
import cn.nordalix.brirevio.db.dataobject.safety.SafetyInspectionObject

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/safety/service/classification")
class SafetyClassificationServiceImpl : SafetyClassificationService {

    private val inspectionObjectDao: SafetyInspectionObjectDao
        get() = UserDatabase.getInstance().daoSession.safetyInspectionObjectDao

    override fun getInspectionObject(inspectionObjectId: Long): SafetyInspectionObject? {
        return inspectionObjectDao.load(inspectionObjectId)
    }

    override fun init(context: Context) {
    }
}
