/*
 * Top-level parsers that turn JSON strings into share, page, statistics, payment and flip-mode
 * objects. Most call the shared GsonUtil instance directly on the target class. The two page
 * parsers instead read a JsData wrapper with a fresh Gson and return its data field. Every parser
 * catches any exception, prints the stack trace and returns null.
 */
package cn.nordalix.bizbase.entity.js.biz

import cn.nordalix.bizbase.entity.JsData
import cn.nordalix.bizbase.util.GsonUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

fun convertToShareFileData(jsonData: String): ShareFileData? {
    return try {
        GsonUtil.getGson().fromJson(jsonData, ShareFileData::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun convertToSharePageData(jsonData: String): SharePageData? {
    return try {
        GsonUtil.getGson().fromJson(jsonData, SharePageData::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun convertToSpecificTaskPageData(jsonData: String): SpecificTaskPage? {
    return try {
        // The anonymous TypeToken keeps the generic argument, so Gson builds a SpecificTaskPage
        // inside the wrapper instead of a map.
        val type = object : TypeToken<JsData<SpecificTaskPage>>(){}.type
        val jsData = Gson().fromJson<JsData<SpecificTaskPage>>(jsonData, type)
        // For empty or null JSON, jsData is null, so reading data throws and the catch turns it
        // into a null result.
        return jsData.data
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun convertToSelectFloorPageData(jsonData: String): SelectFloorPage? {
    return try {
        // This unwraps the wrapper the same way as the task-page parser, with SelectFloorPage as
        // the payload type.
        val type = object : TypeToken<JsData<SelectFloorPage>>(){}.type
        val jsData = Gson().fromJson<JsData<SelectFloorPage>>(jsonData, type)
        return jsData.data
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
fun convertToStatisticIssueData(jsonData: String): StatisticsIssueIdInfo? {
    return try {
        GsonUtil.getGson().fromJson(jsonData, StatisticsIssueIdInfo::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
fun convertToStatisticPersonIssueData(jsonData: String): StatisticsPersonalIssue? {
    return try {
        GsonUtil.getGson().fromJson(jsonData, StatisticsPersonalIssue::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
fun convertToPayInfoData(jsonData: String): PayInfo? {
    return try {
        GsonUtil.getGson().fromJson(jsonData, PayInfo::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
fun convertToFlipModeInfoData(jsonData: String): FlipModeInfo? {
    return try {
        GsonUtil.getGson().fromJson(jsonData, FlipModeInfo::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
