/*
 * Declares one callback that delivers a list of ModuleTitleBO entries for display.
 */
package cn.nordalix.combine.biz.presenter.module;

import cn.nordalix.combine.entity.ModuleTitleBO;

import java.util.List;

public interface ModuleListCallback {
    void showModuleList(List<ModuleTitleBO> moduleList);
}
