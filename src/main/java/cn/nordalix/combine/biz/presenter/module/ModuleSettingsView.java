package cn.nordalix.combine.biz.presenter.module;

import java.util.List;

import app.callback.Callback2;

/**
 * Contract for the module settings entry, its id and visibility.
 */
public interface ModuleSettingsView extends Callback2 {
    void setSettingsId(long id);

    void setSettingsVisible(boolean visible);

    boolean isSettingsEnabled();

    List findSettings(String key);
}
