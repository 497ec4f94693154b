/*
 * Stores and looks up records that map a content md5 to a local path and a URL, using the greenDAO
 * FileResource table of the UserDatabase session. Read methods turn lookups into PhotoInfo objects
 * for display, pairing a media md5 with its thumbnail md5. Batch writes go through
 * updateFileResources, which replaces rows that have the same key in one transaction.
 * getExistingMd5s uses both sides: it checks which md5s have a file on disk, through the database
 * or a given directory, and records the files it finds on disk. Every call fetches the DAO anew,
 * and no query result is cached.
 */
package cn.nordalix.brirevio.service.file;

import android.content.Context;
import android.text.TextUtils;

import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.bizbase.util.FileDirUtil;
import cn.nordalix.brirevio.db.dataobject.FileResourceDao;
import cn.nordalix.brirevio.db.dataobject.common.FileResource;
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;
import cn.nordalix.util.common.ListUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.db.QueryUtils;
import app.db.UserDatabase;

import org.greenrobot.greendao.query.QueryBuilder;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * ARouter registers this class under this path, so callers get the FileResourceService provider by
 * route, and ARouter calls init(Context) when it creates it.
 */
@Route(path = "/common/service/file_resource")
public class FileResourceServiceImpl implements FileResourceService {

    /**
     * Holds the Context that ARouter passes in through init.
     */
    private Context context;

    @Override
    public List<FileResource> getResourcesByMd5s(List<String> md5List) {
        // Null or empty input returns an immutable empty list without touching the database.
        if (ListUtil.isEmpty(md5List)) {
            return Collections.emptyList();
        }
        List<FileResource> fileResourceList = new ArrayList<>();

        // Large md5 lists are queried in partitions
        if (md5List.size() > 900) {
            // Above 900 md5s, QueryUtils.partitionList splits the list and each part runs its own
            // IN query, because an IN clause binds one parameter per md5; results are appended in
            // partition order.
            List<List<String>> partitionList = QueryUtils.partitionList(md5List);
            for (List<String> partition : partitionList) {
                QueryBuilder<FileResource> fileResourceQueryBuilder = getFileResourceDao()
                        .queryBuilder();
                fileResourceQueryBuilder.where(FileResourceDao.Properties.Md5.in(partition));
                List<FileResource> list = fileResourceQueryBuilder.list();
                fileResourceList.addAll(list);
            }
        } else {
            QueryBuilder<FileResource> fileResourceQueryBuilder = getFileResourceDao()
                    .queryBuilder();
            fileResourceQueryBuilder.where(FileResourceDao.Properties.Md5.in(md5List));
            // Here the query's own list replaces the ArrayList, so the caller gets greenDAO's
            // list. In both branches, md5s with no row are simply absent, and the order follows
            // the database, not the input.
            fileResourceList = fileResourceQueryBuilder.list();
        }

        return fileResourceList;
    }

    @Override
    public void saveFileResource(FileResource fileResource) {
        // insertOrReplace overwrites any existing row with the same key instead of failing.
        getFileResourceDao().insertOrReplace(fileResource);
    }

    @Override
    public String getFilePathByMd5(String md5) {
        if (TextUtils.isEmpty(md5)) {
            // Returns an empty string, never null, for an empty md5, a missing row or a row whose
            // path is null.
            return "";
        }
        // load looks up by primary key, so the md5 serves as the key here.
        FileResource fileResource = getFileResourceDao().load(md5);
        if (fileResource != null && fileResource.getPath() != null) {
            return fileResource.getPath();
        }
        return "";

    }

    @Override
    public void deleteFileResource(FileResource fileResource) {
        List<FileResource> fileResourceList = new ArrayList<>();
        fileResourceList.add(fileResource);
        this.updateFileResources(fileResourceList);
    }

    @Override
    public List<FileResource> getAllFileResources() {
        // loadAll reads every row into memory at once.
        return getFileResourceDao().loadAll();
    }


