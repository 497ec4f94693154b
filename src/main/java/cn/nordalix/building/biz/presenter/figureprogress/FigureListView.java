package cn.nordalix.building.biz.presenter.figureprogress;

import app.callback.Callback2;

/**
 * Inherits Callback2 and adds only loading by group id.
 */
public interface FigureListView extends Callback2 {
    void loadFigures(long groupId);
}
