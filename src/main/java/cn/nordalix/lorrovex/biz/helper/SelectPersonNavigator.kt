/*
 * Opens a shared person picker or a date dialog from an activity. Both person methods build a
 * Bundle of the same shape: prior user ids, a multi-select flag, a title, a service PATH and one
 * SelectPersonTagInfo. They then start "/publicui/activity/select_person" for a result, so the
 * caller reads the selection in its result callback under the request code. The two differ only in
 * the service PATH and the extra keys each adds. Every method returns without doing anything when
 * ClickFilter reports a fast click.
 */
package cn.nordalix.lorrovex.biz.helper

import android.app.Activity
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import cn.nordalix.brirevio.entity.biz.SelectPersonTagInfo
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment
import cn.nordalix.util.common.ClickFilter

import app.db.QueryUtils
import com.alibaba.android.arouter.launcher.ARouter

object SelectPersonNavigator {
    fun openSelectPerson(activity: Activity,
                         isMultiple: Boolean,
                         title: String,
                         historyUserId: String,
                         needConfirmIds: String,
                         needChooseId: Long?) {
        if (ClickFilter.isFastClick()) {
            return
        }
        // The single tag has an empty name. Its content list holds needChooseId as a string, or is
        // empty when needChooseId is null; for example, 42L gives ["42"].
        val pathTagList = ArrayList<SelectPersonTagInfo>()
        val mustContentList = ArrayList<String>()
        needChooseId?.let {
            mustContentList.add(it.toString())
        }
        pathTagList.add(SelectPersonTagInfo("", mustContentList))
        val bundle = Bundle()
        bundle.putString("USER_IDS", historyUserId)
        bundle.putBoolean("IS_MULTIPLE", isMultiple)
        bundle.putString("NAME", title)
        bundle.putString("PATH", "/nodes_acceptance/service/select/user_in_project")
        bundle.putSerializable("LIST", pathTagList)
        // The secondary-confirm map is sent only when the id string is non-empty. Its ids are
        // parsed by QueryUtils.parseLongIds and filed under key 2.
        if (!needConfirmIds.isNullOrEmpty()) {
            val needConfirmMap = HashMap<Int, ArrayList<Long>>()
            needConfirmMap[2] = ArrayList(QueryUtils.parseLongIds(needConfirmIds))
            bundle.putSerializable("NEED_SECONDARY_CONFIRM_USER_IDS", needConfirmMap)
        }
        // 104: multiple selection, 103: single selection
        val requestCode = if (isMultiple) 104 else 103
        ARouter.getInstance().build("/publicui/activity/select_person")
                .with(bundle)
                .navigation(activity, requestCode)
    }

    /**
     * Differs from openSelectPerson in three ways: PATH points at the poster-user service,
     * NEED_NETWORK is set to true, and no secondary-confirm map is ever sent.
     */
    fun openSelectPosterUser(activity: Activity,
                             isMultiple: Boolean,
                             title: String,
                             historyUserId: String,
                             needChooseId: Long?) {
        if (ClickFilter.isFastClick()) {
            return
        }
        val pathTagList = ArrayList<SelectPersonTagInfo>()
        val mustContentList = ArrayList<String>()
        needChooseId?.let {
            mustContentList.add(it.toString())
        }
        pathTagList.add(SelectPersonTagInfo("", mustContentList))
        val bundle = Bundle()
        bundle.putString("USER_IDS", historyUserId)
        bundle.putBoolean("IS_MULTIPLE", isMultiple)
        bundle.putString("NAME", title)
        bundle.putBoolean("NEED_NETWORK", true)
        bundle.putString("PATH", "/nodes_acceptance/service/select_poster_user")
        bundle.putSerializable("LIST", pathTagList)
        // Uses the same request codes 104 and 103 as openSelectPerson, chosen by the same
        // multi-select flag.
        val requestCode = if (isMultiple) 104 else 103
        ARouter.getInstance().build("/publicui/activity/select_person")
                .with(bundle)
                .navigation(activity, requestCode)
    }

    fun showSelectDateDialog(activity: FragmentActivity, selectedDate: Long, validDate: Long, maxDate: Long, listener: SelectDateBottomDialogFragment.SelectCallback) {
        if (ClickFilter.isFastClick()) {
            return
        }

        // selectedDate, validDate and maxDate are passed straight to the dialog, which is shown on
        // a new fragment transaction tagged with its classTag.
        val selectDateBottomDialogFragment = SelectDateBottomDialogFragment(selectedDate, listener, validDate, maxDate)
        selectDateBottomDialogFragment.show(activity.supportFragmentManager.beginTransaction(), SelectDateBottomDialogFragment.classTag)
    }
}
