/*
 * Forwards project and team id reads and writes to SettingManager. Null ids are ignored on save,
 * so a stored id is never cleared through this class.
 */
package app.building.helper;

import app.setting.SettingManager;

public class UserSettingCache {
    private static UserSettingCache instance = null;

    public static UserSettingCache getInstance() {
        if (UserSettingCache.instance == null) {
            UserSettingCache.instance = new UserSettingCache();
        }

        return UserSettingCache.instance;
    }

    public Long getSavedProjectId() {
        return SettingManager.getInstance().getProjectId();
    }


    public void saveProjectId(Long id) {
        if (id != null) {
            SettingManager.getInstance().setProjectId(id);
        }
    }

    public Long getTeamId() {
        return SettingManager.getInstance().getTeamId();
    }

    public void saveTeamId(Long id) {
        if (id != null) {
            SettingManager.getInstance().setTeamId(id);
        }
    }
}
