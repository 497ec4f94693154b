/*
 * Filters check item sections by issue type, keeping every section with item type 1 and deciding
 * each type-2 section from its check item's issue_type configuration. The configuration comes from
 * the entity append service, which is fetched through ARouter on each call and queried once per
 * type-2 section. A type-2 section with no configuration rows is kept, and one with configuration
 * is kept only if the type is in the list.
 */
@file:JvmName("CheckItemSectionFilter")

package cn.nordalix.collaboration.biz.helper

import android.text.TextUtils
import cn.nordalix.brirevio.service.base.EntityAppendService
import cn.nordalix.collaboration.entity.vo.CheckItemSection
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 检查项过滤：有 issue_type 配置数据时按问题类型筛选，无配置数据不做处理
 */
fun List<CheckItemSection>.filterCheckItemSections(projectId: Long, issueType: Int): List<CheckItemSection> {
    val entityAppendService = ARouter.getInstance().navigation(EntityAppendService::class.java)
    return mutableListOf<CheckItemSection>().apply {
        for (section in this@filterCheckItemSections) {
            // Sections with any item type other than 1 or 2 are dropped, and so are type-2
            // sections whose check item entity is null.
            when (section.itemType) {
                2 -> {
                    section.checkItemEntity?.also {
                        val entityAppends = entityAppendService.queryEntityAppends(projectId, 1, "check_item", "issue_type", it.key)
                        if (ListUtil.isEmpty(entityAppends)) {
                            //无配置数据不做处理
                            add(section)
                        } else {
                            val value = entityAppends.getOrNull(0)?.value
                            // Only the first configuration row is read. If its value is null or
                            // empty, the section is dropped, even though the list was not empty.
                            if (value != null && !TextUtils.isEmpty(value)) {
                                // The value is a comma-separated list. For example, "1,3" keeps
                                // the section for issueType 3 but drops it for issueType 2.
                                val split = TextUtils.split(value, ",").find {
                                    it == issueType.toString()
                                }
                                if (split != null) {
                                    add(section)
                                }
                            }
                        }
                    }
                }
                1 -> add(section)
            }
        }
    }
}
