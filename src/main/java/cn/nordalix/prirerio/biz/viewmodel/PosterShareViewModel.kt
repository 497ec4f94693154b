/*
 * Loads poster templates and their parameters from the server, keeps the first usable template
 * selected, and turns that selection plus a task filter into either a share URL or a create-share
 * request. Screens observe templateList, selectedTemplate, displayParams and loadingState.
 * paramValues is a plain map that the caller reads and passes back as paramMap.
 * posterTemplateParams caches the parameter list from the last non-empty response, and
 * filterParamsByTemplate derives displayParams and paramValues from it, so filtering yields
 * nothing until a load has succeeded. Network calls run on the io scheduler and deliver results on
 * the main thread, where the LiveData values are set directly.
 */
package cn.nordalix.prirerio.biz.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.base3.BaseActivity
import cn.nordalix.bizbase.entity.js.biz.PosterDataInfo
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.util.MediaSaveHelper
import cn.nordalix.prirerio.domain.bo.PosterTemplate
import cn.nordalix.prirerio.domain.bo.PosterTemplateParam
import cn.nordalix.prirerio.domain.condition.TaskFilterCondition
import cn.nordalix.prirerio.domain.request.PosterShareCreateOptionParam
import cn.nordalix.prirerio.domain.request.PosterShareCreateParam
import cn.nordalix.prirerio.domain.response.PosterTemplateListResponse
import cn.nordalix.prirerio.sync.api.PrireRioHttpService
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.TimeUtils
import widget.dialog.DialogUtils
import app.exception.BizExceptions
import net.jalvovia.HttpUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.db.QueryUtils
import app.name.UserSession

class PosterShareViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Holds the templates from the last response whose status equals 5, or null when the response
     * carried no template list.
     */
    val templateList = MutableLiveData<List<PosterTemplate>?>()
    val selectedTemplate = MutableLiveData<PosterTemplate?>()
    val displayParams = MutableLiveData<List<PosterTemplateParam>>()
    /**
     * Holds the current value for each displayed parameter name and is rebuilt by
     * filterParamsByTemplate; it is not LiveData, so changes to it are not observed.
     */
    val paramValues = HashMap<String, Int>()
    val loadingState = MutableLiveData<Boolean>()
    private val posterTemplateParams = mutableListOf<PosterTemplateParam>()


    fun loadTemplateList(activity: BaseActivity) {
        // Without a connection no request is made and loadingState is left unchanged; only the
        // no-network dialog appears.
        val isNetworkConnected = NetworkUtil.isNetworkConnected(activity)
        if (isNetworkConnected) {
            loadingState.value = true
            PrireRioHttpService.getService().getPosterTemplateList(Schedulers.io())
                    .compose(activity.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { response -> handleTemplateResponse(response) },
                            { error ->
                                error.printStackTrace()
                                // The error is wrapped with the "Owner21" code before the dialog
                                // is shown; on failure, templateList and the selection keep their
                                // previous values.
                                val bizException = BizExceptions.wrapException(error, "Owner21")!!
                                showError(activity, bizException)
                                loadingState.value = false
                            }
                    )
        } else {
            DialogUtils.showNoNetworkDialog(activity)
        }
    }

    private fun handleTemplateResponse(response: PosterTemplateListResponse) {
        // An empty or missing parameter list leaves the parameters cached by an earlier load in
        // place.
        if (!ListUtil.isEmpty(response.poster_template_parameter)) {
            posterTemplateParams.clear()
            posterTemplateParams.addAll(response.poster_template_parameter)
        }
        val filteredTemplates = response.poster_template?.filter { it.status == 5 }
        templateList.value = filteredTemplates
        // Parameters are filtered for the first template before it is published as selected, so
        // observers of selectedTemplate already see matching displayParams; with no template the
        // id is null and the parameters are cleared.
        filterParamsByTemplate(filteredTemplates?.getOrNull(0)?.id)
        selectedTemplate.value = filteredTemplates?.getOrNull(0)
        loadingState.value = false
    }

    fun filterParamsByTemplate(templateId: Int?) {
        if (templateId == null) {
            paramValues.clear()
            displayParams.value = mutableListOf()
            return
        }
        // template_id 0 applies to every template
        val filtered = posterTemplateParams
                .filter { it.template_id == 0 || it.template_id == templateId }
                .filter { it.status == 5 }
                .filter { it.show == 5 }
        displayParams.value = filtered
        // The copy is needed because paramValues is cleared before refilling, and it lets earlier
        // choices survive a template switch: with {is_statics=0} before and filtered names
        // is_statics and is_contact, the result is {is_statics=0, is_contact=1}, because new names
        // default to 1 and names no longer shown are dropped.
        val previousValues = HashMap(paramValues)
        paramValues.clear()
        filtered.forEach {
            paramValues[it.name] = previousValues[it.name] ?: 1
        }
    }

    fun buildPosterUrl(
        projectId: Long,
        selectedTaskIds: List<Long?>?,
        selectedHouseIds: List<Long?>?,
        selectedTemplate: PosterTemplate?,
        paramMap: HashMap<String, Int>,
        taskFilterCondition: TaskFilterCondition?
    ): String {
        // Without a template there is no URL, and callers get an empty string.
        if (selectedTemplate == null) return ""
        val url = StringBuilder(UserSession.getInstance().serverHost + selectedTemplate.url)
        val params = HashMap<String, Any?>()
        params["token"] = UserSession.getInstance().token
        params["project_id"] = projectId.toString()

        // Id lists are comma-joined, so task ids [3, 7] are sent as "3,7"; an empty or null list
        // leaves the key out entirely.
        if (!ListUtil.isEmpty(selectedTaskIds)) {
            val taskIds = TextUtils.join(",", selectedTaskIds!!)
            params["task_id"] = taskIds
        }
        if (!ListUtil.isEmpty(selectedHouseIds)) {
            val houseIds = TextUtils.join(",", selectedHouseIds!!)
            params["house_id"] = houseIds
        }
        params["tpl"] = selectedTemplate.name

        val startSecondTime: Long
        val endSecondTime: Long
        // check_date is split on the comma into two values, each converted with millisToSeconds; a
        // missing or non-numeric part becomes 0, so "5000" alone gives an end of 0, and an empty
        // check_date sends 0 for both.
        if (!TextUtils.isEmpty(taskFilterCondition?.check_date)) {
            val checkDates = taskFilterCondition?.check_date?.split(",")
            val startTime = checkDates?.getOrNull(0)?.toLongOrNull() ?: 0
            val endTime = checkDates?.getOrNull(1)?.toLongOrNull() ?: 0
            startSecondTime = TimeUtils.millisToSeconds(startTime)
            endSecondTime = TimeUtils.millisToSeconds(endTime)
        } else {
            startSecondTime = 0
            endSecondTime = 0
        }

        val checkerId: List<Long>
        if (!TextUtils.isEmpty(taskFilterCondition?.checker_ids)) {
            checkerId = QueryUtils.parseLongIds(taskFilterCondition!!.checker_ids)
        } else {
            checkerId = mutableListOf()
        }
        // status is a single optional value wrapped in a list, so it is sent either as that one
        // value or as an empty string.
        val status = taskFilterCondition?.status?.let {
            arrayListOf(it)
        } ?: arrayListOf<Int>()

        params["check_date_start"] = startSecondTime.toString()
        params["check_date_end"] = endSecondTime.toString()
        // Empty checker and status lists join to empty strings, so these keys are sent even when
        // the filter is absent.
        params["checker_id"] = TextUtils.join(",", checkerId)
        params["status"] = TextUtils.join(",", status)
        params["text"] = taskFilterCondition?.desc ?: ""

        // Parameter values go in last, as strings, so a parameter whose name matches an earlier
        // key replaces that key's value.
        params.putAll(paramMap.map { it.key to it.value.toString() })

        val buildUrl = HttpUtils.buildUrl(url.toString(), params)
        // The "#/creater" fragment is appended after the query string built by HttpUtils.buildUrl.
        return "${buildUrl}#/creater"
    }

    /**
     * 创建海报分享
     */
    fun createPosterShare(
            activity: BaseActivity,
            projectId: Long,
            houseIdList: List<Long>,
            taskIdList: List<Long>,
            selectedTemplate: PosterTemplate?,
            defaultPosterDataInfo: PosterDataInfo?,
            taskFilterCondition: TaskFilterCondition?,
            paramMap: HashMap<String, Int>,
            callback: (finalUrl: String) -> Unit
    ) {
        // Loading is switched on before the request and turned off in doFinally, which runs on
        // success and on error alike.
        loadingState.value = true

        val startSecondTime: Long
        val endSecondTime: Long
        // Uses the same date, checker and status parsing as buildPosterUrl, so the share request
        // and the URL describe the same filter.
        if (!TextUtils.isEmpty(taskFilterCondition?.check_date)) {
            val checkDates = taskFilterCondition?.check_date?.split(",")
            val startTime = checkDates?.getOrNull(0)?.toLongOrNull() ?: 0
            val endTime = checkDates?.getOrNull(1)?.toLongOrNull() ?: 0
            startSecondTime = TimeUtils.millisToSeconds(startTime)
            endSecondTime = TimeUtils.millisToSeconds(endTime)
        } else {
            startSecondTime = 0
            endSecondTime = 0
        }

        val checkerId: List<Long>
        if (!TextUtils.isEmpty(taskFilterCondition?.checker_ids)) {
            checkerId = QueryUtils.parseLongIds(taskFilterCondition!!.checker_ids)
        } else {
            checkerId = mutableListOf()
        }
        val status = taskFilterCondition?.status?.let {
            arrayListOf(it)
        } ?: arrayListOf<Int>()

        // A missing template becomes id 0 with an empty name. Each of the four flags is true only
        // when the map holds exactly 1 for that key, so an absent key reads as false.
        val req = PosterShareCreateParam(projectId,
                PosterShareCreateOptionParam(
                        houseIdList,
                        taskIdList,
                        selectedTemplate?.id ?: 0,
                        selectedTemplate?.name ?: "",
                        defaultPosterDataInfo?.main_title ?: "",
                        defaultPosterDataInfo?.sub_title ?: "",
                        defaultPosterDataInfo?.contact_content ?: "",
                        paramMap["is_statics"] == 1,
                        paramMap["is_example"] == 1,
                        paramMap["is_contact"] == 1,
                        paramMap["is_realtime"] == 1,
                        startSecondTime,
                        endSecondTime,
                        checkerId,
                        status,
                        taskFilterCondition?.desc ?: "")
        )

        PrireRioHttpService.getService().createPosterShare(req, Schedulers.io())
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    hideLoading()
                }
                .subscribe(
                        { PosterShareCreateHandler({ url -> callback(url) }).handleResponse(it) },
                        { error ->
                            error.printStackTrace()
                            // Errors are wrapped with the "Owner22" code and shown in a dialog;
                            // callback is not called.
                            showError(activity, BizExceptions.wrapException(error, "Owner22")!!)
                        }
                )
    }

    /**
     * context must be an Activity because it is cast before the exception dialog is shown; any
     * other Context throws ClassCastException.
     */
    private fun showError(context: Context, e: BizException) {
        BizExceptions.showExceptionDialog(context as Activity, e, true, false, DismissDialogListener())
    }

    /**
     * The save runs on the io scheduler and SaveImageObserver reacts on the main thread; unlike
     * the network calls, this chain is not composed with bindToLifecycle.
     */
    fun saveImage(context: Context, filePath: String) {
        Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            trySaveImage(context, filePath, emitter)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SaveImageObserver(context))
    }

    private fun trySaveImage(context: Context, filePath: String, emitter: ObservableEmitter<Boolean>) {
        // A failed save is reported as an error carrying a bare Throwable, which the observer
        // turns into the save-failed toast.
        if (MediaSaveHelper.savePhoto(context, filePath, false)) {
            emitter.onNext(true)
        } else {
            emitter.onError(Throwable())
        }
    }

    private fun hideLoading() {
        loadingState.value = false
    }

}
