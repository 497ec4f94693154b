/*
 * Saves and queries EntityAppend rows in the local greenDAO database, filtered by group, entity
 * name, field and an optional entity key. Saving splits the incoming list by delete_at into rows
 * to insert or replace and ids to delete, and each batch runs in its own transaction.
 */
package cn.nordalix.brirevio.service.base

import android.content.Context
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.EntityAppendDao
import cn.nordalix.brirevio.db.dataobject.common.EntityAppend
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/common/service/entity_append")
class EntityAppendServiceImpl : EntityAppendService {
    private var context: Context? = null

    private val entityAppendDao: EntityAppendDao
        get() = UserDatabase.getInstance().daoSession.entityAppendDao

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * A null or empty list does nothing. A row with delete_at above 0 is removed by id, all other
     * rows are inserted or replaced, and deletions run after the upserts.
     */
    override fun saveEntityAppends(entityAppendList: List<EntityAppend>?) {
        if (entityAppendList?.isNotEmpty() == true) {
            val appendList = ArrayList<EntityAppend>()
            val appendIdList = ArrayList<Long>()
            entityAppendList.forEach {
                if (it.delete_at > 0L) {
                    appendIdList.add(it.id)
                } else {
                    appendList.add(it)
                }
            }
            if (appendList.size > 0) {
                entityAppendDao.insertOrReplaceInTx(appendList)
            }
            if (appendIdList.size > 0) {
                entityAppendDao.deleteByKeyInTx(appendIdList)
            }
        }
    }

    override fun queryEntityAppends(groupId: Long, genre: Int, entityName: String, field: String, entityKey: String?): List<EntityAppend> {
        val builder = entityAppendDao.queryBuilder()
        // Genre 1 also takes group 0 rows, so groupId 3 matches Group_id 3 or 0. A null entityKey
        // matches every key.
        if (genre == 1) {
            builder.whereOr(EntityAppendDao.Properties.Group_id.eq(groupId),
                    EntityAppendDao.Properties.Group_id.eq(0)
            )
        } else {
            builder.where(EntityAppendDao.Properties.Group_id.eq(groupId))
        }
        builder.where(EntityAppendDao.Properties.Entity_name.eq(entityName))
        builder.where(EntityAppendDao.Properties.Field.eq(field))
        if (entityKey != null) {
            builder.where(EntityAppendDao.Properties.Entity_key.eq(entityKey))
        }

        return builder.build().list()
    }
}
