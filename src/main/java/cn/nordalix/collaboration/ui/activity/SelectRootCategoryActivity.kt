/*
 * Shows the root categories loaded by the view model for the project and job class given in the
 * intent, and hands the chosen one back to the caller as the result. onCreate inflates the binding
 * and then calls initView, which sets up the list, starts the load and observes the view model's
 * loading and loaded states. The loading state shows or hides the shared loading dialog. A
 * successful load fills the list, and a failed load asks the user to retry or leave. A category
 * comes back either by tapping its select view or through a result with request code 10 that
 * carries one.
 */
package cn.nordalix.collaboration.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.DefaultValues
import app.base3.TitleActivity
import cn.nordalix.brirevio.entity.biz.RootCategoryInfo
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.vm.RootCategoryViewModel
import cn.nordalix.collaboration.ui.adapter.SelectRootCategoryAdapter
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import collaboration.binding.SelectRootCategoryBinding
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager

/**
 * 选择事项目录
 */
class SelectRootCategoryActivity : TitleActivity() {

    private var binding: SelectRootCategoryBinding? = null

    /**
     * Read lazily from the intent on first use. A missing extra gives invalidLong, which is then
     * passed to every load call.
     */
    private val projectId: Long by lazy { intent.getLongExtra("PROJECT_ID", DefaultValues.invalidLong) }
    private val jobClsId: Long  by lazy { intent.getLongExtra("job_cls_id", DefaultValues.invalidLong) }
    private val adapter = SelectRootCategoryAdapter()

    private val viewModel: RootCategoryViewModel by lazy {
        ViewModelProviders.of(this).get(RootCategoryViewModel::class.java)
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    private fun initView() {
        setTitleRes(R.string.collaboration_select_root_category)
        binding?.rootCategoryList?.adapter = adapter
        binding?.rootCategoryList?.layoutManager = LinearLayoutManager(this)
        // The divider is inset on the left by the same horizontal margin used for the header
        // padding.
        binding?.rootCategoryList?.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
            setLeftOffset(resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin))
        })

        val headerText = TextView(this)
        headerText.setTextColor(ContextCompat.getColor(this@SelectRootCategoryActivity, R.color.second_text_color))
        headerText.text = getString(R.string.collaboration_manage_root_category_hint)
        val padding = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
        headerText.setPadding(padding, padding, padding, padding)
        headerText.setBackgroundColor(ContextCompat.getColor(this@SelectRootCategoryActivity, R.color.theme_window_background))
        // Adds a hint row above the categories, styled with the secondary text colour on the
        // window background.
        adapter.addHeaderView(headerText)

        // Only the view ids registered here reach the child click listener below: the select view
        // and the name view.
        adapter.addChildClickViewIds(R.id.tv_root_category_name, R.id.tv_select_root_category)
        adapter.setOnItemChildClickListener { _, view, position ->
            val rootCategory = adapter.getItem(position) as RootCategoryInfo
            when (view.id) {
                R.id.tv_select_root_category -> {
                    // Selecting a category finishes this screen at once with the category as the
                    // result.
                    returnResult(rootCategory)
                }
                R.id.tv_root_category_name -> {
                    // Tapping the name only opens a preview. A category picked there returns
                    // through onActivityResult.
                    PreviewRootCategoryActivity.start(this, rootCategory)
                }
            }
        }

        // The load starts before the observers are attached. Their callbacks then run for each
        // state change the view model publishes.
        viewModel.loadRootCategories(this, projectId, jobClsId)
        viewModel.getLoadingState().observe(this) {
            handleLoading(it)
        }
        viewModel.getLoadedState().observe(this) {
            handleReloadResult(it)
        }
    }

    private fun handleLoading(loading: Boolean) {
        if (loading) {
            LoadingDialogManager.getInstance().showLoading(this)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    /**
     * Only the loaded state refreshes the list. With false, the list keeps whatever it showed
     * before.
     */
    private fun handleReloadResult(loaded: Boolean) {
        if (loaded) {
            adapter.setList(viewModel.rootCategories)
        } else {
            // The dialog can't be cancelled, so the user must either reload or close the screen.
            AlertDialog.Builder(this)
                .setMessage(R.string.collaboration_reload_root_category_info_hint)
                .setPositiveButton(R.string.yes) { _, _ -> onReloadConfirmed() }
                .setNegativeButton(R.string.no) { _, _ -> onReloadDeclined() }
                .setCancelable(false)
                .show()
            // With no network, a separate no-network dialog is shown on top of the reload prompt.
            if (!NetworkUtil.isNetworkConnected(this)) {
                DialogUtils.showNoNetworkDialog(this)
            }
        }
    }

    private fun onReloadConfirmed() {
        viewModel.loadRootCategories(this, projectId, jobClsId)
    }

    private fun onReloadDeclined() {
        finish()
    }

    private fun returnResult(rootCategory: RootCategoryInfo) {
        Intent().let {
            // The caller reads the chosen category from the root_category_info extra.
            it.putExtra("root_category_info", rootCategory)
            setResult(RESULT_OK, it)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 10 with data is handled. Anything else is ignored.
        if (requestCode == 10
            && resultCode == RESULT_OK && data != null
        ) {
            // The safe cast leaves a missing or differently typed extra as null, and then no
            // result is returned.
            val rootCategory = data.getSerializableExtra("root_category_info") as? RootCategoryInfo
            rootCategory?.let {
                returnResult(rootCategory)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SelectRootCategoryBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        initView()
    }

    companion object {
        fun launch(activity: Activity, projectId: Long, jobClsId: Long) {
            val intent = Intent(activity, SelectRootCategoryActivity::class.java)
            intent.putExtra("PROJECT_ID", projectId)
            intent.putExtra("job_cls_id", jobClsId)
            // The caller receives this screen's result under request code 9.
            activity.startActivityForResult(intent, 9)
        }
    }
}
