/*
 * Maps MD5 keys to file records stored in the user database, and converts between those records
 * and the photo and audio info objects the screens use. Lookups either load one record by key, or
 * run one IN query over a list of keys and then rebuild the caller's key order through a hash map.
 * Audio records are written straight through the DAO with insert-or-replace. Photo lists are
 * handed to a file resource service found through ARouter. buildMd5Strings ties these together: it
 * saves a form's attachments and returns their keys joined with commas.
 */
package app.building.helper;

import android.text.TextUtils;

import app.db.UserDatabase;
import com.alibaba.android.arouter.launcher.ARouter;

import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.brirevio.db.dataobject.FileResourceDao;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueLog;
import cn.nordalix.brirevio.db.dataobject.common.FileResource;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.building.domain.biz.SaveDescInfo;
import cn.nordalix.util.common.ListUtil;

import com.nordalix.audiorecordsdk.domain.AudioInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FileResourceHelper {
    /**
     * Created lazily on the first getInstance call and then reused for the rest of the process.
     */
    private static FileResourceHelper instance;

    private FileResourceHelper() {
    }

    public static FileResourceHelper getInstance() {
        if (instance == null) {
            instance = new FileResourceHelper();
        }
        return instance;
    }

    /**
     * Fetches the DAO from the current user database session on every call instead of holding on
     * to it.
     */
    private FileResourceDao getFileResourceDao5() {
        return UserDatabase.getInstance().getDaoSession().getFileResourceDao();
    }

    /**
     * Returns null for a null or empty key without touching the database; otherwise it loads the
     * record whose key is that MD5, or null if there is none.
     */
    public FileResource loadResource(String md5) {
        if (TextUtils.isEmpty(md5)) {
            return null;
        }
        return getFileResourceDao5().load(md5);
    }

    /**
     * An empty string comes back both for an empty key and for a key with no stored record, so a
     * caller cannot tell these two cases apart.
     */
    public String getResourcePath(String md5) {
        if (TextUtils.isEmpty(md5)) {
            return "";
        }
        FileResource fileResource = getFileResourceDao5().load(md5);
        if (fileResource != null) {
            return fileResource.getPath();
        }
        return "";
    }

    public List<AudioInfo> getAudioInfosFromLog(BuildingIssueLog buildingIssueLog) {
        List<AudioInfo> audioInfoList = new ArrayList<>();
        if (buildingIssueLog == null) {
            return audioInfoList;
        }
        // The log keeps its audio keys in one comma-separated string, so "a1,b2" becomes
        // ["a1","b2"], and an empty string leaves the list empty.
        List<String> audioMd5List = new ArrayList<>();
        String audioMd5ListStr = buildingIssueLog.getAudio_md5_list();
        if (!TextUtils.isEmpty(audioMd5ListStr)) {
            audioMd5List.addAll(Arrays.asList(audioMd5ListStr.split(",")));
        }
        // Results come in database order, not in the order of the keys in the log, and keys with
        // no record are dropped. Every item built below is marked local and stamped with the log's
        // client creation time.
        List<FileResource> audioFileResourceList = getFileResourceDao5().queryBuilder()
                .where(FileResourceDao.Properties.Md5.in(audioMd5List)).build().list();
        for (FileResource fileResource : audioFileResourceList) {
            AudioInfo audioInfo = new AudioInfo();
            audioInfo.setMd5(fileResource.getMd5());
            audioInfo.setPath(fileResource.getPath());
            audioInfo.setLocal(true);
            audioInfo.setCreateTime(buildingIssueLog.getClient_create_at());
            audioInfoList.add(audioInfo);
        }
        return audioInfoList;
    }

    /**
     * The output has one PhotoInfo per input key, in input order. This includes keys with no
     * stored record, whose url and path are set to empty strings.
     */
    public List<PhotoInfo> buildPhotoInfos(List<String> md5s) {
        List<PhotoInfo> photoInfos = new ArrayList<>(md5s.size());
        if (ListUtil.isEmpty(md5s)) {
            return photoInfos;
        }
        List<FileResource> fileResources = getFileResourceDao5().queryBuilder()
                .where(FileResourceDao.Properties.Md5.in(md5s)).build().list();
        // Indexing the query results by MD5 restores the caller's order after the IN query, and a
        // key repeated in the input gets one entry for each occurrence.
        HashMap<String, FileResource> fileResourceMap = new HashMap<>();
        for (FileResource fileResource : fileResources) {
            fileResourceMap.put(fileResource.getMd5(), fileResource);
        }
        for (String md5 : (List<String>) md5s) {
            FileResource fileResource = fileResourceMap.get(md5);
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setMd5(md5);
            photoInfo.setShowType(2);
            photoInfo.setUrl(fileResource != null ? fileResource.getUrl() : "");
            photoInfo.setPath(fileResource != null ? fileResource.getPath() : "");
            photoInfos.add(photoInfo);
        }
        return photoInfos;
    }

    /**
     * Splits on commas and resolves the pieces in order, so "a,b" looks up key a and then key b.
     */
    public List<String> getResourcePathsFromMd5s(String str) {
        return getResourcePaths(Arrays.asList(str.split(",")));
    }

    public List<String> getResourcePaths(List<String> md5List) {
        // Returns null, not an empty list, when the key list is null or empty.
        if (ListUtil.isEmpty(md5List)) {
            return null;
        }
        List<FileResource> fileResources = getFileResourceDao5().queryBuilder()
                .where(FileResourceDao.Properties.Md5.in(md5List))
                .build().list();
        HashMap<String, FileResource> fileResourceMap = new HashMap<>();
        for (FileResource fileResource : fileResources) {
            fileResourceMap.put(fileResource.getMd5(), fileResource);
        }
        // Unlike buildPhotoInfos, keys with no record or with an empty path are left out, so the
        // result can be shorter than the input.
        List<String> resourcePaths = new ArrayList<>();
        for (String md5 : (List<String>) md5List) {
            FileResource fileResource = fileResourceMap.get(md5);
            if (fileResource != null && !TextUtils.isEmpty(fileResource.getPath())) {
                resourcePaths.add(fileResource.getPath());
            }
        }
        return resourcePaths;
    }

    /**
     * Only the MD5 and the path are copied into each new record; every other field keeps its
     * default. Each element must be an AudioInfo, or the cast in the loop fails.
     */
    public void saveAudioInfos(List audioInfoList) {
        List<FileResource> fileResources = new ArrayList<>();
        for (AudioInfo audioInfo : (List<AudioInfo>) audioInfoList) {
            FileResource fileResource = new FileResource();
            fileResource.setMd5(audioInfo.getMd5());
            fileResource.setPath(audioInfo.getPath());
            fileResources.add(fileResource);
        }
        // Because the insert replaces on conflict, an existing record with the same MD5 is
        // overwritten by the new path.
        insertResources(fileResources);
    }

    /**
     * Returns exactly three strings in a fixed order: photo thumbnail keys, base photo thumbnail
     * keys, then audio keys. Each string stays empty when its list is null. Saving the attachments
     * is a side effect of building the strings.
     */
    public String[] buildMd5Strings(SaveDescInfo saveDescInfo) {
        String audioMd5s = "";
        String photoMd5s = "";
        String basePhotoMd5s = "";
        List thumbnailMd5List;
        if (saveDescInfo.getPhotoInfoList() != null) {
            thumbnailMd5List = new ArrayList();
            for (PhotoInfo photoInfo : saveDescInfo.getPhotoInfoList()) {
                // The thumbnail MD5 of each photo goes into the string, not its main MD5.
                thumbnailMd5List.add(photoInfo.getThumbnailMd5());
            }
            photoMd5s = TextUtils.join(",", thumbnailMd5List);
            FileResourceHelper.getInstance().saveFileResources(saveDescInfo.getPhotoInfoList());
        }
        if (saveDescInfo.getBasePhotoInfoList() != null) {
            thumbnailMd5List = new ArrayList();
            for (PhotoInfo photoInfo : saveDescInfo.getBasePhotoInfoList()) {
                thumbnailMd5List.add(photoInfo.getThumbnailMd5());
            }
            basePhotoMd5s = TextUtils.join(",", thumbnailMd5List);
            FileResourceHelper.getInstance().saveFileResources(saveDescInfo.getBasePhotoInfoList());
        }
        List audioInfoList = saveDescInfo.getAudioInfoList();
        List addAudioInfoList = saveDescInfo.getAddMemoAudioInfoList();
        List audioMd5List;
        if (audioInfoList != null) {
            audioMd5List = new ArrayList();
            for (AudioInfo audioInfo : (List<AudioInfo>) audioInfoList) {
                audioMd5List.add(audioInfo.getMd5());
            }
            audioMd5s = TextUtils.join(",", audioMd5List);
            FileResourceHelper.getInstance().saveAudioInfos(audioInfoList);
        }
        // Memo audio is saved the same way as the main audio, but its keys are not part of the
        // returned strings.
        if (addAudioInfoList != null) {
            audioMd5List = new ArrayList();
            for (AudioInfo audioInfo : (List<AudioInfo>) addAudioInfoList) {
                audioMd5List.add(audioInfo.getMd5());
            }
            FileResourceHelper.getInstance().saveAudioInfos(addAudioInfoList);
        }

        return new String[]{photoMd5s, basePhotoMd5s, audioMd5s};
    }

    /**
     * An empty list skips the database transaction entirely.
     */
    public void insertResources(List fileResources) {
        if (!fileResources.isEmpty()) {
            getFileResourceDao5().insertOrReplaceInTx(fileResources);
        }
    }

    /**
     * Looks up the FileResourceService implementation by its interface through ARouter and
     * delegates to it; how the list is stored is up to that service.
     */
    public void saveFileResources(List fileResourceList) {
        ((FileResourceService) ARouter.getInstance().navigation(FileResourceService.class))
                .saveFileResources(fileResourceList);
    }

}
