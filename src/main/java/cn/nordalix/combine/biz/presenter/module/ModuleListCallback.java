package cn.nordalix.combine.biz.presenter.module;

import java.util.List;

/**
 * Receives the module list to display; its elements are untyped.
 */
public interface ModuleListCallback {
    void showModuleList(List moduleList);
}
