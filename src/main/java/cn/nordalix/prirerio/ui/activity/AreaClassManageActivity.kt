/*
 * Shows the area classes of one project and opens an editor to add or edit them. onCreate inflates
 * the binding, then initView builds the adapter with an empty-state view and requests the list.
 * observeViewModel then connects the view model's loading flag to the shared loading dialog and
 * its list to the adapter. The project id comes from the launching intent set by start and is
 * reused for each fetch and each editor launch. A result with request code 1010 and RESULT_OK
 * triggers a fresh fetch.
 */
package cn.nordalix.prirerio.ui.activity

import app.prirerio.adapter.AreaClassManageAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.TitleActivity
import app.ui.binding.AreaClassManageBinding
import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.biz.viewmodel.AreaClassManagerViewModel
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import app.base2.DefaultValues
import widget.dialog.LoadingDialogManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/owner/activity/area_class_manage")
open class AreaClassManageActivity: TitleActivity() {

    companion object {

        /**
         * The screen is started for a result with request code 1009, so the caller's
         * onActivityResult receives this screen's result under that code.
         */
        fun start(activity: Activity, projectId: Long) {
            val intent = Intent(activity, AreaClassManageActivity::class.java)
            intent.putExtra("PROJECT_ID", projectId)
            activity.startActivityForResult(intent, 1009)
        }
    }

    private val viewModel by lazy {
        ViewModelProviders.of(this).get(AreaClassManagerViewModel::class.java)
    }

    private lateinit var viewBinding: AreaClassManageBinding
    private var adapter: AreaClassManageAdapter? = null
    /**
     * Read lazily on first use. When the extra is absent it falls back to
     * DefaultValues.LONG_INVALID_NUMBER, and that value is still passed to the view model and to
     * the editor.
     */
    private val projectId by lazy {
        intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reload the list after an area class was edited
        if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
            viewModel.pullAreaClassList(projectId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = AreaClassManageBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // initView runs before observeViewModel, so the adapter already exists by the time list
        // updates reach setAdapterList.
        initView()
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.loadingLiveData.observe(this) {
            toggleLoading(it)
        }
        viewModel.areaClassListLiveData.observe(this) {
            setAdapterList(it)
        }
    }

    private fun toggleLoading(loading: Boolean) {
        if (loading) {
            LoadingDialogManager.getInstance().showLoading(this)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    /**
     * A null list is passed on as null. Otherwise a mutable copy replaces the adapter's previous
     * contents.
     */
    private fun setAdapterList(data: List<AreaClass>?) {
        adapter?.setNewInstance(data?.toMutableList())
    }

    private fun initView() {
        setTitleRes(R.string.owner_area_class_manage)
        // The view is inflated without a parent. Its label is swapped for the area-class message,
        // and the adapter shows it while its list is empty.
        val emptyDataView = LayoutInflater.from(this).inflate(R.layout.base_layout_empty_data, null, false)
        emptyDataView.findViewById<TextView>(R.id.tv_no_data).apply {
            text = this@AreaClassManageActivity.resources.getString(R.string.owner_area_class_manage_empty)
        }
        adapter = AreaClassManageAdapter(arrayListOf()).apply {
            setEmptyView(emptyDataView)
        }
        adapter?.setOnItemClickListener { a, v, p ->
            open(a, v, p)
        }
        viewBinding.rvList.adapter = adapter
        viewBinding.rvList.layoutManager = LinearLayoutManager(this)

        viewBinding.btnAddAreaClass.setOnClickListener {
            onAddClicked(it)
        }

        viewModel.pullAreaClassList(projectId)
    }

    private fun open(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Items are looked up in the adapter field, not the adapter parameter. getOrNull covers a
        // position past the current list, and a missing item or null id returns without opening
        // the editor.
        val data = this.adapter?.data?.getOrNull(position)
        val areaClassId = data?.id ?: return
        AreaClassEditActivity.launch(this, projectId,  areaClassId)
    }

    private fun onAddClicked(view: View) {
        ViewClickInjector.viewOnClick(null, view)
        // No area class id is passed, so the editor is opened to create a new area class.
        AreaClassEditActivity.launch(this, projectId)
    }
}
