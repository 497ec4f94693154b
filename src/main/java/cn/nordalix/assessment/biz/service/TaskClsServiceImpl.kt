/*
 * Stores task classification rows keyed by task id, served through ARouter, with no setup in init.
 */
package cn.nordalix.assessment.biz.service

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.AssessmentTaskClsDao
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTaskCls
import app.db.UserDatabase
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/assessment/service/task_cls")
class TaskClsServiceImpl : TaskClsService {

    override fun init(context: Context?) {
    }

    private fun getTaskClsDao(): AssessmentTaskClsDao {
        return UserDatabase.getInstance().daoSession.assessmentTaskClsDao
    }

    /**
     * Returns null when no row has that task id.
     */
    override fun getTaskCls(taskId: Long): AssessmentTaskCls? {
        return getTaskClsDao().load(taskId)
    }

    override fun saveTaskClses(inputList: List<AssessmentTaskCls>) {
        // The whole table is cleared first, so the stored set becomes exactly inputList, and an
        // empty list leaves the table empty. The delete and the insert are separate calls, not one
        // transaction.
        getTaskClsDao().deleteAll()
        if (inputList.isNotEmpty()) {
            getTaskClsDao().insertOrReplaceInTx(inputList)
        }
    }

    override fun listAllTaskCls(): MutableList<AssessmentTaskCls> {
        return getTaskClsDao().loadAll()
    }
}
