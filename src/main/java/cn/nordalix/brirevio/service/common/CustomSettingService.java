package cn.nordalix.brirevio.service.common;

import cn.nordalix.brirevio.db.dataobject.common.CustomSetting;

import ya.b_2;

public interface CustomSettingService extends b_2 {

    /**
     * Settings are looked up by key alone, with no team or project scope.
     */
    CustomSetting getCustomSetting(String key);

    void saveCustomSetting(CustomSetting customSetting);

}
