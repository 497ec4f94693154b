/*
 * Turns a description's photo list into a two-element array, holding the comma-joined MD5s and the
 * list's Gson JSON, and registers the photos with FileResourceService along the way.
 */
package cn.nordalix.measure.biz.manager;

import android.text.TextUtils;

import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.house.domain.issue.SaveDescInfo;
import com.alibaba.android.arouter.launcher.ARouter;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PhotoSerializer {

    private static PhotoSerializer instance = null;

    private PhotoSerializer() {

    }

    public static PhotoSerializer getInstance() {
        if (instance == null) {
            instance = new PhotoSerializer();
        }
        return instance;
    }

    /**
     * Index 0 holds the MD5s, e.g. "a,b", and index 1 the JSON. A null list leaves both strings
     * empty and saves nothing. An empty list gives "" and "[]" and still calls saveFileResources.
     */
    public String[] serializePhotos(SaveDescInfo saveDescInfo) {
        List<PhotoInfo> photoInfos = saveDescInfo.getPhotoInfoList();
        String photoMd5 = "";
        String photoInfoStr = "";
        if (photoInfos != null) {
            List<String> md5List = new ArrayList<>();
            for (PhotoInfo photoInfo : photoInfos) {
                md5List.add(photoInfo.getMd5());
            }
            photoMd5 = TextUtils.join(",", md5List);
            Gson gson = new Gson();
            photoInfoStr = gson.toJson(photoInfos);
            FileResourceService fileResourceService = (FileResourceService) ARouter.getInstance().navigation(FileResourceService.class);
            fileResourceService.saveFileResources(photoInfos);
        }
        return new String[]{photoMd5, photoInfoStr};
    }

}
