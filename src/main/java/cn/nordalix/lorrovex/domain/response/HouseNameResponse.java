/*
 * Wraps a list of house name records with end_time and last_id, the same pair the other list
 * responses here carry, on top of BaseBizResponse.
 */
package cn.nordalix.lorrovex.domain.response;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeHouseName;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class HouseNameResponse extends BaseBizResponse {
    private long end_time;
    /**
     * Null until setItems runs; the getter returns the stored list itself, not a copy.
     */
    private List<NodeHouseName> items;
    private long last_id;

    public long getEnd_time() {
        return this.end_time;
    }

    public List<NodeHouseName> getItems() {
        return this.items;
    }

    public long getLast_id() {
        return this.last_id;
    }

    public void setEnd_time(long endTime) {
        this.end_time = endTime;
    }

    public void setItems(List<NodeHouseName> list) {
        this.items = list;
    }

    public void setLast_id(long lastId) {
        this.last_id = lastId;
    }
}
