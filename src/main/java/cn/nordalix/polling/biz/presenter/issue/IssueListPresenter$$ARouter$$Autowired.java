/*
 * Fills the service fields of an IssueListPresenter by asking ARouter's service registry for each
 * one by its interface type. Call inject with the presenter before it uses any of these services,
 * since the fields hold nothing useful until then.
 */
package cn.nordalix.polling.biz.presenter.issue;

import cn.nordalix.brirevio.service.base.area.AreaBaseService;
import cn.nordalix.brirevio.service.base.category.CategoryBaseService;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.polling.biz.service.issue.PollingIssueService;
import cn.nordalix.polling.biz.service.role.TaskRoleService;
import cn.nordalix.polling.biz.service.task.PollingTaskService;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;

public class IssueListPresenter$$ARouter$$Autowired {
    private SerializationService serializationService;

    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException for any target that is not an IssueListPresenter.
        IssueListPresenter substitute = (IssueListPresenter)target;
        // Each line overwrites the field, so a second inject call fetches all six services again
        // from the registry.
        substitute.areaBaseService = ARouter.getInstance().navigation(AreaBaseService.class);
        substitute.categoryBaseService = ARouter.getInstance().navigation(CategoryBaseService.class);
        substitute.pollingIssueService = ARouter.getInstance().navigation(PollingIssueService.class);
        substitute.fileResourceService = ARouter.getInstance().navigation(FileResourceService.class);
        substitute.pollingTaskService = ARouter.getInstance().navigation(PollingTaskService.class);
        substitute.taskRoleService = ARouter.getInstance().navigation(TaskRoleService.class);
    }
}
