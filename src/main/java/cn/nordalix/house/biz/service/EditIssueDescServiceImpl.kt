/*
 * Provides issue description suggestions as an EditDescService registered with ARouter. Apart from
 * getDescListByItem, every method returns a fixed answer: always editable, never visible, zero
 * count, no pair and no list. Suggestions come from IssueDescLogManager, either for a check item
 * found through CheckItemService2 or, when no check item key is given, for a category found
 * through the category service.
 */
package cn.nordalix.house.biz.service

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.define.EditDescService
import app.house.helper.CheckItemService2
import app.house.helper.IssueDescLogManager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/house/service/edit_issue_desc")
class EditIssueDescServiceImpl : EditDescService {

    private var context: Context? = null
    /**
     * Resolved from ARouter at construction; used only to look up a category by its key.
     */
    private val categoryBaseService: CategoryBaseService = ARouter.getInstance()
            .navigation(CategoryBaseService::class.java) as CategoryBaseService

    override fun init(context: Context) {
        this.context = context
    }

    override fun isDescEditable(queryArgs: Bundle): Boolean {
        return true
    }

    override fun getDescCount(queryArgs: Bundle): Int {
        return 0
    }

    override fun getDescPair(queryArgs: Bundle): Pair<Boolean, BasicItemEntity?> {
        return Pair(false, null)
    }

    override fun isDescVisible(queryArgs: Bundle): Boolean {
        return false
    }

    override fun getDescList(queryArgs: Bundle): List<BasicItemEntity>? {
        return null
    }

    override fun getDescListByItem(queryArgs: Bundle, customEntity: BasicItemEntity?): List<String> {
        val categoryKey = queryArgs.getString("CATEGORY_KEY")
        val checkItemKey = queryArgs.getString("CHECK_ITEM_KEY")
        val issueSuggestions = mutableListOf<String>()
        // A check item takes precedence over its category
        if (!TextUtils.isEmpty(checkItemKey)) {
            CheckItemService2.getInstance().findItem(checkItemKey)?.run {
                issueSuggestions.addAll(IssueDescLogManager.getInstance().getCheckItemIssueSuggestions(this))
            }
        } else if (!TextUtils.isEmpty(categoryKey)) {
            categoryBaseService.getCategoryByKey(categoryKey)?.run {
                issueSuggestions.addAll(IssueDescLogManager.getInstance().getCategoryIssueSuggestions(this))
            }
        }
        // A fresh mutable list, empty when neither key is set or the looked-up object is not
        // found.
        return issueSuggestions
    }
}
