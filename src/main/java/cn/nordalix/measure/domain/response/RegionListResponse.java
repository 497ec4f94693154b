/*
 * Extends BaseBizResponse with a list of MeasureRegion records and a last_id value. Both are null
 * until set, and the list is stored by reference.
 */
package cn.nordalix.measure.domain.response;

import cn.nordalix.brirevio.db.dataobject.measure.MeasureRegion;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class RegionListResponse extends BaseBizResponse {

    /**
     * Boxed Long, so it can be null when no value was set.
     */
    private Long last_id;

    private List<MeasureRegion> region_list;

    public Long getLast_id() {
        return last_id;
    }

    public List<MeasureRegion> getRegion_list() {
        return region_list;
    }

    public void setLast_id(Long last_id) {
        this.last_id = last_id;
    }

    public void setRegion_list(List<MeasureRegion> region_list) {
        this.region_list = region_list;
    }
}
