/*
 * Answers per-user feature questions: whether the report creation page is being opened for the
 * first time, and whether three numbered features are locked. Each answer can only be true for a
 * self-registered group owner. The state lives in PreferenceStore user booleans and in the shown
 * flags of TooltipHelper, not in this object.
 */
package cn.nordalix.lorrovex.biz.helper;

import cn.nordalix.bizbase.util.PreferenceStore;
import cn.nordalix.brirevio.helper.PaymentTypeHelper;

import tooltip.TooltipHelper;

public final class AcceptanceFeatureHelper {

    private AcceptanceFeatureHelper() {
    }

    /**
     * Single shared instance; the private constructor blocks any other.
     */
    public static final AcceptanceFeatureHelper INSTANCE = new AcceptanceFeatureHelper();


    /**
     * 自注册团队组长是否第一次打开报告生成页面
     *
     * @return true:是　false:否
     */
    public boolean isFirstOpenCreateReport() {
        boolean isSelfRegisteredGrpOwner = PaymentTypeHelper.INSTANCE.isSelfRegisteredGrpOwner();
        // The && short-circuits, so a non-owner gets false without the preference being read. The
        // preference defaults to true until it is set.
        return isSelfRegisteredGrpOwner && PreferenceStore.getInstance().getUserBoolean("is_first_open_create_report", true);
    }

    /**
     * 设置是否第一次打开报告生成页面
     *
     * @param isFirstOpen
     */
    public void setFirstOpenCreateReport(boolean isFirstOpen) {
        // Uses the same key as the read above, so writing false makes later checks return false.
        PreferenceStore.getInstance().putUserBoolean("is_first_open_create_report", isFirstOpen);
    }

    /**
     * 判断功能 1021 是否加锁
     *
     * @return true：加锁，false：解锁
     */
    public boolean isLockedFeature1021() {
        // For an owner, the feature stays locked until the tooltip for its number has been shown.
        return PaymentTypeHelper.INSTANCE.isSelfRegisteredGrpOwner() && !TooltipHelper.INSTANCE.isTooltipShown(1021);
    }

    /**
     * 判断功能 1019 是否加锁
     *
     * @return true：加锁，false：解锁
     */
    public boolean isLockedFeature1019() {
        return PaymentTypeHelper.INSTANCE.isSelfRegisteredGrpOwner() && !TooltipHelper.INSTANCE.isTooltipShown(1019);
    }

    /**
     * 判断功能 1020 是否加锁
     *
     * @return true：加锁，false：解锁
     */
    public boolean isLockedFeature1020() {
        return PaymentTypeHelper.INSTANCE.isSelfRegisteredGrpOwner() && !TooltipHelper.INSTANCE.isTooltipShown(1020);
    }
}
