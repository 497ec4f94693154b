/*
 * Tracks the largest item count reported for a group; the count only ever grows.
 */
package cn.nordalix.measure.domain.zone;

/**
 * 录入一个 Group 所需的配置，以及相关数据
 */
public class GroupPointNumConfig {
    private int itemCountMax;

    public int getItemCountMax() {
        return itemCountMax;
    }

    /**
     * Keeps the running maximum. Starting at 0, updateItemCountMax(3) sets it to 3, then
     * updateItemCountMax(2) leaves it at 3. Negative or zero input never changes it.
     */
    public void updateItemCountMax(int itemCountMax) {
        if (itemCountMax > this.itemCountMax) {
            this.itemCountMax = itemCountMax;
        }
    }
}
