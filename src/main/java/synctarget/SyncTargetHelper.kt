package synctarget

import buildingsetting.BuildingSettingHelper

/**
 * Sync target of the app when it runs on its own, outside the combined app: the number of pending
 * issues that makes a sync start, as set for building QM.
 */
object SyncTargetHelper {
    @JvmStatic
    fun getTargetCount(): Int = BuildingSettingHelper.getAutoSyncIssueNum()
}
