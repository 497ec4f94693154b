/*
 * Shows the partner persons offered by an activity-scoped SelectPartnerPersonViewModel, keyed by
 * the PATH argument, in a list that supports single or multiple selection. Every list build passes
 * the host activity's selected users and the current keyword to searchPersons and wraps the result
 * in a new PartnerPersonAdapter. Row clicks go from the adapter to the PersonPickerHost activity.
 * The host sends selection changes back through setSelectedUsers and onUserSelectChanged.
 */
package cn.nordalix.publicui.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animator.DefaultItemAnimatorCompat
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.publicui.R
import cn.nordalix.publicui.ui.adapter.PartnerPersonAdapter
import cn.nordalix.publicui.vm.SelectPartnerPersonViewModel
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import app.tabs.ItemTypeAdapter
import personpicker.PersonPickerHost
import personpicker.PersonSelectionListener

/**
 * select person. support company to choose
 */
class PartnerPersonListFragment : BaseFragment(), PersonSelectionListener {

    /**
     * Kept across onCreateView calls, so inflation, argument reading and list setup run only the
     * first time the fragment builds its view.
     */
    private var view: View? = null
    private var recyclerView: RecyclerView? = null

    private var adapter: PartnerPersonAdapter? = null
    private var isMultiple = false

    /**
     * Becomes an empty string when there are no arguments or no PATH entry.
     */
    private val servicePath: String by lazy { arguments?.getString("PATH") ?: "" }

    /**
     * Scoped to the activity's ViewModelStore, so the factory, and with it servicePath, is used
     * only when no instance exists there yet. Needs an attached activity when first read.
     */
    private val partnerUserViewModel: SelectPartnerPersonViewModel by lazy {
        ViewModelProvider(
            activity as ViewModelStoreOwner,
            SelectPartnerPersonViewModel.Factory(servicePath)
        ).get(SelectPartnerPersonViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_company_person_list, container, false)
            readArguments()
            initView()
        }
        return view
    }

    private fun readArguments() {
        // Multiple selection is the default when the flag or the whole bundle is missing.
        isMultiple = arguments?.getBoolean("IS_MULTIPLE", true) ?: true
    }


    private fun initView() {
        recyclerView = view?.findViewById(R.id.rv_person_list)
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.itemAnimator = DefaultItemAnimatorCompat()

        val defaultItemDecoration = DividerItemDecoration(requireContext())
        recyclerView?.addItemDecoration(defaultItemDecoration)

        setupAdapter("")
    }

    /**
     * Each call replaces the adapter with a new one. The host's selected users go to searchPersons
     * every time, and the host supplies an empty list when the activity is not a PersonPickerHost.
     */
    private fun setupAdapter(keyword: String) {
        val personHost = activity as? PersonPickerHost
        val selectedUsers = personHost?.getSelectedArgs() ?: ArrayList()
        val partnerUserList = partnerUserViewModel.searchPersons(selectedUsers, keyword) //activity 获取已经选择的人员


        adapter = PartnerPersonAdapter(partnerUserList)
        adapter?.setSelectMode(isMultiple)

        val emptyView = layoutInflater.inflate(R.layout.base_layout_empty_data, null)
        adapter?.setEmptyView(emptyView)
        adapter?.setOnItemClickListener { baseQuickAdapter, view, position ->
            val user = adapter?.getPersonUser(baseQuickAdapter, position)
            if (user != null) {
                // Multiple mode toggles the row, then reports the resulting state to the host with
                // no secondary confirmation. Single mode hands the user straight to the host.
                if (isMultiple) {
                    adapter?.toggleSelected(user.id.toLong())
                    // Read back after the toggle, so a row that was unselected reports true.
                    val isSelected = adapter?.isSelected(user.id.toLong()) ?: false
                    (activity as? PersonPickerHost)?.updateUserSelection(isSelected, user, false)
                } else {
                    (activity as? PersonPickerHost)?.onUserSelected(user)
                }
            }
        }

        recyclerView?.adapter = adapter
    }

    /**
     * 外部调整selected数据以后，adapter的列表发生变化
     */
    override fun filterByKeyword(currentSearchKeyword: String) {
        // Keyword filtering rebuilds the adapter rather than filtering the existing one, then asks
        // the host to push selection state again.
        setupAdapter(currentSearchKeyword)
        (activity as? PersonPickerHost)?.notifySelectionChanged()
    }

    override fun onResume() {
        super.onResume()
        (activity as? PersonPickerHost)?.refreshPersonList()
    }

    override fun setSelectedUsers(userList: MutableList<User>) {
        // For each row that has a user, its selection is set from membership in these ids. With
        // ids [3, 7], user 7 is selected and user 5 is deselected.
        val ids = userList.map { it.id.toLong() }
        adapter?.data?.forEach { section ->
            section.user?.let { adapter?.updateSelection(it.id.toLong() in ids, it.id.toLong()) }
        }
    }

    override fun onUserSelectChanged(selected: Boolean, user: User) {
        // Does nothing until the adapter exists.
        adapter?.updateSelection(selected, user.id.toLong())
    }
}
