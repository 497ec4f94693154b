/*
 * Response carrying a list of StatisticsCategoryAreaStatus values. The list is null until set, and
 * the setter keeps the given reference.
 */
package cn.nordalix.norvodor.domain.response;

import cn.nordalix.norvodor.domain.statistics.StatisticsCategoryAreaStatus;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

/**
 * 根据分部查看区域质量情况
 */
public class StatisticsCategoryAreaStatusResponse extends BaseBizResponse {

    /**
     * The accessors keep the underscore spelling area_siteuation_list, so renaming them changes
     * the JavaBeans property name.
     */
    private List<StatisticsCategoryAreaStatus> area_siteuation_list;

    public List<StatisticsCategoryAreaStatus> getArea_siteuation_list() {
        return area_siteuation_list;
    }

    public void setArea_siteuation_list(List<StatisticsCategoryAreaStatus> area_siteuation_list) {
        this.area_siteuation_list = area_siteuation_list;
    }
}
