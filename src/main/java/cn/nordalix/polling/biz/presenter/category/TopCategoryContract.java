/*
 * Presenter contract that returns a polling task and that task's top categories;
 * TopCategoryPresenter implements it.
 */
package cn.nordalix.polling.biz.presenter.category;

import app.callback.Callback2;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskTopCategory;

import java.util.List;

public interface TopCategoryContract extends Callback2 {

    List<PollingTaskTopCategory> getTopCategories(long pollingTaskId);

    PollingTask getPollingTask(long taskId);
}
