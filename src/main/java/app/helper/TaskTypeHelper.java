/*
 * Decides the current mode and the module type codes that apply to the user. It works from the
 * module app key stored in SettingManager or, when none is stored, from the app channel name.
 * getTypesByKey maps each known key either to a code list from ModulePermissionHelper or to one
 * fixed code. getCurrentTypes and isHouseMode apply the same logic to the stored key.
 */
package app.helper;

import android.text.TextUtils;

import app.base2.BaseApplication;
import app.setting.SettingManager;
import cn.nordalix.brirevio.helper.ModuleAppHelper;
import cn.nordalix.brirevio.helper.ModulePermissionHelper;
import cn.nordalix.util.common.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class TaskTypeHelper {

    public static String getTypeName(int typeE) {
        return ModuleAppHelper.INSTANCE.getModuleAppName(typeE);
    }

    /**
     * Returns 0 in house mode and 1 otherwise, so callers can index a two-entry structure by mode.
     */
    public static int getModeIndex() {
        return isHouseMode() ? 0 : 1;
    }

    /**
     * With a stored key the answer comes only from ModuleAppHelper.isPrimaryModuleApp; only an
     * empty or null key falls back to the channel check.
     */
    public static boolean isHouseMode() {
        String moduleAppKey = SettingManager.getInstance().getUserCurrModuleAppName();
        if (TextUtils.isEmpty(moduleAppKey)) {
            return isHouseQmMode();
        }

        return ModuleAppHelper.INSTANCE.isPrimaryModuleApp(moduleAppKey);
    }

    /**
     * True only when the channel name contains "houseqm"; a null or empty channel, or any other
     * name, gives false.
     */
    public static boolean isHouseQmMode() {
        String channelName = AppInfo.getChannel(BaseApplication.getAppContext());
        if (!TextUtils.isEmpty(channelName)) {
            if (channelName.contains("houseqm")) {
                return true;
            } else if (channelName.contains("buildingqm")) {
                return false;
            }
        }

        return false;
    }

    public static List<Integer> getCurrentTypes() {
        List<Integer> types = getTypesByKey(SettingManager.getInstance().getUserCurrModuleAppName());
        return types;
    }

    /**
     * An empty key returns the helper's special or extended list itself, chosen by channel,
     * instead of filling the new list. A key matching no case yields an empty list; e.g. "gcgl"
     * gives all base module codes, and "fhys" gives the single code 28.
     */
    public static List<Integer> getTypesByKey(String moduleAppKey) {
        List<Integer> types = new ArrayList<>();
        if (TextUtils.isEmpty(moduleAppKey)) {
            if (isHouseQmMode()) {
                return ModulePermissionHelper.INSTANCE.getSpecialModuleCodes();
            } else {
                return ModulePermissionHelper.INSTANCE.getExtendedModuleCodes();
            }
        }
        switch (moduleAppKey) {
            case "gcgl":
                types.addAll(ModulePermissionHelper.INSTANCE.getBaseModuleCodes());
                break;
            case "ydyf":
                types.addAll(ModulePermissionHelper.INSTANCE.getSpecialModuleCodes());
                break;
            case "fhys":
                types.add(28);
                break;
            case "safety_inspect":
                types.add(29);
                break;
            case "cjcy":
                types.add(30);
                break;
            case "gdkf":
                types.add(31);
                break;
            case "rhyf":
                types.add(26);
                break;
            case "working_log":
                types.add(33);
                break;
            case "quality_inspect":
                types.add(32);
                break;
            case "visual_progress":
                types.add(34);
                break;
        }
        return types;
    }

}
