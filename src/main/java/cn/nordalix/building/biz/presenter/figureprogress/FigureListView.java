/*
 * Declares one call that loads figures for a group id.
 */
package cn.nordalix.building.biz.presenter.figureprogress;


public interface FigureListView {
    void loadFigures(long groupId);
}
