/*
 * Declares settings operations: setting an id, toggling visibility, querying whether settings are
 * enabled, and looking up titles by key.
 */
package cn.nordalix.combine.biz.presenter.module;

import cn.nordalix.combine.entity.ModuleTitleBO;

import java.util.List;

public interface ModuleSettingsView {
    void setSettingsId(long id);

    void setSettingsVisible(boolean visible);

    boolean isSettingsEnabled();

    List<ModuleTitleBO> findSettings(String key);
}
