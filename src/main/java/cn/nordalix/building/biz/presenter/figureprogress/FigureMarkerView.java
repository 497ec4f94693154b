package cn.nordalix.building.biz.presenter.figureprogress;

/**
 * The screen that picks the project given by its intent, once its projects are loaded.
 */
public interface FigureMarkerView {
    void handleIntentProject();
}
