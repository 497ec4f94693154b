/*
 * Shows an organization's invitation state and lets the user share the invite link. On create it
 * observes three LiveData results from InviteViewModel, then asks it to generate an invitation for
 * the organization passed in. A successful generation shows the share fragment. A failure shows a
 * dialog to retry or leave. The switch toggles whether the invitation is open, and
 * suppressCheckEvent keeps updates the ViewModel pushes to the switch from being sent back as user
 * changes.
 */
package cn.nordalix.combine.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders
import app.base3.TitleActivity
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.vm.InviteViewModel
import cn.nordalix.combine.entity.OrgCrumb
import cn.nordalix.combine.ui.fragment.ShareInvitationFragment
import cn.nordalix.util.common.ToastUtils
import combine.binding.InviteMemberBinding

class InviteMemberActivity : TitleActivity() {
    companion object {
        fun start(context: Context, organization: OrgCrumb) {
            val intent = Intent(context, InviteMemberActivity::class.java)
            // OrgCrumb travels as a Serializable extra under "organization_crumb", and the
            // organization property reads it back.
            intent.putExtra("organization_crumb", organization)
            context.startActivity(intent)
        }
        
        private fun onSwitchChanged(activity: InviteMemberActivity, buttonView: CompoundButton, isChecked: Boolean) {
            // The ViewModel is asked to change state only for user toggles, and only once an
            // invitation exists. When invitation is null, the toggle is ignored.
            if (!activity.suppressCheckEvent) {
                activity.inviteViewModel.invitation?.let {
                    activity.inviteViewModel.updateInvitationState(activity, it.id, isChecked)
                }
            }
        }

        private fun onRetryClicked(activity: InviteMemberActivity, dialog: DialogInterface, which: Int) {
            activity.inviteViewModel.generateInvitation(activity, activity.organization.org_id, activity.organization.level)
        }
        
        private fun onCancelClicked(activity: InviteMemberActivity, dialog: DialogInterface, which: Int) {
            activity.finish()
        }
        
        private fun handleOperateResult(activity: InviteMemberActivity, success: Boolean) {
            if (!success) {
                // The dialog cannot be dismissed, so the user must choose between retrying with
                // the same org_id and level or closing the screen.
                AlertDialog.Builder(activity)
                        .setMessage(R.string.operate_fail_and_try_again_or_not)
                        .setPositiveButton(R.string.ok) { dialog, which -> onRetryClicked(activity, dialog, which) }
                        .setNegativeButton(R.string.cancel) { dialog, which -> onCancelClicked(activity, dialog, which)  }
                        .setCancelable(false)
                        .show()
            } else {
                activity.showShareFragment()
            }
        }

        private fun updateSwitch(activity: InviteMemberActivity, openState: Boolean) {
            // setChecked calls the listener synchronously, so the flag must be true around it.
            // Otherwise pushing the server state would start a new update request.
            activity.suppressCheckEvent = true
            activity.binding?.switchInvitationState?.setChecked(openState)
            activity.suppressCheckEvent = false
        }

        private fun showFailureToast(activity: InviteMemberActivity, success: Boolean) {
            // Only failures are reported; a successful state update shows nothing.
            if (!success) {
                ToastUtils.showToast(activity, R.string.do_unsuccessfully)
            }
        }
    }

    private var binding: InviteMemberBinding? = null
    /**
     * Read lazily on first use; the extra must be present, or the cast fails.
     */
    private val organization: OrgCrumb by lazy { intent.getSerializableExtra("organization_crumb") as OrgCrumb }
    /**
     * Obtained through ViewModelProviders scoped to this activity, so the same instance is
     * returned for this activity's scope.
     */
    private val inviteViewModel: InviteViewModel by lazy { ViewModelProviders.of(this).get(InviteViewModel::class.java) }
    private var suppressCheckEvent = false

    override fun isPageStatsDisabled(): Boolean = false
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InviteMemberBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        initViews()
    }

    private fun initViews() {
        setTitleRes(R.string.combine_invite_member)

        binding?.tvOrganizationName?.text = organization.name
        binding?.switchInvitationState?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                onSwitchChanged(this@InviteMemberActivity, buttonView, isChecked)
            }
        })
        // The observers are registered before generateInvitation so the first result is delivered
        // to them.
        inviteViewModel.generateResult.observe(this) { handleOperateResult(this, it as Boolean) }
        inviteViewModel.openState.observe(this) { updateSwitch(this, it as Boolean) }
        inviteViewModel.updateResult.observe(this) { showFailureToast(this, it as Boolean) }
        inviteViewModel.generateInvitation(this, organization.org_id, organization.level)
    }

    private fun showShareFragment() {
        val inviteUrl = inviteViewModel.invitationUrl
        // With a null URL, no fragment is added and the container stays empty.
        if (inviteUrl != null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fl_fragment_container, ShareInvitationFragment.newInstance(inviteUrl, organization.name))
                    .commit()
        }
    }
}
