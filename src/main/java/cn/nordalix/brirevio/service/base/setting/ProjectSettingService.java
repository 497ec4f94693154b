/*
 * ARouter provider contract for storing project settings, given either as ProjectSettingV2
 * entities or as a string-to-string map, and for finding one setting by key, project id and team
 * id.
 */
package cn.nordalix.brirevio.service.base.setting;

import cn.nordalix.brirevio.db.dataobject.common.ProjectSettingV2;

import java.util.List;
import java.util.Map;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ProjectSettingService extends IProvider {
    void saveProjectSettings(List<ProjectSettingV2> settings);

    void saveSettingsMap(Map<String, String> urlMap);

    ProjectSettingV2 findProjectSetting(String key, long projectId, Long teamId);
}
