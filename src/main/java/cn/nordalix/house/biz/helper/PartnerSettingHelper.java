/*
 * Reads and writes the house_show_partner boolean custom setting through a CustomSettingService
 * that is obtained from ARouter once, when the class is initialized. A missing setting or a null
 * value reads as false. The setter saves a new CustomSetting holding that key and the given value.
 */
package cn.nordalix.house.biz.helper;

import cn.nordalix.brirevio.db.dataobject.common.CustomSetting;
import cn.nordalix.brirevio.service.common.CustomSettingService;

import com.alibaba.android.arouter.launcher.ARouter;

//  是否显示合作伙伴
public final class PartnerSettingHelper {

    public static final PartnerSettingHelper INSTANCE = new PartnerSettingHelper();
    private static final CustomSettingService customSettingService =
            ARouter.getInstance().navigation(CustomSettingService.class);

    public final boolean isShowPartner() {
        CustomSetting customSetting = customSettingService.getCustomSetting(
                "house_show_partner");
        Boolean bool = customSetting != null ? customSetting.getBool_value() : null;
        return bool != null && bool;
    }

    public final void setShowPartner(boolean isShow) {
        CustomSetting customSetting = new CustomSetting();
        customSetting.setKey("house_show_partner");
        customSetting.setBool_value(isShow);
        customSettingService.saveCustomSetting(customSetting);
    }

    /**
     * The constructor is private, so INSTANCE is the only instance.
     */
    private PartnerSettingHelper() {}
}
