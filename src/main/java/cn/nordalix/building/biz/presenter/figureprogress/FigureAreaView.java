/*
 * Declares a view that shows FigureRecord lists for areas and loads area figures by a long area
 * code.
 */
package cn.nordalix.building.biz.presenter.figureprogress;

import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureRecord;

import java.util.List;

public interface FigureAreaView {
    void showAreas(List<FigureRecord> areas);
    void loadAreaFigures(long areaCode);
}
