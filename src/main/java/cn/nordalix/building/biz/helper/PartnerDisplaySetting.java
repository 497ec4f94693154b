/*
 * Stores whether partners are shown, as a boolean custom setting under one fixed key. It reads and
 * writes the setting through a CustomSettingService that is resolved from ARouter when the class
 * loads. One shared INSTANCE is created in the static block, and the constructor is private.
 */
package cn.nordalix.building.biz.helper;

import cn.nordalix.brirevio.db.dataobject.common.CustomSetting;
import cn.nordalix.brirevio.service.common.CustomSettingService;

import com.alibaba.android.arouter.launcher.ARouter;

public final class PartnerDisplaySetting {
    public static final PartnerDisplaySetting INSTANCE;
    private static final CustomSettingService customSettingService = (CustomSettingService) ARouter.getInstance().navigation(CustomSettingService.class);

    private PartnerDisplaySetting() {
    }

    /**
     * Returns false when the setting is missing or its boolean value is null.
     */
    public final boolean isShowPartner() {
        Boolean bool = null;
        CustomSetting customSetting = customSettingService.getCustomSetting("building_show_partner");

        bool = customSetting != null ? customSetting.getBool_value() : null;

        return bool == null ? false : bool;
    }

    /**
     * Saves a new setting that holds only the key and the given value.
     */
    public final void setShowPartner(boolean isShowPartner) {
        CustomSetting customSetting = new CustomSetting();

        customSetting.setKey("building_show_partner");
        customSetting.setBool_value(isShowPartner);
        customSettingService.saveCustomSetting(customSetting);
    }

    static {
        PartnerDisplaySetting partnerDisplaySetting = new PartnerDisplaySetting();
        INSTANCE = partnerDisplaySetting;
    }
}
