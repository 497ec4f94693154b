/*
 * Reads and writes the selected project id through SettingManager. Null arguments to the setters
 * are ignored.
 */
package app.project.helper;

import app.setting.SettingManager;

public class SelectedIdCache {
    private static SelectedIdCache instance;

    public static SelectedIdCache getInstance() {
        if (instance == null) {
            instance = new SelectedIdCache();
        }
        return instance;
    }

    public Long getId() {
        return SettingManager.getInstance().getProjectId();
    }

    public void setId(Long id) {
        // A null id leaves the stored project id unchanged rather than clearing it.
        if (id == null) {
            return;
        }
        SettingManager.getInstance().setProjectId(id);
    }

    public void clearId(Long teamId) {
        // A null teamId is ignored. Any other value is written as SettingManager's team id.
        if (teamId == null) {
            return;
        }
        SettingManager.getInstance().setTeamId(teamId);
    }
}
