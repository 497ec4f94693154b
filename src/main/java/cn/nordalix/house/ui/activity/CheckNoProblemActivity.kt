/*
 * Shows the record of an area check that found no problem. onCreate inflates the binding, then
 * loadCheckLog reads the task and area ids from the launch intent and looks up the matching
 * HouseCheckLog. showCheckLog then fills in the area name, creation time, sender and signature
 * photo from that log. The add-issue button passes the same task and area to AddIssueActivity and
 * closes this screen.
 */
package cn.nordalix.house.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base3.TitleActivity
import cn.nordalix.brirevio.db.dataobject.house.HouseCheckLog
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.house.R
import cn.nordalix.house.biz.helper.IssueListPropertyShow
import cn.nordalix.house.ui.activity.issue.AddIssueActivity
import cn.nordalix.util.common.TimeUtils
import app.base2.DefaultValues
import app.house.helper.HouseCheckLogManager
import com.alibaba.android.arouter.launcher.ARouter
import house.binding.CheckNoProblemBinding

class CheckNoProblemActivity : TitleActivity() {

    /**
     * Stays null when either id is missing or no log is found; showCheckLog then leaves the detail
     * fields blank but still sets the title and the add-issue button.
     */
    private var houseCheckLog: HouseCheckLog? = null
    private var binding: CheckNoProblemBinding? = null
    private var taskId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var areaId: Long = DefaultValues.LONG_INVALID_NUMBER
    /**
     * Both services are resolved through ARouter when the activity object is constructed, before
     * onCreate runs.
     */
    private val areaBaseService: AreaBaseService = ARouter.getInstance().navigation(AreaBaseService::class.java)
    private val fileResourceService: FileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    companion object Launcher {

        fun start(context: Context, taskId: Long, areaId: Long) {
            val intent = Intent(context, CheckNoProblemActivity::class.java)
            // These extra keys must match the ones read back in loadCheckLog.
            intent.putExtra("TASK_ID", taskId)
            intent.putExtra("AREA_ID", areaId)
            context.startActivity(intent)
        }
    }

    private fun loadCheckLog() {
        taskId = intent.getLongExtra("TASK_ID", DefaultValues.LONG_INVALID_NUMBER)
        areaId = intent.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER)
        // If either extra is absent, the lookup is skipped and houseCheckLog stays null.
        if (taskId == DefaultValues.LONG_INVALID_NUMBER || areaId == DefaultValues.LONG_INVALID_NUMBER) {
            return
        }
        houseCheckLog = HouseCheckLogManager.findLog(taskId, areaId)
    }

    private fun showCheckLog() {
        setTitleText(resources.getString(R.string.house_check_with_no_problem))
        houseCheckLog?.run {
            binding?.tvDetailArea?.text = areaBaseService.getAreaFullNameById(areaId)
            // client_create_at is treated as seconds and converted to milliseconds before
            // formatting.
            binding?.tvDetailTime?.text = TimeUtils.formatDateTime(TimeUtils.secondsToMillis(client_create_at))
            binding?.tvDetailPerson?.text = sender_name
            // The log's sign_md5 is used as the path to look up; only the first returned resource
            // is shown, and a null or empty result leaves the signature image unset.
            val list = fileResourceService.getResourcesByPaths(arrayListOf(sign_md5))
            if (list != null && list.size > 0) {
                val fileResource = list[0]
                IssueListPropertyShow.showPhoto(this@CheckNoProblemActivity, fileResource, binding?.imageDetailSign)
            }
        }

        binding?.run {
            slAddIssue?.setOnClickListener {
                AddIssueActivity.Launcher.start(this@CheckNoProblemActivity, 106, taskId, null, areaId)
                // Closing this screen means Back from the add-issue screen does not return here.
                finish()
            }
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)

        if (v.id == android.R.id.home) {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CheckNoProblemBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // The load must come first, because showCheckLog reads houseCheckLog and the ids that it
        // sets.
        loadCheckLog()
        showCheckLog()
    }

}
