/*
 * Tests whether a type code is in ModulePermissionHelper's special module codes (first group) or
 * its extended module codes (second group).
 */
package app.helper;

import cn.nordalix.brirevio.helper.ModulePermissionHelper;

public class ItemTypeChecker {

    public static boolean isInFirstGroup(int typeE) {
        return ModulePermissionHelper.INSTANCE.getSpecialModuleCodes().contains(typeE);
    }

    public static boolean isInSecondGroup(int typeE) {
        return ModulePermissionHelper.INSTANCE.getExtendedModuleCodes().contains(typeE);
    }

}
