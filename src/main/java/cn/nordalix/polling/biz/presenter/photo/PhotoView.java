package cn.nordalix.polling.biz.presenter.photo;

import cn.nordalix.polling.entity.vo.PhotoDisplayVO;

import java.util.List;

/**
 * View for photos; showPhotos takes the photos to show.
 */
public interface PhotoView {

    void showPhotos(List<PhotoDisplayVO> photos);

    void showLoading();

    void hideLoading();
}
