/*
 * Loads poster templates and their parameters from the server, keeps the parameter switches for
 * the chosen template, builds a preview URL, creates a poster share and saves a poster image to
 * the media store. loadTemplateList fills paramList, publishes the templates with status 5, then
 * calls filterParams for the first one, which narrows the parameters and rebuilds paramValues.
 * buildPosterUrl and createPosterShare take the template, a parameter map and the task filter
 * condition, and derive the same date, checker and status fields from that condition. Network
 * calls report progress through loading and show failures in a dialog, while savePoster reports
 * through toasts.
 */
package cn.nordalix.lorrovex.biz.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import app.base3.BaseActivity
import app.db.QueryUtils
import app.exception.BizExceptions
import app.name.UserSession
import cn.nordalix.bizbase.entity.js.biz.PosterDataInfo
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.util.MediaSaveHelper
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.domain.bo.PosterTemplate
import cn.nordalix.lorrovex.domain.bo.PosterTemplateParam
import cn.nordalix.lorrovex.domain.condition.TaskFilterCondition
import cn.nordalix.lorrovex.domain.request.PosterShareCreateOptionParam
import cn.nordalix.lorrovex.domain.request.PosterShareCreateParam
import cn.nordalix.lorrovex.sync.api.NodeHouseHttpService
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ToastUtils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import net.jalvovia.HttpUtils

import callback.DialogCallback
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager

class PosterShareViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Set to true before each network call and back to false on success or failure, so a view can
     * show a spinner while it is true.
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * The full parameter list across all templates, replaced only when a response carries a
     * non-empty list, so an empty response keeps the earlier parameters.
     */
    private val paramList = ArrayList<PosterTemplateParam>()
    val templateList = MutableLiveData<List<PosterTemplate>?>()
    val selectedTemplate = MutableLiveData<PosterTemplate?>()
    val filteredParamList = MutableLiveData<List<PosterTemplateParam>>()
    /**
     * Parameter name to switch value, where 1 means on for createPosterShare. It is a plain map,
     * so changes to it are not observable.
     */
    val paramValues = HashMap<String, Int>()

    /**
     * Runs the save on the io scheduler and delivers the result on the main thread. The emitter
     * only calls onNext or onError, so success is signalled by onNext.
     */
    fun savePoster(context: Context, filePath: String) {
        Observable.create<Boolean> {
            saveToFile(context, filePath, it)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SaveObserver(context))
    }

    /**
     * A failure is sent as a Throwable with no message, so the observer can only show a generic
     * failure toast.
     */
    private fun saveToFile(context: Context, filePath: String, observableEmitter: ObservableEmitter<Boolean>) {
        if (MediaSaveHelper.savePhoto(context, filePath, false)) {
            observableEmitter.onNext(true)
        } else {
            observableEmitter.onError(Throwable())
        }
    }

    /**
     * Casts context to Activity, so callers must pass an activity context. Both dialog buttons
     * only dismiss the dialog.
     */
    private fun showError(context: Context, e: BizException) {
        BizExceptions.showExceptionDialog(context as Activity, e, true, false, DismissDialogListener())
    }

    /**
     * A null id clears paramValues and publishes an empty list. Otherwise parameters with
     * template_id 0 (shared by all templates) or the given id are kept when status and show are
     * both 5.
     */
    fun filterParams(id: Int?) {
        id?.let {
            val list = paramList.filter { it.template_id == 0 || it.template_id == id }
                    .filter { it.status == 5 }
                    .filter { it.show == 5 }
            filteredParamList.value = list

            // The old values are copied before clearing, because the new map reuses them. For
            // example, {is_contact=0, is_old=1} with new names is_contact and is_statics becomes
            // {is_contact=0, is_statics=1}: dropped names are lost and new names default to 1.
            val temp = HashMap<String, Int>()
            temp.putAll(paramValues)
            paramValues.clear()
            // map is used only for its side effect of filling paramValues.
            list.map {
                paramValues[it.name] = temp.get(it.name) ?: 1
            }
        } ?: run {
            paramValues.clear()
            filteredParamList.value = ArrayList()
        }
    }

    /**
     * Returns an empty string when template is null. Otherwise it uses the server host plus the
     * template url, and appends the "#/creater" fragment after the query string.
     */
    fun buildPosterUrl(projectId: Long, taskIdList: List<Long>?, houseIdList: List<Long>?,
                       template: PosterTemplate?, paramMap: HashMap<String, Int>, condition: TaskFilterCondition?): String {
        template?.let {
            val baseUrl = UserSession.getInstance().serverHost + it.url
            val params = HashMap<String, String>()
            params["token"] = UserSession.getInstance().token
            params["project_id"] = projectId.toString()
            if (!ListUtil.isEmpty(taskIdList)) {
                params["task_id"] = TextUtils.join(",", taskIdList!!)
            }
            if (!ListUtil.isEmpty(houseIdList)) {
                params["house_id"] = TextUtils.join(",", houseIdList!!)
            }
            params["tpl"] = it.name

            var checkDateStart: Long = 0
            var checkDateEnd: Long = 0
            // check_date holds two comma-separated millisecond values. A missing or unparsable
            // part becomes 0 before being converted to seconds.
            if (!TextUtils.isEmpty(condition?.check_date)) {
                val checkDate = condition?.check_date?.split(",")
                checkDateStart = TimeUtils.millisToSeconds(checkDate?.getOrNull(0)?.toLongOrNull() ?: 0L)
                checkDateEnd = TimeUtils.millisToSeconds(checkDate?.getOrNull(1)?.toLongOrNull() ?: 0L)
            }

            var checkerIdList: List<Long> = ArrayList()
            if (!TextUtils.isEmpty(condition?.checker_ids)) {
                checkerIdList = QueryUtils.parseLongIds(condition!!.checker_ids)
            }
            // status gives either a one-element list or an empty one, so the query value is a
            // single status or empty.
            val statusList = if (condition?.status != null) arrayListOf(condition.status) else ArrayList()

            // These keys are always sent, and empty lists join to an empty string when no filter
            // is set.
            params["check_date_start"] = checkDateStart.toString()
            params["check_date_end"] = checkDateEnd.toString()
            params["checker_id"] = TextUtils.join(",", checkerIdList)
            params["status"] = TextUtils.join(",", statusList)
            params["text"] = condition?.desc ?: ""

            // Every paramMap entry is added as a string and can overwrite an earlier key with the
            // same name. The result of mapValues is discarded.
            paramMap.mapValues {
                params[it.key] = it.value.toString()
            }
            return HttpUtils.buildUrl(baseUrl, params) + "#/creater"
        } ?: run {
            return ""
        }
    }

    /**
     * Derives the dates, checkers and status from condition exactly as buildPosterUrl does. Each
     * switch is true only when its paramMap value is 1, so a missing key gives false. A null
     * template sends id 0 and an empty name.
     */
    fun createPosterShare(activity: BaseActivity, projectId: Long, houseIdList: List<Long>, taskIdList: List<Long>,
                          template: PosterTemplate?, info: PosterDataInfo?, condition: TaskFilterCondition?,
                          paramMap: HashMap<String, Int>, successCallback: (String) -> Unit) {
        loading.value = true

        var checkerIdList: List<Long> = ArrayList()
        var checkDateStart: Long = 0
        var checkDateEnd: Long = 0
        if (!TextUtils.isEmpty(condition?.check_date)) {
            val checkDate = condition?.check_date?.split(",")
            checkDateStart = TimeUtils.millisToSeconds(checkDate?.getOrNull(0)?.toLongOrNull() ?: 0L)
            checkDateEnd = TimeUtils.millisToSeconds(checkDate?.getOrNull(1)?.toLongOrNull() ?: 0L)
        }
        if (!TextUtils.isEmpty(condition?.checker_ids)) {
            checkerIdList = QueryUtils.parseLongIds(condition!!.checker_ids)
        }
        val statusList = if (condition?.status != null) arrayListOf(condition.status) else ArrayList()

        val param = PosterShareCreateParam(projectId,
                PosterShareCreateOptionParam(houseIdList, taskIdList,
                        template?.id ?: 0, template?.name ?: "",
                        info?.main_title ?: "", info?.sub_title ?: "", info?.contact_content ?: "",
                        paramMap["is_statics"] == 1, paramMap["is_example"] == 1,
                        paramMap["is_contact"] == 1, paramMap["is_realtime"] == 1,
                        checkDateStart, checkDateEnd, checkerIdList, statusList,
                        condition?.desc ?: ""))

        // bindToLifecycle ties the request to the activity's lifecycle. doFinally clears loading
        // on success, error or disposal, and the returned share URL is handed to successCallback.
        NodeHouseHttpService.getService().createPosterShare(param, Schedulers.io())
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { loading.value = false }
                .subscribe({ resp ->
                    successCallback(resp.url)
                }, {
                    it.printStackTrace()
                    // The error is wrapped with code "Node22" and shown in a dialog.
                    val bizE = BizExceptions.wrapException(it, "Node22")
                    showError(activity, bizE!!)
                })
    }

    /**
     * Without a network connection it only shows the no-network dialog and never touches loading.
     */
    fun loadTemplateList(activity: BaseActivity) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            loading.value = true
            NodeHouseHttpService.getService().getPosterTemplateList(Schedulers.io())
                    .compose(activity.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ resp ->
                        if (!ListUtil.isEmpty(resp.poster_template_parameter)) {
                            paramList.clear()
                            paramList.addAll(resp.poster_template_parameter)
                        }
                        // A null template list publishes null, and filterParams(null) then clears
                        // the parameters.
                        val list = resp.poster_template?.filter { it.status == 5 }
                        templateList.value = list
                        // The parameters are filtered before selectedTemplate changes, so its
                        // observers find filteredParamList already matching the first template.
                        filterParams(list?.getOrNull(0)?.id)
                        selectedTemplate.value = list?.getOrNull(0)
                        loading.value = false
                    }, {
                        it.printStackTrace()
                        // The error is wrapped with code "Node21" and shown in a dialog. loading
                        // is cleared here because this chain has no doFinally.
                        val bizE = BizExceptions.wrapException(it, "Node21")
                        showError(activity, bizE!!)
                        loading.value = false
                    })
        } else {
            DialogUtils.showNoNetworkDialog(activity)
        }
    }

    /**
     * Dialog callback used by showError: both buttons only dismiss the dialog.
     */
    class DismissDialogListener : DialogCallback {
        override fun onPositiveClick(dialog: DialogInterface) {
            dialog.dismiss()
        }

        override fun onNegativeClick(dialog: DialogInterface) {
            dialog.dismiss()
        }
    }

    /**
     * Shows the shared loading dialog when the save subscribes and dismisses it with a toast on
     * success or failure. onComplete does nothing, since the save source never completes.
     */
    class SaveObserver(private val context: Context) : Observer<Boolean> {
        override fun onError(e: Throwable) {
            e.printStackTrace()
            ToastUtils.showToast(context, R.string.save_failed)
            LoadingDialogManager.getInstance().dismiss()
        }

        override fun onSubscribe(d: Disposable) {
            LoadingDialogManager.getInstance().showLoading(context)
        }

        override fun onNext(t: Boolean) {
            ToastUtils.showToast(context, R.string.photo_save_successfully_and_path_is)
            LoadingDialogManager.getInstance().dismiss()
        }

        override fun onComplete() {
        }
    }
}
