package cn.nordalix.house.ui.activity.issue

import com.chad.library.adapter.base.module.BaseDraggableModule
import dragswipe.DragSwipeCallback

/**
 * Adds nothing to DragSwipeCallback, and its constructor is internal.
 */
class FieldDragCallback internal constructor(draggableModule: BaseDraggableModule?) :
    DragSwipeCallback(draggableModule)
