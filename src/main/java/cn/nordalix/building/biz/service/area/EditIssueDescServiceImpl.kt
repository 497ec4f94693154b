/*
 * Issue description service that never shows or preselects a description, always allows editing,
 * and offers no item list or count. Its one real job is suggestions. getDescListByItem reads a
 * check item key and a category key from the bundle, resolves one through its cache, and asks
 * IssueDescLogHelper for common issues. It ignores the checkItem argument. Missing keys or failed
 * lookups give an empty list.
 */
package cn.nordalix.building.biz.service.area

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.service.define.EditDescService
import app.building.helper.CategoryCache
import app.building.helper.CheckItemCache
import app.building.helper.IssueDescLogHelper
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/building/service/edit/issue_desc")
class EditIssueDescServiceImpl : EditDescService {
    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    override fun isDescVisible(queryArgs: Bundle): Boolean {
        return false
    }

    override fun isDescEditable(queryArgs: Bundle): Boolean {
        return true
    }

    override fun getDescPair(queryArgs: Bundle): Pair<Boolean, BasicItemEntity?> {
        return Pair(false, null)
    }

    override fun getDescList(queryArgs: Bundle): List<BasicItemEntity>? {
        return null
    }

    override fun getDescListByItem(queryArgs: Bundle, checkItem: BasicItemEntity?): List<String> {
        val categoryKey = queryArgs.getString("CATEGORY_KEY")
        val checkItemKey = queryArgs.getString("CHECK_ITEM_KEY")
        val result = arrayListOf<String>()
        // The check item key wins. The category key is used only when the check item key is null
        // or empty, even if the check item then fails to resolve.
        if (!TextUtils.isEmpty(checkItemKey)) {
            val item = CheckItemCache.getInstance().getCheckItem(checkItemKey)
            if (item != null) {
                result.addAll(IssueDescLogHelper.getInstance().getCommonIssuesByItem(item))
            }
        } else if (!TextUtils.isEmpty(categoryKey)) {
            val category = CategoryCache.getInstance().getCategory(categoryKey)
            if (category != null) {
                result.addAll(IssueDescLogHelper.getInstance().getCommonIssuesByCategory(category))
            }
        }
        return result
    }

    override fun getDescCount(queryArgs: Bundle): Int {
        return 0
    }
}
