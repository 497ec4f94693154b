/*
 * ARouter provider contract for deleting and saving group fixing presets passed as raw, untyped
 * lists.
 */
package cn.nordalix.brirevio.service.base;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface GroupFixingPresetService extends IProvider {

    void deleteGroupPresets(List presetList);

    void saveGroupPresets(List presetList);
}
