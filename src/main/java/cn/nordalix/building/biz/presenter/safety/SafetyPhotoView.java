package cn.nordalix.building.biz.presenter.safety;

import app.callback.Callback2;

public interface SafetyPhotoView extends Callback2 {
    /**
     * filePath is a String; a null path is not excluded by the signature.
     */
    void savePhoto(long safetyTaskId, String filePath);

    void hidePhotoLoading();
}
