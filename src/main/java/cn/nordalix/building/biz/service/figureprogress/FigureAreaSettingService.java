/*
 * Declares an ARouter IProvider service that saves FigureAreaSetting lists and returns settings as
 * Integer lists, either for one area code string or for all.
 */
package cn.nordalix.building.biz.service.figureprogress;

import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureAreaSetting;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface FigureAreaSettingService extends IProvider {
    List<Integer> listAreaSettingsByCode(String disAreaCode);
    List<Integer> listAllAreaSettings();
    void saveAreaSettings(List<FigureAreaSetting> figureAreaSettings);
}
