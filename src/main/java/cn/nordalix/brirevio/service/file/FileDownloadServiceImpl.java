/*
 * Stores and queries file download log rows through greenDAO, using the FileDownloadLogDao of the
 * current UserDatabase session. saveDownloadLogs creates one log per md5 that FileResourceService
 * does not report as existing, with or without a first URL, and updateLogUrls fills URL slots
 * later. That URL state decides which query sees a row: getPendingLogs and getLogsWithoutUrl want
 * Url1 null, getDownloadedLogs and getLogsWithoutTarget want it set. init must run first so
 * fileResourceService is available.
 */
package cn.nordalix.brirevio.service.file;

import android.content.Context;
import android.text.TextUtils;

import cn.nordalix.bizbase.entity.bo.FileDownloadLogBO;
import cn.nordalix.bizbase.util.FileDirUtil;
import cn.nordalix.brirevio.db.dataobject.FileDownloadLogDao;
import cn.nordalix.brirevio.db.dataobject.common.FileDownloadLog;
import cn.nordalix.util.common.ListUtil;

import app.db.UserDatabase;

import download.FileDownloadMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/common/service/file_download")
public class FileDownloadServiceImpl implements FileDownloadService {

    private Context context;

    /**
     * Package-private because the companion ARouter injector in this package assigns it directly;
     * init assigns it as well.
     */
    FileResourceService fileResourceService;

    /**
     * Looks the DAO up anew on each call instead of caching it, so every operation uses whatever
     * session UserDatabase holds at that moment.
     */
    private FileDownloadLogDao getFileDownloadLogDao() {
        return UserDatabase.getInstance().getDaoSession().getFileDownloadLogDao();
    }

    @Override
    public List<FileDownloadLog> getDownloadedLogs(String moduleName, String target1, String target2) {
        // Separate where calls are ANDed. An empty target1 or target2 adds no condition, so it
        // matches any value including null, whereas getLogsWithoutTarget demands null targets.
        QueryBuilder<FileDownloadLog> qb = getFileDownloadLogDao().queryBuilder();
        qb.where(FileDownloadLogDao.Properties.Module_name.eq(moduleName));
        qb.where(FileDownloadLogDao.Properties.Url1.isNotNull());
        if (!TextUtils.isEmpty(target1)) {
            qb.where(FileDownloadLogDao.Properties.Target1.eq(target1));
        }
        if (!TextUtils.isEmpty(target2)) {
            qb.where(FileDownloadLogDao.Properties.Target2.eq(target2));
        }
        return qb.build().list();
    }

    @Override
    public void deleteLogsByModule(String moduleLocalName) {
        if (TextUtils.isEmpty(moduleLocalName)) {
            return;
        }

        QueryBuilder<FileDownloadLog> qb = getFileDownloadLogDao().queryBuilder();
        qb.where(FileDownloadLogDao.Properties.Module_name.eq(moduleLocalName));
        DeleteQuery<FileDownloadLog> dq = qb.buildDelete();
        // The bulk delete leaves already-loaded entities in the DAO identity scope, so detachAll
        // follows to keep later loads from returning deleted rows from cache.
        dq.executeDeleteWithoutDetachingEntities();
        getFileDownloadLogDao().detachAll();
    }

    @Override
    public List<FileDownloadLog> getLogsWithoutTarget(String moduleLocalName) {
        QueryBuilder<FileDownloadLog> qb = getFileDownloadLogDao().queryBuilder();
        // Rows with no module name are included for any module asked for; this OR group is ANDed
        // with the URL and null-target conditions.
        qb.whereOr(FileDownloadLogDao.Properties.Module_name.isNull(),
                FileDownloadLogDao.Properties.Module_name.eq(moduleLocalName));
        qb.where(FileDownloadLogDao.Properties.Url1.isNotNull());
        qb.where(FileDownloadLogDao.Properties.Target1.isNull());
        qb.where(FileDownloadLogDao.Properties.Target2.isNull());
        return qb.build().list();
    }

