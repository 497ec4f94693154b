/*
 * Collects the display data for one texture: its group results, a point-value map and a
 * design-value map. ZoneResultDisplay holds a list of these objects.
 */
package cn.nordalix.measure.domain.zone;

import java.util.List;

import androidx.collection.ArrayMap;

public class TexturePointResultDisplay {
    /**
     * 此组数据对应的 Texture
     */
    private String texture;
    /**
     * 各组测点结果
     */
    private List<GroupResultItem> groupResultItemList;
    /**
     * 测点结果 Map
     */
    private ArrayMap pointValueListMap;
    /**
     * 设计值
     */
    private ArrayMap designValueMap;

    public ArrayMap getDesignValueMap() {
        return designValueMap;
    }

    public List<GroupResultItem> getGroupResultItemList() {
        return groupResultItemList;
    }

    public ArrayMap getPointValueListMap() {
        return pointValueListMap;
    }

    public String getTexture() {
        return texture;
    }

    public void setDesignValueMap(ArrayMap designValueMap) {
        this.designValueMap = designValueMap;
    }
    public void setGroupResultItemList(List<GroupResultItem> groupResultItemList) {
        this.groupResultItemList = groupResultItemList;
    }

    public void setPointValueListMap(ArrayMap pointValueListMap) {
        this.pointValueListMap = pointValueListMap;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }
}
