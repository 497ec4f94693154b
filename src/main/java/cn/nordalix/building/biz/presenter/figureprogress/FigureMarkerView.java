package cn.nordalix.building.biz.presenter.figureprogress;

/**
 * Declares no methods, so any class can implement it without adding members.
 */
public interface FigureMarkerView {
}
