/*
 * Response wrapping a list of AreaProcedureDetail values. The field has no initializer, so
 * getAreaProcedureDetailList returns null until the setter is called, and it stores the caller's
 * list uncopied.
 */
package cn.nordalix.norvodor.domain.response;

import cn.nordalix.norvodor.domain.statistics.AreaProcedureDetail;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class StatisticsAreaProcedureDetailListResponse extends BaseBizResponse {

    private List<AreaProcedureDetail> areaProcedureDetailList;

    public List<AreaProcedureDetail> getAreaProcedureDetailList() {
        return areaProcedureDetailList;
    }

    public void setAreaProcedureDetailList(List<AreaProcedureDetail> areaProcedureDetailList) {
        this.areaProcedureDetailList = areaProcedureDetailList;
    }
}
