/*
 * Response holding a single QualityProjectStat rather than a list. The item is null until setItem
 * runs.
 */
package cn.nordalix.norvodor.domain.response;

import cn.nordalix.norvodor.domain.statistics.QualityProjectStat;
import cn.nordalix.network.response.BaseBizResponse;

public class StatisticsQualityProjectStatResponse extends BaseBizResponse {

    private QualityProjectStat item;

    public QualityProjectStat getItem() {
        return item;
    }

    public void setItem(QualityProjectStat item) {
        this.item = item;
    }
}
