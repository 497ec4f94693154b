/*
 * Handles the two hooks of photo capture for this module. onTakePhotoComplete passes every field
 * of the capture config, plus a skip flag read from the config bundle, to
 * TakePhotoUtils.diyPicture. onTakePhotoActivity first runs the default behaviour, then reads task
 * info, area id and check item key from the extras; only when task info is present does it record
 * an add-issue statistics event and open AddIssueActivity.
 */
package cn.nordalix.lorrovex.biz.service

import android.app.Activity
import android.content.Context
import android.os.Bundle
import cn.nordalix.bizbase.entity.TakePhotoResult
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.brirevio.service.define.TakePhotoService
import cn.nordalix.lorrovex.domain.bo.TaskInfoBo
import cn.nordalix.lorrovex.ui.activity.AddIssueActivity
import cn.nordalix.widget.TakePhotoUtils
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/nodes_acceptance/service/take_photo_with_skip")
class TakePhotoWithSkipServiceImpl : TakePhotoService {

    override fun init(context: Context) {
        this.context = context
    }

    override fun onTakePhotoComplete(result: TakePhotoResult) {
        val config = result.config
        // Bundle.getBoolean yields false when the key is absent, so the picture step is skipped
        // only when a caller set the flag.
        val isSkipDiyPicture = config.bundle.getBoolean("is_skip_diy_picture")

        // Throws NullPointerException if the config has no teamId or projectId, because of the !!
        // assertions.
        TakePhotoUtils.diyPicture(
                result.activity,
                config.photoPath,
                config.userName,
                config.moduleAppName,
                result.rotate,
                config.isWebp,
                config.isSupportQualityOption,
                config.isAlreadyAddCustomWatermark,
                config.customWatermarkJsonString,
                config.customCancelString,
                config.isSupportSendPicture,
                config.teamId!!,
                config.projectId!!,
                isSkipDiyPicture,
                config.showCanContinueTake
        )
    }

    override fun onTakePhotoActivity(activity: Activity, extras: Bundle?) {
        super.onTakePhotoActivity(activity, extras)
        // as? gives null when the extras are missing or hold another type, and then nothing below
        // runs.
        val taskInfo = extras?.getSerializable("TASK_INFO") as? TaskInfoBo? //照片所属Task
        val areaId = extras?.getLong("AREA_ID")
        val checkItemKey = extras?.getString("CHECK_ITEM_KEY")
        taskInfo?.run {
            //统计添加问题
            StatisticsTracker.trackEvent("owner_house_add_issue", hashMapOf(
                    "add_issue_way" to "分类记录",
                    "module_name" to "nodes_acceptance"
            ))
            // areaId is 0 when AREA_ID is absent, since Bundle.getLong defaults to 0; it is null
            // only when extras is null, and then taskInfo is null too, so this line is not
            // reached.
            AddIssueActivity.launch(activity, 140, taskInfo, areaId, checkItemKey)
        }
    }

    private lateinit var context: Context
}
