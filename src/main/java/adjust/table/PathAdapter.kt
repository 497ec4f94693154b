package adjust.table

import app.schedule.base.ItemBinder
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.combineapp.BR
import cn.nordalix.schedule.R

/**
 * Lists the predecessors of a task; each row's binding shows the task with its relation and
 * offset.
 */
class PathAdapter : ItemBinder<ScheduleTask?>(BR.task, R.layout.schedule_item_detail_effect)
