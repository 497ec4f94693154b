package cn.nordalix.collaboration.ui.epoxy.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.common.CustomMedia
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.brirevio.db.dataobject.common.MapInfo
import cn.nordalix.brirevio.entity.biz.convertToPhotoInfo
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.collaboration.biz.manager.PersonnelFormatter
import cn.nordalix.collaboration.biz.service.IssueService
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.Disposable
import app.db.QueryUtils
import java.util.concurrent.CountDownLatch

class IssueDetailViewModel(initialState: IssueDetailState) : MvRxStateViewModel<IssueDetailState>(initialState) {
    private var countdownDisposable: Disposable? = null
    private var dataList: ArrayList<Any>? = null
    private val grabStatus = MutableLiveData<Any>()
    private val issueService: IssueService = ARouter.getInstance().navigation(IssueService::class.java)
    private val userService: UserService = ARouter.getInstance().navigation(UserService::class.java)
    private val categoryBaseService: CategoryBaseService =
            ARouter.getInstance().navigation(CategoryBaseService::class.java)

    // Reads the stored values of the issue's custom fields into one map per field type and puts them into the state
    private fun initCustomFieldInfo(customInfoList: List<MapInfo>?, countDownLatch: CountDownLatch?) {
        val customTextInfo = HashMap<String, String?>()
        val customNumberInfo = HashMap<String, String?>()
        val customRadioInfo = HashMap<String, Int?>()
        val customCheckboxInfo = HashMap<String, List<Int>?>()
        val customFileInfo = HashMap<String, List<DocumentFileInfo>>()
        val customDateInfo = HashMap<String, Long?>()
        val customPictureInfo = HashMap<String, List<PhotoInfo>>()
        val customPersonInfo = HashMap<String, Pair<String?, String?>?>()
        val customPercentInfo = HashMap<String, String?>()
        val customSignatureInfo = HashMap<String, PhotoInfo?>()

        // If issueFieldList or issue_fields is null, every map stays empty but is still written to
        // the state, and the latch is still released.
        withState { detailState ->
            detailState.issueFieldList?.issue_fields?.forEach { customField ->
                if (customField.isCustom_field && customField.key.startsWith("text_")) {
                    customTextInfo[customField.key] =
                            customInfoList?.firstOrNull { it.key == customField.key }?.value
                }
                if (customField.isCustom_field && customField.key.startsWith("number_")) {
                    customNumberInfo[customField.key] =
                            customInfoList?.firstOrNull { it.key == customField.key }?.value
                }
                if (customField.isCustom_field && customField.key.startsWith("radio_")) {
                    customRadioInfo[customField.key] =
                            customInfoList?.firstOrNull { it.key == customField.key }?.value?.toInt()
                }
                if (customField.isCustom_field && customField.key.startsWith("checkbox_")) {
                    val checkBoxString = customInfoList?.firstOrNull { it.key == customField.key }?.value
                    customCheckboxInfo[customField.key] = checkBoxString?.let { QueryUtils.parseIntIds(it) }
                }
                if (customField.isCustom_field && customField.key.startsWith("attachment_")) {
                    val attachmentString = customInfoList?.firstOrNull { it.key == customField.key }?.value
                    // A missing attachment value becomes an empty list, not null. The TypeToken
                    // keeps the element type that Gson would otherwise lose to erasure.
                    customFileInfo[customField.key] = if (attachmentString != null) {
                        Gson().fromJson<List<DocumentFileInfo>>(attachmentString,
                                object : TypeToken<List<DocumentFileInfo>>() {}.type).toMutableList()
                    } else {
                        mutableListOf()
                    }
                }
                if (customField.isCustom_field && customField.key.startsWith("datetime_")) {
                    // The stored value is parsed as a Long and passed through
                    // TimeUtils.secondsToMillis. A non-numeric value throws NumberFormatException.
                    customDateInfo[customField.key] = customInfoList?.firstOrNull { it.key == customField.key }?.value?.toLong()?.let {
                        TimeUtils.secondsToMillis(it)
                    }
                }
                if (customField.isCustom_field && customField.key.startsWith("picture_")) {
                    val pictureListString = customInfoList?.firstOrNull { it.key == customField.key }?.value
                    // Both a missing value and a null Gson result fall back to an empty list.
                    customPictureInfo[customField.key] = if (pictureListString != null) {
                        Gson().fromJson<List<CustomMedia>>(pictureListString,
                                object : TypeToken<List<CustomMedia>>() {}.type)?.map {
                            convertToPhotoInfo(it)
                        }?.toMutableList() ?: mutableListOf()
                    } else {
                        mutableListOf()
                    }
                }
                if (customField.isCustom_field && customField.key.startsWith("personnel_")) {
                    val personnelIdList = customInfoList?.firstOrNull { it.key == customField.key }?.value

                    // TextUtils.isEmpty treats null and "" alike, so an empty id string stores
                    // null and skips the user lookup. Otherwise the raw id string is kept beside
                    // the formatted names.
                    if (!TextUtils.isEmpty(personnelIdList)) {
                        val personnelList = userService.getUsersByIds(QueryUtils.parseLongIds(personnelIdList))
                        val personNames = PersonnelFormatter.getInstance().formatUserNames(personnelList)
                        customPersonInfo[customField.key] = Pair(personnelIdList, personNames)
                    } else {
                        customPersonInfo[customField.key] = null
                    }
                }
                if (customField.isCustom_field && customField.key.startsWith("percent_")) {
                    val percentString = customInfoList?.firstOrNull { it.key == customField.key }?.value

                    // The percent is kept as its raw string. An empty string is stored as null.
                    if (!TextUtils.isEmpty(percentString)) {
                        customPercentInfo[customField.key] = percentString
                    } else {
                        customPercentInfo[customField.key] = null
                    }
                }
                if (customField.isCustom_field && customField.key.startsWith("signature_")) {
                    val customSignatureInfoString = customInfoList?.firstOrNull { it.key == customField.key }?.value
                    // Only the first media entry of the stored list is used. An empty list or a
                    // null parse gives null.
                    customSignatureInfo[customField.key] = if (customSignatureInfoString != null) {
                        Gson().fromJson<List<CustomMedia>>(customSignatureInfoString,
                                object : TypeToken<List<CustomMedia>>() {}.type)
                                ?.map { convertToPhotoInfo(it) }
                                ?.getOrNull(0)
                    } else {
                        null
                    }
                }
            }

            setState { copy(customTextInfo = customTextInfo) }
            setState { copy(customNumberInfo = customNumberInfo) }
            setState { copy(customRadioInfo = customRadioInfo) }
            setState { copy(customCheckboxInfo = customCheckboxInfo) }
            setState { copy() }
            setState { copy(customFileInfo = customFileInfo) }
            setState { copy(customDateInfo = customDateInfo) }
            setState { copy(customPictureInfo = customPictureInfo) }
            setState { copy(customPersonInfo = customPersonInfo) }
            setState { copy(customPercentInfo = customPercentInfo) }
            setState { copy(customSignatureInfo = customSignatureInfo) }

            // The latch is counted down only after every map has been passed to setState, so a
            // thread waiting on it resumes after all the custom field updates have been issued. A
            // null latch means no thread is waiting.
            countDownLatch?.countDown()
        }
    }

    private fun initMediaConfig() {
        withState {
            setState { copy(mediaConfig = it.mediaConfig) }
        }
    }

    /**
     * Both onError arguments may be null, so implementations must handle a missing message or
     * exception.
     */
    interface AuditCallback {
        fun onError(msg: String?, exception: BizException?)
        fun onSuccess()
    }

    companion object  {

        @JvmStatic
        fun loadIssueLogFromLocal(model: IssueDetailViewModel, groupId: Long, list: Long, job: Long, issueId: String) {
            model.loadIssueLogFromLocal(groupId, list, job, issueId)
        }

        @JvmStatic
        fun setCountdownDisposable(model: IssueDetailViewModel, disposable: Disposable) {
            model.countdownDisposable = disposable
        }
    }
}