    @Override
    public void saveFileResources(List<PhotoInfo> photoResourceList) {

        if (ListUtil.isEmpty(photoResourceList)) {
            return;
        }

        // Each PhotoInfo yields one row, plus a second row for its thumbnail when the media type
        // is 1; for example, two photos, one of them type 1, give three rows saved in one batch.
        List<FileResource> fileResourceList = new ArrayList<>();
        FileResource fileResource;
        for (PhotoInfo photoResource : photoResourceList) {
            fileResource = new FileResource();
            fileResource.setMd5(photoResource.getMd5());
            fileResource.setUrl(photoResource.getUrl());
            fileResource.setPath(photoResource.getPath());

            fileResourceList.add(fileResource);

            // Media type 1 also carries a thumbnail resource
            if (photoResource.getMediaType() == 1) {
                fileResource = new FileResource();
                fileResource.setMd5(photoResource.getThumbnailMd5());
                fileResource.setUrl(photoResource.getThumbnailUrl());
                fileResource.setPath(photoResource.getThumbnailPath());

                fileResourceList.add(fileResource);
            }
        }
        this.updateFileResources(fileResourceList);
    }

    @Override
    public List<PhotoInfo> getResourcesByPaths(List<String> md5List) {
        List<PhotoInfo> resultList = new ArrayList<>();

        // All md5s go into a single IN query with no partitioning, and md5List must not be null
        // because it is iterated.
        QueryBuilder<FileResource> fileResourceQueryBuilder = getFileResourceDao().queryBuilder();
        List<FileResource> fileResourceList = fileResourceQueryBuilder.where(FileResourceDao
                .Properties.Md5.in(md5List)).build().list();
        FileResource queryResource;
        // Results follow the input order: each md5 is matched by a linear scan over the query
        // results, so duplicates in the input give duplicate entries.
        for (String md5 : md5List) {
            queryResource = null;
            for (FileResource item : fileResourceList) {
                if (item.getMd5().equals(md5)) {
                    queryResource = item;
                    break;
                }
            }

            PhotoInfo photoInfo;
            // Empty md5s are dropped; an md5 with no row still yields a PhotoInfo with only the
            // md5 and show type 2 set.
            if (!TextUtils.isEmpty(md5)) {
                photoInfo = new PhotoInfo();
                photoInfo.setMd5(md5);
                photoInfo.setShowType(2);
                if (queryResource != null) {
                    photoInfo.setUrl(queryResource.getUrl());
                    photoInfo.setPath(queryResource.getPath());
                }
                resultList.add(photoInfo);
            }
        }
        return resultList;
    }

