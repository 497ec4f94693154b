/*
 * Declares one callback that delivers loaded module items, a reset flag and the matching classify
 * sections.
 */
package cn.nordalix.combine.biz.presenter.module;

import cn.nordalix.combine.entity.ModuleClassifySection;
import cn.nordalix.combine.entity.ModuleItemBO;

import java.util.List;

public interface ModuleLoadCallback {
    void onModulesLoaded(List<ModuleItemBO> modules, boolean reset, List<ModuleClassifySection> titles);
}
