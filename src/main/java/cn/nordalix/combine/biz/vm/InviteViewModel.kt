/*
 * Drives an invitation screen: generateInvitation asks the server for an invitation for an item,
 * and updateInvitationState switches it open or closed. Both requests are tied to the passed
 * activity's lifecycle and keep the latest invitation in invitation. Both derive openState from
 * the invitation's state (1 meaning open) and report success through generateResult or
 * updateResult.
 */
package cn.nordalix.combine.biz.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base3.BaseActivity
import cn.nordalix.brirevio.entity.biz.Invitation
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InviteViewModel : ViewModel() {

    /**
     * Toggled around each request but not exposed outside this class.
     */
    private val loading = MutableLiveData<Boolean>()
    val openState = MutableLiveData<Boolean>()
    var invitation: Invitation? = null
    var invitationUrl: String? = null
    val generateResult = MutableLiveData<Boolean>()
    val updateResult = MutableLiveData<Boolean>()

    private fun updateOpenState(openState: Int) {
        // Any state other than 1, such as 0, is shown as closed.
        this.openState.postValue(openState == 1)
    }

    fun generateInvitation(activity: BaseActivity, itemId: Long, itemType: Int) {
        loading.postValue(true)
        CommonBizHttpService.getInstance()
            .generateInvitation(itemId, itemType, Schedulers.io())
            .compose(activity.bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                loading.postValue(false)
            }
            .subscribe({
                invitation = it.invitation
                // invitationUrl is only set here; updateInvitationState leaves it unchanged.
                invitationUrl = it.gen_invitation_url
                updateOpenState(it.invitation.state)
                generateResult.postValue(true)
            }, {
                it.printStackTrace()
                generateResult.postValue(false)
            })
    }

    fun updateInvitationState(activity: BaseActivity, invitationId: Long, isOpen: Boolean) {
        loading.postValue(true)
        CombineHttpService.getService(activity.applicationContext)
            .applyUpdateInvitation(invitationId, if (isOpen) 1 else 0, Schedulers.io())
            .compose(activity.bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                loading.postValue(false)
            }
            .subscribe({
                invitation = it
                updateOpenState(it.state)
                updateResult.postValue(true)
            }, {
                it.printStackTrace()
                // Posts the opposite of the requested state to undo the switch; for example, a
                // failed attempt to open posts false, and invitation keeps its previous value.
                openState.postValue(!isOpen)
                updateResult.postValue(false)
            })
    }
}
