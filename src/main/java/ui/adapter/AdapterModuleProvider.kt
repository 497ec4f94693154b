package ui.adapter

import com.chad.library.adapter.base.module.BaseDraggableModule
import ui.adapter.b_2

interface AdapterModuleProvider {
    /**
     * Each call builds a new module bound to the given adapter.
     */
    fun draggableModule(baseQuickAdapter: b_2<*, *>): BaseDraggableModule {
        return BaseDraggableModule(baseQuickAdapter)
    }

    fun swipeModule(baseQuickAdapter: b_2<*, *>): cd.a_2 {
        return cd.a_2(baseQuickAdapter)
    }

    fun animationModule(baseQuickAdapter: b_2<*, *>): cd.b_2 {
        return cd.b_2(baseQuickAdapter)
    }
}
