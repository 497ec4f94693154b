package cn.nordalix.polling.biz.presenter.photo;

import java.util.List;

/**
 * View for photos; showPhotos takes an untyped List of items.
 */
public interface PhotoView {

    void showPhotos(List photos);

    void showLoading();

    void hideLoading();
}
