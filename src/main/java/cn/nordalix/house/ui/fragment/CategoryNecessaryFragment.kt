/*
 * Shows the must-check items for the task and area held by the host activity's ApartmentViewModel
 * and lets the user record results for them through a HouseTaskService presenter. initViewModel
 * must run before initViews, because the row click handlers read task, area and presenter. Each
 * row can be marked without problems after a confirm dialog, sent to AddIssueActivity to report a
 * problem, or opened in the log activity. A select mode adds batch marking of the chosen rows. The
 * list is reloaded from the presenter on resume, on dialog dismiss and after a matching issue
 * result.
 */
package cn.nordalix.house.ui.fragment

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.CheckItem
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.house.R
import cn.nordalix.house.biz.viewmodel.ApartmentViewModel
import cn.nordalix.house.domain.vo.CategoryNecessaryLogVO
import cn.nordalix.house.ui.activity.CategoryNecessaryLogActivity
import cn.nordalix.house.ui.activity.issue.AddIssueActivity
import cn.nordalix.widget.fragment.BaseFragment
import house.adapter.CategoryMustCheckAdapter
import house.categorylog.HouseTaskService
import house.categorylog.NecessaryLogManager
import house.categorylog.Refreshable

class CategoryNecessaryFragment : BaseFragment(), BaseFragment.DismissListener, Refreshable {

    lateinit private var presenter: HouseTaskService
    lateinit private var viewModel: ApartmentViewModel
    lateinit private var area: Area
    lateinit private var task: HouseTask
    /**
     * Starts as NORMAL, so the adapter is first built non-editable; the select-more toggle
     * switches it between the two modes.
     */
    private var selectMode = Model.NORMAL
    lateinit private var adapter: CategoryMustCheckAdapter
    /**
     * Item whose problem report is in progress; onActivityResult saves it when AddIssueActivity
     * returns.
     */
    private var selectedCheckItem: CheckItem? = null
    private var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated once and cached, so a later onCreateView returns the same view
        // without rebuilding the adapter or listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.house_fragment_category_necessary, container, false)

            initViewModel()
            initViews()
        }
        return rootView
    }

    private fun initViewModel() {
        // The presenter must be set here before onResume calls refresh, since the field is
        // lateinit.
        setPresenter(NecessaryLogManager(this))
        // Scoped to the host activity, so task and area are the activity's shared values, read
        // once when the view is built.
        viewModel = ViewModelProviders.of(hostActivity).get(ApartmentViewModel::class.java)
        task = this.viewModel.task
        area = this.viewModel.area
    }

    private fun initViews() {
        adapter = CategoryMustCheckAdapter(arrayListOf(), selectMode == Model.SELECT).apply {
            addChildClickViewIds(R.id.tv_check_with_no_problem, R.id.tv_check_after_problem, R.id.tv_log_detail)
            setOnItemChildClickListener { adapter, view, position ->
                val log = adapter.getItemOrNull(position) as CategoryNecessaryLogVO
                when (view.id) {
                    R.id.tv_check_with_no_problem -> showConfirmDialog(listOf(log.checkItem))
                    R.id.tv_check_after_problem -> {
                        // request code handled in onActivityResult
                        AddIssueActivity.Launcher.start(hostActivity, 106, task.task_id, null, area.id, null, log.checkItem.key)
                        selectedCheckItem = log.checkItem
                    }
                    R.id.tv_log_detail -> {
                        // A position with no item is skipped; context!! throws if the fragment is
                        // detached.
                        this@CategoryNecessaryFragment.adapter.getItemOrNull(position)?.let {
                            CategoryNecessaryLogActivity.start(this@CategoryNecessaryFragment.context!!, it.log.pkey)
                        }
                    }
                    else -> {
                    }
                }
            }
        }

        rootView?.findViewById<RecyclerView>(R.id.rv_list)?.let { rvList ->
            rvList.adapter = this.adapter
            rvList.layoutManager = LinearLayoutManager(hostActivity)
            rvList.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        }

        // Toggles between modes: leaving SELECT hides the batch controls and clears the selection,
        // and entering it shows them and redraws every row as editable.
        rootView?.findViewById<TextView>(R.id.tv_select_more)?.let {
            it.setOnClickListener { view ->
                if (selectMode == Model.SELECT) {
                    it.text = it.resources.getString(R.string.house_select_more)
                    rootView?.findViewById<TextView>(R.id.tv_select_all)?.visibility = View.GONE
                    rootView?.findViewById<Button>(R.id.btn_check_no_problem)?.visibility = View.GONE
                    selectMode = Model.NORMAL
                    adapter.setEditable(false)
                    adapter.clearSelection()
                } else if (selectMode == Model.NORMAL) {
                    it.text = it.resources.getString(R.string.house_select_more_cancel)
                    rootView?.findViewById<TextView>(R.id.tv_select_all)?.visibility = View.VISIBLE
                    rootView?.findViewById<Button>(R.id.btn_check_no_problem)?.visibility = View.VISIBLE
                    selectMode = Model.SELECT
                    adapter.setEditable(true)
                    adapter.notifyDataSetChanged()
                }
            }
        }

        rootView?.findViewById<TextView>(R.id.tv_select_all)?.let {
            it.setOnClickListener {
                // Which rows get selected is decided by the adapter's selectUnchecked.
                adapter.selectUnchecked()
            }
        }

        rootView?.findViewById<Button>(R.id.btn_check_no_problem)?.let {
            it.setOnClickListener {
                // Keeps the list order: with data [a, b, c] and selected pkeys {c, a}, the dialog
                // receives the check items of a then c. An empty selection still opens the dialog
                // with an empty list.
                val selectedPkeySet = adapter.getSelectedPkeys()
                val selectedLog = adapter.data.filterTo(ArrayList<CategoryNecessaryLogVO>(), {
                    selectedPkeySet.contains(it.log.pkey)
                })
                val checkItemList = selectedLog.mapTo(ArrayList<CheckItem>(selectedLog.size), {
                    it.checkItem
                })
                showConfirmDialog(checkItemList)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun refresh() {
        // Replaces the whole adapter list with a fresh query for the current task and area.
        adapter.setList(presenter.listCheckItems(task, area))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Saves only when both the request code and the result code match and an item was
        // remembered; the item is saved with status value 2.
        if (requestCode == 106 &&
                resultCode == 11) {
            selectedCheckItem?.let {
                presenter.saveCheckItem(task.task_id, area.id, it, 2)
                refresh()
            }
        }
    }

    /**
     * Dismiss callback from BaseFragment reloads the list.
     */
    override fun onDismiss2() {
        refresh()
    }

    /**
     * Nothing is saved unless the positive button is pressed; then every given item is saved with
     * status value 1.
     */
    private fun showConfirmDialog(checkItemList: List<CheckItem>) {
        AlertDialog.Builder(hostActivity).apply {
            setTitle(R.string.hint)
            setMessage(R.string.building_hint_category_must_check_finish)
            setPositiveButton(R.string.ok) { dialog, _ ->
                presenter.saveIssueList(task.task_id, area.id, checkItemList, 1)
                dialog.dismiss()
            }
            setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            show()
        }
    }

    enum class Model {
        NORMAL, SELECT
    }


    /**
     * Accessor pair for the presenter; setPresenter is called from initViewModel.
     */
    fun getPresenter(): HouseTaskService {
        return presenter
    }

    fun setPresenter(presenter: HouseTaskService) {
        this.presenter = presenter
    }
}