    @Override
    public void deleteLogsByAppModule(String moduleAppName) {
        if (TextUtils.isEmpty(moduleAppName)) {
            return;
        }

        QueryBuilder<FileDownloadLog> qb = getFileDownloadLogDao().queryBuilder();
        qb.where(FileDownloadLogDao.Properties.Module_app_name.eq(moduleAppName));
        // Only rows whose resource biz type and resource type both equal 1 are removed, so other
        // resource kinds of the same app module remain.
        qb.where(FileDownloadLogDao.Properties.Resource_biz_type.eq(1));
        qb.where(FileDownloadLogDao.Properties.Resource_type.eq(1));

        DeleteQuery<FileDownloadLog> dq = qb.buildDelete();
        dq.executeDeleteWithoutDetachingEntities();
        getFileDownloadLogDao().detachAll();
    }

    @Override
    public void saveDownloadLogs(List<String> md5List, final FileDownloadLogBO fileDownloadLogBO,
                                 Map<String, String> downloadInfoMap, boolean createPhysicalFile) {
        if (ListUtil.isEmpty(md5List)) {
            return;
        }

        String dir = fileDownloadLogBO.getDir();
        String moduleLocalName = fileDownloadLogBO.getModuleLocalName();
        int resourceType = fileDownloadLogBO.getResourceType();
        int resourceBizType = fileDownloadLogBO.getResourceBizType();
        Integer extension = fileDownloadLogBO.getExtension();
        String target1 = fileDownloadLogBO.getTarget1();
        String target2 = fileDownloadLogBO.getTarget2();
        String moduleAppName = fileDownloadLogBO.getModuleAppName();

        // Md5s reported as existing are removed from md5List itself, changing the caller's list in
        // place. Example: [a, b, c] with b reported existing leaves [a, c], and only a and c can
        // get logs.
        List<String> noLogNeedDownloadList = fileResourceService.getExistingMd5s(md5List, dir, createPhysicalFile);
        md5List.removeAll(noLogNeedDownloadList);

        List<FileDownloadLog> fileDownloadLogList = new ArrayList<>();
        for (String md5 : md5List) {
            // Values shorter than 16 characters are not treated as valid md5 keys
            if (md5.length() < 16) {
                continue;
            }
            FileDownloadLog fileDownloadLog = new FileDownloadLog();
            fileDownloadLog.setMd5(md5);
            // With createPhysicalFile the stored dir is derived per md5 by
            // FileDirUtil.appendInitialDir; otherwise every log shares the given dir.
            if (createPhysicalFile) {
                fileDownloadLog.setDir(FileDirUtil.appendInitialDir(dir, md5));
            } else {
                fileDownloadLog.setDir(dir);
            }
            fileDownloadLog.setTarget1(target1);
            fileDownloadLog.setTarget2(target2);
            fileDownloadLog.setModule_name(moduleLocalName);
            fileDownloadLog.setResource_type(resourceType);
            fileDownloadLog.setResource_biz_type(resourceBizType);
            fileDownloadLog.setExtension(extension);
            fileDownloadLog.setModule_app_name(moduleAppName);
            // A null map or a missing or empty URL leaves Url1 unset, which makes the row visible
            // to the Url1-null queries until updateLogUrls fills it.
            if (downloadInfoMap != null) {
                String url = downloadInfoMap.get(md5);
                if (!TextUtils.isEmpty(url)) {
                    fileDownloadLog.setUrl1(url);
                }
            }
            fileDownloadLogList.add(fileDownloadLog);
        }

        // All rows are written in one transaction; a row whose primary key already exists is
        // replaced rather than duplicated.
        getFileDownloadLogDao().insertOrReplaceInTx(fileDownloadLogList);
    }

    @Override
    public void updateLogMsg(FileDownloadMsg.LogMsg logMsg) {
        // A log that no longer exists is ignored; only its message field is changed.
        FileDownloadLog fileDownloadLog = getFileDownloadLogDao().load(logMsg.getId());
        if (fileDownloadLog == null) {
            return;
        }
        fileDownloadLog.setMsg(logMsg.getMsg());
        getFileDownloadLogDao().update(fileDownloadLog);
    }

    @Override
    public List<FileDownloadLog> getPendingLogs(String moduleName, String target1, String target2) {
        // Mirrors getDownloadedLogs but selects rows whose Url1 is still null, with the same rule
        // that empty targets add no condition.
        QueryBuilder<FileDownloadLog> qb = getFileDownloadLogDao().queryBuilder();
        qb.where(FileDownloadLogDao.Properties.Module_name.eq(moduleName));
        qb.where(FileDownloadLogDao.Properties.Url1.isNull());
        if (!TextUtils.isEmpty(target1)) {
            qb.where(FileDownloadLogDao.Properties.Target1.eq(target1));
        }
        if (!TextUtils.isEmpty(target2)) {
            qb.where(FileDownloadLogDao.Properties.Target2.eq(target2));
        }
        return qb.build().list();
    }

