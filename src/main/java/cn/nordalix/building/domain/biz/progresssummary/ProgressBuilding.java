/*
 * Holds one building for the progress summary: its name, id, a floor count and its list of
 * ProgressFloor entries, each set and read through plain accessors.
 */
package cn.nordalix.building.domain.biz.progresssummary;

import java.util.List;

public class ProgressBuilding {

    // 楼栋名称
    private String name;

    // 楼栋ID
    private long id;

    /**
     * The floor count is stored apart from floors; nothing here keeps it equal to floors.size().
     */
    private int floor_cnt;

    private List<ProgressFloor> floors;

    public int getFloor_cnt() {
        return floor_cnt;
    }

    public List<ProgressFloor> getFloors() {
        return floors;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setFloor_cnt(int floor_cnt) {
        this.floor_cnt = floor_cnt;
    }

    public void setFloors(List<ProgressFloor> floors) {
        this.floors = floors;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
