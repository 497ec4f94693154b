/*
 * Extends BaseBizResponse with a list of MeasureRegionRelation records held as rel_list, plus a
 * last_id value. Both are null until set, and the list is stored by reference.
 */
package cn.nordalix.measure.domain.response;

import cn.nordalix.brirevio.db.dataobject.measure.MeasureRegionRelation;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class RegionRelationListResponse extends BaseBizResponse {

    /**
     * Boxed Long, so it can be null when no value was set.
     */
    private Long last_id;

    private List<MeasureRegionRelation> rel_list;

    public Long getLast_id() {
        return last_id;
    }

    public List<MeasureRegionRelation> getRel_list() {
        return rel_list;
    }

    public void setLast_id(Long last_id) {
        this.last_id = last_id;
    }

    public void setRel_list(List<MeasureRegionRelation> rel_list) {
        this.rel_list = rel_list;
    }
}
