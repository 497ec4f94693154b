/*
 * ARouter provider contract for project and team settings, which SettingServiceImpl backs with
 * greenDAO tables.
 */
package cn.nordalix.brirevio.service.base;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SettingService extends IProvider {

    String getProjectSettingValue(Long projectId, String key);

    void saveProjectSettings(List projSettingList);

    void saveTeamSettings(List teamSettingList);

}
