package cn.nordalix.publicui.vm

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.service.define.SelectPartnerPersonService
import cn.nordalix.util.common.ListUtil
import app.db.QueryUtils
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Delegates every query to the service that ARouter resolves from roleServicePath. Construction
 * fails with a ClassCastException if that path does not lead to a SelectPartnerPersonService.
 */
class SelectPartnerPersonViewModel constructor(roleServicePath: String) : ViewModel() {
    private var service: SelectPartnerPersonService =
        ARouter.getInstance().build(roleServicePath).navigation() as SelectPartnerPersonService

    fun fetchUsersByIds(userIdList: MutableList<Long>, customUserData: String): List<User> {
        return service.fetchUsersByIds(userIdList, customUserData)
    }

    fun buildIdsString(userList: List<User>): String {
        // An empty list gives "". Otherwise the user ids are joined with commas.
        return if (ListUtil.isEmpty(userList))
            ""
        else
            QueryUtils.joinLongIds(userList.map { it.id })
    }

    fun isPersonInTeam(user_id: Long): Boolean {
        return service.isPersonInTeam(user_id)
    }

    fun isPersonInCompany(user_id: Long): Boolean {
        return service.isPersonInCompany(user_id)
    }

    fun searchPersons(args: ArrayList<*>, keyword: String): List<User> {
        return service.searchPersons(args, keyword)
    }

    fun getPersonsByIds(args: ArrayList<*>): List<User> {
        return service.getPersonsByIds(args)
    }

    fun getAllPersons(args: ArrayList<*>): List<User> {
        return service.getAllPersons(args)
    }

    fun searchPersonsInGroup(args: ArrayList<*>, keyword: String): List<User>? {
        return service.searchPersonsInGroup(args, keyword)
    }


    fun savePersons(args: ArrayList<*>, userList: List<User>) {
        service.savePersons(args, userList)
    }

    fun showSelectPersonDialog(
        activity: AppCompatActivity,
        isMultiple: Boolean,
        isConfirm: (Boolean?) -> Unit
    ) {
        service.showSelectPersonDialog(activity, isMultiple, isConfirm)
    }


    /**
     * Passes the service path to the constructor, which a default no-argument factory cannot
     * supply.
     */
    class Factory(private val servicePath: String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SelectPartnerPersonViewModel(servicePath) as T
        }
    }

}
