/*
 * Extends BaseBizResponse with one list of StatisticsCategory entries. The list is null until
 * setCategoryList is called, and it is then held by reference, not copied.
 */
package cn.nordalix.measure.domain.response;

import cn.nordalix.measure.domain.statistics.StatisticsCategory;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class StatisticsCategoryListResponse extends BaseBizResponse {

    private List<StatisticsCategory> categoryList;

    public List<StatisticsCategory> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<StatisticsCategory> categoryList) {
        this.categoryList = categoryList;
    }
}
