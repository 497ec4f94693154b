/*
 * Turns the photos attached to a description into the two strings that a record log stores, and
 * registers the same photos with the routed FileResourceService.
 */
package cn.nordalix.norvodor.biz.manager;

import android.text.TextUtils;

import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.house.domain.issue.SaveDescInfo;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

public class SaveDescHelper {
    private static SaveDescHelper instance;

    private SaveDescHelper() {
    }

    public static SaveDescHelper getInstance() {
        if (instance == null) {
            instance = new SaveDescHelper();
        }
        return instance;
    }

    /**
     * 序列化照片信息
     *
     * @return 0:MD5集合  1:PhotoInfo集合
     */
    public String[] serializePhotos(SaveDescInfo saveDescInfo) {
        String[] photos = new String[2];
        List<PhotoInfo> list = saveDescInfo.getPhotoInfoList();
        String fileMd5List = "";
        String photoInfoList = "";
        if (list != null) {
            //图片的MD5
            List<String> md5List = new ArrayList<>();
            for (PhotoInfo photoInfo : list) {
                md5List.add(photoInfo.getMd5());
            }
            fileMd5List = TextUtils.join(",", md5List);

            //图片信息
            photoInfoList = new Gson().toJson(list);

            FileResourceService fileResourceService = (FileResourceService) ARouter.getInstance().navigation(FileResourceService.class);
            fileResourceService.saveFileResources(list);
        }
        photos[0] = fileMd5List;
        photos[1] = photoInfoList;
        return photos;
    }
}
