package solnero

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.children
import androidx.customview.poolingcontainer.R

/**
 * Notifies the listener holder of this [View] and of every view below it.
 */
public fun View.disposeTree() {
    // allViews includes this view itself, not just its descendants.
    allViews.forEach {
        it.getOrCreateHolder().notifyListeners()
    }
}

/**
 * Notifies the listener holder of every child of this [ViewGroup].
 */
public fun ViewGroup.disposeChildren() {
    // Only direct children are notified, not deeper descendants.
    children.forEach {
        it.getOrCreateHolder().notifyListeners()
    }
}

/**
 * Returns a container tag holding the listener callback for this [View].
 * If the tag doesn't exist, a new one is created and set on this [View].
 */
private fun View.getOrCreateHolder(): PoolingTag {
    // Reading a view with no holder attaches a new empty one, so notifying it also leaves a tag
    // behind.
    val holder = getTag(R.id.pooling_container_listener_holder_tag) as PoolingTag?
    if (holder != null) {
        return holder
    } else {
        val newHolder = PoolingTag()
        setTag(R.id.pooling_container_listener_holder_tag, newHolder)
        return newHolder
    }
}

/**
 * Marks whether this view is part of a pooling container.
 */
public fun View.setIsPooling(value: Boolean) {
    // This is stored under its own tag id, separate from the listener holder.
    setTag(R.id.is_pooling_container_tag, value)
}
