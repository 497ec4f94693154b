/*
 * Carries the reply to getMeasureClassifyList in PrireRioApi: a list of OwnerMeasureClassify rows,
 * with the end_time and last_id longs returned alongside it.
 */
package cn.nordalix.prirerio.domain.response;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerMeasureClassify;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class MeasureClassifyResponse extends BaseBizResponse {

    /**
     * Both long fields are primitives, so they read 0, not null, when the reply never set them.
     */
    private long end_time;
    private long last_id;
    private List<OwnerMeasureClassify> measure_classify;

    public long getEnd_time() {
        return end_time;
    }

    public long getLast_id() {
        return last_id;
    }

    public List<OwnerMeasureClassify> getMeasure_classify() {
        return measure_classify;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setLast_id(long last_id) {
        this.last_id = last_id;
    }

    public void setMeasure_classify(List<OwnerMeasureClassify> measure_classify) {
        this.measure_classify = measure_classify;
    }

}
