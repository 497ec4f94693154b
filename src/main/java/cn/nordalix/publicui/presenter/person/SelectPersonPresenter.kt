/*
 * Connects a PersonView to a SelectPersonService that ARouter finds from the path given to the
 * constructor. Most methods pass their arguments straight to that service and return its users.
 * When the network is up, showPersonPicker wraps the service callback in a Single that runs on the
 * io scheduler and delivers on the main thread, showing a loading dialog meanwhile; when offline
 * it calls another service entry and hands its result directly to the view. The view is nullable
 * and onDone clears it, so results that arrive later reach no view.
 */
package cn.nordalix.publicui.presenter.person

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.db.QueryUtils
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.entity.biz.SelectPersonTagInfo
import cn.nordalix.brirevio.service.define.SelectPersonService
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import widget.dialog.LoadingDialogManager
import com.alibaba.android.arouter.launcher.ARouter

class SelectPersonPresenter(
    private var view: PersonView?,
    roleServicePath: String
) : PersonPresenter {
    /**
     * If the path resolves to nothing or to another type, this cast throws while the presenter is
     * being constructed.
     */
    private val selectPersonService: SelectPersonService =
        ARouter.getInstance().build(roleServicePath).navigation() as SelectPersonService

    override fun filterSelectedPersons(args: ArrayList<String>): List<User> {
        return selectPersonService.getDefaultPersonsB(args)
    }

    override fun findPersonsByKeyword(userIdList: List<Long>, customUserData: String): List<User> {
        return selectPersonService.getPersonsByIds(userIdList, customUserData)
    }

    override fun joinPersonNames(userList: List<User>): String {
        // An empty list gives an empty string without calling joinLongIds; otherwise the ids are
        // passed in list order, e.g. users 3 and 7 become joinLongIds([3, 7]).
        return if (ListUtil.isEmpty(userList)) {
            ""
        } else QueryUtils.joinLongIds(userList.map { it.id })
    }

    override fun showPersonPicker(context: Context, args: List<SelectPersonTagInfo>) {
        if (NetworkUtil.isNetworkConnected(context)) {
            LoadingDialogManager.getInstance().showLoading(context)
            // The Single succeeds only when the service callback fires. The Disposable is not
            // kept, so after onDone the result still dismisses the dialog but goes to no view.
            Single.create<Pair<String, ArrayList<User>>> { emitter ->
                requestUserList(this, args, emitter)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t ->
                    view?.onPersonsSelected(t.first, t.second)
                    LoadingDialogManager.getInstance().dismiss()
                }) { obj ->
                    obj.printStackTrace()
                    // The dialog is dismissed on errors too, so a failed request does not leave
                    // the loading dialog on screen.
                    LoadingDialogManager.getInstance().dismiss()
                }
        } else {
            // This path shows no loading dialog and does not use Rx; the callback goes straight to
            // the view.
            selectPersonService.onSelectPersonArgs(
                args
            ) { title: String, useList: ArrayList<User> ->
                view?.onPersonsSelected(
                    title,
                    useList
                )
            }
        }
    }

    override fun getPersonIds(args: ArrayList<String>): List<User> {
        return selectPersonService.getPersonOptions(args)
    }

    override fun removeInvalidPersons(args: ArrayList<String>): List<User> {
        return selectPersonService.getDefaultPersonsA(args)
    }

    override fun showPersonSelectDialog(
        activity: AppCompatActivity,
        z: Boolean,
        isConfirm: (Boolean) -> Unit
    ) {
        // Comparing with true turns any value other than true into false before it reaches the
        // caller.
        selectPersonService.onPersonSelectConfirm(activity, z) { isConfirm(it == true) }
    }

    override fun onDone() {
        this.view = null
    }

    companion object {
        // Emits the title and user list delivered by the service's callback
        private fun requestUserList(
            presenter: SelectPersonPresenter,
            args: List<SelectPersonTagInfo>,
            emitter: SingleEmitter<Pair<String, ArrayList<User>>>
        ) {
            // The companion function reaches the private service through the presenter argument.
            presenter.selectPersonService.onSelectPersonCallback(args) { title: String, useList: ArrayList<User> ->
                emitter.onSuccess(
                    Pair(title, useList)
                )
            }
        }
    }
}
