package cn.nordalix.photo.ui.widget.touchgallery.TouchView;

/**
 * Called when the user taps a gallery page: the hosting screen closes itself.
 */
public interface OnFinishListener {
    void onFinish();
}
