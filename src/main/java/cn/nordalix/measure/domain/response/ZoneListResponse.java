/*
 * Extends BaseBizResponse with a list of MeasureZone records and a last_id value. Both are null
 * until set, and the list is stored by reference.
 */
package cn.nordalix.measure.domain.response;

import cn.nordalix.brirevio.db.dataobject.measure.MeasureZone;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class ZoneListResponse extends BaseBizResponse{

    /**
     * Boxed Long, so an unset value reads as null rather than 0.
     */
    private Long last_id;

    private List<MeasureZone> zone_list;

    public Long getLast_id() {
        return last_id;
    }

    public List<MeasureZone> getZone_list() {
        return zone_list;
    }

    public void setLast_id(Long last_id) {
        this.last_id = last_id;
    }

    public void setZone_list(List<MeasureZone> zone_list) {
        this.zone_list = zone_list;
    }
}
