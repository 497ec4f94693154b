package cn.nordalix.brirevio.service.common

import android.content.Context

import app.db.UserDatabase

import cn.nordalix.brirevio.db.dataobject.TodoSubDao
import cn.nordalix.brirevio.db.dataobject.common.TodoSub

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/common/service/todo_sub")
class TodoSubServiceImpl : TodoSubService {

    private var context: Context? = null

    private val todoSubDao: TodoSubDao
        get() = UserDatabase.getInstance().daoSession.todoSubDao

    override fun init(context: Context) {
        this.context = context
    }

    override fun updateTodoSubStatus(moduleAppName: String, todoSubList: MutableList<TodoSub>) {
        val queryBuilder = todoSubDao.queryBuilder()
        queryBuilder.where(TodoSubDao.Properties.Module_name.eq(moduleAppName))
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities()

        // Items are stored as given. An empty list leaves the module with no rows, and the delete
        // above is not part of this transaction.
        todoSubDao.insertOrReplaceInTx(todoSubList)
    }
}
