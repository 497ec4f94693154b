/*
 * Presenter that answers top category queries for a polling task. Its constructor looks up
 * TaskTopCategoryService and PollingTaskService through ARouter once and keeps them for later
 * calls. getPollingTask delegates to the task service, and getTopCategories queries by task id and
 * returns the list sorted with TaskTopCategoryComparator. onDone drops the view reference.
 */
package cn.nordalix.polling.biz.presenter.category;

import cn.nordalix.brirevio.db.dataobject.polling.PollingTask;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskTopCategory;
import cn.nordalix.polling.biz.service.category.TaskTopCategoryService;
import cn.nordalix.polling.biz.service.task.PollingTaskService;
import cn.nordalix.polling.entity.condition.PollingTopCategoryCondition;

import java.util.List;

import comparator.TaskTopCategoryComparator;
import kotlin.collections.CollectionsKt;
import com.alibaba.android.arouter.launcher.ARouter;

public final class TopCategoryPresenter implements TopCategoryContract {

    private TopCategoryView view;
    private TaskTopCategoryService topCategoryService;
    private PollingTaskService taskService;


    public TopCategoryPresenter(TopCategoryView view) {
        this.view = view;
        // navigation(Class) returns the provider registered for that interface, and it is cast
        // here to the service type.
        this.topCategoryService = (TaskTopCategoryService) ARouter.getInstance().navigation(TaskTopCategoryService.class);
        this.taskService = (PollingTaskService) ARouter.getInstance().navigation(PollingTaskService.class);
    }

    @Override
    public PollingTask getPollingTask(long taskId) {
        return taskService.getTask(taskId);
    }

    @Override
    public List<PollingTaskTopCategory> getTopCategories(long pollingTaskId) {
        PollingTopCategoryCondition condition = new PollingTopCategoryCondition();
        condition.setTaskId(pollingTaskId);
        List<PollingTaskTopCategory> list = topCategoryService.queryCategories(condition);
        // sortedWith returns a new sorted list and leaves the queried list in its original order.
        return CollectionsKt.sortedWith(list, new TaskTopCategoryComparator());
    }

    @Override
    public void onDone() {
        // Clearing the view lets the screen be garbage-collected after it ends; both services stay
        // set.
        view = null;
    }
}
