/*
 * Resolves a comma-separated list of photo MD5 values into PhotoInfo objects by asking the routed
 * FileResourceService for the matching resources. It is reached through a lazily created
 * singleton, and its input is the MD5 string that SaveDescHelper.serializePhotos builds and stores
 * on each record log.
 */
package cn.nordalix.norvodor.biz.manager;

import android.text.TextUtils;

import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.brirevio.service.file.FileResourceService;

import java.util.Arrays;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 图片管理类
 */

public class AttachmentPhotoManager {

    private static AttachmentPhotoManager instance;

    private AttachmentPhotoManager() {
    }

    /**
     * The instance is created on the first call without locking, so callers share it once it
     * exists.
     */
    public static AttachmentPhotoManager getInstance() {
        if (instance == null) {
            instance = new AttachmentPhotoManager();
        }
        return instance;
    }

    /**
     * 获取图片的PhotoInfo集合
     */
    public List<PhotoInfo> getPhotoInfoList(String photoMd5List) {
        // This returns null, not an empty list, when the input is null or empty, so callers must
        // handle a null PhotoInfo list.
        List<PhotoInfo> photoInfoList = null;
        if (!TextUtils.isEmpty(photoMd5List)) {
            // Splitting "a1,b2" yields the two keys a1 and b2, and their order is the order passed
            // to getResourcesByPaths.
            List<String> md5List = Arrays.asList(photoMd5List.split(","));
            FileResourceService fileResourceService = (FileResourceService) ARouter.getInstance().navigation(FileResourceService.class);
            photoInfoList = fileResourceService.getResourcesByPaths(md5List);
        }

        return photoInfoList;
    }
}
