/*
 * Provider interface for counting, listing, checking, saving and deleting fixing presets by
 * category key, check-item key and category type, with saves and deletes scoped by area id.
 */
package cn.nordalix.brirevio.service.base;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface FixingPresetService extends IProvider {

    boolean hasFixingPreset(Long categoryKey, String checkItemKey, String categoryType, Long userId);
    int countFixingPresets(Long categoryKey, String checkItemKey, String categoryType);
    List queryFixingPresets(Long categoryKey, String checkItemKey, String categoryType);

    void saveFixingPresets(Long areaId, List fixingPresetList, boolean b);

    void deleteFixingPresets(Long areaId, List fixingPresetList);
}
