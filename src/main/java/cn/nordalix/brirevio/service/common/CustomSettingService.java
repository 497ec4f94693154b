/*
 * ARouter provider contract that reads a CustomSetting by string key and saves one.
 */
package cn.nordalix.brirevio.service.common;

import cn.nordalix.brirevio.db.dataobject.common.CustomSetting;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CustomSettingService extends IProvider {

    CustomSetting getCustomSetting(String key);

    void saveCustomSetting(CustomSetting customSetting);

}
