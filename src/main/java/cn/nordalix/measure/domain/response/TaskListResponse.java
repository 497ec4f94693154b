package cn.nordalix.measure.domain.response;

import cn.nordalix.brirevio.db.dataobject.measure.LorbeRo;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class TaskListResponse extends BaseBizResponse {

    /**
     * Named measure_list but holds LorbeRo entries. Null until set, stored without copying.
     */
    private List<LorbeRo> measure_list;

    public List<LorbeRo> getMeasure_list() {
        return measure_list;
    }

    public void setMeasure_list(List<LorbeRo> measure_list) {
        this.measure_list = measure_list;
    }
}
