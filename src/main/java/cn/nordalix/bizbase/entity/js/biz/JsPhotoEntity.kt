/*
 * Top-level helpers that parse JSON strings into photo-id, camera, poster and task-status objects
 * with the shared GsonUtil instance. Each helper catches any exception and prints its stack trace.
 * On failure it returns null, except the id-list parser, which returns an empty list, so callers
 * must handle that fallback rather than expect an exception.
 */
package cn.nordalix.bizbase.entity.js.biz

import cn.nordalix.bizbase.util.GsonUtil
import com.google.gson.reflect.TypeToken

fun convertToOwnerTaskChangeInfo(jsonData: String): OwnerTaskChangeInfo? {
    return try {
        GsonUtil.getGson().fromJson<OwnerTaskChangeInfo>(jsonData, OwnerTaskChangeInfo::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun convertToPhotoIdList(jsonData: String): List<Long> {
    return try {
        val list = mutableListOf<Long>()
        // The result is cast after parsing through a TypeToken; empty or null JSON makes fromJson
        // return null, the cast then throws, and the catch returns an empty list.
        val row = (GsonUtil.getGson().fromJson<Any>(jsonData, object : TypeToken<JsPhotoIdArray>() {

        }.type) as JsPhotoIdArray)
        // A missing ids field adds nothing, so input such as {} yields an empty list.
        row.ids?.let { list.addAll(it) }
        list
    } catch (e: Exception) {
        e.printStackTrace()
        listOf()
    }
}

fun convertToArouseCameraData(jsonData: String): ArouseCameraData? {
    return try {
        GsonUtil.getGson().fromJson<ArouseCameraData>(jsonData, ArouseCameraData::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun convertToPosterDataInfo(jsonData: String): PosterDataInfo? {
    return try {
        GsonUtil.getGson().fromJson(jsonData, PosterDataInfo::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun convertToPhotoId(jsonData: String): Long? {
    return try {
        (GsonUtil.getGson().fromJson(jsonData, JsPhotoId::class.java)).id
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
