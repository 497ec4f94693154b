/*
 * Looks up building tasks by id through the BuildingTaskService obtained from ARouter, which also
 * supplies a CategoryExtraService held alongside it.
 */
package cn.nordalix.building.biz.presenter

import com.alibaba.android.arouter.launcher.ARouter
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask
import cn.nordalix.brirevio.service.base.category.CategoryExtraService
import cn.nordalix.building.biz.service.task.BuildingTaskService

class TaskRepository(view: MarkerView?) : TaskView2 {

    private val taskService: BuildingTaskService = ARouter.getInstance()
            .navigation(BuildingTaskService::class.java)

    private val categoryExtraService: CategoryExtraService = ARouter.getInstance()
            .navigation(CategoryExtraService::class.java)

    private var view: MarkerView? = view


    /**
     * The !! makes an unknown task id throw NullPointerException instead of returning null.
     */
    override fun getBuildingTask(taskId: Long): BuildingTask {
        return taskService.getTask(taskId)!!
    }
}
