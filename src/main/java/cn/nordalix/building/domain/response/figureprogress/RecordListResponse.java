/*
 * Adds one page of FigureRecord entries, a server timestamp and a page count to BaseBizResponse.
 */
package cn.nordalix.building.domain.response.figureprogress;

import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureRecord;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class RecordListResponse extends BaseBizResponse {

    /**
     * Null until set; the getter returns the list itself.
     */
    private List<FigureRecord> records;

    // 服务器统计时间
    private long stat_timestamp;

    // 总页数
    private int total_page;

    public List<FigureRecord> getRecords() {
        return records;
    }

    public long getStat_timestamp() {
        return stat_timestamp;
    }

    /**
     * Reads 0 when never set, the int default, the same as an answer of zero pages.
     */
    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public void setRecords(List<FigureRecord> records) {
        this.records = records;
    }

    public void setStat_timestamp(long stat_timestamp) {
        this.stat_timestamp = stat_timestamp;
    }
}
