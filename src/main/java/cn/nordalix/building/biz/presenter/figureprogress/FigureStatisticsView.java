/*
 * Declares showing statistics as a FigureRecord list, and clearing or refreshing them.
 */
package cn.nordalix.building.biz.presenter.figureprogress;

import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureRecord;

import java.util.List;

public interface FigureStatisticsView {
    void showStatistics(List<FigureRecord> statistics);
    void clearStatistics();
    void refreshStatistics();
}
