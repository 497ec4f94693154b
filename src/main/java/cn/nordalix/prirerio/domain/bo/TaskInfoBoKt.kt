/*
 * Maps a task's uuid to its local id through the TaskService that ARouter provides, and gives
 * DefaultValues.LONG_INVALID_NUMBER for an empty uuid or an unknown task.
 */
@file:JvmName("TaskInfoBoKt")

package cn.nordalix.prirerio.domain.bo

import android.text.TextUtils

import app.base2.DefaultValues

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTask
import cn.nordalix.prirerio.biz.service.TaskService

import com.alibaba.android.arouter.launcher.ARouter

fun TaskInfoBo.getTaskId(): Long {
    if (TextUtils.isEmpty(taskUuid)) {
        return DefaultValues.LONG_INVALID_NUMBER
    }
    // The service is looked up again on every call; nothing is cached.
    val taskService: TaskService = ARouter.getInstance().navigation(TaskService::class.java)
    val owneHouseTask: OwnerTask? = taskService.getTaskByUuid(taskUuid)
    return owneHouseTask?.id ?: DefaultValues.LONG_INVALID_NUMBER
}
