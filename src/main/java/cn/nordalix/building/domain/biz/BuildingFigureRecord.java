/*
 * Wraps either a figure record or a plain name as one entry of a multi-type list. The constructor
 * used fixes the item type, the secondary type for a record and the primary type for a name, which
 * a multi-item adapter reads through getItemType.
 */
package cn.nordalix.building.domain.biz;

import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureRecord;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.tabs.ItemTypeAdapter;

public class BuildingFigureRecord implements MultiItemEntity {

    private FigureRecord record;
    private String name;
    private int itemType;

    public BuildingFigureRecord(FigureRecord record) {
        this.record = record;
        this.itemType = ItemTypeAdapter.Companion.getSecondaryType();
    }

    /**
     * Builds a name-only entry; record stays null, so getRecord returns null for it.
     */
    public BuildingFigureRecord(String name) {
        this.name = name;
        this.itemType = ItemTypeAdapter.Companion.getPrimaryType();
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public FigureRecord getRecord() {
        return record;
    }
}
