/*
 * Stores category attachments in the user database and queues their files for download. Lookups
 * filter on item type and item key, with type 1 used when the type is null.
 * saveCategoryAttachments upserts live records and deletes records whose delete_at is positive, by
 * id. downloadAttachments collects the distinct file UUIDs of live records and passes them, with a
 * log entry naming a media directory, to FileDownloadService.
 */
package cn.nordalix.brirevio.service.base;

import android.content.Context;
import android.text.TextUtils;

import cn.nordalix.bizbase.entity.bo.FileDownloadLogBO;
import cn.nordalix.bizbase.util.FileDirUtil;
import cn.nordalix.brirevio.db.dataobject.CategoryAttachmentDao;
import cn.nordalix.brirevio.db.dataobject.common.CategoryAttachment;
import cn.nordalix.brirevio.service.file.FileDownloadService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.db.UserDatabase;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import app.base2.BaseApplication;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/common/service/category_attachment")
public class CategoryAttachmentServiceImpl implements CategoryAttachmentService {
    private Context context;

    private CategoryAttachmentDao getCategoryAttachmentDao() {
        return UserDatabase.getInstance().getDaoSession().getCategoryAttachmentDao();
    }

    @Override
    public List<CategoryAttachment> queryAttachmentsByItem(String itemKey, Integer itemType) {
        // A null type falls back to 1, which queryAttachmentsByKey relies on by passing null.
        if (itemType == null) {
            itemType = 1;
        }
        QueryBuilder<CategoryAttachment> qb = getCategoryAttachmentDao().queryBuilder();
        qb.where(CategoryAttachmentDao.Properties.Item_type.eq(itemType));
        qb.where(CategoryAttachmentDao.Properties.Item_key.eq(itemKey));
        Query<CategoryAttachment> query = qb.build();

        return query.list();
    }

    @Override
    public void downloadAttachments(List<CategoryAttachment> attachmentList) {
        // Null or empty input returns before any directory or log is built.
        if (attachmentList == null || attachmentList.isEmpty()) {
            return;
        }

        // The HashSet removes duplicate UUIDs, e.g. three attachments sharing one UUID yield one
        // entry; the order of the resulting list is unspecified.
        Set<String> fileUuidSet = new HashSet<>();
        for (CategoryAttachment attachment : attachmentList) {
            if (attachment.getDelete_at() > 0) { //已删除，不需要下载
                continue;
            }
            // Attachments with an empty UUID are skipped, since there is no file to name.
            if (!TextUtils.isEmpty(attachment.getFile_uuid())) {
                fileUuidSet.add(attachment.getFile_uuid());
            }
        }

        // The directory path and the log entry are built from the same "common", 1, 4 arguments,
        // and the path is handed to the log.
        String dirPath = FileDirUtil.getMediaDir(BaseApplication.getAppContext(),
                "common", 1, 4);
        FileDownloadLogBO fileDownloadLog = new FileDownloadLogBO(dirPath,
                "common", 1, 4);
        fileDownloadLog.setExtension(2);
        FileDownloadService fileDownloadService = ARouter.getInstance().navigation(FileDownloadService.class);
        // Still called when every attachment was skipped, with an empty list.
        fileDownloadService.saveLogsWithoutUrls(new ArrayList<>(fileUuidSet), fileDownloadLog);
    }

    @Override
    public void saveCategoryAttachments(List<CategoryAttachment> attachments) {
        if (attachments == null || attachments.isEmpty()) {
            return;
        }

        List<CategoryAttachment> insertDaoList = new ArrayList<>();
        List<Long> deleteIdList = new ArrayList<>();
        for (CategoryAttachment attachment : attachments) {
            // A positive delete_at marks a deletion by id; zero means the record is kept or
            // updated.
            if (attachment.getDelete_at() > 0) {
                deleteIdList.add(attachment.getId());
            } else {
                insertDaoList.add(attachment);
            }
        }
        // Upserts run before deletes, in separate transactions. An id present both live and
        // deleted in one batch therefore ends up deleted.
        if (insertDaoList.size() > 0) {
            getCategoryAttachmentDao().insertOrReplaceInTx(insertDaoList);
        }
        if (deleteIdList.size() > 0) {
            getCategoryAttachmentDao().deleteByKeyInTx(deleteIdList);
        }
    }

    @Override
    public List<CategoryAttachment> queryAttachmentsByKey(String key) {
        // Delegates with a null type, so this searches item type 1 only.
        return queryAttachmentsByItem(key, null);
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
