/*
 * Converts check items between the stored CheckItemInfo form and the UI CheckItemEntity form. It
 * also turns a flat list into header and item sections and flattens sections back into a list.
 * Grouping uses category keys looked up from EntityAppendViewModel and keeps groups in first-seen
 * order.
 */
package cn.nordalix.collaboration.entity.vo

import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.common.CheckItemInfo
import cn.nordalix.brirevio.entity.biz.convertToPhotoInfo
import cn.nordalix.brirevio.entity.biz.toCustomMedia
import cn.nordalix.collaboration.biz.vm.EntityAppendViewModel
import cn.nordalix.util.common.ListUtil

fun CheckItemInfo.toCheckItemEntity(): CheckItemEntity {
    val entity = CheckItemEntity()
    entity.key = key
    entity.name = name
    entity.desc = desc
    entity.result = result
    // Both photo lists are always non-null afterwards. A null source list becomes an empty list.
    entity.photoInfoList = ArrayList(attach_md5s?.map {
        it.convertToPhotoInfo()
    } ?: listOf())
    entity.text = text
    // The one constant shown here becomes null. Every other value, including null, is copied
    // unchanged.
    entity.number = (if (number != 99999999999999.0) number else null)
    entity.markDesc = mark_desc
    entity.markAttachMd5s = ArrayList(mark_attach_md5s?.map {
        it.convertToPhotoInfo()
    } ?: listOf())
    return entity
}

fun CheckItemEntity.toCheckItemInfo(): CheckItemInfo {
    val info = CheckItemInfo()
    info.key = key
    info.name = name
    info.desc = desc
    // 如果photoInfoList有值，就清空result
    val attachMd5s = photoInfoList?.map {
        it.toCustomMedia()
    }
    info.attach_md5s = attachMd5s
    // Any attachment sets result to 0. For example, two photos with result 1 give 0, while no
    // photos keep 1.
    info.result = if (ListUtil.isEmpty(attachMd5s)) result else 0
    info.text = text
    info.number = number
    info.mark_desc = markDesc
    info.mark_attach_md5s = markAttachMd5s?.map {
        it.toCustomMedia()
    }
    return info
}

/**
 * An item with no category key is grouped under its own key. Items that share a key end up in one
 * group.
 */
fun List<CheckItemInfo>.toSectionList(entityAppendViewModel: EntityAppendViewModel): List<CheckItemSection> {
    val sectionList = ArrayList<CheckItemSection>()

    val title  = linkedMapOf<String, ArrayList<CheckItemEntity>>()
    this.map {
        val categoryKey = entityAppendViewModel.getCheckItemValue(it.key)
        val checkEntity = it.toCheckItemEntity()

        val key = if (TextUtils.isEmpty(categoryKey)) {
            checkEntity.key
        } else {
            categoryKey
        }
        // The first item for a key starts a new list. Later items with that key are appended to
        // it.
        title[key].let { entity ->
            if (entity.isNullOrEmpty()) {
                title[key] = arrayListOf(checkEntity)
            } else {
                entity.add(checkEntity)
            }
        }
    }
    // A group whose key differs from its first item's key gets a titled header. A self-keyed group
    // gets an untitled header. For example, a and b in category "X" give header "X", a, b, and an
    // uncategorized c gives an untitled header, then c.
    title.onEach { mutableEntry ->
        if (mutableEntry.key != (mutableEntry.value.getOrNull(0)?.key)) {
            sectionList.add(CheckItemSection(mutableEntry.key))
        } else {
            sectionList.add(CheckItemSection())
        }
        mutableEntry.value.map {
            sectionList.add(CheckItemSection(it))
        }
    }
    return sectionList
}

/**
 * Sections with a null checkItemEntity are skipped, so only item sections come back, in order.
 */
fun List<CheckItemSection>.toCheckItemInfo(): List<CheckItemInfo> {
    return ArrayList<CheckItemInfo>().apply {
        this@toCheckItemInfo.map {
            it.checkItemEntity?.let { entity ->
                add(entity.toCheckItemInfo())
            }
        }
    }
}
