/*
 * Response body that adds a list of quality statistics categories to what BaseBizResponse holds;
 * categoryList stays null unless setCategoryList is called.
 */
package cn.nordalix.norvodor.domain.response;

import cn.nordalix.norvodor.domain.statistics.StatisticsCategory;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class StatisticsQualityResponse extends BaseBizResponse {

    private List<StatisticsCategory> categoryList;//分类层次

    public List<StatisticsCategory> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<StatisticsCategory> categoryList) {
        this.categoryList = categoryList;
    }
}
