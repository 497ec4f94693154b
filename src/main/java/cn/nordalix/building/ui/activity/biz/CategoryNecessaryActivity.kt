/*
 * Shows the categories that must be checked for one task and area, and records how the user
 * finished each one. The task and area are loaded through the presenter from the ids in the launch
 * intent, and then the list is filled from the presenter's value objects. Each row has two
 * buttons. One confirms the item with a dialog and saves status 1. The other opens an issue screen
 * with request code 13, and when that screen returns result 11, status 2 is saved and the list is
 * reloaded. Either save sets RESULT_OK for the caller.
 */
package cn.nordalix.building.ui.activity.biz

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View

import cn.nordalix.brirevio.db.dataobject.building.BuildingTask
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.CheckItem
import cn.nordalix.brirevio.helper.CategoryClsHelper
import cn.nordalix.building.BuildingConstants
import cn.nordalix.building.R
import cn.nordalix.building.biz.presenter.CategoryNecessaryContract
import cn.nordalix.building.biz.presenter.CategoryNecessaryPresenter
import cn.nordalix.building.domain.biz.CategoryNecessaryLogVO
import cn.nordalix.building.ui.activity.issue.BuildingIssueActivity
import cn.nordalix.building.ui.activity.issue.HouseQMIssueActivity
import cn.nordalix.building.ui.adapter.CategoryNecessaryAdapter
import cn.nordalix.widget.activity.BaseActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener

import androidx.recyclerview.widget.RecyclerView

class CategoryNecessaryActivity : BaseActivity(), CategoryNecessaryContract.View {
    /**
     * Looks the view up again on every access instead of caching it.
     */
    private val rv_list get() = findViewById<RecyclerView>(R.id.rv_list)


    lateinit var presenter: CategoryNecessaryContract.Presenter
    private lateinit var task: BuildingTask
    private lateinit var area: Area
    private var checkItem: CheckItem? = null
    private lateinit var adapter: CategoryNecessaryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.building_activity_category_necessary)
        initTitle(R.string.building_category_necessary)

        // Must run before initRecyclerView, because loadCategoryList reads presenter, task and
        // area.
        loadTaskAndArea()
        initRecyclerView()
        // Restores the item whose issue screen was open, so onActivityResult can still save
        // against it after the activity is recreated. It is matched by comparing key strings, and
        // checkItem stays null when no row matches.
        val savedKey = savedInstanceState?.getString("CHECK_ITEM_KEY")
        if (savedKey != null) {
            checkItem = adapter.data.firstOrNull { it.checkItem.key.toString() == savedKey }?.checkItem
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("CHECK_ITEM_KEY", checkItem?.key?.toString())
    }

    private fun loadTaskAndArea() {
        presenter = CategoryNecessaryPresenter(this)
        val taskId = intent.getLongExtra("TASK_ID", BuildingConstants.LONG_INVALID_NUMBER)
        task = presenter.getTaskById(taskId)
        val areaId = intent.getLongExtra("AREA_ID", BuildingConstants.LONG_INVALID_NUMBER)
        area = presenter.getAreaById(areaId)
    }

    private fun initRecyclerView() {
        adapter = CategoryNecessaryAdapter(emptyList())
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Rows hold CategoryNecessaryLogVO, so the cast follows from what loadCategoryList
                // puts into the adapter.
                val vo = quickAdapter.getItem(position) as CategoryNecessaryLogVO
                when (view.id) {
                    R.id.tv_check_with_no_problem -> {
                        showMustCheckDialog(vo.checkItem)
                    }
                    R.id.tv_check_after_problem -> {
                        startIssueActivity(vo.checkItem)
                    }
                }
            }

        })
        rv_list.adapter = adapter
        rv_list.layoutManager = LinearLayoutManager(this)
        loadCategoryList()
    }

    // Request code 13: create an issue for the check item
    private fun startIssueActivity(checkItem: CheckItem) {
        // The task's category class picks which issue screen opens. Both are given the same ids
        // and request code.
        if (CategoryClsHelper.isHouseQmCls(task.category_cls)) {
            HouseQMIssueActivity.IssueLauncher.startCreateWithCheckItem(this,
                    task.task_id, area.id, checkItem.key, 13)
        } else {
            BuildingIssueActivity.Launcher.startNewIssueForCheckItem(this, task.task_id,
                    area.id, checkItem.key, 13)
        }
        // Remembers the item so that onActivityResult knows which check item the new issue belongs
        // to.
        this.checkItem = checkItem
    }

    private fun showMustCheckDialog(checkItem: CheckItem) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.hint)
        builder.setMessage(R.string.building_hint_category_must_check_finish)
        // Status 1 marks an item checked with no problem. The list is not reloaded here, unlike
        // the issue path.
        builder.setPositiveButton(R.string.ok) { di, _ ->
            presenter.saveCategoryNecessaryLog(task.task_id, area.id, checkItem, 1)
            setResult(Activity.RESULT_OK)
            di.dismiss()
        }
        builder.setNegativeButton(R.string.cancel, DismissDialogListener)
        builder.show()
    }

    override fun loadCategoryList() {
        // Replaces the whole list, so each call shows a fresh snapshot from the presenter.
        adapter.replaceData(presenter.getCategoryNecessaryLogVOs(task, area))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 13: issue creation request, 11: issue created successfully
        if (requestCode == 13 && resultCode == 11) {
            // Status 2 marks an item checked after a problem was raised.
            presenter.saveCategoryNecessaryLog(task.task_id, area.id, checkItem!!, 2)
            setResult(Activity.RESULT_OK)
            loadCategoryList()
        }
    }

    override fun isHomeEnabled(): Boolean {
        return false
    }

    companion object {
        /**
         * Opens with request code 19. The caller receives RESULT_OK only if at least one log was
         * saved.
         */
        fun start(activity: Activity, taskId: Long, areaId: Long) {
            activity.startActivityForResult(Intent(activity, CategoryNecessaryActivity::class.java).apply {
                putExtra("TASK_ID", taskId)
                putExtra("AREA_ID", areaId)
            }, 19)
        }
    }

    /**
     * A stateless singleton is shared by every dialog's cancel button, and it only dismisses.
     */
    private object DismissDialogListener: DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }

    }
}
