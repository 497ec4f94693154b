/*
 * Supplies description suggestions for a custom field to the shared description editor. It reads
 * the group id and the append name, field and key from the query bundle and hands them to
 * IssueSuggestionHelper. The other callbacks give fixed answers: editable, hidden, no entity list
 * and a false pair.
 */
package cn.nordalix.prirerio.biz.service

import android.content.Context
import android.os.Bundle
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.service.define.EditDescService
import cn.nordalix.prirerio.biz.helper.IssueSuggestionHelper
import app.base2.DefaultValues
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/owner_house/service/edit_custom_desc")
class EditCustomDescServiceImpl : EditDescService {

    private var context: Context? = null

    override fun init(context: Context) {
        this.context = context
    }

    override fun getDescListByItem(queryArgs: Bundle, entity: BasicItemEntity?): List<String> {
        // A missing group id falls back to the invalid-number default, not 0. The entity argument
        // is not read.
        val groupId = queryArgs.getLong("GROUP_ID", DefaultValues.LONG_INVALID_NUMBER)
        val entityAppendName = queryArgs.getString("ENTITY_APPEND_NAME")
        val entityAppendField = queryArgs.getString("ENTITY_APPEND_FIELD")
        val entityAppendKey = queryArgs.getString("ENTITY_APPEND_KEY")
        return IssueSuggestionHelper.getSuggestions(groupId, entityAppendName, entityAppendField, entityAppendKey)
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
        // Bundle.getInt yields 0 when the key is absent.
        return queryArgs.getInt("exit_max_length")
    }

    override fun getDescPair(queryArgs: Bundle): Pair<Boolean, BasicItemEntity?> {
        return Pair(false, null)
    }
}
