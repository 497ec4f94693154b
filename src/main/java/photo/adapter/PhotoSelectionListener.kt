package photo.adapter

/**
 * Implemented by an album host activity that shows a "select all" control; the album fragment
 * reports the all-checked state through it.
 */
interface PhotoSelectionListener {
    fun setSelectAll(selectAll: Boolean)
}
