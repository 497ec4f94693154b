/*
 * Stores the user's SeqInfo list as JSON under one per-user preference key and reads it back.
 * Reading turns an empty or unparsable value into an empty list instead of failing.
 */
package cn.nordalix.brirevio.helper

import android.text.TextUtils
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.entity.biz.SeqInfo
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object ModuleClassifyInfoHelper {
    fun getModuleClassifyInfoList(): List<SeqInfo> {
        val json = PreferenceStore.getInstance().getUserString("module_classify_info")
        return if (TextUtils.isEmpty(json)) {
            emptyList()
        } else {
            try {
                // Gson returns null for the input "null"; the !! turns that into an exception,
                // which the catch below maps to an empty list.
                GsonUtil.getGson().fromJson<List<SeqInfo>>(json, seqInfoListType)!!
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
        }
    }

    fun saveModuleClassifyInfoList(seqInfos: List<SeqInfo>?) {
        if (seqInfos == null) {
            PreferenceStore.getInstance().putUserString("module_classify_info", "")
        }
        PreferenceStore.getInstance().putUserString("module_classify_info", GsonUtil.toJson(seqInfos))
    }

    /**
     * Built once on first use; the anonymous TypeToken subclass keeps the generic List<SeqInfo>
     * type that Gson needs to build SeqInfo elements.
     */
    private val seqInfoListType: Type by lazy { object : TypeToken<List<SeqInfo>>() {}.type }
}
