/*
 * Default factory methods that each create a new module bound to the adapter passed in. Every call
 * returns a fresh instance, so callers keep the result if they need one shared module.
 */
package ui.adapter

import com.chad.library.adapter.base.module.BaseDraggableModule
import com.chad.library.adapter.base.BaseQuickAdapter

interface AdapterModuleProvider {
    fun draggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
        return BaseDraggableModule(baseQuickAdapter)
    }

    fun swipeModule(baseQuickAdapter: BaseQuickAdapter<*, *>): com.chad.library.adapter.base.module.BaseDraggableModule {
        return com.chad.library.adapter.base.module.BaseDraggableModule(baseQuickAdapter)
    }

    fun animationModule(baseQuickAdapter: BaseQuickAdapter<*, *>): com.chad.library.adapter.base.module.BaseLoadMoreModule {
        return com.chad.library.adapter.base.module.BaseLoadMoreModule(baseQuickAdapter)
    }
}
