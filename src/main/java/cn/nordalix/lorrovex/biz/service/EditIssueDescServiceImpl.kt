/*
 * Supplies issue-description suggestions from either a check item or a category. Both are looked
 * up by key through services resolved with ARouter when the instance is built. CommonIssueHelper
 * turns the found record into plain strings. All other EditDescService answers are fixed and match
 * EditCustomDescServiceImpl: no pair, no item list, editable, not visible, and a length limit read
 * from "exit_max_length".
 */
package cn.nordalix.lorrovex.biz.service

import android.content.Context
import android.os.Bundle

import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.define.EditDescService
import cn.nordalix.lorrovex.biz.helper.CommonIssueHelper

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/nodes_acceptance/service/edit_issue_desc")
class EditIssueDescServiceImpl : EditDescService {

    private var context: Context? = null

    private val categoryService = ARouter.getInstance().navigation(CategoryBaseService::class.java)
    private val checkItemService = ARouter.getInstance().navigation(CheckItemService::class.java)

    override fun init(context: Context) {
        this.context = context
    }

    override fun getDescListByItem(queryArgs: Bundle, entity: BasicItemEntity?): List<String> {
        val categoryKey = queryArgs.getString("CATEGORY_KEY")
        val checkItemKey = queryArgs.getString("CHECK_ITEM_KEY")
        val list = mutableListOf<String>()
        // CHECK_ITEM_KEY wins whenever it is non-empty, so an unknown check item gives an empty
        // list and the category is never consulted. CATEGORY_KEY is used only when no check item
        // key was given. With neither key, the list is empty.
        if (!checkItemKey.isNullOrEmpty()) {
            val checkItem = checkItemService.queryCheckItemByKey(checkItemKey)
            if (checkItem != null) {
                list.addAll(CommonIssueHelper.getCheckItemDescriptions(checkItem))
            }
        } else if (!categoryKey.isNullOrEmpty()) {
            val category = categoryService.getCategoryByKey(categoryKey)
            if (category != null) {
                list.addAll(CommonIssueHelper.getCommonIssueDescriptions(category))
            }
        }
        return list
    }

    override fun getDescPair(queryArgs: Bundle): Pair<Boolean, BasicItemEntity?> {
        return Pair(false, null)
    }

    override fun getDescCount(queryArgs: Bundle): Int {
        return queryArgs.getInt("exit_max_length")
    }

    override fun getDescList(queryArgs: Bundle): List<BasicItemEntity>? {
        return null
    }

    override fun isDescEditable(queryArgs: Bundle): Boolean {
        return true
    }

    override fun isDescVisible(queryArgs: Bundle): Boolean {
        return false
    }
}
