package cn.nordalix.polling.biz.presenter.category;

import cn.nordalix.polling.entity.bo.task.TaskTopEntity;

import java.util.List;

/**
 * What the top category presenter reports: onCancel and onFailure when loading starts and ends,
 * onStart when the task state has changed, onComplete when the task is no longer in effect, and
 * onLoaded with the reloaded list.
 */
public interface TopCategoryCallback {
    void onStart();

    void onComplete();

    void onFailure();

    void onCancel();

    void onLoaded(List<TaskTopEntity> categories);
}
