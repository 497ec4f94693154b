/*
 * Hosts AdjustFrg for one project and asks ScheduleSyncPresenter to sync that project's tasks when
 * the confirm action is tapped. The project id arrives as the PROJECT_ID extra and is passed on as
 * a fragment argument. The presenter is registered in onStart and cancelled in onStop. It reports
 * back through the CommonView callbacks: refresh shows a loading dialog, hideLoading dismisses it,
 * showContent and showEmpty show toasts, and showError posts a TaskNumChangeEvent.
 */
package cn.nordalix.schedule.workbench.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import baseui.BaseFragmentActivity
import app.schedule.ResourceUtils
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.schedule.R
import cn.nordalix.schedule.entity.rxbus.TaskNumChangeEvent
import cn.nordalix.schedule.workbench.presenter.CommonView
import cn.nordalix.schedule.workbench.presenter.ScheduleSyncPresenter
import cn.nordalix.schedule.workbench.ui.fragment.adjust.AdjustFrg
import cn.nordalix.util.common.ToastUtils
import widget.dialog.LoadingDialogManager

class AdjustAct : BaseFragmentActivity(), CommonView {

    companion object {
        fun start(context: Context, projectId: Long) {
            val intent = Intent(context, AdjustAct::class.java)
            intent.putExtra("PROJECT_ID", projectId)
            context.startActivity(intent)
        }
    }

    private var projectId: Long = 0L
    /**
     * Assigned in createFragment, and initData writes its arguments, so createFragment has to run
     * first or the lateinit access throws.
     */
    private lateinit var adjustFrg: AdjustFrg
    /**
     * Built on first use, with this activity serving as both the context and the view.
     */
    private val presenter: ScheduleSyncPresenter by lazy {
        ScheduleSyncPresenter(this, this)
    }

    override fun createFragment(): Fragment {
        adjustFrg = AdjustFrg()
        return adjustFrg
    }

    override fun initFragmentArgs() {

    }

    override fun initData() {
        // A missing extra leaves the project id at 0.
        projectId = intent?.getLongExtra("PROJECT_ID", 0L) ?: 0L
        val bundle = Bundle()
        bundle.putLong("PROJECT_ID", projectId)
        adjustFrg.arguments = bundle

        setTitleText(ResourceUtils.getString(R.string.schedule_act_adjust_title, context))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_black_confirm_action, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_confirm) {
            presenter.syncTasks(projectId)
            // Returning true consumes the tap, so the base class never sees the confirm item.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        presenter.register(context, null)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the register call in onStart, so the presenter is only hooked up while the
        // screen is started.
        presenter.cancelSync(context)
    }

    override fun showContent() {
        ToastUtils.showToast(this, R.string.schedule_adjust_success_tip)
    }

    override fun refresh() {
        LoadingDialogManager.getInstance().showLoading(this)
    }

    override fun showError() {
        // The event carries an empty string. No toast is shown for an error.
        RxBus.getInstance().post(TaskNumChangeEvent(""))
    }

    override fun showEmpty() {
        ToastUtils.showToast(this, R.string.schedule_adjust_empty_tip)
    }

    override fun hideLoading() {
        LoadingDialogManager.getInstance().dismiss()
    }
}
