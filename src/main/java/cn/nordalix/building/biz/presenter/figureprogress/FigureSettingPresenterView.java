/*
 * Declares figure-setting operations keyed by project id: saving settings and check items through
 * a BaseActivity, reading the last check id, reading and writing the last check item, and deleting
 * or updating figures by area code.
 */
package cn.nordalix.building.biz.presenter.figureprogress;

import app.base3.BaseActivity;
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureProjectSetting;

public interface FigureSettingPresenterView {

    void saveFigureSetting(BaseActivity activity, long projectId, long typeCode, String values, String textValues);

    long getLastCheckId(long projectId);

    void setLastCheckItem(long projectId, FigureProjectSetting.LastCheckItem checkItem);

    FigureProjectSetting.LastCheckItem getLastCheckItem(long projectId);

    void saveCheckItem(BaseActivity activity, long projectId, String checkItem);

    void deleteFigure(BaseActivity activity, long areaCode);

    void updateFigure(BaseActivity activity, long areaCode);
}
