/*
 * Reads and writes app settings through PreferenceStore in two scopes: custom entries grouped
 * under "setting", and user entries. Many keys are made by adding a fixed suffix to a portKey, so
 * each port keeps its own value. Access goes through a lazily created singleton.
 */
package app.setting;

import app.base2.DefaultValues;
import cn.nordalix.bizbase.util.PreferenceStore;

public class SettingManager {

    private PreferenceStore preferences;
    private static SettingManager settingManager;

    /**
     * The PreferenceStore instance is fetched once and kept for the life of this singleton.
     */
    private SettingManager() {
        preferences = PreferenceStore.getInstance();
    }

    /**
     * Created on first call; every later call returns the same object.
     */
    public static SettingManager getInstance() {
        if (settingManager == null) {
            settingManager = new SettingManager();
        }
        return settingManager;
    }

    /**
     * Custom scope under "setting"; false when nothing is stored.
     */
    public boolean isAutoSaveTakePicture() {
        return preferences.getCustomBoolean("setting", "auto_save_take_picture", false);
    }

    public void setAutoSaveTakePicture(boolean isAutoSaveTakePicture) {
        preferences.putCustomBoolean
                ("setting",
                        "auto_save_take_picture", isAutoSaveTakePicture);
    }

    public void setAutoSaveTakePictureToAppAlbum(boolean b) {
        preferences.putCustomBoolean
                ("setting",
                        "auto_save_take_picture_to_app_album", b);
    }

    public boolean isAutoSaveTakePictureToAppAlbum() {
        return preferences.getCustomBoolean("setting",
                "auto_save_take_picture_to_app_album", false);
    }


    /**
     * Stored in user scope, unlike the camera settings above, which use the custom "setting"
     * group.
     */
    public void setFirstAutoSyncByMobileNetwork(boolean firstAutoSyncByMobileNetwork) {
        preferences.putUserBoolean(
                "is_first_auto_sync_by_mobile_network", firstAutoSyncByMobileNetwork);
    }

    /**
     * 用户登陆之后，默认显示为收起，保存当前状态
     */
    public boolean isShowExpand(boolean showExpand) {
        // Despite its name, this stores showExpand and returns whatever putUserBoolean returns.
        return preferences.putUserBoolean(
                "is_show_expand", showExpand);
    }

    public boolean isShowExpandAllGuessYouWant(boolean showExpand) {
        return preferences.putUserBoolean(
                "is_show_expand_all_guess_you_want", showExpand);
    }

    public boolean isShowExpand() {
        return preferences.getUserBoolean("is_show_expand", false);
    }

    /**
     * Defaults to true, while the other two expand flags default to false.
     */
    public boolean isShowExpandAllGuessYouWant() {
        return preferences.getUserBoolean("is_show_expand_all_guess_you_want", true);
    }

    public boolean isShowExpandMoreGuessYouWant() {
        return preferences.getUserBoolean("is_show_expand_more_guess_you_want", false);
    }

    /**
     * Setter overload: it writes the flag and returns putUserBoolean's result.
     */
    public boolean isShowExpandMoreGuessYouWant(boolean isShowExpandMore) {
        return preferences.putUserBoolean(
                "is_show_expand_more_guess_you_want", isShowExpandMore);
    }


    public Long getUserCurrModuleAppId() {
        return preferences.getUserLong("user_curr_module_app_id");
    }

    public void setUserCurrModuleAppId(Long moduleAppId) {
        preferences.putUserLong("user_curr_module_app_id", moduleAppId);
    }

    public String getUserCurrModuleAppName() {
        return preferences.getUserString("user_curr_module_app_name");
    }

    public void setUserCurrModuleAppName(String moduleAppName) {
        preferences.putUserString("user_curr_module_app_name", moduleAppName);
    }

    /**
     * Returns null when the key was never stored, so callers can tell "unset" from false. For
     * example, portKey "M04" uses the key "M04_auto_sync_check_update".
     */
    public Boolean getAutoSyncCheckUpdate(String portKey) {
        if (preferences.containsInCustom("setting",
                portKey + "_auto_sync_check_update")) {
            return preferences.getCustomBoolean(
                    "setting",
                    portKey + "_auto_sync_check_update", false);
        } else {
            return null;
        }
    }

    public void setAutoSyncCheckUpdate(String portKey, boolean isAutoSyncCheckUpdate) {
        preferences.putCustomBoolean("setting",
                portKey + "_auto_sync_check_update", isAutoSyncCheckUpdate);
    }

