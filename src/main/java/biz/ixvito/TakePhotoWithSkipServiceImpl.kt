/*
 * Forwards a photo request's config to TakePhotoLauncher, adding a skip flag read from the config
 * bundle. It also opens AddIssueActivity with task, area and check item values from an optional
 * bundle, after logging a tracking event.
 */
package biz.ixvito

import android.app.Activity
import android.content.Context
import android.os.Bundle
import cn.nordalix.bizbase.entity.TakePhotoResult
import cn.nordalix.bizbase.util.TrackUtils
import cn.nordalix.brirevio.service.define.TakePhotoService
import cn.nordalix.lorrovex.domain.bo.TaskInfoBo
import cn.nordalix.lorrovex.ui.activity.AddIssueActivity
import cn.nordalix.widget.TakePhotoLauncher
import org.json.JSONObject

class TakePhotoWithSkipServiceImpl : TakePhotoService {
    override fun init(context: Context) {
    }

    override fun takePhotoWithConfig(result: TakePhotoResult) {
        val takePhotoConfig = result.config
        // getBoolean yields false when the key is absent, so the skip is off unless the caller
        // sets it.
        val isSkipDiyPicture = takePhotoConfig.bundle.getBoolean("is_skip_diy_picture")
        TakePhotoLauncher.takePhoto(
            result.activity,
            takePhotoConfig.photoPath,
            takePhotoConfig.userName,
            result.rotate,
            takePhotoConfig.isWebp,
            takePhotoConfig.isSupportQualityOption,
            takePhotoConfig.isAlreadyAddCustomWatermark,
            takePhotoConfig.customWatermarkJsonString,
            takePhotoConfig.customCancelString,
            takePhotoConfig.isSupportSendPicture,
            takePhotoConfig.teamId,
            takePhotoConfig.projectId,
            isSkipDiyPicture
        )
    }

    override fun startAddIssue(activity: Activity, bundle: Bundle?) {
        super.startAddIssue(activity, bundle)
        val task: TaskInfoBo? = bundle?.getSerializable("TASK_INFO") as? TaskInfoBo
        // A null bundle gives a null areaID, while a bundle lacking the key gives 0L.
        val areaID = bundle?.getLong("AREA_ID")
        val checkItemKey = bundle?.getString("CHECK_ITEM_KEY")
        // A null bundle, or a TASK_INFO entry that is missing or not a TaskInfoBo, means no event
        // is tracked and nothing is launched.
        if (task != null) {
            val jsonObject = JSONObject()
            jsonObject.put("add_issue_way", "分类记录")
            jsonObject.put("module_name", "nodes_acceptance")
            TrackUtils.trackEvent("owner_house_add_issue", jsonObject)
            AddIssueActivity.launch(
                activity,
                140,
                task,
                areaID,
                checkItemKey
            )
        }
    }


}
