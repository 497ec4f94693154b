/*
 * Adapts one ScheduleTask to the GanttTask interface so a Gantt chart can draw it. Every time
 * getter cuts its value to the start of the day with TimeUtils.startOfDayMillis. Several getters
 * compare against ServerTimeHelper.getCalibratedTimeMillis, so the same task can give different
 * bars as the server clock moves. Status 1 is treated apart from all other statuses in the
 * plan-end, real-end and status rules. hasChild and isOpen are held here, not read from the task,
 * and the chart toggles isOpen through setOpen.
 */
package cn.nordalix.schedule.entity;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.util.common.TimeUtils;

import com.inqbarna.xganttable.model.TaskStatus;

import java.io.Serializable;

import ganttmodel.GanttTask;

public class ProjectPlanTask implements GanttTask, Serializable {

    private boolean hasChild;
    private ScheduleTask scheduleTask;
    /**
     * Expansion state of this row in the chart. It starts collapsed, and only setOpen changes it.
     */
    private boolean isOpen = false;

    public ProjectPlanTask(boolean hasChild, ScheduleTask scheduleTask) {
        this.hasChild = hasChild;
        this.scheduleTask = scheduleTask;
    }

    public boolean isHasChild() {
        return this.hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    @Override
    public long getId() {
        return scheduleTask.getTask_id();
    }

    @Override
    public long getParentId() {
        return scheduleTask.getParent_task_id();
    }

    @Override
    public long getPlanEndTime() {
        // The bar end moves back to the real end only when all four checks hold: a real end is
        // set, it is earlier than the plan end, it is already past, and the status is not 1.
        // Example: plan end on day 10, real end on day 8, status 2, now day 12 gives the start of
        // day 8. With status 1 it gives day 10.
        if (scheduleTask.getReal_end_time() != 0
                && scheduleTask.getPlan_end_time() > scheduleTask.getReal_end_time()
                && scheduleTask.getReal_end_time() < ServerTimeHelper.getCalibratedTimeMillis()
                && scheduleTask.getStatus() != 1) {
            return TimeUtils.startOfDayMillis(scheduleTask.getReal_end_time());
        } else {
            return TimeUtils.startOfDayMillis(scheduleTask.getPlan_end_time());
        }
    }

    @Override
    public long getPlanStartTime() {
        // Same idea for the start, with no status check: a real start that is set, earlier than
        // the plan and already past pulls the bar start back to that day.
        if (scheduleTask.getReal_start_time() != 0
                && scheduleTask.getReal_start_time() < scheduleTask.getPlan_start_time()
                && scheduleTask.getReal_start_time() < ServerTimeHelper.getCalibratedTimeMillis()) {
            return TimeUtils.startOfDayMillis(scheduleTask.getReal_start_time());
        } else {
            return TimeUtils.startOfDayMillis(scheduleTask.getPlan_start_time());
        }
    }

    @Override
    public long getRealEndTime() {
        // 实际结束时间为 0，但是计划的结束时间小于现在，实际结束时间为现在
        if (scheduleTask.getReal_end_time() == 0
                && scheduleTask.getPlan_end_time() < ServerTimeHelper.getCalibratedTimeMillis()) {
            return TimeUtils.startOfDayMillis(ServerTimeHelper.getCalibratedTimeMillis());
        }
        // 有实际结束时间且状态不为 1，取实际结束时间
        if (scheduleTask.getReal_end_time() != 0 && scheduleTask.getStatus() != 1) {
            return TimeUtils.startOfDayMillis(scheduleTask.getReal_end_time());
        }
        // 有实际结束时间、状态为 1 且计划结束时间已过，实际结束时间为现在
        if (scheduleTask.getReal_end_time() != 0
                && scheduleTask.getStatus() == 1
                && scheduleTask.getPlan_end_time() < ServerTimeHelper.getCalibratedTimeMillis()) {
            return TimeUtils.startOfDayMillis(ServerTimeHelper.getCalibratedTimeMillis());
        }
        return 0L;
    }

    /**
     * Not part of GanttTask. It cuts the raw real start to its day without checking first whether
     * the start is 0.
     */
    public long getRealStartTime() {
        return TimeUtils.startOfDayMillis(scheduleTask.getReal_start_time());
    }

    @Override
    public String getTaskName() {
        return scheduleTask.getTask_name();
    }

    @Override
    public TaskStatus getTaskStatus() {
        // A status is reported only for tasks with a real end and a status other than 1. Ending on
        // the plan end or earlier is IN_TIME and ending later is DELAY_FINISH. Every other task
        // returns null, so callers must handle null.
        if (scheduleTask.getReal_end_time() != 0
                && scheduleTask.getStatus() != 1) {
            if (scheduleTask.getReal_end_time() <= scheduleTask.getPlan_end_time()) {
                return TaskStatus.IN_TIME;
            } else {
                return TaskStatus.DELAY_FINISH;
            }
        }
        return null;
    }

    @Override
    public boolean hasChild() {
        return hasChild;
    }

    @Override
    public boolean isOpen() {
        return isOpen;
    }

    @Override
    public void setOpen(boolean open) {
        this.isOpen = open;
    }

    public ScheduleTask getScheduleTask() {
        return scheduleTask;
    }

    public void setScheduleTask(ScheduleTask scheduleTask) {
        this.scheduleTask = scheduleTask;
    }
}
