/*
 * Declares one callback that receives a ModuleTitleBO list to sort.
 */
package cn.nordalix.combine.biz.presenter.module;

import cn.nordalix.combine.entity.ModuleTitleBO;

import java.util.List;

public interface ModuleSortCallback {
    void sortModules(List<ModuleTitleBO> moduleList);
}
