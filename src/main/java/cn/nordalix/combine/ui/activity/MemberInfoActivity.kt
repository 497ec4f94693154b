/*
 * Shows one organization member's name, phone, email and roles, taken from the OrgUserWithRole
 * passed in the launch intent. When the has-permission extra is true, tapping the role text loads
 * the role list through OrgRoleViewModel, and its loaded LiveData opens a role-selection dialog; a
 * confirmed remove asks the same view model to delete the member. Loading, loaded and removeResult
 * are observed in bindData, so every view-model reply comes back through those observers. The
 * activity sets RESULT_OK after roles change or the member is removed, so the caller that used
 * start can refresh.
 */
package cn.nordalix.combine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.vm.OrgRoleViewModel
import cn.nordalix.combine.entity.OrgRole
import cn.nordalix.combine.entity.OrgUserWithRole
import cn.nordalix.combine.ui.fragment.SelectOrgRoleDialogFragment
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.PhoneCallHelper
import cn.nordalix.util.common.ToastUtils
import app.base3.TitleActivity
import app.base2.DefaultValues
import combine.binding.ActivityMemberInfoBinding
import widget.dialog.LoadingDialogManager

class MemberInfoActivity : TitleActivity() {

    companion object {
        fun start(
            activity: Activity, userWithRole: OrgUserWithRole, organizationId: Long,
            orgLevel: Int, hasPermission: Boolean
        ) {
            val intent = Intent(activity, MemberInfoActivity::class.java)
            intent.putExtra("user_with_role", userWithRole)
            intent.putExtra("organization_id", organizationId)
            intent.putExtra("org_level", orgLevel)
            intent.putExtra("has_permission", hasPermission)
            // Request code 17 is what the caller's onActivityResult sees, with RESULT_OK only
            // after a role change or a removal.
            activity.startActivityForResult(intent, 17, null)
        }
    }

    private var binding: ActivityMemberInfoBinding? = null
    private val userWithRole: OrgUserWithRole by lazy {
        // Read lazily on first use in bindData; the cast throws if the extra is missing or of
        // another type.
        intent.getSerializableExtra("user_with_role") as OrgUserWithRole
    }

    private val orgId by lazy {
        // Falls back to DefaultValues.LONG_INVALID_NUMBER when the caller gave no id.
        intent.getLongExtra("organization_id", DefaultValues.LONG_INVALID_NUMBER)
    }

    private val orgLevel by lazy {
        intent.getIntExtra("org_level", 1)
    }

    private val hasPermission by lazy {
        // Defaults to false, so without the extra both the role editing and the remove button are
        // disabled.
        intent.getBooleanExtra("has_permission", false)
    }

    private val userRoleViewModel: OrgRoleViewModel by lazy {
        ViewModelProviders.of(this).get(OrgRoleViewModel::class.java)
    }

    // Shows or hides the loading dialog
    private val permissionObserver = Observer<Boolean> {
        if (it) LoadingDialogManager.getInstance().showLoading(this) else LoadingDialogManager.getInstance().dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMemberInfoBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        bindData()
    }

    private fun bindData() {
        setTitleText(getString(R.string.combine_member_info))
        binding?.userNameText?.text = userWithRole.user.real_name
        if (userWithRole.user.mobile.isBlank()) {
            binding?.phoneNumberText?.text = getString(R.string.none)
            // Clears the dial icon so a blank number shows no call affordance.
            binding?.phoneNumberText?.setCompoundDrawables(null, null, null, null)
        } else {
            binding?.phoneNumberText?.text = userWithRole.user.mobile
            val drawable = this.resources.getDrawable(R.mipmap.ic_dial_phone)
            // setCompoundDrawables uses the drawable's existing bounds, so they must be set first
            // or the icon draws with zero size.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            binding?.phoneNumberText?.setCompoundDrawables(null, null, drawable, null)
        }
        if (userWithRole.user.email.isBlank()) binding?.emailText?.text = getString(R.string.none) else binding?.emailText?.text =
            userWithRole.user.email

        showRoles(userWithRole.roles)

        // The listener is attached in both branches, so the blank check is repeated here to avoid
        // dialing an empty number.
        binding?.phoneNumberText?.setOnClickListener { if (!userWithRole.user.mobile.isBlank()) PhoneCallHelper.dial(this, userWithRole.user.mobile) }

        // Without permission the row gets no click handler and its compound drawables are cleared.
        // With permission, the tap only starts loading, and the dialog opens later from the loaded
        // observer.
        if (hasPermission) binding?.roleNameText?.setOnClickListener { userRoleViewModel.loadUserRoleList(this@MemberInfoActivity, orgLevel) } else binding?.roleNameText?.setCompoundDrawables(null, null, null, null)

        if (hasPermission) {
            binding?.removeMemberButton?.setOnClickListener {
                val builder = AlertDialog.Builder(this)
                builder.setMessage(R.string.combine_hint_confirm_remove_member)
                // Removal runs only after the user confirms; success or failure arrives through
                // removeResult.
                builder.setPositiveButton(R.string.ok) { _, _ ->
                    userRoleViewModel.removeMember(
                        this,
                        userWithRole.user.id,
                        orgId,
                        orgLevel
                    )
                }
                builder.setNegativeButton(R.string.cancel, null)
                builder.show()
            }
        } else {
            binding?.removeMemberButton?.visibility = View.GONE
        }

        // Observers are bound to this activity's lifecycle, so view-model results are delivered
        // only while it is active and stop on destroy.
        userRoleViewModel.loading.observe(this, permissionObserver)
        userRoleViewModel.loaded.observe(this, Observer { if (it) showSelectRoleDialog() })
        userRoleViewModel.removeResult.observe(this, Observer {
            if (it) {
                // On success the caller is told to refresh and this screen closes; on failure it
                // stays open with a toast.
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                ToastUtils.showToast(this, R.string.do_unsuccessfully)
            }
        })
    }

    override fun isPageStatsDisabled() = false

    private fun showRoles(roles: List<OrgRole>) {
        // Role names are joined with ";", e.g. roles named A and B display as "A;B".
        binding?.roleNameText?.text = ListUtil.join(";", roles.map { it.role_name })
    }

    private fun showSelectRoleDialog() {
        val selectRoleDialog = SelectOrgRoleDialogFragment(
            userRoleViewModel.roles, userWithRole, orgId, orgLevel,
            object : SelectOrgRoleDialogFragment.OnRolesSelectedListener {
                override fun onRolesSelected(orgRoles: List<OrgRole>) {
                    // Updates the intent-derived object in place so a later dialog starts from the
                    // new roles. RESULT_OK is set without finishing, so the caller refreshes once
                    // the user leaves.
                    userWithRole.roles = orgRoles
                    showRoles(userWithRole.roles)
                    setResult(Activity.RESULT_OK)
                }
            }
        )
        selectRoleDialog.show(supportFragmentManager.beginTransaction(), SelectOrgRoleDialogFragment.LOG_TAG)
    }
}
