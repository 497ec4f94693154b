/*
 * Opens a record list fragment for one project, check item key and building, floor and household
 * location, under a fixed title. start packs these values into intent extras under the companion's
 * keys. onCreate reads them back, defaulting each missing id to the invalid marker, and hands them
 * to MoreRecordListFragment.newInstance. readIntentExtras must run before showMoreRecordFragment,
 * because until then the fields still hold 0 and an empty string.
 */
package cn.nordalix.building.ui.activity.figureprogress

import android.content.Context
import android.content.Intent
import android.os.Bundle

import app.base2.DefaultValues
import app.base3.TitleActivity
import cn.nordalix.building.R
import cn.nordalix.building.ui.fragment.figureprogress.MoreRecordListFragment

class MoreRecordActivity : TitleActivity() {

    /**
     * Initial values are placeholders that readIntentExtras always overwrites before the fragment
     * is built.
     */
    private var projectId: Long = 0
    private var checkItemKey: String = ""
    private var buildingId: Long = 0
    private var floorId: Long = 0
    private var houseHoldId: Long = 0

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.building_activity_figure_progress_more_record)

        readIntentExtras()
        showMoreRecordFragment()
    }

    private fun readIntentExtras() {
        projectId = intent.getLongExtra(PARAM_PROJECT_ID, DefaultValues.LONG_INVALID_NUMBER)
        // A missing check item key becomes an empty string, not null.
        checkItemKey = intent.getStringExtra(PARAM_CHECK_ITEM_KEY) ?: ""
        buildingId = intent.getLongExtra(PARAM_BUILDING_ID, DefaultValues.LONG_INVALID_NUMBER)
        floorId = intent.getLongExtra(PARAM_FLOOR_ID, DefaultValues.LONG_INVALID_NUMBER)
        // When start was given a null houseHoldId, the extra is absent and this reads the invalid
        // marker.
        houseHoldId = intent.getLongExtra(PARAM_HOUSE_HOLD_ID, DefaultValues.LONG_INVALID_NUMBER)
    }

    private fun showMoreRecordFragment() {
        setTitleText(resources.getString(R.string.building_figure_progress_more_record))
        // replace clears anything already in the container. The commit is asynchronous and
        // tolerates being issued after state is saved.
        supportFragmentManager.beginTransaction()
                .replace(
                        R.id.frame_layout_container,
                        MoreRecordListFragment.newInstance(
                                projectId,
                                checkItemKey,
                                buildingId,
                                floorId,
                                houseHoldId))
                .commitAllowingStateLoss()
    }

    companion object {
        private const val PARAM_PROJECT_ID = "PROJECT_ID"
        private const val PARAM_CHECK_ITEM_KEY = "CHECK_ITEM_KEY"
        private const val PARAM_BUILDING_ID = "BUILDING_ID"
        private const val PARAM_FLOOR_ID = "FLOOR_ID"
        private const val PARAM_HOUSE_HOLD_ID = "HOUSE_HOLD_ID"

        /**
         * houseHoldId is optional: the extra is written only when it is non-null, leaving the
         * reader's default in place otherwise.
         */
        fun start(context: Context, projectId: Long, checkItemKey: String, buildingId: Long, floorID: Long, houseHoldId: Long? = null) {
            val intent = Intent(context, MoreRecordActivity::class.java)
            intent.putExtra(PARAM_PROJECT_ID, projectId)
            intent.putExtra(PARAM_CHECK_ITEM_KEY, checkItemKey)
            intent.putExtra(PARAM_BUILDING_ID, buildingId)
            intent.putExtra(PARAM_FLOOR_ID, floorID)
            if (houseHoldId != null) {
                intent.putExtra(PARAM_HOUSE_HOLD_ID, houseHoldId)
            }
            context.startActivity(intent)
        }
    }
}
