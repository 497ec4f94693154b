/*
 * Presenter contract that lists a task's top categories for one user and renames a category by its
 * key.
 */
package cn.nordalix.polling.biz.presenter.category;

import app.callback.Callback2;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskTopCategory;

import java.util.List;

public interface CategoryNameContract extends Callback2 {

    List<PollingTaskTopCategory> getCategoryList(long taskId, long userId);

    void renameCategory(long taskId, String categoryKey);
}
