/*
 * Supplies the user lists for a person picker, scoped to the task id held in LorbeRoState. Both
 * queries return an empty list when there is no task id or the manager returns null. Default
 * persons are the preset users stored for the task and two caller-given ids. The options are the
 * repairer users of the task.
 */
package cn.nordalix.measure.biz.service.person

import android.content.Context
import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.service.define.SelectPersonService
import cn.nordalix.measure.biz.manager.FixingPresetManager
import cn.nordalix.measure.biz.manager.MeasureRepairerUserManager
import cn.nordalix.measure.biz.manager.LorbeRoState
import app.base2.DefaultValues
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/measure/service/select/person")
class SelectPersonServiceImpl : SelectPersonService {
    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * ids[0] must be a numeric String (NumberFormatException otherwise); a
     * missing or null entry becomes the invalid sentinel. A null or empty ids[1] also yields an
     * empty list.
     */
    override fun getDefaultPersonsA(ids: ArrayList<String>): List<User> {
        val firstParam = if (ids.getOrNull(0) == null) {
            DefaultValues.invalidLong
        } else {
            ids[0].toLong()
        }
        val secondParam = ids.getOrNull(1)
        // For example, ["12","A3"] looks up presets for 12 and "A3", while ["12"] or ["12",""]
        // returns an empty list before the task id is read.
        if (firstParam == DefaultValues.invalidLong || TextUtils.isEmpty(secondParam)) {
            return emptyList()
        }
        val taskId = LorbeRoState.getInstance().getTaskId() ?: return emptyList()
        // Presets are checked for existence before they are fetched, and a null fetch result still
        // becomes an empty list.
        return if (FixingPresetManager.getInstance()
                .hasPresetUsers(taskId, firstParam, secondParam)
        ) {
            FixingPresetManager.getInstance().getPresetUsers(taskId, firstParam, secondParam) ?: emptyList()
        } else {
            emptyList()
        }
    }

    /**
     * The accounts argument is not read; the result depends only on the current task id.
     */
    override fun getPersonOptions(accounts: ArrayList<String>): List<User> {
        val taskId = LorbeRoState.getInstance().getTaskId() ?: return emptyList()
        return MeasureRepairerUserManager.getInstance().getRepairerUsers(taskId) ?: emptyList()
    }
}
