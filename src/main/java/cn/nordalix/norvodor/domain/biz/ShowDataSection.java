/*
 * Wraps either a title name or a ShowData as one row for a multi-type list adapter, whose
 * getItemType picks the row layout.
 */
package cn.nordalix.norvodor.domain.biz;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.tabs.ItemTypeAdapter;

public class ShowDataSection implements MultiItemEntity {


    /**
     * Both constructors overwrite this initializer: the name constructor sets the primary type and
     * the ShowData one the secondary type. setShowData leaves the type unchanged.
     */
    private int itemType = ItemTypeAdapter.Companion.getSecondaryType();
    private String name;
    private ShowData showData;

    public ShowDataSection(String name) {
        this.name = name;
        this.itemType = ItemTypeAdapter.Companion.getPrimaryType();
    }
    public ShowDataSection(ShowData showData) {
        this.showData = showData;
        this.itemType = ItemTypeAdapter.Companion.getSecondaryType();
    }
    @Override
    public int getItemType() {
        return itemType;
    }
    public String getName() {
        return name;
    }
    public ShowData getShowData() {
        return showData;
    }
    public void setShowData(ShowData showData) {
        this.showData = showData;
    }


}