    @Override
    public List<String> getExistingMd5s(List<String> md5List, String md5Dir, boolean needAppendDir) {
        // Collects the md5s whose file exists; in directory mode, entries found through the
        // database come first in input order, then those found on disk.
        List<String> md5sInTargetDir = new ArrayList<>();
        List<String> md5sNotInDb = new ArrayList<>();
        // 从数据库中获取已存在的 md5List
        List<FileResource> dbFileResources = getResourcesByMd5s(md5List);
        // 从数据库中取文件，判断是否存在
        if (TextUtils.isEmpty(md5Dir)) {
            // Without a directory only database rows count, and a row with an empty path is
            // skipped; isFile already implies that the file exists.
            for (FileResource fileResource : dbFileResources) {
                if (TextUtils.isEmpty(fileResource.getPath())) {
                    continue;
                }
                File mediaFile = new File(fileResource.getPath());
                if (mediaFile.isFile() && mediaFile.exists()) {
                    md5sInTargetDir.add(fileResource.getMd5());
                }
            }
        } else {
            // 从数据库中没有获取的，再在本地查找
            for (String md5 : md5List) {
                boolean isInDb = false;
                for (FileResource dbFile : dbFileResources) {
                    // The first row with this md5 and a non-empty path decides; a row whose file
                    // is gone leaves isInDb false, which sends the md5 on to the disk lookup.
                    if (md5.equals(dbFile.getMd5()) && !TextUtils.isEmpty(dbFile.getPath())) {
                        File dbFilePath = new File(dbFile.getPath());
                        isInDb = dbFilePath.isFile() && dbFilePath.exists();
                        break;
                    }
                }

                if (isInDb) {
                    md5sInTargetDir.add(md5);
                } else {
                    md5sNotInDb.add(md5);
                }
            }
            // 更新不在数据库中的资源
            List<FileResource> fileResourceList = new ArrayList<>();
            for (String md5 : md5sNotInDb) {
                String path;
                // Without needAppendDir the path is just md5Dir plus md5, for example "a/" and
                // "ab12" give "a/ab12", so md5Dir must end with a separator; with it,
                // FileDirUtil.appendInitialDir builds the directory part first.
                if (needAppendDir) {
                    path = FileDirUtil.appendInitialDir(md5Dir, md5) + md5;
                } else {
                    path = md5Dir + md5;
                }
                File mediaFile = new File(path);
                if (mediaFile.isFile() && mediaFile.exists()) {
                    md5sInTargetDir.add(md5);
                    // A file found on disk gets a row with an empty URL, which replaces any stale
                    // row for that md5 when saved below.
                    FileResource fileResource = new FileResource();
                    fileResource.setPath(path);
                    fileResource.setUrl("");
                    fileResource.setMd5(md5);

                    fileResourceList.add(fileResource);
                }
            }
            this.updateFileResources(fileResourceList);
        }
        return md5sInTargetDir;
    }

    @Override
    public FileResource getFileResourceByPath(String localPath) {
        if (TextUtils.isEmpty(localPath)) {
            return null;
        }

        FileResourceDao fileResourceDao = getFileResourceDao();
        return fileResourceDao.load(localPath);
    }

    @Override
    public List<PhotoInfo> getFileResourcesByIds(List<MediaMd5> mediaMd5List) {
        if (ListUtil.isEmpty(mediaMd5List)) {
            return new ArrayList<>();
        }

        // A set gathers the non-empty md5s and thumbnail md5s so that a shared md5 is queried only
        // once, and getResourcesByMd5s partitions large sets.
        Set<String> md5Sets = new HashSet<>();
        for (MediaMd5 mediaMd5 : mediaMd5List) {
            if (!TextUtils.isEmpty(mediaMd5.getMd5())) {
                md5Sets.add(mediaMd5.getMd5());
            }

            if (!TextUtils.isEmpty(mediaMd5.getThumbnail())) {
                md5Sets.add(mediaMd5.getThumbnail());
            }
        }

        FileResourceDao fileResourceDao = getFileResourceDao();
        QueryBuilder<FileResource> fileResourceQueryBuilder = fileResourceDao.queryBuilder();
        List<FileResource> fileResourceList = getResourcesByMd5s(new ArrayList<>(md5Sets));
        List<PhotoInfo> photoInfoList = new ArrayList<>();
        // Output follows the order of mediaMd5List; main and thumbnail rows are both found by
        // linear scan, and entries with an empty md5 are left out.
        for (MediaMd5 mediaMd5 : mediaMd5List) {
            FileResource fileResource = null;
            for (FileResource fileResource1 : fileResourceList) {
                if (fileResource1.getMd5().equals(mediaMd5.getMd5())) {
                    fileResource = fileResource1;
                    break;
                }
            }

            FileResource thumbnail = null;
            for (FileResource fileResource1 : fileResourceList) {
                if (fileResource1.getMd5().equals(mediaMd5.getThumbnail())) {
                    thumbnail = fileResource1;
                    break;
                }
            }

            if (TextUtils.isEmpty(mediaMd5.getMd5())) {
                continue;
            }
            PhotoInfo resource = new PhotoInfo();
            resource.setMediaType(mediaMd5.getType());
            resource.setMd5(mediaMd5.getMd5());
            resource.setThumbnailMd5(mediaMd5.getThumbnail());
            resource.setShowType(2);
            if (fileResource != null) {
                resource.setUrl(fileResource.getUrl());
                resource.setPath(fileResource.getPath());
            }
            if (thumbnail != null) {
                resource.setThumbnailUrl(thumbnail.getUrl());
                resource.setThumbnailPath(thumbnail.getPath());
            }

            photoInfoList.add(resource);
        }
        return photoInfoList;
    }


