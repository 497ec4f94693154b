/*
 * Pairs a group's GroupPointNumConfig with a map of its point results. Both fields stay null until
 * set.
 */
package cn.nordalix.measure.domain.zone;

import androidx.collection.ArrayMap;

/**
 * 一个 Group 的测试结果
 */
public class GroupResultItem {
    /**
     * 此 Group 拥有的一些配置信息
     */
    private GroupPointNumConfig groupPointNumConfig;
    /**
     * 此 Group 内的测试点的具体结果
     */
    private ArrayMap pointValueItemMap;

    public GroupPointNumConfig getGroupPointNumConfig() {
        return groupPointNumConfig;
    }

    public ArrayMap getPointValueItemMap() {
        return pointValueItemMap;
    }

    public void setGroupPointNumConfig(GroupPointNumConfig groupPointNumConfig) {
        this.groupPointNumConfig = groupPointNumConfig;
    }

    /**
     * The map is stored by reference, so later changes made through the caller's reference are
     * visible here.
     */
    public void setPointValueItemMap(ArrayMap pointValueItemMap) {
        this.pointValueItemMap = pointValueItemMap;
    }
}
