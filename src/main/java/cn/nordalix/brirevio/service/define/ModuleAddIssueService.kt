/*
 * Declares a routed provider contract that opens an add-issue screen, either from a Bundle of
 * extras or for a project and task id, and reports results through callbacks;
 * getDefaultIssueExtras returns null unless overridden.
 */
package cn.nordalix.brirevio.service.define

import android.os.Bundle

import com.alibaba.android.arouter.facade.template.IProvider

interface ModuleAddIssueService : IProvider {

    /**
     * 获取默认的透传参数
     */
    fun getDefaultIssueExtras(extraBundle: Bundle): Int? {
        return null
    }

    /**
     * 打开添加问题界面
     */
    fun openAddIssue(extras: Bundle, callback: (Any?) -> Unit)

    /**
     * 打开添加问题界面，分别回调成功、失败和取消
     */
    fun addIssueWithCallbacks(projectId: Long, taskId: Long, onSuccess: (Any?) -> Unit,
                              onFailure: (Any?) -> Unit, onCancel: (Any?) -> Unit)

    /**
     * 指定项目指定任务增加问题
     */
    fun openAddIssueDialog(projectId: Long, taskId: Long, callback: (Any?) -> Unit)
}
