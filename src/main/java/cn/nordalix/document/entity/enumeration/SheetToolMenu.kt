/*
 * Lists the sheet tool menu entries, each with an icon and an optional title; untitled entries are
 * graph or link sub-options, which the two checks below identify.
 */
package cn.nordalix.document.entity.enumeration

import cn.nordalix.document.R

enum class SheetToolMenu(val iconResId: Int, val titleResId: Int?) {

    DRAG(R.drawable.doc_sheet_tool_ic_drag, R.string.doc_sheet_tool_item_drag),
    TEXT(R.drawable.doc_sheet_tool_ic_text, R.string.doc_sheet_tool_item_text),

    GRAPH(R.drawable.doc_sheet_tool_ic_graph, R.string.doc_sheet_tool_item_graph),
    /**
     * Sub-entries have no title, and graph and link shapes share drawables, so only the constant
     * tells them apart.
     */
    GRAPH_RECTANGLE(R.drawable.doc_sheet_tool_ic_rectangle, null),
    GRAPH_ELLIPSE(R.drawable.doc_sheet_tool_ic_ellipse, null),
    GRAPH_LINE(R.drawable.doc_sheet_tool_ic_line, null),

    LINK(R.drawable.doc_sheet_tool_ic_link, R.string.doc_sheet_tool_item_link),
    LINK_RECTANGLE(R.drawable.doc_sheet_tool_ic_rectangle, null),
    LINK_ELLIPSE(R.drawable.doc_sheet_tool_ic_ellipse, null);

    fun isGraphSubMenuItem(): Boolean {
        return when (this) {
            // The parent GRAPH entry returns false.
            GRAPH_RECTANGLE, GRAPH_ELLIPSE, GRAPH_LINE -> true
            else -> false
        }
    }

    fun isLinkSubMenuItem(): Boolean {
        return when (this) {
            // LINK itself is excluded.
            LINK_RECTANGLE, LINK_ELLIPSE -> true
            else -> false
        }
    }
}
