/*
 * Supplies description suggestions for a custom-description editor by reading lookup keys from the
 * query Bundle and asking NodeSuggestionProvider for matching texts. The other EditDescService
 * answers are fixed: no pair, no item list, always editable and never visible. The length limit is
 * taken from the Bundle.
 */
package cn.nordalix.lorrovex.biz.service

import android.content.Context
import android.os.Bundle

import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.service.define.EditDescService
import cn.nordalix.lorrovex.biz.helper.NodeSuggestionProvider

import app.base2.DefaultValues
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/nodes_acceptance/service/edit_custom_desc")
class EditCustomDescServiceImpl : EditDescService {

    private var context: Context? = null

    override fun init(context: Context) {
        this.context = context
    }

    override fun getDescListByItem(queryArgs: Bundle, entity: BasicItemEntity?): List<String> {
        // A missing GROUP_ID becomes DefaultValues.LONG_INVALID_NUMBER, and missing string keys
        // are passed on as null. The entity argument is not read.
        val groupId = queryArgs.getLong("GROUP_ID", DefaultValues.LONG_INVALID_NUMBER.toLong())
        val entityAppendName = queryArgs.getString("ENTITY_APPEND_NAME")
        val entityAppendField = queryArgs.getString("ENTITY_APPEND_FIELD")
        val entityAppendKey = queryArgs.getString("ENTITY_APPEND_KEY")
        return NodeSuggestionProvider.getSuggestions(groupId, entityAppendName, entityAppendField, entityAppendKey)
    }

    override fun getDescPair(queryArgs: Bundle): Pair<Boolean, BasicItemEntity?> {
        return Pair(false, null)
    }

    override fun getDescCount(queryArgs: Bundle): Int {
        // Bundle.getInt returns 0 when "exit_max_length" is absent.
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
