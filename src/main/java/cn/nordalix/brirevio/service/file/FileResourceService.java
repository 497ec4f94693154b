/*
 * Declares an ARouter provider over FileResource records, which link md5 keys, file paths and
 * PhotoInfo entries, with lookups, saves, updates and removals.
 */
package cn.nordalix.brirevio.service.file;

import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.brirevio.db.dataobject.common.FileResource;
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;

import java.util.Collection;
import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface FileResourceService extends IProvider {

    List<FileResource> getResourcesByMd5s(List<String> md5List);

    String getFilePathByMd5(String md5);

    void saveFileResource(FileResource fileResource);

    void deleteFileResource(FileResource fileResource);

    /**
     * FileDownloadServiceImpl drops the returned md5s from its list before creating download logs,
     * passing its createPhysicalFile flag as the third argument.
     */
    List<String> getExistingMd5s(List<String> md5List, String dir, boolean ignoreDirCheck);

    List<PhotoInfo> getFileResourcesByIds(List<MediaMd5> mediaMd5List);

    /**
     * FileDeleteServiceImpl calls this after removing files from disk.
     */
    void removeFileResources(Collection<FileResource> fileResources);

    PhotoInfo getPhotoInfo(MediaMd5 mediaMd5);

    List<FileResource> getAllFileResources();

    void saveFileResources(List<PhotoInfo> photoResourceList);

    List<PhotoInfo> getResourcesByPaths(List<String> md5List);

    FileResource getFileResourceByMd5(String md5);

    FileResource getFileResourceByPath(String path);

    void updateFileResources(List<FileResource> fileResources);
}
