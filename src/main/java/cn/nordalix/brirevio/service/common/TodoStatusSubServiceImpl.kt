package cn.nordalix.brirevio.service.common

import android.content.Context

import app.db.UserDatabase

import cn.nordalix.brirevio.db.dataobject.TodoStatusSubDao
import cn.nordalix.brirevio.db.dataobject.common.TodoStatusSub

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/common/service/todo_status_sub")
class TodoStatusSubServiceImpl : TodoStatusSubService {

    private var context: Context? = null

    private val todoStatusSubDao: TodoStatusSubDao
        get() = UserDatabase.getInstance().daoSession.todoStatusSubDao

    override fun init(context: Context) {
        this.context = context
    }

    override fun getTodoStatusSub(moduleAppName: String): TodoStatusSub? {
        val queryBuilder = todoStatusSubDao.queryBuilder()
        queryBuilder.where(TodoStatusSubDao.Properties.Module_app_name.eq(moduleAppName))
        val todoStatusSubs = queryBuilder.build().list()
        // Null when no row has this module app name.
        return todoStatusSubs.firstOrNull()
    }

    override fun saveTodoStatusSub(todoStatusSub: TodoStatusSub) {
        val queryBuilder = todoStatusSubDao.queryBuilder()
        queryBuilder.where(TodoStatusSubDao.Properties.Module_app_name.eq(todoStatusSub.module_app_name))
        // An entity that already has a key is kept out of the delete, so saveInTx updates its own
        // row. Without a key, every row of that name is removed and saveInTx inserts a new one.
        val key = todoStatusSubDao.getKey(todoStatusSub)
        if (key != null) {
            queryBuilder.where(todoStatusSubDao.pkProperty.notEq(key))
        }
        // Removing all other rows with this module_app_name first leaves at most the one saved row for
        // that name. Cached entities are not detached.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities()

        todoStatusSubDao.saveInTx(todoStatusSub)
    }
}
