package cn.nordalix.norvodor.domain.statistics;

import java.util.List;

/**
 * Area node of the statistics area list; subs nests the child areas, and procedureDetail holds the
 * task counts merged in for the area.
 */
public class StatisticsArea {
    private Long id;
    private List<StatisticsArea> subs;
    private AreaProcedureDetail procedureDetail;

    public Long getId() {
        return id;
    }

    public List<StatisticsArea> getSubs() {
        return subs;
    }

    public void setProcedureDetail(AreaProcedureDetail procedureDetail) {
        this.procedureDetail = procedureDetail;
    }
}
