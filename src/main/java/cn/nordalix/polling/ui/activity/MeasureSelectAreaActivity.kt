/*
 * Shows the measurement areas already recorded for one task and category, and lets the user open
 * an area for data entry, remove it, or add one through a shared area picker. The task info and
 * category key come in as intent extras. initData reads them and loads the PollingTask through the
 * presenter, and initViews wires the adapter and buttons. onStart then reloads the rows from the
 * presenter each time the screen becomes visible. A picked area comes back through
 * onActivityResult under request code 105 and goes to addArea, which reloads the list.
 */
package cn.nordalix.polling.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.TitleActivity
import polling.binding.MeasureAreaBinding
import cn.nordalix.brirevio.db.dataobject.polling.PollingMeasureSelectArea
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask
import cn.nordalix.polling.R
import cn.nordalix.polling.biz.presenter.category.AreaCategoryPresenter
import cn.nordalix.polling.biz.presenter.category.BaseCategoryView
import cn.nordalix.polling.biz.presenter.category.CategoryMeasureContract
import cn.nordalix.polling.entity.bo.task.TaskInfoBO
import cn.nordalix.polling.ui.adapter.MeasureSelectAreaAdapter
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter

class MeasureSelectAreaActivity : TitleActivity(), BaseCategoryView {
    private var binding: MeasureAreaBinding? = null
    lateinit var presenter: CategoryMeasureContract
    private lateinit var taskInfo: TaskInfoBO
    private lateinit var task: PollingTask
    /**
     * Falls back to an empty string when the CATEGORY_KEY extra is missing, so presenter queries
     * then run with a blank key.
     */
    private lateinit var categoryKey: String
    private lateinit var selectAdapter: MeasureSelectAreaAdapter

    companion object {
        /**
         * The extra keys written here must match the ones initData reads back.
         */
        fun start(context: Context, taskInfo: TaskInfoBO, categoryKey: String) {
            Intent(context, MeasureSelectAreaActivity::class.java)
                    .apply {
                        putExtra("TASK_INFO", taskInfo)
                        putExtra("CATEGORY_KEY", categoryKey)
                        context.startActivity(this)
                    }
        }
    }

    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MeasureAreaBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setTitleRes(R.string.polling_please_select_measure_area)

        initData()
        initViews()
    }

    override fun onStart() {
        super.onStart()
        // Reloading here, not only in onCreate, makes rows reflect changes made in
        // MeasureInputActivity or the picker once this screen returns.
        loadSelectedAreas()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker returns a code other than RESULT_OK and changes nothing.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            // Result of the area selection screen
            105 -> {
                val areaId = data?.getStringExtra("AREA_ID")
                // A missing or empty AREA_ID is ignored, but a non-numeric value makes toLong
                // throw NumberFormatException.
                if (!TextUtils.isEmpty(areaId)) {
                    addArea(areaId!!.toLong())
                }
            }
        }
    }

    private fun initData() {
        presenter = AreaCategoryPresenter(this, this)
        taskInfo = intent.getSerializableExtra("TASK_INFO") as TaskInfoBO
        categoryKey = intent.getStringExtra("CATEGORY_KEY") ?: ""
        // Later presenter calls use task.id, while this lookup and addArea use taskInfo.taskId.
        task = presenter.getPollingTask(taskInfo.taskId)
    }

    private fun initViews() {
        selectAdapter = MeasureSelectAreaAdapter(ArrayList(), presenter)
        binding?.rvList?.apply {
            adapter = selectAdapter
            layoutManager = LinearLayoutManager(this@MeasureSelectAreaActivity)
            isNestedScrollingEnabled = false
        }
        with(selectAdapter) {
            // Only taps on these two child views reach the listener below.
            addChildClickViewIds(R.id.cv_name, R.id.iv_delete)
            setOnItemChildClickListener { _, view, position ->
                val selectArea = selectAdapter.getItem(position) as PollingMeasureSelectArea
                val areaId = selectArea.area_id
                if (view.id == R.id.cv_name) {
                    val intent = Intent(activity, MeasureInputActivity::class.java)
                    intent.putExtra("AREA_ID", areaId!!)
                    intent.putExtra("CATEGORY_KEY", categoryKey)
                    intent.putExtra("TASK_INFO", taskInfo)
                    startActivity(intent)
                } else if (view.id == R.id.iv_delete) {
                    presenter.updateCategoryStatus(task.id, categoryKey, areaId!!)
                    // The rows are reread right after the presenter call so the list matches
                    // stored data.
                    loadSelectedAreas()
                }
            }
        }
        binding?.btnAddArea?.setOnClickListener { onSelectAreaClick() }
    }

    private fun onSelectAreaClick() {
        // Rapid repeated taps are dropped so the picker is not opened twice.
        if (ClickFilter.isFastClick()) {
            return
        }

        var areaIds = task.area_ids
        // When the task carries no area id string, the ids come from the project's categories
        // instead: ids 3 and 7 become "3,7".
        if (TextUtils.isEmpty(task.area_ids)) {
            val areaList = presenter.getCategoryIds(taskInfo.projectId)
            val areaIdList = areaList.map { area -> area.id }
            areaIds = TextUtils.join(",", areaIdList)
        }
        val bundle = Bundle()
        bundle.putString("AREA_IDS", areaIds)
        // The request code 105 is the one onActivityResult matches.
        ARouter.getInstance().build("/publicui/activity/area_select").with(bundle).navigation(activity as Activity, 105)
    }

    private fun loadSelectedAreas() {
        val list = presenter.getCategoryResults(task.id, categoryKey).toMutableList()
        selectAdapter.setList(list)
    }

    private fun addArea(areaId: Long) {
        // Picking an area already listed, e.g. area 7 when a row for 7 exists, only shows a toast
        // and returns early.
        if (selectAdapter.data.any { (it as PollingMeasureSelectArea).area_id == areaId }) {
            return ToastUtils.showToast(this, R.string.polling_area_exist)
        }

        presenter.deleteCategoryResult(taskInfo.taskId, categoryKey, areaId)
        loadSelectedAreas()
    }
}
