/*
 * Declares module view operations: an empty state, an editability query, key-based lookup, and
 * updating one module item by title and module id.
 */
package cn.nordalix.combine.biz.presenter.module;

import cn.nordalix.combine.entity.ModuleItemBO;
import cn.nordalix.combine.entity.ModuleTitleBO;

import java.util.List;

public interface ModuleView {
    void showEmpty();

    boolean isEditable();

    List<ModuleTitleBO> findModules(String key);

    void updateModuleItem(long titleId, long moduleId, ModuleItemBO updateModule, int hideCount, boolean refresh);


}
