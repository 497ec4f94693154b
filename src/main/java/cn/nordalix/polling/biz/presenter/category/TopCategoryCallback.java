package cn.nordalix.polling.biz.presenter.category;

import java.util.List;

/**
 * Lifecycle callbacks; onLoaded receives an untyped List, so elements need casting.
 */
public interface TopCategoryCallback {
    void onStart();

    void onComplete();

    void onFailure();

    void onCancel();

    void onLoaded(List logCategoryKeys);
}
