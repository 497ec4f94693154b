package cn.nordalix.building.biz.presenter.figureprogress;

import java.util.List;

public interface FigureAreaView {
    /**
     * areas is a raw List, so caller and implementer must agree on its element type.
     */
    void showAreas(List areas);
    void loadAreaFigures(long areaCode);
}
