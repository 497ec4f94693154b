package cn.nordalix.assessment.biz.service;

import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentPhotoClassifyInfo;
import cn.nordalix.brirevio.db.dataobject.common.Category;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PhotoLibraryService extends IProvider {

    List<AssessmentPhotoClassifyInfo> listPhotoClassifyInfos(long priority);

    List<AssessmentPhotoClassifyInfo> findPhotoClassifyInfosByTask(long taskId);

    /**
     * Both row queries in this interface return untyped Object arrays, so callers must know each
     * column's position and type.
     */
    List<Object[]> listPhotoInfosByUuids(List<String> list);

    List<Object[]> listPhotosByPath(long cid, String path);

    AssessmentPhotoClassifyInfo getPhotoClassifyInfo(long taskId);

    void savePhotoCategory(long photoId, String taskUuid, Category category);

    long countPhotosByTask(long taskId);

    void updatePhotoUuids(long taskId, List<String> photoUuidList);

    long countUnuploadedPhotos(long taskId);

    void deletePhotoClassifyInfos(List<Long> idList);
}
