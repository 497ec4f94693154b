/*
 * Forwards each person query and update to a SelectPartnerPersonService that ARouter resolves from
 * roleServicePath when the ViewModel is built. No results are cached here. The nested Factory
 * passes the path through. The path must route to an implementation of that service, because the
 * lookup is cast with as.
 */
package cn.nordalix.publicui.vm

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.entity.biz.PartnerPersonSection
import cn.nordalix.brirevio.entity.biz.TeamPersonSection
import cn.nordalix.brirevio.service.define.SelectPartnerPersonService
import cn.nordalix.util.common.ListUtil
import app.db.QueryUtils
import com.alibaba.android.arouter.launcher.ARouter

class SelectPartnerPersonViewModel constructor(roleServicePath: String) : ViewModel() {
    private var service: SelectPartnerPersonService =
        ARouter.getInstance().build(roleServicePath).navigation() as SelectPartnerPersonService

    fun fetchUsersByIds(userIdList: List<Long>, customUserData: String): List<User> {
        return service.getPartnerPersons(userIdList, customUserData)
    }

    /**
     * An empty list gives an empty string without calling joinLongIds; otherwise the users' ids
     * are joined in list order.
     */
    fun buildIdsString(userList: List<User>): String {
        return if (ListUtil.isEmpty(userList))
            ""
        else
            QueryUtils.joinLongIds(userList.map { it.id })
    }

    /**
     * The answer comes from the service's isPartnerRequired; isPersonInCompany below uses
     * isPartnerSelectable.
     */
    fun isPersonInTeam(user_id: Long): Boolean {
        return service.isPartnerRequired(user_id)
    }

    fun isPersonInCompany(user_id: Long): Boolean {
        return service.isPartnerSelectable(user_id)
    }

    fun searchPersons(args: ArrayList<String>, keyword: String): List<PartnerPersonSection> {
        return service.getCandidatePartners(args, keyword)
    }

    fun getPersonsByIds(args: ArrayList<String>): List<User> {
        return service.getPartnersFromArgs(args)
    }

    fun getAllPersons(args: ArrayList<String>): List<User> {
        return service.getDefaultPartners(args)
    }

    fun searchPersonsInGroup(args: ArrayList<String>, keyword: String): List<TeamPersonSection> {
        return service.getSelectedPartners(args, keyword)
    }


    fun savePersons(args: ArrayList<String>, userList: List<User>) {
        service.setSelectedPartners(args, userList)
    }

    fun showSelectPersonDialog(
        activity: AppCompatActivity,
        isMultiple: Boolean,
        isConfirm: (Boolean?) -> Unit
    ) {
        // The service callback's value is cast with as?, so any value that is not a Boolean
        // reaches isConfirm as null.
        service.onPartnerSelectConfirm(activity, isMultiple) { isConfirm(it as? Boolean) }
    }


    class Factory(private val servicePath: String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SelectPartnerPersonViewModel(servicePath) as T
        }
    }

}
