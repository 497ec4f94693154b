/*
 * Shows the group name, and sometimes the organization name, of an invitation passed in through
 * intent extras, and sends a join request built from the invitation_request string. A successful
 * request sets the default payment type and opens RequestWaitingActivity with request code 119.
 * When that screen returns, this activity passes result codes 14 and 15 through, maps every other
 * code to RESULT_OK and finishes. Callers open it through start, which uses request code 23.
 */
package cn.nordalix.combine.ui.activity.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import app.base3.TitleActivity
import cn.nordalix.brirevio.entity.biz.Invitation
import cn.nordalix.brirevio.helper.PaymentTypeHelper
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.vm.IssueLabelHelper
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ToastUtils
import combine.binding.GroupInfoBinding

class GroupInfoActivity : TitleActivity() {

    private val viewModel: IssueLabelHelper by lazy { ViewModelProviders.of(this).get(IssueLabelHelper::class.java) }
    private var binding: GroupInfoBinding? = null
    /**
     * Both stay null if the extras are missing; then only the title and the request button are set
     * up.
     */
    private var invitation: Invitation? = null
    private var invitationRequest: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = GroupInfoBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        loadInvitation()
        showInvitation()
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    private fun loadInvitation() {
        // `as?` yields null instead of throwing when the extra is absent or of another type.
        invitation = intent.getSerializableExtra("invitation") as? Invitation
        invitationRequest = intent.getStringExtra("invitation_request")
    }

    private fun showInvitation() {
        setTitleRes(R.string.combine_group_info_request_title)
        if (invitation != null) {
            // An empty group name keeps whatever text the layout already sets.
            if (!TextUtils.isEmpty(invitation!!.group_name)) {
                binding?.tvGroupInfo?.text = invitation!!.group_name
            }
            // The organization line appears only when type is not 1 and the name is non-empty; for
            // example, type 2 with org_name "Sales" shows "-Sales".
            if (invitation!!.type != 1 && !TextUtils.isEmpty(invitation!!.org_name)) {
                binding?.tvTeamInfo?.text = "-${invitation!!.org_name}"
                binding?.tvTeamInfo?.visibility = View.VISIBLE
            }
        }
        binding?.btnRequest?.setOnClickListener { handleJoinClick() }
    }

    private fun handleJoinClick() {
        // Rapid repeated taps are dropped, so one burst sends a single request.
        if (ClickFilter.isFastClick()) return
        // A missing request string is sent as an empty string rather than null.
        viewModel.requestWithToken(this, invitationRequest ?: "",
                {
                    PaymentTypeHelper.setDefaultPaymentType()
                    RequestWaitingActivity.start(this)
                },
                { message ->
                    ToastUtils.showToast(this, message ?: "", Toast.LENGTH_LONG)
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any reply from the waiting screen closes this one too, for example 15 stays 15 and a
        // cancel (0) becomes RESULT_OK.
        if (requestCode == 119) {
            setResult(if (resultCode == 14 || resultCode == 15) resultCode else Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        fun start(activity: Activity, invitation: Invitation, invitationRequest: String) {
            val intent = Intent(activity, GroupInfoActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("invitation", invitation)
            bundle.putSerializable("invitation_request", invitationRequest)
            intent.putExtras(bundle)
            // The caller receives this activity's result under request code 23.
            activity.startActivityForResult(intent, 23)
        }
    }
}
