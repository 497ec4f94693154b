/*
 * Converts issue attachments into PhotoInfo display objects and fills in each one's URL and local
 * path from stored file resources. One database query fetches the resources for every attachment
 * md5 and thumbnail md5 together. Each attachment is then matched in memory against that result.
 */
package cn.nordalix.prirerio.biz.helper

import android.text.TextUtils
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.FileResourceDao
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssueAttachment
import cn.nordalix.util.common.ListUtil
import app.db.UserDatabase
import java.util.ArrayList
import java.util.HashSet

object AttachmentHelper {

    /**
     * The DAO is taken from the current UserDatabase instance on each call and is not cached.
     */
    private fun fileResourceDao(): FileResourceDao {
        return UserDatabase.getInstance().daoSession.fileResourceDao
    }

    fun toPhotoInfos(attachmentList: List<OwnerIssueAttachment>): List<PhotoInfo> {
        if (ListUtil.isEmpty(attachmentList)) {
            return ArrayList()
        }
        // Main and thumbnail keys go into one set, so a single IN query covers both, and repeated
        // keys are queried once.
        val keySet = HashSet<String>()
        for (attachment in attachmentList) {
            if (!TextUtils.isEmpty(attachment.md5)) {
                keySet.add(attachment.md5)
            }
            if (!TextUtils.isEmpty(attachment.thumbnail)) {
                keySet.add(attachment.thumbnail)
            }
        }
        val query = fileResourceDao().queryBuilder()
            .where(FileResourceDao.Properties.Md5.`in`(keySet))
            .build()
        val fileResources = query.list()
        val photoInfos = mutableListOf<PhotoInfo>()
        for (attachment in attachmentList) {
            // firstOrNull scans the whole result for each attachment; if several resources share
            // an md5, the first one returned wins.
            val fileResource = fileResources.firstOrNull { it.md5 == attachment.md5 }
            val thumbnailFileResource = fileResources.firstOrNull { it.md5 == attachment.thumbnail }
            // Attachments without an md5 are dropped, even when they have a thumbnail.
            if (!TextUtils.isEmpty(attachment.md5)) {
                val photoInfo = PhotoInfo()
                photoInfo.mediaType = (attachment.type)
                photoInfo.md5 = (attachment.md5)
                photoInfo.thumbnailMd5 = (attachment.thumbnail)
                photoInfo.showType = (2)
                // If no resource matches, url and path stay unset, and the PhotoInfo is still
                // added.
                fileResource?.let {
                    photoInfo.url = (it.url)
                    photoInfo.path = (it.path)
                }
                thumbnailFileResource?.let {
                    photoInfo.thumbnailUrl = (it.url)
                    photoInfo.thumbnailPath = (it.path)
                }
                photoInfos.add(photoInfo)
            }
        }
        return photoInfos

    }

}
