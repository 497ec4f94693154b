/*
 * Offers two ways to set up a project and ends either way in finishCreateProject, which sets the
 * default payment type, returns result code 14 and closes the screen. The template path shows a
 * waiting dialog looked up by router path and asks CreateProjectViewModel to build the project.
 * The manual path opens the organization-management screen with request code 116, and only a
 * RESULT_OK reply from it finishes this screen.
 */
package cn.nordalix.combine.ui.activity.register

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import app.base3.TitleActivity
import cn.nordalix.brirevio.helper.PaymentTypeHelper
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.vm.CreateProjectViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import combine.binding.CreateProjectBinding

@Route(path = "/combine/activity/create_project")
class CreateProjectActivity : TitleActivity() {

    companion object

    /**
     * Created lazily on the first template click and scoped to this activity through
     * ViewModelProviders.
     */
    private val viewModel: CreateProjectViewModel by lazy { ViewModelProviders.of(this).get(CreateProjectViewModel::class.java) }
    private var binding: CreateProjectBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CreateProjectBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        initData()
        initView()
    }

    private fun initData() {}

    private fun initView() {
        setTitleRes(R.string.combine_create_project_title)
        // The title bar shows no back button, so the two cards are the on-screen ways forward.
        hideBackButton()

        binding?.cvCreateByDemo?.setOnClickListener { handleCreateClick() }
        binding?.cvCreateBySelf?.setOnClickListener { handleManualSetupClick() }
    }

    private fun handleCreateClick() {
        // The `as` cast throws if the router returns null or something other than a
        // DialogFragment.
        val dialog = ARouter.getInstance().build("/login/fragment/waiting_for_create_project").navigation() as DialogFragment
        dialog.show(supportFragmentManager.beginTransaction(), dialog.tag)
        // The success callback completes the flow and dismisses the dialog, while the failure
        // callback only dismisses it, leaving this screen open for another attempt.
        viewModel.createTemplateProject(this, {
            finishCreateProject()
            dialog.dismiss()
        },
                { dialog.dismiss() })
    }

    private fun handleManualSetupClick() {
        val bundle = Bundle()
        bundle.putBoolean("is_manual_set_up_org", true)
        ARouter.getInstance().build("/combine/activity/manage_organization")
                .with(bundle)
                .navigation(this, 116)
    }

    private fun finishCreateProject() {
        PaymentTypeHelper.setDefaultPaymentType()
        setResult(14)
        finish()
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result from manual setup, such as a cancel, leaves this screen open.
        if (requestCode == 116) {
            if (resultCode == RESULT_OK) {
                finishCreateProject()
            }
        }
    }
}
