/*
 * Presenter for task signatures; it gets its signature, task and user services from ARouter when
 * it is built. findSignatures runs the query and pushes the results to the view. saveSignature
 * checks its input, looks up the task, builds and stores a PollingSignature, then queries again by
 * task id so the view shows the new entry. getSignerName returns the signer's real name, or an
 * empty string.
 */
package app.polling.signature

import android.text.TextUtils
import app.base2.DefaultValues
import com.alibaba.android.arouter.launcher.ARouter
import cn.nordalix.brirevio.db.dataobject.polling.PollingSignature
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.polling.biz.service.signature.PollingSignatureService
import cn.nordalix.polling.biz.service.task.PollingTaskService
import cn.nordalix.polling.entity.condition.PollingSignatureCondition

/**
 * view is nullable; when it is null, results are fetched but not shown.
 */
class PollingSignaturePresenter(private var view: PollingSignatureView?) : PollingSignatureContract {

    private val signatureService = ARouter.getInstance().navigation(PollingSignatureService::class.java) as PollingSignatureService
    private val taskService = ARouter.getInstance().navigation(PollingTaskService::class.java) as PollingTaskService
    private val userService = ARouter.getInstance().navigation(UserService::class.java) as UserService

    override fun findSignatures(condition: PollingSignatureCondition) {
        view?.showSignatures(signatureService.findSignatures(condition))
    }

    override fun saveSignature(taskId: Long, signerId: Long, md5: String?, path: String?) {
        // Nothing is saved for an invalid signer id or an empty md5 or path; path is only checked
        // and is not stored on the signature.
        if (signerId == DefaultValues.invalidLong || TextUtils.isEmpty(md5) || TextUtils.isEmpty(path)) {
            return
        }
        // An unknown task id ends the call without saving or refreshing.
        val task = taskService.getTask(taskId) ?: return
        val signature = PollingSignature()
        // Both id and client_create_at come from the clock, read in two separate calls.
        signature.id = System.currentTimeMillis()
        signature.task_group_id = task.task_group_id.toLong()
        signature.task_id = taskId
        signature.md5 = md5
        signature.signer = signerId
        signature.client_create_at = System.currentTimeMillis()
        signature.upload_flag = 1
        signatureService.saveSignature(signature)
        val condition = PollingSignatureCondition()
        condition.taskId = taskId
        findSignatures(condition)
    }

    override fun getSignerName(pollingSignature: PollingSignature) =userService.getUser(pollingSignature.signer)?.real_name ?: ""

}
