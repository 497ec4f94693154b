/*
 * Implements MultiItemEntity, so a BaseRecyclerViewAdapterHelper multi-type adapter reads
 * getItemType to choose each item's layout. Only itemType is fixed at construction. value, both
 * positions and resultState are mutable and start as null, 0, 0 and '*'.
 */
package cn.nordalix.measure.domain.zone;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 一个测量值的显示项。类型：1 测量值，2 添加按钮，3 补位
 */
public class ValueShowItem implements MultiItemEntity {
    /**
     * Final, so an item never switches layout type after it is created.
     */
    private final int itemType;
    private String value;
    private int groupPosition;
    private int valuePosition;
    /**
     * Result state of the value, one character of the stored seq; '*' when unknown.
     */
    private char resultState = '*';

    public ValueShowItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public int getValuePosition() {
        return valuePosition;
    }

    public void setValuePosition(int valuePosition) {
        this.valuePosition = valuePosition;
    }

    public char getResultState() {
        return resultState;
    }

    public void setResultState(char resultState) {
        this.resultState = resultState;
    }
}
