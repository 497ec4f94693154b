/*
 * Async Epoxy controller whose model building is just the callback passed in, which is empty by
 * default.
 */
package cn.nordalix.widget.epoxy

import com.airbnb.epoxy.AsyncEpoxyController
import com.airbnb.epoxy.EpoxyController

/**
 * 简单实现个Mvrx的Controller
 */
open class MvRxEpoxyController(val buildModelsCallback: EpoxyController.() -> Unit = {}) : AsyncEpoxyController() {
    override fun buildModels() {
        buildModelsCallback()
    }
}
