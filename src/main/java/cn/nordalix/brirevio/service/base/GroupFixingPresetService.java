package cn.nordalix.brirevio.service.base;

import java.util.List;

import provider.BaseService;

public interface GroupFixingPresetService extends BaseService {

    /**
     * Elements are primary keys, not entities; the implementation deletes by key.
     */
    void deleteGroupPresets(List presetList);

    void saveGroupPresets(List presetList);
}
