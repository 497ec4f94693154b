/*
 * Declares an ARouter IProvider service for per-project FigureProjectSetting: reading and saving a
 * whole setting, and reading or setting its nested LastCheckItem by project id.
 */
package cn.nordalix.building.biz.service.figureprogress;

import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureProjectSetting;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface FigureProjectSettingService extends IProvider {
    void setLastCheckItem(long projectId, FigureProjectSetting.LastCheckItem lastCheckItem);
    FigureProjectSetting getProjectSetting(long projectId);
    FigureProjectSetting.LastCheckItem getLastCheckItem(long projectId);
    void saveProjectSetting(FigureProjectSetting setting);
}
