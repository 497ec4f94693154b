package cn.nordalix.brirevio.service.base;

import java.util.List;

import provider.BaseService;

public interface SettingService extends BaseService {

    /**
     * Yields null when the project has no setting under this key.
     */
    String getProjectSettingValue(Long projectId, String key);

    void saveProjectSettings(List projSettingList);

    void saveTeamSettings(List teamSettingList);

}
