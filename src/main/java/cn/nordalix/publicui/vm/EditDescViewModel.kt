/*
 * Gives a description-editing screen its options and limits by forwarding queries to an
 * EditDescService resolved through ARouter from servicePath. Every service call passes the same
 * queryArgs bundle.
 */
package cn.nordalix.publicui.vm

import android.os.Bundle
import androidx.lifecycle.ViewModel
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.service.define.EditDescService
import com.alibaba.android.arouter.launcher.ARouter

class EditDescViewModel(private val servicePath: String, private val queryArgs: Bundle) : ViewModel() {

    /**
     * The route is resolved and cast on first access, not at construction. A route whose target is
     * not an EditDescService throws ClassCastException at that point.
     */
    private val editDescServiceLazy = lazy { ARouter.getInstance().build(servicePath).navigation() as EditDescService }
    private val editDescService: EditDescService get() = editDescServiceLazy.value

    fun getDescOptions(): List<BasicItemEntity> = editDescService.getDescList(queryArgs)

    fun getDescLimit(): Int = editDescService.getDescCount(queryArgs)

    fun getItemDescPair(): Pair<Boolean, BasicItemEntity?> = editDescService.getDescPair(queryArgs)

    fun isDescEditable(): Boolean = editDescService.isDescEditable(queryArgs)

    fun getDescListForItem(entity: BasicItemEntity?): List<String> = editDescService.getDescListByItem(queryArgs, entity)

    /**
     * Read straight from the bundle without the service. An absent key yields an empty list.
     */
    fun getPhotoDescList(): List<String> = queryArgs.getStringArrayList("photo_desc_list") ?: ArrayList()

    fun isDescRequired(): Boolean = editDescService.isDescVisible(queryArgs)

}
