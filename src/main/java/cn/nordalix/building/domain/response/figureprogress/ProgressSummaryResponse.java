/*
 * Adds three lists and a flag to BaseBizResponse; floors holds ProgressFloor entries, and each
 * list stays null until set.
 */
package cn.nordalix.building.domain.response.figureprogress;

import cn.nordalix.building.domain.biz.progresssummary.ProgressBuilding;
import cn.nordalix.building.domain.biz.progresssummary.ProgressFloor;
import cn.nordalix.building.domain.biz.progresssummary.ProgressRecord;
import cn.nordalix.network.response.BaseBizResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Progress summary of a building (by area) or of a stage (by check item).
 */
public class ProgressSummaryResponse extends BaseBizResponse {

    /**
     * The getters return the stored lists themselves, so changes made through them alter this
     * response.
     */
    private List<ProgressBuilding> buildings;

    private List<ProgressFloor> floors;

    private List<ProgressRecord> records;

    // 是否展示汇总表格
    @SerializedName("is_visible")
    private boolean visible;

    public List<ProgressBuilding> getBuildings() {
        return buildings;
    }

    public List<ProgressFloor> getFloors() {
        return floors;
    }

    public List<ProgressRecord> getRecords() {
        return records;
    }

    /**
     * Gson fills this from the JSON key is_visible through the annotation on the field; if the key
     * is absent the flag stays false, so such a reply reads as not visible.
     */
    public boolean isVisible() {
        return visible;
    }

    public void setBuildings(List<ProgressBuilding> buildings) {
        this.buildings = buildings;
    }

    public void setFloors(List<ProgressFloor> floors) {
        this.floors = floors;
    }

    public void setRecords(List<ProgressRecord> records) {
        this.records = records;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
