/*
 * Persists the selected area per project as a long in the "measure_sp" preferences, keyed by
 * project id, so each project remembers its own area; reads with nothing stored return
 * DefaultValues.LONG_INVALID_NUMBER.
 */
package house.sync

import app.base2.DefaultValues
import cn.nordalix.bizbase.util.PreferenceStore

object CurrentAreaStore {

    fun getCurrentAreaId(projectId: Long): Long {
        return PreferenceStore.getInstance().getCustomLong(
            "measure_sp",
            "measure_current_area_id_$projectId",
            DefaultValues.LONG_INVALID_NUMBER.toLong()
        )
    }

    fun setCurrentAreaId(projectId: Long, areaId: Long) {
        PreferenceStore.getInstance().putCustomLong(
            "measure_sp",
            "measure_current_area_id_$projectId",
            areaId
        )
    }
}
