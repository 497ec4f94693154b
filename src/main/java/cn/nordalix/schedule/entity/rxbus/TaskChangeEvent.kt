/*
 * Event that carries a ScheduleTask, which RxBus subscribers pass to their view's onTaskChanged.
 */
package cn.nordalix.schedule.entity.rxbus

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask

class TaskChangeEvent(val task: ScheduleTask)
