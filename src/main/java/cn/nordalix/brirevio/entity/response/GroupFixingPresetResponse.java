/*
 * Carries a list of group fixing presets with end_time and last_id alongside, read and written
 * through plain accessors.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.db.dataobject.common.GroupFixingPreset;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class GroupFixingPresetResponse extends BaseBizResponse {
    private long end_time;
    private List<GroupFixingPreset> items;
    /**
     * last_id is an int with a ceiling of 2147483647 and end_time is a long. Both default to 0,
     * and the list defaults to null.
     */
    private int last_id;

    public long getEnd_time() {
        return end_time;
    }

    public List<GroupFixingPreset> getItems() {
        return items;
    }

    public int getLast_id() {
        return last_id;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setItems(List<GroupFixingPreset> items) {
        this.items = items;
    }

    public void setLast_id(int last_id) {
        this.last_id = last_id;
    }
}
