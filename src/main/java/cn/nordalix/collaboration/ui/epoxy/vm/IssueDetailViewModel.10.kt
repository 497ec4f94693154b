package cn.nordalix.collaboration.ui.epoxy.vm

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.ViewModelProviders
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.collaboration.biz.service.IssueLogService
import cn.nordalix.collaboration.biz.service.IssueService
import cn.nordalix.collaboration.biz.vm.EntityAppendViewModel
import cn.nordalix.collaboration.entity.vo.CheckItemSection
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import cn.nordalix.widget.fragment.BaseFragment
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class IssueDetailViewModel(
        issueDetailState: IssueDetailState,
        private val entityAppendViewModel: EntityAppendViewModel) : MvRxStateViewModel<IssueDetailState>(issueDetailState) {

    private var pendingItems: ArrayList<IssueDetailItemBaseEpoxy>? = null

    companion object : MvRxViewModelFactory<IssueDetailViewModel, IssueDetailState> {
        override fun create(viewModelContext: ViewModelContext, state: IssueDetailState): IssueDetailViewModel {
            // The EntityAppendViewModel comes from the activity's ViewModel store, so every view
            // model created in the same activity shares one instance.
            val model = ViewModelProviders.of(viewModelContext.activity).get(EntityAppendViewModel::class.java)
            return IssueDetailViewModel(state, model)
        }
    }

    private val issueService: IssueService = ARouter.getInstance().navigation(IssueService::class.java)

    private val issueLogService: IssueLogService = ARouter.getInstance().navigation(IssueLogService::class.java)

    private val categoryBaseService: CategoryBaseService = ARouter.getInstance().navigation(CategoryBaseService::class.java)

    fun updateNumber(context: Context, jobClsId: Long, projectId: Long, categoryKey: String?) {
        // With a null or empty categoryKey nothing is calculated and the state is left untouched.
        if (TextUtils.isEmpty(categoryKey)) {
            return
        }
        withState {
            val listNumber = it.issueFieldList?.issue_fields?.filter { field ->
                field.isCustom_field && field.key.startsWith("number_")
            }

            // If there are no custom fields whose key starts with "number_", customNumberInfo
            // stays as it was.
            if (!ListUtil.isEmpty(listNumber)) {
                val hashMap = HashMap<String?, String?>()
                listNumber?.forEach { field ->
                    when (field.extra.type) {
                        1 -> {
                            hashMap[field.key] = field.extra.value
                        }
                        3 -> {
                            // computed number fields are only refreshed while online
                            if (NetworkUtil.isNetworkConnected(context)) {
                                Single.create<JSONObject> { emitter ->
                                    val value = field.extra.value
                                    val jObject = calculateNumberValue(value, jobClsId, projectId, categoryKey)
                                    // A null calculation result is stored as an empty JSONObject,
                                    // so the field gets "{}" and the Single does not fail.
                                    emitter.onSuccess(jObject ?: JSONObject())
                                }
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(object : SingleObserver<JSONObject> {
                                            override fun onSuccess(t: JSONObject) {
                                                // Copies customNumberInfo from the state read when
                                                // updateNumber started, adds this field's result as
                                                // a JSON string, and replaces the whole map with it.
                                                val numberInfo = HashMap<String?, String?>(it.asyncExtraInfo.addIssueData.value.customNumberInfo)
                                                numberInfo[field.key] = t.toString()
                                                setCustomNumberInfo(numberInfo)
                                            }

                                            override fun onSubscribe(d: Disposable) {
                                            }

                                            // A failed calculation changes no state, so the field
                                            // gets no computed value.
                                            override fun onError(e: Throwable) {
                                            }

                                        })
                            }
                        }
                    }
                }
                // This runs right after the loop, before any type 3 result arrives, so it replaces
                // customNumberInfo with the type 1 values only; each onSuccess adds its field
                // later.
                setState {
                    copy(
                            asyncExtraInfo = asyncExtraInfo.copy(addIssueData = this.asyncExtraInfo.addIssueData.setValue { value ->
                                value.copy(
                                        customNumberInfo = hashMap
                                )
                            }
                            )
                    )
                }
            }
        }
    }

    //设置分组检测项信息
    fun setCheckItemSectionList(context: Context, groupId: Long, issueType: Int, entityInitReady: Boolean, checkItemSectionList: List<CheckItemSection>?) {
        // Sections without a checkItemEntity map to null keys, and those nulls stay in the list.
        val checkItems = checkItemSectionList?.map { checkItemSection -> checkItemSection.checkItemEntity?.key }?.toMutableList()
        // When entity init is ready and there are check item keys, the state update waits for the
        // appendEntity callback. Otherwise the same values are written at once.
        if (entityInitReady && !ListUtil.isEmpty(checkItems)) {
            entityAppendViewModel.appendEntity(context, groupId, checkItems!!, "check_item", {
                setState {
                    copy(
                            asyncExtraInfo = this.asyncExtraInfo.copy(addIssueData = this.asyncExtraInfo.addIssueData.setValue { value ->
                                value.copy(
                                        checkItemSectionList = checkItemSectionList,
                                        issueGroupId = groupId,
                                        issueType = issueType
                                )
                            }
                            )
                    )
                }
            })
        } else {
            setState {
                copy(
                        asyncExtraInfo = asyncExtraInfo.copy(addIssueData = asyncExtraInfo.addIssueData.setValue { value ->
                            value.copy(
                                    checkItemSectionList = checkItemSectionList,
                                    issueGroupId = groupId,
                                    issueType = issueType
                            )
                        }
                        )
                )
            }
        }
    }

    fun updatePlanEndOn(issueGrpId: Long) {
        withState {
            // If the issue group or its config_info is missing, nothing changes.
            val configInfo = issueGroupService.getIssueGroup(issueGrpId)?.config_info ?: return@withState
            // default plan end time is configured in days per severity
            when (it.orderOfSeverity) {
                1 -> {
                    val days = configInfo.default_plan_end_time_serious
                    if (days > 0) {
                        setPlanEndTime(System.currentTimeMillis() + days * 86400000L)
                    }
                }
                2 -> {
                    val days = configInfo.default_plan_end_time_ordinary
                    if (days > 0) {
                        setPlanEndTime(System.currentTimeMillis() + days * 86400000L)
                    }
                }
                3 -> {
                    val days = configInfo.default_plan_end_time_slight
                    if (days > 0) {
                        setPlanEndTime(System.currentTimeMillis() + days * 86400000L)
                    }
                }
            }
        }
    }

    /**
     * Replaces the whole map instead of merging, so any entry missing from the argument is dropped
     * from state.
     */
    fun setCustomNumberInfo(customNumberInfo: HashMap<String?, String?>) {
        setState {
            copy(
                    asyncExtraInfo = asyncExtraInfo.copy(addIssueData = this.asyncExtraInfo.addIssueData.setValue { value ->
                        value.copy(
                                customNumberInfo = customNumberInfo
                        )
                    }
                    )
            )
        }
    }

    fun updateSerialNo(baseFragment: BaseFragment, jobClsId: Long, projectId: Long) {
        withState { addIssueState ->
            val listSerialNo = addIssueState.issueFieldList?.issue_fields?.filter {
                it.key == "serial_no"
            }
            // Every "serial_no" field writes the same serialNo, so with several such fields they
            // overwrite one another.
            listSerialNo?.forEach {
                val idsList = it.extra.serial_id
                val hashMap = HashMap<String, String>()
                if (!ListUtil.isEmpty(idsList)) {
                    // every part of the serial number must have a value
                    var isValid = true
                    idsList.forEach {
                        val matched = when (it) {
                            "project_id" -> {
                                hashMap[it] = projectId.toString()
                                true
                            }
                            "category_key" -> {
                                if (!TextUtils.isEmpty(addIssueState.categoryKey)) {
                                    hashMap[it] = addIssueState.categoryKey ?: ""
                                    true
                                } else {
                                    false
                                }
                            }
                            else -> {
                                if (it.startsWith("label_") && !ListUtil.isEmpty(addIssueState.customLabelInfo[it])) {
                                    hashMap[it] = TextUtils.join(",", addIssueState.customLabelInfo[it]!!)
                                    true
                                } else {
                                    false
                                }
                            }
                        }
                        if (!matched) {
                            isValid = false
                        }
                    }
                    // If any part failed, serialNo falls back to "001" and no fetch is made.
                    if (isValid && !hashMap.isEmpty()) {
                        fetchSerialNo(baseFragment, jobClsId, projectId, hashMap) { serialNo ->
                            setState {
                                copy(
                                        asyncExtraInfo = asyncExtraInfo.copy(addIssueData = this.asyncExtraInfo.addIssueData.setValue { value ->
                                            value.copy(
                                                    serialNo = serialNo
                                            )
                                        }
                                        )
                                )
                            }
                        }
                    } else {
                        setState {
                            copy(
                                    asyncExtraInfo = asyncExtraInfo.copy(addIssueData = this.asyncExtraInfo.addIssueData.setValue { value ->
                                        value.copy(
                                                serialNo = "001"
                                        )
                                    }
                                    )
                            )
                        }
                    }
                } else {
                    // A serial_no field with no serial_id parts clears serialNo to an empty
                    // string.
                    setState {
                        copy(
                                asyncExtraInfo = asyncExtraInfo.copy(addIssueData = this.asyncExtraInfo.addIssueData.setValue { value ->
                                    value.copy(
                                            serialNo = ""
                                    )
                                }
                                )
                        )
                    }
                }
            }
        }
    }

    fun setCustomPercentInfo(customPercentInfo: HashMap<String?, String?>) {
        setState {
            copy(
                    asyncExtraInfo = asyncExtraInfo.copy(addIssueData = this.asyncExtraInfo.addIssueData.setValue { value ->
                        value.copy(
                                customPercentInfo = customPercentInfo
                        )
                    }
                    )
            )
        }
    }

    fun setCustomPictureInfo(customPictureInfo: HashMap<String?, String?>) {
        setState {
            copy(
                    asyncExtraInfo = asyncExtraInfo.copy(addIssueData = this.asyncExtraInfo.addIssueData.setValue { value ->
                        value.copy(
                                customPictureInfo = customPictureInfo
                        )
                    }
                    )
            )
        }
    }

    fun setCustomTextInfo(customTextInfo: HashMap<String?, String?>) {
        setState {
            copy(
                    asyncExtraInfo = asyncExtraInfo.copy(addIssueData = this.asyncExtraInfo.addIssueData.setValue { value ->
                        value.copy(
                                customTextInfo = customTextInfo
                        )
                    }
                    )
            )
        }
    }

    /**
     * Kept in a plain field, not in MvRx state, so setting it causes no state change.
     */
    fun setFieldList(fieldList: ArrayList<IssueDetailItemBaseEpoxy>?) {
        pendingItems = fieldList
    }

    fun setDesc(desc: String?) {
        setState {
            copy(
                    asyncExtraInfo = asyncExtraInfo.copy(addIssueData = this.asyncExtraInfo.addIssueData.setValue { value ->
                        value.copy(
                                desc = desc
                        )
                    }
                    )
            )
        }
    }

    /**
     * Stores the given Area, which may be null, as addIssueData.area.
     */
    fun setDrawingMD5(area: Area?) {
        setState {
            copy(
                    asyncExtraInfo = asyncExtraInfo.copy(addIssueData = this.asyncExtraInfo.addIssueData.setValue { value ->
                        value.copy(
                                area = area
                        )
                    }
                    )
            )
        }
    }

}
