/*
 * Declares showing a FigureProjectSetting and showing or hiding a loading indicator for settings.
 */
package cn.nordalix.building.biz.presenter.figureprogress;

import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureProjectSetting;

public interface FigureSettingView {

    void showSetting(FigureProjectSetting setting);

    void showSettingLoading();

    void hideSettingLoading();
}
