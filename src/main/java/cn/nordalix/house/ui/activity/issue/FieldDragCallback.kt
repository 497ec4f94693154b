package cn.nordalix.house.ui.activity.issue

import com.chad.library.adapter.base.module.BaseDraggableModule
import com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback

/**
 * Adds nothing to DragAndSwipeCallback, and its constructor is internal.
 */
class FieldDragCallback internal constructor(draggableModule: BaseDraggableModule?) :
    DragAndSwipeCallback(draggableModule)
