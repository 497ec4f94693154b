/*
 * Lazily built singleton that resolves the building task service through ARouter and passes
 * single-task lookups by id and filtered task queries straight to it.
 */
package app.building.helper;

import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.building.biz.service.task.BuildingTaskService;
import cn.nordalix.building.domain.biz.TaskFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

public class BuildingTaskServiceHelper {
    private static BuildingTaskServiceHelper instance;

    private BuildingTaskService taskService;

    private BuildingTaskServiceHelper() {
        // Resolved once, when the singleton is created, so every later call reuses this service
        // reference.
        taskService = (BuildingTaskService) ARouter.getInstance().navigation(BuildingTaskService.class);
    }

    public static BuildingTaskServiceHelper getInstance() {
        if (instance == null) {
            instance = new BuildingTaskServiceHelper();
        }
        return instance;
    }

    /**
     * 获取任务
     *
     * @param taskId
     * @return
     */
    public BuildingTask getTask(long taskId) {
        return taskService.getTask(taskId);
    }

    /**
     * 查询任务
     *
     * @param condition
     * @return
     */
    public List<BuildingTask> filterTasks(TaskFilterCondition condition) {
        // The condition goes to queryTasks unchanged; no filtering or sorting happens here.
        return taskService.queryTasks(condition);
    }
}
