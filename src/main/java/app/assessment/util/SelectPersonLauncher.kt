/*
 * Opens the person-picker screen for a result. It passes the prior selection, single or multiple
 * mode, a title, a lookup path and a tag list holding the given user id. Rapid repeat taps are
 * dropped before anything is built.
 */
package app.assessment.util

import android.app.Activity
import android.os.Bundle
import cn.nordalix.brirevio.entity.biz.SelectPersonTagInfo
import cn.nordalix.util.common.ClickFilter
import com.alibaba.android.arouter.launcher.ARouter

object SelectPersonLauncher {
    fun openSelectPersonPage(
        activity: Activity,
        isMultiple: Boolean,
        title: String,
        historyUserId: String,
        userId: Long
    ) {
        if (ClickFilter.isFastClick()) {
            return
        }
        val list = arrayListOf<SelectPersonTagInfo>()
        val personIds = arrayListOf(userId.toString())
        list.add(SelectPersonTagInfo("", personIds))
        val bundle = Bundle().apply {
            putString("USER_IDS", historyUserId)
            putBoolean("IS_MULTIPLE", isMultiple)
            putString("NAME", title)
            putString("PATH", "/assessment/service/select/user_in_project")
            putSerializable("LIST", list)
        }
        // 多选与单选使用不同的请求码
        val requestCode = if (isMultiple) {
            104
        } else {
            103
        }
        ARouter.getInstance().build("/publicui/activity/select_person")
            .with(bundle)
            .navigation(activity, requestCode)
            
    }
}
