/*
 * Persists a trial-center profile in default preferences and turns it back into display names. The
 * profile is a company and a set of scenes, each picked from a server tag list or typed in as free
 * text. saveConfig writes all five keys, and every property re-reads them (re-parsing JSON for
 * lists) on each access, so values follow the latest save. The integer invalid-number constant
 * marks a choice of the free-text "other" entry rather than a tag id.
 */
package cn.nordalix.brirevio.util

import android.text.TextUtils
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.entity.biz.TrialCenterTagInfo
import cn.nordalix.util.common.ListUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.base2.DefaultValues

object TrialCenterGuideHelper {

    private val otherCompany: String?
        get() = PreferenceStore.getInstance().getDefaultString("trial_center_other_company")
    private val otherScenes: String?
        get() = PreferenceStore.getInstance().getDefaultString("trial_center_other_scenes")
    private val tagList: List<TrialCenterTagInfo>
        get() {
            val tagListJson = PreferenceStore.getInstance().getDefaultString("trial_center_tag_list")

            // Missing or malformed JSON yields an empty list instead of an exception; scenesList
            // below follows the same rule.
            return try {
                Gson().fromJson<List<TrialCenterTagInfo>>(tagListJson, object : TypeToken<List<TrialCenterTagInfo>>() {}.type) ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }

        }

    val companyId: Int
        get() = PreferenceStore.getInstance().getDefaultInt("trial_center_company", DefaultValues.INTEGER_INVALID_NUMBER)
    val companyName: String?
        get() {
            val companyId = companyId
            // A tag id is looked up in the stored tags, and unknown ids give null. The invalid
            // constant means the user typed a company, so the free text is returned.
            if (DefaultValues.INTEGER_INVALID_NUMBER != companyId) {
                for (tagInfo in tagList) {
                    if (tagInfo.id == companyId) {
                        return tagInfo.nickname
                    }
                }
                return null
            } else {
                return otherCompany
            }
        }

    val sceneNames: ArrayList<String>
        get() {
            val sceneIdList = scenesList
            val sceneNames = ArrayList<String>()
            // Read once into a local, so the tag JSON is parsed once rather than once per scene
            // id.
            val tagList = tagList
            if (!ListUtil.isEmpty(sceneIdList)) {
                var sceneName: String?
                for (id in sceneIdList) {
                    // Example: scenes [3, invalid], with tag 3 nicknamed "Retail" and other text
                    // "Farm", give ["Retail", "Farm"]. Ids without a matching tag and empty names
                    // are skipped.
                    if (DefaultValues.INTEGER_INVALID_NUMBER != id) {
                        sceneName = tagList.firstOrNull { it.id == id }?.nickname
                        if (sceneName != null && !TextUtils.isEmpty(sceneName)) {
                            sceneNames.add(sceneName)
                        }
                    } else {
                        sceneName = otherScenes
                        if (sceneName != null && !TextUtils.isEmpty(sceneName)) {
                            sceneNames.add(sceneName)
                        }
                    }
                }
            }
            return sceneNames
        }
    val scenesList: List<Int>
        get() {
            val scenesListJson = PreferenceStore.getInstance().getDefaultString("trial_center_scenes")

            return try {
                Gson().fromJson<List<Int>>(scenesListJson, object : TypeToken<List<Int>>() {}.type) ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }

        }

    fun shouldShowGuide(): Boolean {
        val companyId = companyId
        // Returns true only when a company is set, either as a tag id or as non-empty free text,
        // and at least one scene id is stored.
        val showCompany = DefaultValues.INTEGER_INVALID_NUMBER != companyId || !TextUtils.isEmpty(otherCompany)
        val scenesList = scenesList
        val showScenes = !ListUtil.isEmpty(scenesList)
        return showCompany && showScenes
    }

    fun saveConfig(tagList: List<TrialCenterTagInfo>, companyId: Int, scenes: List<Int>, otherCompany: String?, otherScenes: String?) {
        PreferenceStore.getInstance().putDefaultString("trial_center_tag_list", GsonUtil.toJson(tagList))
        PreferenceStore.getInstance().putDefaultInt("trial_center_company", companyId)
        PreferenceStore.getInstance().putDefaultString("trial_center_scenes", GsonUtil.toJson(scenes))
        // Null free text is stored as an empty string, which shouldShowGuide and sceneNames treat
        // as absent.
        PreferenceStore.getInstance().putDefaultString("trial_center_other_company", otherCompany ?: "")
        PreferenceStore.getInstance().putDefaultString("trial_center_other_scenes", otherScenes ?: "")
    }
}
