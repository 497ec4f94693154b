/*
 * Presenter contract for editing a category: it fetches the task and the category, then saves the
 * change under the logged-in user id.
 */
package cn.nordalix.polling.biz.presenter.category;

import app.callback.Callback2;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask;

public interface CategoryEditContract extends Callback2 {

    PollingTask getPollingTask(long taskId);

    Category getCategory(String cid);

    void updateCategory(long loginUserId, Category category);
}
