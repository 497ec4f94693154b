/*
 * Mirrors a batch of extend-resource records into the local table. Records with delete_at greater
 * than zero are removed by file_uuid, and the rest are inserted or replaced. Each group is written
 * in its own transaction, and an empty batch returns at once.
 */
package cn.nordalix.document.biz.service

import android.content.Context
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.DocumentExtendResourceDao
import cn.nordalix.brirevio.db.dataobject.document.DocumentExtendResource
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/document/service/file/extend_resource")
class ExtendResourceServiceImpl : ExtendResourceService {
    private var context: Context? = null

    override fun init(context: Context) {
        this.context = context
    }

    override fun saveExtendResources(extendResourceList: List<DocumentExtendResource>) {
        if (extendResourceList.isEmpty()) {
            return
        }

        val existedResourceList = mutableListOf<DocumentExtendResource>()

        // The set drops repeated uuids. For the batch [A with delete_at 0, B with delete_at 5], A
        // is upserted and B's row is deleted.
        val nonexistentResourceUuidSet = LinkedHashSet<String>()
        for (resource in extendResourceList) {
            if (resource.delete_at > 0) {

                nonexistentResourceUuidSet.add(resource.file_uuid)
            } else {

                existedResourceList.add(resource)
            }
        }

        // Upserts run before deletes, so when one uuid appears both live and deleted in a batch,
        // it ends up deleted.
        if (existedResourceList.isNotEmpty()) {
            documentExtendResourceDao.insertOrReplaceInTx(existedResourceList)
        }

        if (nonexistentResourceUuidSet.isNotEmpty()) {
            documentExtendResourceDao.deleteByKeyInTx(nonexistentResourceUuidSet)
        }
    }

    private val documentExtendResourceDao: DocumentExtendResourceDao
        get() = UserDatabase.getInstance().daoSession.documentExtendResourceDao
}
