/*
 * Loads responsible units from a routed service, filters them by name and saves the chosen one
 * back through the same service. When online, initDataFromNetwork lets the service refresh and
 * then runs the caller's callback; offline, it runs the callback at once. loadUnits reads the
 * units into LiveData, and filterUnits searches that published list.
 */
package cn.nordalix.publicui.vm

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.exception.BizExceptions
import cn.nordalix.brirevio.db.dataobject.common.PartnerProjectUser
import cn.nordalix.brirevio.service.define.SelectResponsibleUnitService
import cn.nordalix.util.common.NetworkUtil
import callback.DialogCallback
import com.alibaba.android.arouter.launcher.ARouter

class SelectResponsibleUnitViewModel constructor(private val servicePath: String, private val queryArgs: Bundle) : ViewModel() {

    val unitListLiveData = MutableLiveData<List<PartnerProjectUser>>()
    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Resolved through ARouter from servicePath on first use; the cast throws if the route yields
     * another type.
     */
    private val responsibleUnitService by lazy { ARouter.getInstance().build(servicePath).navigation() as SelectResponsibleUnitService }

    /**
     * 列表单个项目被选中
     */
    fun selectUnit(section: PartnerProjectUser) {
        // Saves the unit's partner id and name together with its user ids under this screen's
        // query arguments.
        val userIdList = section.user_ids
        responsibleUnitService.saveResponsibleUnits(queryArgs,
                section.partner_id,
                section.partner_name,
                userIdList)
    }

    /**
     * Matches partner names by substring against the currently published list; an empty keyword
     * returns the list whole, and an unset list yields an empty result.
     */
    fun filterUnits(keyword: String): List<PartnerProjectUser> {
        if (TextUtils.isEmpty(keyword)) {
            return unitListLiveData.value ?: emptyList()
        }
        return unitListLiveData.value?.filter {
            it.partner_name.contains(keyword)
        } ?: emptyList()
    }

    fun getSelectedUnits(): List<PartnerProjectUser> {
        return responsibleUnitService.getSelectedUnits(queryArgs)
    }

    fun initDataFromNetwork(activity: Activity, queryArgs: Bundle, callback: () -> Unit) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            loadingLiveData.value = true
            // Loading is left set on success; in this class, only the failure branch clears it.
            responsibleUnitService.showResponsibleUnitSelector(activity, queryArgs, {
                callback()
            }, { throwable ->
                loadingLiveData.value = false
                val exception = BizExceptions.wrapException(throwable, "E200")
                // Failure shows an E200 dialog whose positive button retries with the same
                // arguments and callback.
                BizExceptions.showExceptionDialog(activity, exception, true, false, ReloadDialogListener(this, activity, queryArgs, callback))
            })
        } else {
            callback()
        }
    }

    fun loadUnits() {
        // Reads synchronously on the calling thread; assigning LiveData.value requires the main
        // thread.
        unitListLiveData.value = responsibleUnitService.getResponsibleUnits(queryArgs)
    }

    /**
     * Negative button only dismisses; positive repeats the network refresh.
     */
    private class ReloadDialogListener(
            private val model: SelectResponsibleUnitViewModel,
            private val activity: Activity,
            private val queryArgs: Bundle,
            private val callback: () -> Unit
    ) : DialogCallback {

        override fun onNegativeClick(dialog: DialogInterface) {
            dialog.dismiss()
        }

        override fun onPositiveClick(dialog: DialogInterface) {
            model.initDataFromNetwork(activity, queryArgs, callback)
        }
    }
}
