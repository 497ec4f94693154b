package cn.nordalix.building.biz.presenter.figureprogress;

import java.util.List;

public interface FigureStatisticsView {
    /**
     * statistics is a raw List, so the compiler does not check element types.
     */
    void showStatistics(List statistics);
    void clearStatistics();
    void refreshStatistics();
}
