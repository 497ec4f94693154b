/*
 * Response wrapping a list of QualityCategoryStat values. The list is null until
 * setCategoryStatList is called, and the getter returns that stored reference directly.
 */
package cn.nordalix.norvodor.domain.response;

import cn.nordalix.norvodor.domain.statistics.QualityCategoryStat;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class StatisticsCategoryStatResponse extends BaseBizResponse {

    private List<QualityCategoryStat> categoryStatList;

    public List<QualityCategoryStat> getCategoryStatList() {
        return categoryStatList;
    }

    public void setCategoryStatList(List<QualityCategoryStat> categoryStatList) {
        this.categoryStatList = categoryStatList;
    }
}
