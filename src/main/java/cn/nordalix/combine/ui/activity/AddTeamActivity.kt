/*
 * Shows a one-field form for creating a team under a parent team and returns the new team's id as
 * the activity result. onCreate inflates the binding, sets it as content and then calls initViews.
 * Because initViews is open, a subclass can relabel the form and attach its own submit handler
 * through getBinding. A save first rejects blank names, then checks the network, then calls
 * applyAddTeam on the io scheduler and handles the reply on the main thread.
 */
package cn.nordalix.combine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base3.TitleActivity
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import cn.nordalix.combine.entity.OrgTeam
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import app.base2.DefaultValues
import combine.binding.AddTeamBinding
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class AddTeamActivity : TitleActivity() {

    /**
     * Null until onCreate inflates it, so initViews and getBinding depend on onCreate having run
     * first.
     */
    private var binding: AddTeamBinding? = null

    // region parameters
    private val parentTeamId: Long by lazy { intent.getLongExtra("TEAM_ID", DefaultValues.LONG_INVALID_NUMBER) }

    /**
     * Both launch parameters are lazy, so the intent is read only on first use, after the activity
     * has received its intent.
     */
    private val orgPathName: String? by lazy { intent.getStringExtra("organization_name") }
    // endregion

    companion object {
        fun start(
            activity: Activity,
            teamId: Long,
            orgPathName: String
        ) {
            val intent = Intent(activity, AddTeamActivity::class.java).apply {
                putExtra("TEAM_ID", teamId)
                putExtra("organization_name", orgPathName)
            }
            // Request code 16 marks this screen's result, and parseTeamId reads the TEAM_ID extra
            // from it.
            activity.startActivityForResult(intent, 16, null)
        }

        fun parseTeamId(intent: Intent?): Long =
            intent?.getLongExtra("TEAM_ID", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
    }

    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddTeamBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // Runs after setContentView so that initViews finds the inflated views.
        initViews()
    }

    open fun initViews() {
        setTitleRes(R.string.combine_add_team)
        binding?.organizationNameText?.setText(orgPathName)
        binding?.orgNameHintText?.setText(R.string.combine_team_name)
        binding?.submitButton?.setOnClickListener { onSaveClick(it) }
    }

    private fun onSaveClick(view: View) {
        val name = binding?.nameEdit?.text
        // isNullOrBlank rejects both an empty field and one that holds only spaces, such as "  ",
        // before any network call is made.
        if (name.isNullOrBlank()) {
            ToastUtils.showToast(this, R.string.combine_name_must_not_be_empty)
        } else if (NetworkUtil.isNetworkConnected(this)) {
            LoadingDialogManager.getInstance().showLoading(this)
            // The name is read again from the field here. bindToLifecycle disposes the request if
            // the activity goes away, and doFinally still hides the loading dialog in that case.
            CombineHttpService.getService(applicationContext).applyAddTeam(parentTeamId, binding?.nameEdit?.text.toString(), Schedulers.io())
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { hideLoading() }
                    .subscribe(this::onSuccess, this::onError)
        } else {
            DialogUtils.showNoNetworkDialog(this)
        }
    }

    private fun hideLoading() = LoadingDialogManager.getInstance().dismiss()


    private fun onSuccess(team: OrgTeam) {
        returnTeamId(team.team_id)
    }

    private fun onError(e: Throwable) {
        e.printStackTrace()
        ToastUtils.showToast(this, R.string.do_unsuccessfully)
    }

    /**
     * Finishing with RESULT_OK and a TEAM_ID extra lets the caller's parseTeamId pick up the new
     * id.
     */
    private fun returnTeamId(teamId: Long) {
        setResult(Activity.RESULT_OK, Intent().apply { putExtra("TEAM_ID", teamId) })
        finish()
    }

    /**
     * Exposes the private binding so that subclasses such as AddProjectActivity can reach the
     * shared views.
     */
    fun getBinding() = binding
}
