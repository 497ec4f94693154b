/*
 * Presenter that keeps an IssueListView and resolves its task and category services once, in the
 * constructor, through ARouter's service lookup by interface type.
 */
package house.categorylog;

import cn.nordalix.brirevio.service.base.category.CategoryBaseService;
import cn.nordalix.house.biz.service.task.TaskService;

import com.alibaba.android.arouter.launcher.ARouter;

public final class HouseTaskPresenter implements HouseBaseService
{
    private final TaskService taskService;

    private final CategoryBaseService categoryService;

    private IssueListView view;


    public HouseTaskPresenter(final IssueListView view)
    {
        this.view = view;
        taskService = ARouter.getInstance().navigation(TaskService.class);
        categoryService = ARouter.getInstance().navigation(CategoryBaseService.class);
    }
}
