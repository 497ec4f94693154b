/*
 * Declares a person-picker provider: implementations supply the query options, the default
 * selections for features A and B, and the handling after confirmation and selection. Every member
 * has a default except getPersonOptions, which each implementation must provide.
 */
package cn.nordalix.brirevio.service.define

import androidx.appcompat.app.AppCompatActivity

import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.service.base.UserService

import java.util.Collections

import cn.nordalix.brirevio.entity.biz.SelectPersonTagInfo

import com.alibaba.android.arouter.facade.template.IProvider

import com.alibaba.android.arouter.launcher.ARouter

interface SelectPersonService : IProvider {
    /**
     * 获取人员
     */
    fun getPersonsByIds(userIdList: List<Long>, customUserData: String): List<User> {
        // This default ignores customUserData and looks users up only by id, through the
        // UserService that ARouter resolves on each call.
        return ARouter.getInstance().navigation(UserService::class.java)
                .getUsersByIds(userIdList)
    }

    /**
     * 人员选择确认事件
     */
    fun onPersonSelectConfirm(activity: AppCompatActivity, isNeedCheckPerson: Boolean, isConfirm: (isCheckResultOk: Any?) -> Unit) {
    }

    /**
     * 查询人员的参数
     */
    fun getPersonOptions(args: ArrayList<String>): List<User>

    /**
     * 功能 B需要返回的数据来源
     */
    fun getDefaultPersonsB(args: ArrayList<String>): List<User> {
        // The empty default means nobody is preselected for feature B unless an implementation
        // overrides this.
        return Collections.emptyList()
    }

    /**
     * 功能 B的回调后续处理
     */
    fun onSelectPersonCallback(args: List<SelectPersonTagInfo>, callback: (String, ArrayList<User>) -> Unit) {
        // 业务自定义后续操作
    }

    /**
     * 功能 A需要返回的数据来源
     */
    fun getDefaultPersonsA(args: ArrayList<String>): List<User> {
        return Collections.emptyList()
    }

    /**
     * 功能 A的回调后续处理
     */
    fun onSelectPersonArgs(args: List<SelectPersonTagInfo>, callback: (String, ArrayList<User>) -> Unit) {
        // 业务自定义后续操作
    }
}
