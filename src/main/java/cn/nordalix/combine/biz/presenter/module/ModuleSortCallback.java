package cn.nordalix.combine.biz.presenter.module;

import java.util.List;

/**
 * Receives a module list to sort; its elements are untyped.
 */
public interface ModuleSortCallback {
    void sortModules(List moduleList);
}
