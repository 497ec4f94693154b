/*
 * Actions of the mark bottom menu, each pairing a drawable resource id for its icon with a string
 * resource id for its title. DocumentViewModel carries the current one as its status value.
 */
package cn.nordalix.document.entity.enumeration;

import cn.nordalix.document.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MarkBottomMenu {

    BROWSE_LINK(R.drawable.doc_mark_bottom_ic_browse_link,
                R.string.doc_mark_bottom_item_browse_link),
    EDIT_LINK(R.drawable.doc_mark_bottom_ic_edit_link,
                R.string.doc_mark_bottom_item_edit_link),
    EDIT_TEXT(R.drawable.doc_mark_bottom_ic_edit_text,
                R.string.doc_mark_bottom_item_edit_text),
    SET_VISIBILITY_TO_PUBLISHED(R.drawable.doc_mark_bottom_ic_set_visibility_to_published,
                R.string.doc_mark_bottom_item_set_visibility_to_published),
    SET_VISIBILITY_TO_PERSONAL(R.drawable.doc_mark_bottom_ic_set_visibility_to_personal,
                R.string.doc_mark_bottom_item_set_visibility_to_personal),
    DELETE_MARK(R.drawable.doc_mark_bottom_ic_delete_mark,
                R.string.doc_mark_bottom_item_delete_mark),
    CANCEL_SELECT(R.drawable.doc_mark_bottom_ic_cancel_select,
                R.string.doc_mark_bottom_item_cancel_select);

    /**
     * Built once from values(), so it follows declaration order, BROWSE_LINK first and
     * CANCEL_SELECT last; a constant inserted mid-list shifts the position of every later entry.
     */
    private static final EnumEntries<MarkBottomMenu> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int iconResId;
    private final int titleResId;

    /**
     * Both ids come from the generated R class, so each referenced drawable and string must exist
     * or the build fails.
     */
    MarkBottomMenu(int iconResId, int titleResId) {
        this.iconResId = iconResId;
        this.titleResId = titleResId;
    }

    public static EnumEntries<MarkBottomMenu> getEntries() {
        return $ENTRIES;
    }

    public final int getIconResId() {
        return iconResId;
    }

    public final int getTitleResId() {
        return titleResId;
    }
}
