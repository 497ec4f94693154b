package cn.nordalix.building.biz.presenter

import locator.ServiceLocator
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask
import cn.nordalix.brirevio.service.base.category.CategoryExtraService
import cn.nordalix.building.biz.service.task.BuildingTaskService

class TaskRepository(view: MarkerView?) : TaskView2 {

    private val taskService: BuildingTaskService = ServiceLocator.getInstance()
            .get(BuildingTaskService::class.java)

    private val categoryExtraService: CategoryExtraService = ServiceLocator.getInstance()
            .get(CategoryExtraService::class.java)

    private var view: MarkerView? = view


    override fun getBuildingTask(taskId: Long): BuildingTask {
        // !! throws if no task exists for taskId, so callers must pass the id of a stored task.
        return taskService.getBuildingTask(taskId)!!
    }
}
