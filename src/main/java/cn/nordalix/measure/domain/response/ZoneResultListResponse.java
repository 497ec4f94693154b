/*
 * Extends BaseBizResponse with a list of MeasureZoneResult records and a last_id value. Both are
 * null until set, and the list is stored by reference without copying.
 */
package cn.nordalix.measure.domain.response;

import cn.nordalix.brirevio.db.dataobject.measure.MeasureZoneResult;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class ZoneResultListResponse extends BaseBizResponse {
    /**
     * Boxed Long, so an unset value reads as null rather than 0.
     */
    private Long last_id;

    private List<MeasureZoneResult> result_list;

    public Long getLast_id() {
        return last_id;
    }

    public List<MeasureZoneResult> getResult_list() {
        return result_list;
    }

    public void setLast_id(Long last_id) {
        this.last_id = last_id;
    }

    public void setResult_list(List<MeasureZoneResult> result_list) {
        this.result_list = result_list;
    }
}
