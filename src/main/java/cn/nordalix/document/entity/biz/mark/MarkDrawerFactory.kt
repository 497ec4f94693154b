/*
 * Picks the drawer subclass for a mark from its type string, and returns null when the type is
 * missing or not recognized.
 */
package cn.nordalix.document.entity.biz.mark

import cn.nordalix.brirevio.db.dataobject.document.DocumentMark

object MarkDrawerFactory {
    fun build(mark: DocumentMark): MarkDrawer? {
        mark.type?.let {
            // Matching is exact and case-sensitive.
            return when (it) {
                "text" -> Text(mark)
                "rectangle" -> Rectangle(mark)
                "ellipse" -> Ellipse(mark)
                "cloud" -> Cloud(mark)
                "line" -> Line(mark)
                else -> null
            }
        } ?: return null
    }
}
