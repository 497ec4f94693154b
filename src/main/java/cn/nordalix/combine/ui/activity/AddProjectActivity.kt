/*
 * Lets the user create a project inside a team, reusing the form layout and lifecycle of
 * AddTeamActivity. The base onCreate inflates the shared binding and then calls the initViews
 * override here, so the submit button is wired to this class's save handler instead of the base
 * one. Saving validates the name, checks connectivity and calls applyAddProject. On success it
 * hands the new project id back to the caller and closes.
 */
package cn.nordalix.combine.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import cn.nordalix.combine.entity.OrgProject
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import app.base2.DefaultValues
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AddProjectActivity : AddTeamActivity() {

    /**
     * Reads the same TEAM_ID extra that the base class reads as its parent team id; here it is the
     * team that will own the new project.
     */
    private val teamId: Long by lazy { intent.getLongExtra("TEAM_ID", DefaultValues.LONG_INVALID_NUMBER) }
    private val orgPathName: String? by lazy { intent.getStringExtra("organization_name") }

     companion object {

         fun start(
             activity: Activity,
             teamId: Long,
             orgPathName: String
         ) {
             val intent = Intent(activity, AddProjectActivity::class.java).apply {
                 putExtra("TEAM_ID", teamId)
                 putExtra("organization_name", orgPathName)
             }
             // The launching activity must match request code 19 in onActivityResult before
             // calling parseProjectId.
             activity.startActivityForResult(intent, 19, null)
         }

         /**
          * Falls back to LONG_INVALID_NUMBER both when the intent is null and when it has no
          * PROJECT_ID extra, so callers only need to check one value.
          */
         fun parseProjectId(intent: Intent?): Long =
             intent?.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
     }

    override fun initViews() {
        setTitleRes(R.string.combine_add_project)
        getBinding()?.organizationNameText?.setText(orgPathName)
        getBinding()?.orgNameHintText?.setText(R.string.combine_project_name)
        getBinding()?.submitButton?.setOnClickListener { onSaveClick(it) }
    }

    private fun onSaveClick(view: View) {
        val name = getBinding()?.nameEdit?.text
        if (name.isNullOrBlank()) {
            ToastUtils.showToast(this, R.string.combine_name_must_not_be_empty)
        } else if (NetworkUtil.isNetworkConnected(this)) {
            LoadingDialogManager.getInstance().showLoading(this)
            // The loading dialog shown just above is dismissed by doFinally on success, on error,
            // and when the lifecycle binding disposes the request.
            CombineHttpService.getService(applicationContext).applyAddProject(teamId, getBinding()?.nameEdit?.text.toString(), Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .doFinally { hideLoading() }
                    .subscribe(this::onSuccess, this::onError)
        } else {
            DialogUtils.showNoNetworkDialog(this)
        }
    }

    private fun hideLoading() = LoadingDialogManager.getInstance().dismiss()


    private fun onSuccess(project: OrgProject) {
        returnProjectId(project.id)
    }

    /**
     * The screen stays open after a failure, so the user can retry with the same name.
     */
    private fun onError(e: Throwable) {
        e.printStackTrace()
        ToastUtils.showToast(this, R.string.do_unsuccessfully)
    }

    private fun returnProjectId(projectId: Long) {
        setResult(Activity.RESULT_OK, Intent().apply { putExtra("PROJECT_ID", projectId) })
        finish()
    }
}
