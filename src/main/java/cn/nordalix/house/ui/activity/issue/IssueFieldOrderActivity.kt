/*
 * Lets the user reorder a project's issue fields by dragging rows, then save that order. onCreate
 * inflates the binding and builds the adapter with its drag module. It then observes the view
 * model and asks it to load the settings for projectId. Each list the view model posts replaces
 * the rows, and its loading flag shows or hides a shared dialog. Save and the reset menu item both
 * go through the view model and set RESULT_OK for the caller.
 */
package cn.nordalix.house.ui.activity.issue

import house.adapter.IssueFieldOrderAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base3.TitleActivity
import house.binding.ActivityIssueFieldOrderBinding
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.house.R
import cn.nordalix.house.biz.viewmodel.HouseIssueSettingViewModel
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ToastUtils
import app.base2.DefaultValues
import widget.dialog.LoadingDialogManager
import com.chad.library.adapter.base.listener.OnItemDragListener
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueFieldSetting

/**
 * 问题字段排序
 */
class IssueFieldOrderActivity : TitleActivity() {

    /**
     * Read lazily from the "PROJECT_ID" extra that start puts in; if the intent or the extra is
     * absent, it falls back to DefaultValues.LONG_INVALID_NUMBER.
     */
    private val projectId: Long by lazy {
        intent?.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
            ?: DefaultValues.LONG_INVALID_NUMBER
    }
    private val viewModel: HouseIssueSettingViewModel by lazy {
        ViewModelProviders.of(this).get(HouseIssueSettingViewModel::class.java)
    }

    private var adapter: IssueFieldOrderAdapter? = null

    private lateinit var viewBinding: ActivityIssueFieldOrderBinding

    companion object Launcher {
        /**
         * Opens the screen for a result, so the caller's onActivityResult gets request code 22
         * together with the RESULT_OK set on save or reset.
         */
        fun start(activity: Activity, projectId: Long) {
            val intent = Intent(activity, IssueFieldOrderActivity::class.java)
            intent.putExtra("PROJECT_ID", projectId)
            activity.startActivityForResult(intent, 22)
        }
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityIssueFieldOrderBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // initView must run after the binding is set, since it reads rvList and btnSave. It must
        // also run before observeViewModel, because updateList goes through adapter?.setList and
        // would drop a list delivered while the adapter is still null.
        initView()
        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.house_menu_issue_setting_reset, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_reset -> {
                resetSettings()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun observeViewModel() {
        viewModel.autoIssueLiveData.observe(this) {
            handleLoading(it)
        }
        viewModel.fieldSettingLiveData.observe(this) {
            updateList(it)
        }
        viewModel.loadAllFieldSettings(this, projectId)
    }

    /**
     * Drives the shared LoadingDialogManager singleton from the view model's Boolean: each true
     * shows the dialog on this activity and each false dismisses it.
     */
    private fun handleLoading(loading: Boolean) {
        if (loading) {
            LoadingDialogManager.getInstance().showLoading(this)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    private fun updateList(list: List<HouseIssueFieldSetting>) {
        adapter?.setList(list)
    }

    private fun initView() {
        setTitleRes(R.string.house_issue_field_order)

        adapter = IssueFieldOrderAdapter(ArrayList())
        val module = adapter?.draggableModule
        module?.run {
            this.isDragEnabled = true
            this.isDragOnLongPressEnabled = true

            // 通过 ll_drag 拖动 item
            this.toggleViewId = R.id.ll_drag

            // The callback adds no behaviour of its own; the same instance serves as the module's
            // itemTouchHelperCallback and backs its ItemTouchHelper.
            val dragCallback = FieldDragCallback(module)
            dragCallback.setDragMoveFlags(3)

            this.itemTouchHelperCallback = dragCallback
            this.itemTouchHelper = ItemTouchHelper(dragCallback)

            this.setOnItemDragListener(object : OnItemDragListener {
                // When a drag ends, the row's background fades back from grey to white over 300
                // ms, the reverse of onItemDragStart; a null holder makes each update a no-op.
                override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                    val holder = viewHolder
                    val toColor = resources.getColor(R.color.white)
                    val fromColor = resources.getColor(R.color.base_bg_grey_1)
                    val anim = ValueAnimator.ofArgb(fromColor, toColor)
                    anim.addUpdateListener {
                        holder?.itemView?.setBackgroundColor((it.animatedValue as Int))
                    }
                    anim.duration = 300
                    anim.start()
                }

                override fun onItemDragMoving(from: RecyclerView.ViewHolder?, pos: Int, to: RecyclerView.ViewHolder?, pos1: Int) {
                    // Do nothing
                }

                override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                    val holder = viewHolder
                    val toColor = resources.getColor(R.color.base_bg_grey_1)
                    val fromColor = resources.getColor(R.color.white)
                    val anim = ValueAnimator.ofArgb(fromColor, toColor)
                    anim.addUpdateListener {
                        holder?.itemView?.setBackgroundColor((it.animatedValue as Int))
                    }
                    anim.duration = 300
                    anim.start()
                }
            });

        }


        viewBinding.rvList.adapter = adapter
        viewBinding.rvList.layoutManager = LinearLayoutManager(this)

        // Taps that ClickFilter reports as fast clicks are ignored. Otherwise the adapter's list
        // is saved in its displayed order, or an empty list if there is no adapter, and the screen
        // stays open with RESULT_OK set.
        viewBinding.btnSave.setOnClickListener {
            if (ClickFilter.isFastClick()) {
                return@setOnClickListener
            }
            viewModel.saveFieldSettingOrder(this, adapter?.data ?: ArrayList())
            ToastUtils.showToast(this, R.string.save_success)

            this@IssueFieldOrderActivity.setResult(RESULT_OK)
        }


    }

    /**
     * Reset asks the view model to reload this project's settings in its ordering and records a
     * statistics event; any list the view model then posts reaches the rows only through the
     * fieldSettingLiveData observer.
     */
    private fun resetSettings() {
        if (ClickFilter.isFastClick()) {
            return
        }
        viewModel.loadFieldSettingsOrdered(this, projectId)
        clearSettingCache()

        this.setResult(RESULT_OK)
    }

    private fun clearSettingCache() {
        // 统计功能
        StatisticsTracker.trackEvent("reset_issue_field_setting")
    }

}
