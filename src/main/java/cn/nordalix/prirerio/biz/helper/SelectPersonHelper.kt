/*
 * Opens pickers: two of them launch the shared select-person activity through ARouter for a
 * result, and one shows a bottom date dialog. Each entry point returns early when ClickFilter
 * reports a fast click, so such a tap opens nothing. The person pickers pass their options in a
 * Bundle under keys the target activity reads. They choose the request code from isMultiple, so
 * the calling activity's result handling must check both 103 and 104.
 */
package cn.nordalix.prirerio.biz.helper

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import cn.nordalix.brirevio.entity.biz.SelectPersonTagInfo
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment
import cn.nordalix.util.common.ClickFilter
import app.db.QueryUtils
import com.alibaba.android.arouter.launcher.ARouter

object SelectPersonHelper {

    /**
     * Uses the in-project user path. The ids in needConfirmIds are parsed and passed under key 2
     * of the secondary-confirm map, and the map is left out when the string is empty.
     */
    fun openSelectPersonWithConfirm(
        activity: Activity,
        isMultiple: Boolean,
        title: String,
        historyUserId: String,
        needConfirmIds: String,
        projectManagerId: Long?
    ) {
        if (ClickFilter.isFastClick()) {
            return
        }
        val selectPersonTagInfoList = ArrayList<SelectPersonTagInfo>()
        val managerList = ArrayList<String>()
        // The tag list always gets exactly one entry. Its user list holds the manager id as text,
        // or stays empty when projectManagerId is null.
        projectManagerId?.let {
            managerList.add(it.toString())
        }
        selectPersonTagInfoList.add(SelectPersonTagInfo("", managerList))
        val bundle = Bundle()
        bundle.putString("USER_IDS", historyUserId)
        bundle.putBoolean("IS_MULTIPLE", isMultiple)
        bundle.putString("NAME", title)
        bundle.putString("PATH", "/owner_house/service/select/user_in_project")
        bundle.putSerializable("LIST", selectPersonTagInfoList)
        if (!TextUtils.isEmpty(needConfirmIds)) {
            val needSecondaryConfirmMap = HashMap<Int, List<Long>>()
            needSecondaryConfirmMap[2] = ArrayList(QueryUtils.parseLongIds(needConfirmIds))
            bundle.putSerializable("NEED_SECONDARY_CONFIRM_USER_IDS", needSecondaryConfirmMap)
        }
        // Multiple selection uses 104 and single selection uses 103, so isMultiple=false launches
        // with 103.
        val requestCode = if (isMultiple) {
            104
        } else {
            103
        }
        ARouter.getInstance()
            .build("/publicui/activity/select_person")
            .with(bundle)
            .navigation(activity, requestCode)
    }

    /**
     * Launches the same way as openSelectPersonWithConfirm but with a different PATH, with
     * NEED_NETWORK set to true, and with no secondary-confirm map.
     */
    fun openSelectPosterUser(
        activity: Activity,
        isMultiple: Boolean,
        title: String,
        historyUserId: String,
        projectManagerId: Long?
    ) {
        if (ClickFilter.isFastClick()) {
            return
        }
        val selectPersonTagInfoList = ArrayList<SelectPersonTagInfo>()
        val managerList = ArrayList<String>()
        projectManagerId?.let {
            managerList.add(it.toString())
        }
        selectPersonTagInfoList.add(SelectPersonTagInfo("", managerList))
        val bundle = Bundle()
        bundle.putString("USER_IDS", historyUserId)
        bundle.putBoolean("IS_MULTIPLE", isMultiple)
        bundle.putString("NAME", title)
        bundle.putBoolean("NEED_NETWORK", true)
        bundle.putString("PATH", "/owner_house/service/select_poster_user")
        bundle.putSerializable("LIST", selectPersonTagInfoList)
        val requestCode = if (isMultiple) {
            104
        } else {
            103
        }
        ARouter.getInstance()
            .build("/publicui/activity/select_person")
            .with(bundle)
            .navigation(activity, requestCode)
    }

    fun showSelectDateDialog(activity: FragmentActivity, initTime:Long, minTime:Long, maxTime:Long, listener: SelectDateBottomDialogFragment.SelectCallback) {
        if (ClickFilter.isFastClick()) {
            return
        }

        // The times go to the dialog unchanged, in the constructor order of init, listener, min
        // and max.
        val dialog= SelectDateBottomDialogFragment(initTime, listener, minTime, maxTime)
        // show adds and commits the dialog in a new transaction from the activity's fragment
        // manager, tagged with the dialog's classTag.
        dialog.show(activity.supportFragmentManager.beginTransaction(), SelectDateBottomDialogFragment.classTag)
    }
}
