/*
 * Binds TaskLog entries to one of two layouts, chosen by view type. The picture type shows the
 * log's photos in a read-only grid and colours the progress text by comparing the logged progress
 * with the progress expected from elapsed days. The approvel type shows the auditor's name. init
 * registers both layouts, convertBinding casts each item and hands it to bindLogItem, and a tap on
 * a photo goes to openPhotoPreview.
 */
package adjust.table

import android.app.Activity
import android.text.TextUtils
import android.view.View
import androidx.databinding.ViewDataBinding
import app.binder.MultiTypeItemBinder
import app.schedule.DateDiffUtils
import app.schedule.ResourceUtils
import app.schedule.findTaskByProjectAndId
import app.schedule.findUserById
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.schedule.R
import cn.nordalix.schedule.entity.TaskLog
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.TakePhotoUtils
import cn.nordalix.widget.photo.PhotoAdapter
import cn.nordalix.widget.photo.PhotoConfig2
import schedule.databinding.TaskLogDetailBinding
import schedule.databinding.TaskLogItemBinding

/**
 * activity opens the photo gallery, dayStartTime is compared with milliseconds since midnight, and
 * planId scopes the task lookup.
 */
class ScheduleNodeLogBinder(private val activity: Activity, viewType: Int, private val dayStartTime: Long, private val planId: Long) : MultiTypeItemBinder(viewType) {
    companion object {
        /**
         * These keys are registered in init and must equal the values getItemViewType returns for
         * the cast in bindLogItem to match the layout.
         */
        const val picture = 11
        const val approvel = 22

    }

    public override fun convertBinding(binding: ViewDataBinding, o: Any?) {
        this.bindLogItem(binding, o as TaskLog)
    }

    init {
        addItemType(picture, R.layout.schedule_item_node_log)
        addItemType(approvel, R.layout.schedule_item_node_log_approvel)
    }

    protected fun bindLogItem(binding: ViewDataBinding, item: TaskLog) {
        // The type is looked up by the item's first index in data, so equal items share the first
        // one's type.
        val itemType = this.getItemViewType(data.indexOf(item))
        when (itemType) {
            picture -> {
                var photoBinding = binding as TaskLogDetailBinding
                // 图片
                if (TextUtils.isEmpty(item.scheduleTaskLog.attachment_md5_list)) {
                    // Visibility is set in both branches so each bind overwrites the state left by
                    // an earlier one.
                    photoBinding.photoGridView.visibility = View.GONE
                } else {
                    photoBinding.photoGridView.visibility = View.VISIBLE
                    val photoConfig = PhotoConfig2()
                    photoConfig.setEditable(false)
                    photoConfig.maxCount = 50
                    val photoList = ArrayList<PhotoInfo>()
                    // The grid is filled from imageList, while visibility depends on
                    // attachment_md5_list; a null imageList gives a visible, empty grid.
                    item.scheduleTaskLog.imageList?.forEach {
                        val photoInfo = PhotoInfo()
                        photoInfo.showType = 2
                        photoInfo.url = it
                        photoList.add(photoInfo)
                    }
                    val photoAdapter = PhotoAdapter(context, photoList, photoConfig)
                    photoAdapter.setClickListener { adapter, position -> openPhotoPreview(item, adapter, position) }
                    photoBinding.photoGridView.adapter = photoAdapter
                }
                // If no task matches in this plan, the text colour is left unchanged.
                val newTask = findTaskByProjectAndId(planId, item.scheduleTaskLog.task_id)
                if (newTask != null) {
                    // 如果任务的开始时间小于服务器时间，则表示任务应该开始。未开始的任务不存在滞后进度。
                    if (newTask.plan_start_time < ServerTimeHelper.getCalibratedTimeMillis()) {
                        // Day count comes from DateDiffUtils.daysBetween; one day is dropped when
                        // the current time of day is still before dayStartTime. Example: 5 days at
                        // 03:00 with an 08:00 day start gives 4.
                        val hasPassed = DateDiffUtils.daysBetween(ServerTimeHelper.getCalibratedTimeMillis(), newTask.plan_start_time)
                        val timePassed = hasPassed - if (ServerTimeHelper.getCalibratedTimeMillis() - TimeUtils.startOfDayMillis(ServerTimeHelper.getCalibratedTimeMillis()) < dayStartTime) 1 else 0
                        var validProgress: Double = timePassed.toDouble()
                        var progress: Double
                        // Expected percent is elapsed days over duration. For example, 4 of 10
                        // days gives 40, and results are capped at 100. A zero duration with
                        // nonzero days becomes infinity and is capped; with zero days it is NaN,
                        // which falls through to yellow.
                        progress = validProgress / newTask.duration * 100
                        if (progress > 100) {
                            progress = 100.0
                        }
                        // Checks run in order: notice colour if the task really ended after its
                        // planned end, or if the planned end is before the log time and status is
                        // not 2; green if logged progress reaches the expected value; otherwise
                        // yellow.
                        if (newTask.real_end_time != 0L && newTask.real_end_time > newTask.plan_end_time) {
                            photoBinding.progressPercentText.setTextColor(ResourceUtils.getColor(R.color.schedule_progress_notice, context))
                        } else if (newTask.plan_end_time < item.scheduleTaskLog.log_time && newTask.status != 2) {
                            photoBinding.progressPercentText.setTextColor(ResourceUtils.getColor(R.color.schedule_progress_notice, context))
                        } else if (item.scheduleTaskLog.progress_value >= progress) {
                            photoBinding.progressPercentText.setTextColor(ResourceUtils.getColor(R.color.schedule_text_green, context))
                        } else {
                            photoBinding.progressPercentText.setTextColor(ResourceUtils.getColor(R.color.schedule_yellow, context))
                        }
                    } else {
                        // A task whose planned start has not passed has no expected progress yet,
                        // so it is always green.
                        photoBinding.progressPercentText.setTextColor(ResourceUtils.getColor(R.color.schedule_text_green, context))
                    }
                }
            }
            approvel -> {
                var approvelBinding = binding as TaskLogItemBinding
                // An unknown auditor shows an empty name in the formatted string.
                approvelBinding.textApprovalName.text = ResourceUtils.getString(R.string.schedule_node_log_tv_approval_personal, context, findUserById(item.scheduleTaskLog.auditor_id)?.real_name
                        ?: "")
            }
        }
    }

    private fun openPhotoPreview(item: TaskLog, adapter: PhotoAdapter, position: Int) {
        // This is the same list the grid was built from, so the tapped position indexes the same
        // image.
        val photoList = item.scheduleTaskLog.imageList
        TakePhotoUtils.openPhotoGallery(activity, true, position, photoList as ArrayList<String>)
    }
}
