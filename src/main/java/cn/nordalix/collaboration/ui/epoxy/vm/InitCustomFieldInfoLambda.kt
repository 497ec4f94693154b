/*
 * Rebuilds the custom-field values of an issue form from a field list and a list of saved
 * key/value entries. The eleven custom-field maps in the given AddIssueState are cleared in place.
 * Each field flagged isCustom_field is then routed by its key prefix to one map, and its saved
 * value is parsed into that map's type. After the loop, each map goes back to the view model
 * through applyState. Fields that are not custom, or whose key has no known prefix, add nothing.
 */
package cn.nordalix.collaboration.ui.epoxy.vm

import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.brirevio.db.dataobject.common.CustomAttachment
import cn.nordalix.brirevio.db.dataobject.common.CustomMedia
import cn.nordalix.brirevio.db.dataobject.common.MapInfo
import cn.nordalix.brirevio.entity.biz.convertToPhotoInfo
import cn.nordalix.collaboration.biz.manager.PersonnelFormatter
import cn.nordalix.util.common.TimeUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.db.QueryUtils

/**
 * When issueFields is null the maps end up cleared and empty; when customInfoList is null every
 * field gets the same result as a key with no saved entry.
 */
internal class InitCustomFieldInfoLambda(
    private val issueFields: List<CollaborationIssueField>?,
    private val viewModel: AddIssueViewModel,
    private val customInfoList: List<MapInfo>?
) : (AddIssueState) -> Unit {
    override fun invoke(state: AddIssueState) {
        val customTextInfo = state.customTextInfo
        val customNumberInfo = state.customNumberInfo
        val customRadioInfo = state.customRadioInfo
        val customCheckboxInfo = state.customCheckboxInfo
        val customLabelInfo = state.customLabelInfo
        val customFileInfo = state.customFileInfo
        val customDateInfo = state.customDateInfo
        val customPictureInfo = state.customPictureInfo
        val customPersonInfo = state.customPersonInfo
        val customPercentInfo = state.customPercentInfo
        val customSignatureInfo = state.customSignatureInfo

        // These are the map objects held by the passed state, so they change here, before any
        // applyState runs; clearing drops entries for keys no longer listed.
        customTextInfo.clear()
        customNumberInfo.clear()
        customRadioInfo.clear()
        customCheckboxInfo.clear()
        customLabelInfo.clear()
        customFileInfo.clear()
        customDateInfo.clear()
        customPictureInfo.clear()
        customPersonInfo.clear()
        customPercentInfo.clear()
        customSignatureInfo.clear()

        // Saved values are matched by exact key with firstOrNull, so if customInfoList holds a key
        // twice only the first entry counts.
        issueFields?.forEach {
            if (it.isCustom_field) {
                if (it.key.startsWith("text_")) {
                    // Text is the only kind with a fallback: a missing entry or null value stores
                    // the field's extra.default_value.
                    customTextInfo[it.key] = customInfoList
                        ?.firstOrNull { customInfo -> customInfo.key == it.key }?.value
                        ?: it.extra.default_value
                }
            }
            if (it.isCustom_field) {
                if (it.key.startsWith("number_")) {
                    // The number stays as the raw saved string; without one, the key still gets a
                    // null entry.
                    customNumberInfo[it.key] = customInfoList
                        ?.firstOrNull { customInfo -> customInfo.key == it.key }?.value
                }
            }
            if (it.isCustom_field) {
                if (it.key.startsWith("radio_")) {
                    // Radio values must be integer strings, since toInt() throws otherwise; a
                    // missing value leaves no entry rather than a null.
                    customInfoList
                        ?.firstOrNull { customInfo -> customInfo.key == it.key }
                        ?.value?.toInt()?.let { value -> customRadioInfo[it.key] = value }
                }
            }
            if (it.isCustom_field) {
                if (it.key.startsWith("checkbox_")) {
                    // Checkbox and label values are id lists from QueryUtils.parseIntIds; a
                    // missing value gives an empty list, so the key is always present.
                    customCheckboxInfo[it.key] = customInfoList
                        ?.firstOrNull { customInfo -> customInfo.key == it.key }
                        ?.value?.let { QueryUtils.parseIntIds(it) } ?: emptyList()
                }
            }
            if (it.isCustom_field) {
                if (it.key.startsWith("label_")) {
                    customLabelInfo[it.key] = customInfoList
                        ?.firstOrNull { customInfo -> customInfo.key == it.key }
                        ?.value?.let { QueryUtils.parseIntIds(it) } ?: emptyList()
                }
            }
            if (it.isCustom_field) {
                if (it.key.startsWith("attachment_")) {
                    // The value is a JSON array of CustomAttachment read with Gson and copied into
                    // a mutable list; no saved value gives an empty list.
                    customFileInfo[it.key] = customInfoList
                        ?.firstOrNull { customInfo -> customInfo.key == it.key }
                        ?.value?.let { json ->
                            Gson().fromJson<List<CustomAttachment>>(
                                json, object : TypeToken<List<CustomAttachment>>() {}.type
                            ).toMutableList()
                        } ?: mutableListOf()
                }
            }
            if (it.isCustom_field) {
                if (it.key.startsWith("datetime_")) {
                    // Dates are saved as whole seconds and stored after TimeUtils.secondsToMillis;
                    // toLong() needs a plain integer string, and a missing value stores null.
                    customDateInfo[it.key] = customInfoList
                        ?.firstOrNull { customInfo -> customInfo.key == it.key }
                        ?.value?.toLong()
                        ?.let { second -> TimeUtils.secondsToMillis(second) }
                }
            }
            if (it.isCustom_field) {
                if (it.key.startsWith("picture_")) {
                    // Each parsed CustomMedia becomes a photo through convertToPhotoInfo; a
                    // missing value or null parse result gives an empty list.
                    customPictureInfo[it.key] = customInfoList
                        ?.firstOrNull { customInfo -> customInfo.key == it.key }
                        ?.value?.let { json ->
                            Gson().fromJson<List<CustomMedia>?>(
                                json, object : TypeToken<List<CustomMedia>>() {}.type
                            )?.map { customMedia -> customMedia.convertToPhotoInfo() }
                                ?.toMutableList()
                        } ?: mutableListOf()
                }
            }
            if (it.isCustom_field) {
                if (it.key.startsWith("personnel_")) {
                    val personnelJson = customInfoList
                        ?.firstOrNull { customInfo -> customInfo.key == it.key }
                        ?.value
                    // The raw id string is kept next to the formatted names. An empty or missing
                    // value leaves no entry for the key.
                    if (!TextUtils.isEmpty(personnelJson)) {
                        val userService = viewModel.userService
                        // The ids are parsed by QueryUtils.parseLongIds and looked up through the
                        // view model's userService during this call.
                        val users = userService.getUsersByIds(
                            QueryUtils.parseLongIds(personnelJson!!)
                        )
                        customPersonInfo[it.key] =
                            Pair(personnelJson, PersonnelFormatter.getInstance().formatUserNames(users))
                    } else {
                        customPersonInfo.remove(it.key)
                    }
                }
            }
            if (it.isCustom_field) {
                if (it.key.startsWith("percent_")) {
                    val value = customInfoList
                        ?.firstOrNull { customInfo -> customInfo.key == it.key }
                        ?.value

                    // Both an empty and a missing percent store null, so unlike radio or signature
                    // the key is always present.
                    if (!TextUtils.isEmpty(value)) {
                        customPercentInfo[it.key] = value
                    } else {
                        customPercentInfo[it.key] = null
                    }
                }
            }
            if (it.isCustom_field) {
                if (it.key.startsWith("signature_")) {
                    // Only the first media item is kept. There is no entry when nothing is saved
                    // or the list is empty.
                    customInfoList
                        ?.firstOrNull { customInfo -> customInfo.key == it.key }
                        ?.value?.let { json ->
                            Gson().fromJson<List<CustomMedia>?>(
                                json, object : TypeToken<List<CustomMedia>>() {}.type
                            )?.map { customMedia -> customMedia.convertToPhotoInfo() }?.firstOrNull()
                        }?.let { photo -> customSignatureInfo[it.key] = photo }
                }
            }
        }

        // Each map goes back in its own applyState call, and every call passes the same object
        // that was cleared and refilled above.
        viewModel.applyState { copy(customTextInfo = customTextInfo) }
        viewModel.applyState { copy(customNumberInfo = customNumberInfo) }
        viewModel.applyState { copy(customRadioInfo = customRadioInfo) }
        viewModel.applyState { copy(customCheckboxInfo = customCheckboxInfo) }
        viewModel.applyState { copy(customLabelInfo = customLabelInfo) }
        viewModel.applyState { copy(customFileInfo = customFileInfo) }
        viewModel.applyState { copy(customDateInfo = customDateInfo) }
        viewModel.applyState { copy(customPictureInfo = customPictureInfo) }
        viewModel.applyState { copy(customPersonInfo = customPersonInfo) }
        viewModel.applyState { copy(customPercentInfo = customPercentInfo) }
        viewModel.applyState { copy(customSignatureInfo = customSignatureInfo) }
    }
}