    /**
     * Returns 300 seconds (5 × 60) when nothing was stored for the portKey.
     */
    public int getAutoSyncIntervalSecond(String portKey) {
        return preferences.getUserInt(portKey + "_auto_sync_interval_second", 5 * 60);
    }

    public void setAutoSyncIntervalSecond(String portKey, int syncIntervalSecond) {
        preferences.putUserInt(portKey + "_auto_sync_interval_second", syncIntervalSecond);
    }

    /**
     * One when nothing is stored for this portKey.
     */
    public int getAutoSyncIssueNum(String portKey) {
        return preferences.getCustomInt("setting", portKey + "_auto_sync_issue_num", 1);
    }

    public void setAutoSyncIssueNum(String portKey, int syncIssueNum) {
        preferences.putCustomInt
                ("setting",
                        portKey + "_auto_sync_issue_num", syncIssueNum);
    }

    /**
     * Maps the invalidLong sentinel to null; getUserLong's result is dereferenced, so it must not
     * be null.
     */
    public Long getProjectId() {
        Long projectId = preferences.getUserLong("project_id");
        return projectId.equals(DefaultValues.invalidLong) ? null : projectId;
    }

    public void setProjectId(long projectId) {
        preferences.putUserLong("project_id", projectId);
    }

    /**
     * Same sentinel-to-null mapping as getProjectId, under the key "team_id".
     */
    public Long getTeamId() {
        Long teamId = preferences.getUserLong("team_id");
        return teamId.equals(DefaultValues.invalidLong) ? null : teamId;
    }

    public void setTeamId(long teamId) {
        preferences.putUserLong("team_id", teamId);
    }

    /**
     * The key ends with an underscore and must match the setter below exactly; the default is
     * true.
     */
    public boolean isAutoSyncByWifi() {
        return preferences.getCustomBoolean("setting",
                "auto_sync_by_wifi_", true);
    }

    public void setAutoSyncByWifi(boolean isAutoSyncByWifi) {
        preferences.putCustomBoolean
                ("setting",
                        "auto_sync_by_wifi_", isAutoSyncByWifi);
    }

    public boolean isAutoSyncByMobileNetwork() {
        return preferences.getCustomBoolean
                ("setting",
                        "auto_sync_by_mobile_network_", true);
    }

    public void setAutoSyncByMobileNetwork(boolean isAutoSyncByMobileNetwork) {
        preferences.putCustomBoolean
                ("setting",
                        "auto_sync_by_mobile_network_", isAutoSyncByMobileNetwork);
    }


    /**
     * With both defaults true, auto sync counts as enabled until both network options are turned
     * off.
     */
    public boolean isAutoSyncEnabled() {
        return isAutoSyncByWifi() || isAutoSyncByMobileNetwork();
    }

    /**
     * True until setFirstAutoSyncByMobileNetwork stores a value.
     */
    public boolean isFirstAutoSyncByMobileNetwork() {
        return preferences.getUserBoolean(
                "is_first_auto_sync_by_mobile_network", true);
    }

    public boolean isCombineDownloadPhoto(String portKey) {
        return preferences.getCustomBoolean
                ("setting",
                        portKey + "_combine_download_photo", true);
    }

    public void setCombineDownloadPhoto(String portKey, boolean isCombineDownload) {
        preferences.putCustomBoolean
                ("setting",
                        portKey + "_combine_download_photo", isCombineDownload);
    }

    /**
     * Declared as Boolean but filled from getCustomBoolean with default true, so it is never null.
     */
    public Boolean isCombineDownloadBeforeThreeMonthPhoto(String portKey) {
        return preferences.getCustomBoolean
                ("setting",
                        portKey + "_combine_download_before_three_month_photo", true);
    }

    public void setCombineDownloadBeforeThreeMonthPhoto(String portKey, boolean isCombineDownload) {
        preferences.putCustomBoolean
                ("setting",
                        portKey + "_combine_download_before_three_month_photo", isCombineDownload);
    }

    /**
     * The default here is false, unlike the other two photo-download settings.
     */
    public Boolean isCombineDownloadPassAuditPhoto(String portKey) {
        return preferences.getCustomBoolean
                ("setting",
                        portKey + "_combine_download_pass_audit_photo", false);
    }

    public void setCombineDownloadPassAuditPhoto(String portKey, boolean isCombineDownload) {
        preferences.putCustomBoolean
                ("setting",
                        portKey + "_combine_download_pass_audit_photo", isCombineDownload);
    }
}
