/*
 * Lists audit setting items and lets the user choose an auditor for each one. newInstance puts the
 * ids and the list into the arguments, and onViewCreated reads them back and builds the adapter
 * over that list. Tapping a row that is not yet approved starts user selection through
 * SelectHelper and remembers the row's name. onActivityResult with request code 103 then gives the
 * chosen User to the first row with that name, asks SelectMultiAuditorActivity to refresh its menu
 * and redraws the list. getSelectedAuditors and isAllAuditorsSelected read the adapter's current
 * rows.
 */
package cn.nordalix.collaboration.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.DefaultValues
import collaboration.binding.MultiAuditorBinding
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.common.UserInfo
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.SelectHelper
import cn.nordalix.collaboration.entity.bo.AuditSettingItem
import cn.nordalix.collaboration.ui.activity.SelectMultiAuditorActivity
import cn.nordalix.collaboration.ui.adapter.MultiAuditorAdapter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.fragment.BaseFragment

class SelectMultiAuditorFragment : BaseFragment() {

    private var adapter: MultiAuditorAdapter? = null
    private var auditSettingList = ArrayList<AuditSettingItem>()
    /**
     * This name links a tap to its later result; rows are matched by name, not position, so if two
     * rows share a name, the first one gets the auditor.
     */
    private var selectedAuditorName = ""
    private var issueGrpId: Long? = DefaultValues.invalidLong
    private var jobClsId: Long? = DefaultValues.invalidLong
    private var projectId: Long? = DefaultValues.invalidLong

    private var binding: MultiAuditorBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MultiAuditorBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        setupRecyclerView()
    }

    private fun readArguments() {
        // getLong returns 0 for a missing key, so the invalidLong fallback applies only when there
        // are no arguments at all.
        issueGrpId = arguments?.getLong("issue_grp_id") ?: DefaultValues.invalidLong
        jobClsId = arguments?.getLong("job_cls_id") ?: DefaultValues.invalidLong
        projectId = arguments?.getLong("PROJECT_ID") ?: DefaultValues.invalidLong
        auditSettingList = arguments?.getParcelableArrayList("audit_setting_list") ?: ArrayList()
    }

    private fun setupRecyclerView() {
        adapter = MultiAuditorAdapter(auditSettingList).apply {
            setOnItemClickListener { _, _, position ->
                val item = adapter?.data?.get(position)
                // A row whose auditor result is 1 counts as approved and ignores taps.
                val hasApproved: Boolean = item?.auditor?.result == 1
                if (hasApproved) {
                    return@setOnItemClickListener
                }
                // The call passes the row's current auditor id as a string, or "" if there is
                // none, and its role_ids parsed to Long, dropping any that aren't numeric;
                // readArguments never leaves issueGrpId null.
                SelectHelper.startSelectUserByRole(requireActivity(), issueGrpId!!, false,
                        getString(R.string.collaboration_select_auditor_title),
                        item?.auditor?.id?.toString() ?: "", jobClsId, projectId, "auditor_ids", item?.role_ids?.mapNotNull { it.toLongOrNull() })
                // The name is saved after the selection starts; it is read when the result
                // arrives.
                selectedAuditorName = item?.name ?: ""
            }
        }
        binding?.rvAuditor?.run {
            adapter = this@SelectMultiAuditorFragment.adapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 103 is handled; a missing "USER" extra leaves every row unchanged.
        if (requestCode == 103) {
            val selecteAuditor = data?.getParcelableExtra<User>("USER")
            selecteAuditor?.let {
                val item = adapter?.data?.firstOrNull { it.name == selectedAuditorName }
                // The row's auditor is replaced by a new UserInfo holding only the id, real_name
                // as the name, and the mobile.
                item?.auditor = UserInfo().apply {
                    id = selecteAuditor.id
                    name = selecteAuditor.real_name
                    mobile = selecteAuditor.mobile
                }
                (activity as? SelectMultiAuditorActivity)?.refreshMenu()
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns a new list over the same items, so adding to or removing from it does not change the
     * adapter; a null or empty adapter list gives an empty list.
     */
    fun getSelectedAuditors(): ArrayList<AuditSettingItem> = if (!ListUtil.isEmpty(adapter?.data)) ArrayList(adapter?.data!!) else ArrayList()

    /**
     * Returns false when there are no rows, and true only when every row has an auditor.
     */
    fun isAllAuditorsSelected(): Boolean {
        return if (!ListUtil.isEmpty(adapter?.data)) {
            adapter?.data?.all { it.auditor != null } ?: true
        } else {
            false
        }
    }

    companion object {
        private val TAG: String = SelectMultiAuditorFragment::class.java.simpleName
        fun getFragmentTag() = TAG

        fun newInstance(issueGrpId: Long, jobClsId: Long, projectId: Long,
                        auditSettingList: ArrayList<AuditSettingItem>): SelectMultiAuditorFragment {
            val fragment = SelectMultiAuditorFragment()
            val args = Bundle()
            args.putLong("issue_grp_id", issueGrpId)
            args.putLong("job_cls_id", jobClsId)
            args.putLong("PROJECT_ID", projectId)
            args.putParcelableArrayList("audit_setting_list", auditSettingList)
            fragment.arguments = args
            return fragment
        }
    }
}
