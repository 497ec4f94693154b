/*
 * Translates numeric module type ids into module code strings, and a code back into the list of
 * type ids it covers, optionally taking the user's current module from settings.
 */
package app.issue.sync;

import cn.nordalix.brirevio.helper.ModulePermissionHelper;
import app.setting.SettingManager;

import java.util.ArrayList;
import java.util.List;

public class ModuleCodeMapper {
    /**
     * Ids 21 to 25 and 27 all map to "gcgl"; each of 26 and 28 to 34 has its own code, e.g. 29
     * gives "safety_inspect".
     */
    public static String getModuleCode(int moduleId) {
        switch (moduleId) {
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 27:
                return "gcgl";
            case 26:
                return "rhyf";
            case 28:
                return "fhys";
            case 29:
                return "safety_inspect";
            case 30:
                return "cjcy";
            case 31:
                return "gdkf";
            case 32:
                return "quality_inspect";
            case 33:
                return "working_log";
            case 34:
                return "visual_progress";
        }
        // Any unlisted id, such as 20 or 35, gives an empty string rather than null.
        return "";
    }

    public static List<Integer> getCurrentTypeIds() {
        return getTypeIds(SettingManager.getInstance().getUserCurrModuleAppName());
    }

    /**
     * Returns a new mutable list; "gcgl" and "ydyf" take their ids from the permission helper,
     * while each other known code gives exactly one id.
     */
    public static List<Integer> getTypeIds(String moduleName) {
        List<Integer> typeIds = new ArrayList<>();
        switch (moduleName) {
            case "gcgl":
                typeIds.addAll(ModulePermissionHelper.INSTANCE.getBaseModuleCodes());
                break;
            case "ydyf":
                typeIds.addAll(ModulePermissionHelper.INSTANCE.getSpecialModuleCodes());
                break;
            case "rhyf":
                typeIds.add(26);
                break;
            case "fhys":
                typeIds.add(28);
                break;
            case "safety_inspect":
                typeIds.add(29);
                break;
            case "cjcy":
                typeIds.add(30);
                break;
            case "gdkf":
                typeIds.add(31);
                break;
            case "quality_inspect":
                typeIds.add(32);
                break;
            case "working_log":
                typeIds.add(33);
                break;
            case "visual_progress":
                typeIds.add(34);
                break;
            // An unknown code yields an empty list; a null code would throw from the string
            // switch.
            default:
                // do nothing
                break;
        }
        return typeIds;
    }
}
