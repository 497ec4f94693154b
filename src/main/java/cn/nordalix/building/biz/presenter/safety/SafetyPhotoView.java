/*
 * Declares saving a photo file path for a safety task and hiding photo loading.
 */
package cn.nordalix.building.biz.presenter.safety;


public interface SafetyPhotoView {
    void savePhoto(long safetyTaskId, String filePath);

    void hidePhotoLoading();
}
