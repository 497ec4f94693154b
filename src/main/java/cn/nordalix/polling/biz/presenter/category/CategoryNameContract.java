package cn.nordalix.polling.biz.presenter.category;

import app.callback.Callback2;

import java.util.List;

/**
 * getCategoryList returns an untyped List, so callers cast each element.
 */
public interface CategoryNameContract extends Callback2 {

    List getCategoryList(long taskId, long userId);

    void renameCategory(long taskId, String categoryKey);
}
