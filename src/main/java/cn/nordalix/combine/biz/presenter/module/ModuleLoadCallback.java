package cn.nordalix.combine.biz.presenter.module;

import java.util.List;

/**
 * Delivers loaded modules and titles together; reset is passed alongside.
 */
public interface ModuleLoadCallback {
    void onModulesLoaded(List modules, boolean reset, List titles);
}
