/*
 * Wraps a single FigureRecord on top of BaseBizResponse's fields; record is null until set, so
 * callers check it before use.
 */
package cn.nordalix.building.domain.response.figureprogress;

import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureRecord;
import cn.nordalix.network.response.BaseBizResponse;

public class RecordDetailResponse extends BaseBizResponse {

    private FigureRecord record;

    public FigureRecord getRecord() {
        return record;
    }

    public void setRecord(FigureRecord record) {
        this.record = record;
    }
}
