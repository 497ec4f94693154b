/*
 * A list entry for a multi-type adapter. It holds either a plain name or a MultiAreaSection, and
 * the constructor used sets the item type that tells them apart.
 */
package cn.nordalix.publicui.entity.bo.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class SelectedAreaSection implements MultiItemEntity {
    /**
     * 1 means a name-only entry and 2 means a section entry; getItemType returns this value for
     * the adapter.
     */
    private int itemType;
    private String name;
    private MultiAreaSection multiAreaSection;

    /**
     * Here multiAreaSection stays null, just as name stays null in the other constructor.
     */
    public SelectedAreaSection(String name) {
        this.name = name;
        this.itemType = 1;
    }

    public SelectedAreaSection(MultiAreaSection multiAreaSection) {
        this.itemType = 2;
        this.multiAreaSection = multiAreaSection;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public final MultiAreaSection getMultiAreaSection() {
        return this.multiAreaSection;
    }

    public final String getName() {
        return this.name;
    }
}
