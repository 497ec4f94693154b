/*
 * Handles two hooks of the take-photo flow. After a capture, the stored config goes to
 * TakePhotoUtils.diyPicture together with a skip flag read from the config bundle. When the photo
 * activity opens with task info in its bundle, an add-issue event is tracked and AddIssueActivity
 * is launched.
 */
package cn.nordalix.prirerio.biz.service

import android.app.Activity
import android.content.Context
import android.os.Bundle
import cn.nordalix.bizbase.entity.TakePhotoResult
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.brirevio.service.define.TakePhotoService
import cn.nordalix.prirerio.domain.bo.TaskInfoBo
import cn.nordalix.prirerio.ui.activity.AddIssueActivity
import cn.nordalix.widget.TakePhotoUtils
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/owner_house/service/take_photo_with_skip")
class TakePhotoWithSkipServiceImpl : TakePhotoService {

    private var context: Context? = null

    override fun init(context: Context) {
        this.context = context
    }

    override fun onTakePhotoComplete(result: TakePhotoResult) {
        result.config.apply {
            // getBoolean returns false when the key is absent, so the step is skipped only when
            // the flag was set.
            val isSkipDiyPicture = bundle.getBoolean("is_skip_diy_picture")
            // teamId and projectId must be set in the config; the !! operators throw
            // NullPointerException if either is null.
            TakePhotoUtils.diyPicture(
                result.activity,
                photoPath,
                userName,
                moduleAppName,
                result.rotate,
                isWebp,
                isSupportQualityOption,
                isAlreadyAddCustomWatermark,
                customWatermarkJsonString,
                customCancelString,
                isSupportSendPicture,
                teamId!!,
                projectId!!,
                isSkipDiyPicture,
                showCanContinueTake
            )
        }
    }

    override fun onTakePhotoActivity(activity: Activity, bundle: Bundle?) {
        super.onTakePhotoActivity(activity, bundle)
        // The as? cast yields null for a missing bundle, a missing key or another type. Any of
        // these skips the whole issue branch.
        val taskInfo = bundle?.let { it.getSerializable("TASK_INFO") } as? TaskInfoBo
        // getLong gives 0 for a missing key, so areaId is null only when the bundle itself is
        // null.
        val areaId = bundle?.let { it.getLong("AREA_ID") }
        val checkItemKey = bundle?.let { it.getString("CHECK_ITEM_KEY") }
        if (taskInfo != null) {
            val map = HashMap<String, String>()
            map["add_issue_way"] = "分类记录"
            map["module_name"] = "owner_inspection"
            StatisticsTracker.trackEvent("owner_house_add_issue", map)
            AddIssueActivity.launch(
                activity, 140, taskInfo, areaId, checkItemKey
            )
        }
    }
}
