/*
 * Deletes file resources from disk and from the FileResourceService records while keeping files
 * that are still referenced elsewhere. Every public path ends in deleteFiles, which builds two
 * exclusion sets, all FileResource rows of the user's other databases and the resources behind app
 * album md5s, deletes the remaining files, then removes the records. init must run first, since
 * deleteFiles and its helpers use the stored Context and FileResourceService.
 */
package cn.nordalix.brirevio.service.file;

import android.content.Context;
import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.common.AppAlbumInfo;
import cn.nordalix.brirevio.db.dataobject.common.FileResource;
import cn.nordalix.brirevio.service.common.AppAlbumService;
import cn.nordalix.util.common.ListUtil;

import app.db.DatabaseManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

import logging.Logger;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.name.UserSession;

@Route(path = "/common/service/file_delete")
public class FileDeleteServiceImpl implements FileDeleteService {
    private Context context;
    private FileResourceService fileResourceService;

    @Override
    public void init(Context context) {
        this.context = context;
        fileResourceService = (FileResourceService) ARouter.getInstance().navigation(FileResourceService.class);
    }

    @Override
    public void deleteFileResources(List<String> filePathList) {
        // The strings are resolved as md5 keys, and the current UserSession user decides which
        // other databases are consulted.
        List<FileResource> fileResourceList = fileResourceService.getResourcesByMd5s(filePathList);
        deleteFiles(UserSession.getInstance().getUserId(), fileResourceList);
    }

    @Override
    public void deleteFiles(Long loginUserId, List<FileResource> fileResourceList) {
        // Returning here also avoids loading every other database when there is nothing to delete.
        if (fileResourceList == null || fileResourceList.isEmpty()) {
            return;
        }
        long startTime = System.currentTimeMillis();
        HashSet<FileResource> otherCompanyFileResourceSet = getCompanyFileResources(loginUserId);
        HashSet<FileResource> albumFileResourceSet = getAlbumFileMd5s();
        int deleteCount = 0;
        int notDeleteCount = 0;
        for (FileResource fileResource : fileResourceList) {
            if (fileResource == null || TextUtils.isEmpty(fileResource.getPath())) {
                continue;
            }
            // Files still referenced by other databases or by the app album are kept
            if (otherCompanyFileResourceSet.contains(fileResource) ||
                    albumFileResourceSet.contains(fileResource)) {
                notDeleteCount++;
                continue;
            }
            File file = new File(fileResource.getPath());
            // deleteCount counts attempts; the boolean returned by File.delete is not consulted.
            file.delete();
            deleteCount++;
        }
        // Removes album-referenced entries from the caller's list in place so their records
        // survive, while entries kept only for another database still lose their record here.
        // Example: A unreferenced, B in an album, C in another database gives counts 1 and 2, with
        // the records for A and C removed.
        fileResourceList.removeAll(albumFileResourceSet);
        fileResourceService.removeFileResources(fileResourceList);
        Logger.debug("删除图片,能删除的:" + deleteCount + " 不能删除的:" + notDeleteCount +
                " 耗时:" + (System.currentTimeMillis() - startTime) + "ms");
    }

    @Override
    public void deleteAllFiles(Long loginUserId) {
        deleteFiles(loginUserId, fileResourceService.getAllFileResources());
    }

    private HashSet<FileResource> getCompanyFileResources(Long loginUserId) {
        // Collects every FileResource row from each database DatabaseManager lists for the user;
        // the later contains checks rely on FileResource equals and hashCode.
        List<String> dbNameList = DatabaseManager.getOtherDatabaseNames(context, loginUserId);
        HashSet<FileResource> otherFileResourceSet = new HashSet<>();
        for (String dbName : dbNameList) {
            otherFileResourceSet.addAll(DatabaseManager.getDaoSession(context, dbName).getFileResourceDao().loadAll());
        }
        return otherFileResourceSet;
    }

    private HashSet<FileResource> getAlbumFileMd5s() {
        HashSet<FileResource> mediaMd5HashSet = new HashSet<>();
        AppAlbumService appAlbumService = (AppAlbumService) ARouter.getInstance().navigation(AppAlbumService.class);
        List<AppAlbumInfo> appAlbumInfoList = appAlbumService.getAllAppAlbums();
        List<String> MD5List = new ArrayList<>();
        for (AppAlbumInfo appAlbumInfo : appAlbumInfoList) {
            // Each album item contributes its thumbnail md5 when present and its main md5, and all
            // are resolved to records in one lookup; an empty list skips the lookup.
            if (appAlbumInfo.getMediaMd5().getThumbnail() != null) {
                MD5List.add(appAlbumInfo.getMediaMd5().getThumbnail());
            }
            MD5List.add(appAlbumInfo.getMediaMd5().getMd5());
        }
        if (!ListUtil.isEmpty(MD5List)) {
            mediaMd5HashSet.addAll(fileResourceService.getResourcesByMd5s(MD5List));
        }
        return mediaMd5HashSet;
    }
}
