/*
 * Supplies preset issue description texts to the shared description editor. The texts come from a
 * check item or a category named by key in the query bundle. The category and check item services
 * are fetched through ARouter when the object is built, and IssueDescHelper turns the record found
 * into strings. The remaining callbacks give fixed answers: editable, hidden, no entity list.
 */
package cn.nordalix.prirerio.biz.service

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.define.EditDescService
import cn.nordalix.prirerio.biz.helper.IssueDescHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/owner_house/service/edit_issue_desc")
class EditIssueDescServiceImpl : EditDescService {

    /**
     * These services are resolved once at construction by interface type, so ARouter must be
     * initialised before this service is created.
     */
    private val categoryService = ARouter.getInstance().navigation<CategoryBaseService>(CategoryBaseService::class.java)
    private val checkItemService = ARouter.getInstance().navigation<CheckItemService>(CheckItemService::class.java)

    private var context: Context? = null

    override fun init(context: Context) {
        this.context = context
    }

    override fun getDescListByItem(queryArgs: Bundle, entity: BasicItemEntity?): List<String> {
        val categoryKey = queryArgs.getString("CATEGORY_KEY")
        val checkItemKey = queryArgs.getString("CHECK_ITEM_KEY")

        // The result stays empty when neither key is set or the keyed record is not found, so
        // callers always get a list and never null.
        val result = ArrayList<String>()

        // A check item takes precedence over its category
        if (!TextUtils.isEmpty(checkItemKey)) {
            val checkItem = checkItemService.queryCheckItemByKey(checkItemKey)
            checkItem?.apply {
                result.addAll(IssueDescHelper.getCheckItemDescs(this))
            }
        } else if (!TextUtils.isEmpty(categoryKey)) {
            val category = categoryService.getCategoryByKey(categoryKey)
            category?.apply {
                result.addAll(IssueDescHelper.getCommonIssueDescs(this))
            }
        }

        return result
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

    override fun getDescCount(queryArgs: Bundle): Int {
        return queryArgs.getInt("exit_max_length")
    }

    override fun getDescPair(queryArgs: Bundle): Pair<Boolean, BasicItemEntity?> {
        return Pair(false, null)
    }
}
