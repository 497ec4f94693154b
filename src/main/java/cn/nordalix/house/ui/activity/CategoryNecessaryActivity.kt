/*
 * Lists the must-check items of one task and area and records each one as checked, with or without
 * a problem. The task and area come from the TASK_ID and AREA_ID extras through a
 * NecessaryLogManager, which also supplies the list. The no-problem path saves after a confirm
 * dialog. The problem path opens the add-issue screen and saves only when that screen returns code
 * 11, so the pending item is held in a field and in saved state across that round trip. Each save
 * sets RESULT_OK.
 */
package cn.nordalix.house.ui.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.TitleActivity
import house.categorylog.HouseTaskService
import house.categorylog.NecessaryLogManager
import house.categorylog.Refreshable
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.CheckItem
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.house.R
import cn.nordalix.house.domain.vo.CategoryNecessaryLogVO
import cn.nordalix.house.ui.activity.issue.AddIssueActivity
import app.base2.DefaultValues
import house.binding.ActivityCategoryNecessaryBinding
import house.adapter.CategoryMustCheckAdapter

class CategoryNecessaryActivity : TitleActivity(), Refreshable{
    companion object {}

    lateinit var mPresenter : HouseTaskService
    private lateinit var task: HouseTask
    private lateinit var area: Area
    /**
     * Item whose add-issue screen is open; it is read back in onActivityResult and kept across
     * recreation under CHECK_ITEM_KEY.
     */
    private var checkItem: CheckItem? = null

    private lateinit var adapter: CategoryMustCheckAdapter
    private var binding: ActivityCategoryNecessaryBinding? = null

    private fun openAddIssue(checkItem: CheckItem) {
        // Request code 106 is the value onActivityResult matches before saving this item.
        AddIssueActivity.start(this, 106, task.task_id, null, area.id, null, checkItem.key)
        this.checkItem = checkItem
    }

    private fun showCheckFinishDialog(item: CheckItem) {
        val builder = with(AlertDialog.Builder(this)) {
            setTitle(R.string.hint)
            setMessage(R.string.building_hint_category_must_check_finish)
            setPositiveButton(R.string.ok){ dialog,_ ->
                mPresenter.saveCheckItem(task.task_id, area.id, item, 1)
                setResult(RESULT_OK)
                dialog.dismiss()
            }
            setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
        }
        builder.show()
    }

    private fun initData(){
        mPresenter = NecessaryLogManager(this)
        // Missing extras fall back to DefaultValues.LONG_INVALID_NUMBER, which is passed straight
        // to the lookups.
        task = mPresenter.getHouseTask(intent.getLongExtra("TASK_ID", DefaultValues.LONG_INVALID_NUMBER))
        area = mPresenter.getArea(intent.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER))
    }

    private fun initView() {
        adapter = CategoryMustCheckAdapter(mutableListOf(), false).apply {
            addChildClickViewIds(R.id.tv_check_with_no_problem, R.id.tv_check_after_problem, R.id.tv_log_detail)
            setOnItemChildClickListener { adapter, view, position ->
                val vo = adapter.getItem(position) as CategoryNecessaryLogVO
                when (view.id) {
                    R.id.tv_check_with_no_problem -> { showCheckFinishDialog(vo.checkItem) }
                    R.id.tv_check_after_problem -> { openAddIssue(vo.checkItem) }
                }
            }
        }
        binding?.rvList?.adapter = adapter
        binding?.rvList?.layoutManager = LinearLayoutManager(this)
        // Fills the list right away, so initData must run before initView to set mPresenter, task
        // and area.
        refresh()
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun refresh() {
        adapter.setList(mPresenter.listCheckItems(task, area))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 106 && resultCode == 11) {
            // checkItem must be non-null here: it is set by openAddIssue or restored in onCreate.
            mPresenter.saveCheckItem(task.task_id, area.id, checkItem!!, 2)
            setResult(RESULT_OK)
            refresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCategoryNecessaryBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setTitleRes(R.string.building_category_necessary)
        initData()
        initView()
        // Runs after initView so the adapter already holds the list to match the saved key
        // against; an unmatched key leaves checkItem null.
        val savedKey = savedInstanceState?.getString("CHECK_ITEM_KEY")
        if (savedKey != null) {
            checkItem = adapter.data.firstOrNull { it.checkItem.key == savedKey }?.checkItem
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("CHECK_ITEM_KEY", checkItem?.key)
    }
}
