/*
 * Declares, as an ARouter IProvider, the storage contract for photo classification records
 * (AssessmentPhotoClassifyInfo). Most operations are scoped by a numeric task id, two select
 * records by a list of string keys, and savePhotoCategory takes a task id, an md5 string and a
 * Category.
 */
package cn.nordalix.assessment.biz.service;

import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentPhotoClassifyInfo;
import cn.nordalix.brirevio.db.dataobject.common.Category;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PhotoLibraryService extends IProvider {

    List<AssessmentPhotoClassifyInfo> listPhotoClassifyInfos(long taskId);

    List<AssessmentPhotoClassifyInfo> findPhotoClassifyInfosByTask(long taskId);

    List<AssessmentPhotoClassifyInfo> listPhotoInfosByUuids(List<String> md5s);

    List<AssessmentPhotoClassifyInfo> listPhotosByPath(long taskId, String categoryKey);

    AssessmentPhotoClassifyInfo getPhotoClassifyInfo(long taskId);

    void savePhotoCategory(long taskId, String md5, Category category);

    long countPhotosByTask(long taskId);

    void updatePhotoUuids(long taskId, List<String> photoUuidList);

    long countUnuploadedPhotos(long taskId);

    void deletePhotoClassifyInfos(List<String> md5s);
}
