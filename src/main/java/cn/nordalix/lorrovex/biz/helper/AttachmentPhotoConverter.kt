/*
 * Turns issue attachments into PhotoInfo objects, filling url and local path from the file
 * resource table. All photo and thumbnail md5s are collected first, so that one IN query loads
 * every matching FileResource row. Each attachment is then matched against that in-memory list.
 * Attachments without an md5 are dropped, while a missing file row only leaves url and path unset.
 */
package cn.nordalix.lorrovex.biz.helper

import android.text.TextUtils
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.FileResourceDao
import cn.nordalix.brirevio.db.dataobject.common.FileResource
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssueAttachment
import cn.nordalix.util.common.ListUtil
import app.db.UserDatabase
import org.greenrobot.greendao.query.Query

import java.util.ArrayList
import java.util.HashSet

object AttachmentPhotoConverter {

    /**
     * The getter fetches the dao from the current UserDatabase instance on each access.
     */
    private val fileResourceDao4: FileResourceDao
        get() = UserDatabase.getInstance().daoSession.fileResourceDao

    fun convertToPhotoInfos(attachmentList: List<NodeIssueAttachment>): List<PhotoInfo> {
        if (ListUtil.isEmpty(attachmentList)) {
            return ArrayList()
        }

        // The set removes md5s shared by several attachments, or by a photo and its thumbnail,
        // before the query is built.
        val md5Set = HashSet<String>()
        for (attachment in attachmentList) {
            if (!TextUtils.isEmpty(attachment.md5)) {
                md5Set.add(attachment.md5)
            }
            if (!TextUtils.isEmpty(attachment.thumbnail)) {
                md5Set.add(attachment.thumbnail)
            }
        }

        val query: Query<FileResource> = fileResourceDao4.queryBuilder()
                .where(FileResourceDao.Properties.Md5.`in`(md5Set))
                .build()
        val fileResourceList: List<FileResource> = query.list()

        val photoInfos = ArrayList<PhotoInfo>()

        for (attachment in attachmentList) {
            // These are linear lookups in the loaded list. A thumbnail with no matching row leaves
            // the thumbnail url and path unset while the photo is still added.
            val photoFile = fileResourceList.firstOrNull { it.md5 == attachment.md5 }
            val thumbFile = fileResourceList.firstOrNull { it.md5 == attachment.thumbnail }
            // The check comes after the lookups, so attachments without an md5 are skipped only at
            // this point and never reach the result.
            if (TextUtils.isEmpty(attachment.md5)) {
                continue
            }
            val photoInfo = PhotoInfo()
            photoInfo.mediaType = attachment.type
            photoInfo.md5 = attachment.md5
            photoInfo.thumbnailMd5 = attachment.thumbnail
            photoInfo.showType = 2
            if (photoFile != null) {
                photoInfo.url = photoFile.url
                photoInfo.path = photoFile.path
            }
            if (thumbFile != null) {
                photoInfo.thumbnailUrl = thumbFile.url
                photoInfo.thumbnailPath = thumbFile.path
            }
            photoInfos.add(photoInfo)
        }

        return photoInfos
    }
}