    @Override
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Resolved on every call instead of cached, so it uses whatever DaoSession
     * UserDatabase.getInstance() holds at that moment.
     */
    private FileResourceDao getFileResourceDao() {
        return UserDatabase.getInstance().getDaoSession().getFileResourceDao();
    }

    @Override
    public void removeFileResources(Collection<FileResource> fileResourceList) {
        // deleteInTx removes all the given rows in one transaction.
        getFileResourceDao().deleteInTx(fileResourceList);
    }

    @Override
    public void updateFileResources(List<FileResource> fileResourceList) {
        // Null or empty lists are skipped; otherwise all rows are inserted or replaced in a single
        // transaction, which saveFileResources and getExistingMd5s rely on for their batches.
        if (!ListUtil.isEmpty(fileResourceList)) {
            getFileResourceDao().insertOrReplaceInTx(fileResourceList);
        }
    }

    @Override
    public PhotoInfo getPhotoInfo(MediaMd5 media) {
        // Null media, or media with an empty md5, returns null; the thumbnail md5 is queried only
        // when it is non-empty.
        if (null == media) {
            return null;
        }

        Set<String> md5Sets = new HashSet<>();
        if (!TextUtils.isEmpty(media.getMd5())) {
            md5Sets.add(media.getMd5());
        }

        if (!TextUtils.isEmpty(media.getThumbnail())) {
            md5Sets.add(media.getThumbnail());
        }

        FileResourceDao fileResourceDao = getFileResourceDao();
        QueryBuilder<FileResource> fileResourceQueryBuilder = fileResourceDao.queryBuilder();
        // One IN query fetches both the main row and the thumbnail row, and each is then picked
        // out by its md5.
        List<FileResource> fileResourceList = fileResourceQueryBuilder.where(FileResourceDao.Properties.Md5.in(md5Sets)).build().list();
        FileResource fileResource = null;
        for (FileResource fileResource1 : fileResourceList) {
            if (fileResource1.getMd5().equals(media.getMd5())) {
                fileResource = fileResource1;
                break;
            }
        }

        FileResource thumbnail = null;
        for (FileResource fileResource1 : fileResourceList) {
            if (fileResource1.getMd5().equals(media.getThumbnail())) {
                thumbnail = fileResource1;
                break;
            }
        }

        if (TextUtils.isEmpty(media.getMd5())) {
            return null;
        }
        PhotoInfo resource = new PhotoInfo();
        resource.setMediaType(media.getType());
        resource.setMd5(media.getMd5());
        resource.setThumbnailMd5(media.getThumbnail());
        resource.setShowType(2);
        if (fileResource != null) {
            resource.setUrl(fileResource.getUrl());
            resource.setPath(fileResource.getPath());
        }

        if (thumbnail != null) {
            resource.setThumbnailUrl(thumbnail.getUrl());
            resource.setThumbnailPath(thumbnail.getPath());
        }

        return resource;
    }

    @Override
    public FileResource getFileResourceByMd5(String md5) {
        QueryBuilder<FileResource> qb = getFileResourceDao().queryBuilder();
        qb.where(FileResourceDao.Properties.Path.eq(md5));
        List<FileResource> list = qb.list();
        // Returns the first matching row, or null when no row matches.
        if (!ListUtil.isEmpty(list)) {
            return list.get(0);
        }
        return null;
    }
}
