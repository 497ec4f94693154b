/*
 * Singleton that answers whether some features are locked and whether the create-report screen
 * opens for the first time. Every check first needs PaymentTypeHelper to report a self-registered
 * group owner. It then combines that with a tooltip-shown flag or a stored per-user boolean.
 */
package cn.nordalix.prirerio.biz.helper;

import cn.nordalix.bizbase.util.PreferenceStore;
import cn.nordalix.brirevio.helper.PaymentTypeHelper;

import tooltip.TooltipHelper;

public final class PaymentFeatureHelper {
    public static final PaymentFeatureHelper INSTANCE = new PaymentFeatureHelper();

    /**
     * True only while the user is a self-registered group owner and tooltip 1021 has not been
     * shown. Showing the tooltip unlocks it, and the next two methods follow the same rule for
     * 1019 and 1020.
     */
    public final boolean isFeature1021Locked() {
        return PaymentTypeHelper.INSTANCE.isSelfRegisteredGrpOwner() && !TooltipHelper.INSTANCE.isTooltipShown(1021);
    }

    public final boolean isFeature1019Locked() {
        return PaymentTypeHelper.INSTANCE.isSelfRegisteredGrpOwner() && !TooltipHelper.INSTANCE.isTooltipShown(1019);
    }

    public final boolean isFeature1020Locked() {
        return PaymentTypeHelper.INSTANCE.isSelfRegisteredGrpOwner() && !TooltipHelper.INSTANCE.isTooltipShown(1020);
    }

    public final boolean isFirstOpenCreateReport() {
        // The preference defaults to true, so a qualifying owner counts as opening for the first
        // time until setFirstOpenCreateReport(false) is stored.
        return PaymentTypeHelper.INSTANCE.isSelfRegisteredGrpOwner() && PreferenceStore.getInstance().getUserBoolean("is_first_open_create_report", true);
    }

    public final void setFirstOpenCreateReport(boolean firstOpen) {
        // Writes the same key that isFirstOpenCreateReport reads, whatever the user's owner
        // status.
        PreferenceStore.getInstance().putUserBoolean("is_first_open_create_report", firstOpen);
    }

    private PaymentFeatureHelper() {
    }
}
