/*
 * Answers the ARouter route for description editing with fixed values that ignore the query
 * arguments: the description is hidden yet editable, its count is Int.MAX_VALUE, the pair is false
 * with no item, the list is null, and lookups by item give an empty list.
 */
package cn.nordalix.polling.biz.service

import android.content.Context
import android.os.Bundle
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.service.define.EditDescService
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/polling/service/edit_desc")
class EditIssueDescServiceImpl: EditDescService {

    private var context: Context? = null

    override fun init(context: Context) {
        this.context = context
    }

    override fun isDescVisible(queryArgs: Bundle): Boolean {
        return false
    }

    override fun isDescEditable(queryArgs: Bundle): Boolean {
        return true
    }

    override fun getDescCount(queryArgs: Bundle): Int {
        return Int.MAX_VALUE
    }

    override fun getDescPair(queryArgs: Bundle): Pair<Boolean, BasicItemEntity?> {
        // The false flag always comes with a null item.
        return Pair(false, null);
    }

    override fun getDescList(queryArgs: Bundle): List<BasicItemEntity>? {
        return null
    }

    override fun getDescListByItem(queryArgs: Bundle, item: BasicItemEntity?): List<String> {
        return emptyList()
    }

}
