/*
 * Resolves a TaskInfoBo's UUID to its numeric task id through the TaskService that ARouter
 * provides.
 */
@file:JvmName("TaskInfoBoKt")

package cn.nordalix.lorrovex.domain.bo

import android.text.TextUtils
import cn.nordalix.lorrovex.biz.service.TaskService
import app.base2.DefaultValues
import com.alibaba.android.arouter.launcher.ARouter

fun TaskInfoBo.getTaskId(): Long {
    // An empty UUID, or no task found for it, gives LONG_INVALID_NUMBER.
    return if (TextUtils.isEmpty(this.taskUuid)) { DefaultValues.LONG_INVALID_NUMBER.toLong() } else {
        ARouter.getInstance().navigation(TaskService::class.java).getTaskByUuid(this.taskUuid)?.id ?: DefaultValues.LONG_INVALID_NUMBER.toLong() }
}