    @Override
    public void deleteLogByKey(String key) {
        getFileDownloadLogDao().deleteByKey(key);
    }

    @Override
    public void saveLogsWithUrls(List<String> md5List, FileDownloadLogBO fileDownloadLogBO, Map<String, String> downloadInfoMap) {
        // Always passes true, so dirs get the per-md5 adjustment and the existence check also
        // receives true.
        saveDownloadLogs(md5List, fileDownloadLogBO, downloadInfoMap, true);
    }

    @Override
    public List<FileDownloadLog> getLogsWithoutUrl(String moduleName) {
        QueryBuilder<FileDownloadLog> qb = getFileDownloadLogDao().queryBuilder();

        // As in getLogsWithoutTarget, rows with a null module are included, but here Url1 must be
        // null instead of set.
        qb.whereOr(FileDownloadLogDao.Properties.Module_name.isNull(),
                FileDownloadLogDao.Properties.Module_name.eq(moduleName));
        qb.where(FileDownloadLogDao.Properties.Url1.isNull());
        qb.where(FileDownloadLogDao.Properties.Target1.isNull());
        qb.where(FileDownloadLogDao.Properties.Target2.isNull());

        return qb.build().list();
    }

    @Override
    public void saveLogsWithoutUrls(List<String> md5List, FileDownloadLogBO fileDownloadLogBO) {
        // A null URL map means no new log gets Url1 at creation, so all of them start in the
        // pending queries.
        saveLogsWithUrls(md5List, fileDownloadLogBO, null);
    }

    @Override
    public void updateLogUrls(Map<String, List<String>> urlMap) {
        if (urlMap == null || urlMap.isEmpty()) {
            return;
        }

        List<String> md5List = new ArrayList<>();

        for (Map.Entry<String, List<String>> entry : urlMap.entrySet()) {
            md5List.add(entry.getKey());
        }

        QueryBuilder<FileDownloadLog> qb = getFileDownloadLogDao().queryBuilder();
        // Loads the logs whose md5 is among the map keys in one IN query; if none match there is
        // nothing to update.
        qb.where(FileDownloadLogDao.Properties.Md5.in(md5List));

        List<FileDownloadLog> fileDownloadLogList = qb.build().list();

        if (fileDownloadLogList == null || fileDownloadLogList.isEmpty()) {
            return;
        }

        List<FileDownloadLog> needUpdateLogs = new ArrayList<>();
        for (FileDownloadLog fileDownloadLog : fileDownloadLogList) {
            List<String> urls = urlMap.get(fileDownloadLog.getMd5());
            if (urls == null || urls.isEmpty()) {
                continue;
            }
            // List positions 0, 1 and 2 fill url1, url2 and url3, and later positions are ignored.
            // Example: [u1, u2, u3, u4] stores u1 to u3 and drops u4, while a one-element list
            // leaves url2 and url3 as stored.
            for (int i = 0; i < urls.size(); i++) {
                switch (i) {
                    case 0:
                        fileDownloadLog.setUrl1(urls.get(i));
                        break;
                    case 1:
                        fileDownloadLog.setUrl2(urls.get(i));
                        break;
                    case 2:
                        fileDownloadLog.setUrl3(urls.get(i));
                        break;
                    default:
                        break;
                }
            }
            // The test also sees values already stored, so a log is skipped only if all three
            // slots end up empty.
            if (TextUtils.isEmpty(fileDownloadLog.getUrl1()) && TextUtils.isEmpty(fileDownloadLog.getUrl2()) && TextUtils.isEmpty(fileDownloadLog.getUrl3())) {
                continue;
            }
            needUpdateLogs.add(fileDownloadLog);
        }

        if (!needUpdateLogs.isEmpty()) {
            // Changed logs are written back in one transaction, and those whose Url1 is now set
            // move from the pending queries to the downloaded ones.
            getFileDownloadLogDao().updateInTx(needUpdateLogs);
        }
    }

    @Override
    public void init(Context context) {
        // ARouter calls init when it creates the provider; it resolves fileResourceService, which
        // saveDownloadLogs needs.
        this.context = context;
        fileResourceService = (FileResourceService) ARouter.getInstance().navigation(FileResourceService.class);
    }
}
