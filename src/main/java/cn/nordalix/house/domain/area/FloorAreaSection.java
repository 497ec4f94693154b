/*
 * Holds one row of the floor list: either a header row with a name, a draw flag and a floor area
 * id, or a floor-state row. The row is tagged by an item type from ItemTypeAdapter, which the list
 * adapter reads through getItemType. Each public constructor fills only its own kind's fields, and
 * clone copies every field and deep-copies the FloorState.
 */
package cn.nordalix.house.domain.area;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.tabs.ItemTypeAdapter;

import lombok.Getter;
import lombok.Setter;

/**
 * 该类用于位置列表，ItemTypeAdapter.Companion.getPrimaryType()表示是楼栋名称
 * ItemTypeAdapter.Companion.getSecondaryType()表示是楼层状态
 * 所以该类是个组合型数据结构
 *
 */
@Getter
public class FloorAreaSection implements MultiItemEntity {

    /**
     * Has no setter, so the row kind is fixed once constructed.
     */
    private int itemType;

    /**
     * 单元名称
     */
    @Setter
    private String name;

    /**
     * 该楼栋下是否显示楼层线图
     */
    @Setter
    private boolean showFloorDraw;

    @Setter
    private long floorAreaId;

    @Setter
    private FloorState floorState;

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Used by clone, which then fills every field directly.
     */
    private FloorAreaSection() {
    }

    public FloorAreaSection(String name,
                            boolean showFloorDraw,
                            long floorAreaId) {
        this.itemType = ItemTypeAdapter.Companion.getPrimaryType();
        this.name = name;
        this.showFloorDraw = showFloorDraw;
        this.floorAreaId = floorAreaId;
    }

    public FloorAreaSection(FloorState floorState) {
        this.itemType = ItemTypeAdapter.Companion.getSecondaryType();
        this.floorState = floorState;
    }

    @Override
    public FloorAreaSection clone() {
        FloorAreaSection floorAreaSection = new FloorAreaSection();
        floorAreaSection.itemType = this.itemType;
        floorAreaSection.name = this.name;
        floorAreaSection.showFloorDraw = this.showFloorDraw;
        floorAreaSection.floorAreaId = this.floorAreaId;
        // A header row's null floorState stays null instead of being cloned.
        if (this.floorState != null) {
            floorAreaSection.floorState = this.floorState.clone();
        }
        return floorAreaSection;
    }

}
