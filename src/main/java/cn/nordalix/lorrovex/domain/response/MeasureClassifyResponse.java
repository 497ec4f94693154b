/*
 * Carries a list of measure classify records with end_time and last_id, on top of BaseBizResponse;
 * all six accessors are direct field reads and writes.
 */
package cn.nordalix.lorrovex.domain.response;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeMeasureClassify;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class MeasureClassifyResponse extends BaseBizResponse {
    private long end_time;
    private long last_id;
    /**
     * The accessor names keep the underscore (getMeasure_classify and setMeasure_classify), so
     * JavaBeans property lookup uses measure_classify. Renaming the field without renaming its
     * accessors would split that name.
     */
    private List<NodeMeasureClassify> measure_classify;

    public long getEnd_time() {
        return this.end_time;
    }

    public long getLast_id() {
        return this.last_id;
    }

    public List<NodeMeasureClassify> getMeasure_classify() {
        return this.measure_classify;
    }

    public void setEnd_time(long endTime) {
        this.end_time = endTime;
    }

    public void setLast_id(long lastId) {
        this.last_id = lastId;
    }

    public void setMeasure_classify(List<NodeMeasureClassify> list) {
        this.measure_classify = list;
    }
}
