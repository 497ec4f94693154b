/*
 * Shows a searchable, keyword-filtered list of people for a person picker and passes selections to
 * the host activity through PersonPickerHost. The arguments supply a service path and a
 * multiple-choice flag. onCreateView builds the view once, reads the flag, then loads the list
 * with an empty keyword. Each search through filterByKeyword rebuilds the adapter. In single mode
 * a row click reports one user to the host. In multiple mode checkbox changes are relayed instead,
 * so the host owns the selection state.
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
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.publicui.R
import cn.nordalix.publicui.ui.adapter.TeamPersonAdapter
import cn.nordalix.publicui.vm.SelectPartnerPersonViewModel
import cn.nordalix.widget.fragment.BaseFragment
import app.base2.DefaultValues
import animator.DefaultItemAnimatorCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import personpicker.PersonPickerHost
import personpicker.PersonSelectionListener

class TeamPersonListFragment : BaseFragment(), PersonSelectionListener {
  private lateinit var rootView: View
  private lateinit var recyclerView: RecyclerView

  private lateinit var adapter: TeamPersonAdapter

  /**
   * Stays false until readIsMultiple runs, so anything that reads it before onCreateView sees
   * single-choice mode.
   */
  private var isMultiple = false

  /**
   * Empty string when arguments or the PATH entry are missing; only consulted when the view model
   * is first created.
   */
  private val servicePath: String by lazy {
    arguments?.getString("PATH").orEmpty()
  }

  /**
   * Scoped to the activity, so fragments in the same activity share one instance. The factory, and
   * with it servicePath, only matters for whichever fragment creates it first.
   */
  private val partnerUserViewModel: SelectPartnerPersonViewModel by lazy {
    ViewModelProvider(activity as ViewModelStoreOwner, SelectPartnerPersonViewModel.Factory(servicePath))
      .get(SelectPartnerPersonViewModel::class.java)
  }

  /**
   * Replaces the adapter on every call instead of updating the old one. Any selection previously
   * pushed into the old adapter is lost, and the host has to resend it. Selected users come from
   * the host, or an empty list when the activity is not a PersonPickerHost.
   */
  private fun loadPersonList(keyword: String) {
    val selectedUsers = (activity as? PersonPickerHost)?.getSelectedArgs() ?: ArrayList()

    // Checkable mode must be set on the new adapter before data arrives, since the old adapter's
    // setting is discarded with it.
    adapter = TeamPersonAdapter(ArrayList()).apply {
      setCheckable(isMultiple)
    }
    val emptyView = layoutInflater.inflate(R.layout.base_layout_empty_data, null)
    adapter.setEmptyView(emptyView)
    adapter.setOnItemClickListener { baseQuickAdapter, _, position -> onItemClick(baseQuickAdapter, position) }
    adapter.setSelectionListener(this::onUserCheckChanged)

    // The adapter can be built before initRecyclerView has run, for example when a search arrives
    // first; it is only attached once the list exists.
    if (::recyclerView.isInitialized) {
      recyclerView.adapter = adapter
    }

    val sections = partnerUserViewModel.searchPersonsInGroup(selectedUsers, keyword).toMutableList()
    // Every section is registered in the section map and starts unchecked. Sections whose key is
    // null all share the one fallback key from DefaultValues.
    sections.forEach { section ->
      val key = adapter.getKey(section) ?: DefaultValues.LONG_INVALID_NUMBER
      adapter.getSectionMap()?.put(key, section)
      adapter.getCheckedStates()?.run {
        put(key, false)
      }
    }
    adapter.setNewData(sections)
  }

  private fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, position: Int) {
    val user = adapter.getUserAt(baseQuickAdapter, position)
    if (user != null && !isMultiple) {
      (activity as? PersonPickerHost)?.onUserSelected(user)
    }
  }

  private fun onUserCheckChanged(isCheck: Boolean, changedUsers: ArrayList<User>) {
    changedUsers.forEach { user ->
      (activity as? PersonPickerHost)?.updateUserSelection(isCheck, user, false)
    }
  }

  private fun readIsMultiple() {
    isMultiple = arguments?.getBoolean("IS_MULTIPLE", true) ?: true
  }

  private fun initRecyclerView() {
    recyclerView = rootView.findViewById(R.id.rv_person_list)
    recyclerView.layoutManager = LinearLayoutManager(context)
    recyclerView.itemAnimator = DefaultItemAnimatorCompat()
    loadPersonList("")
  }

  /**
   * Signals the host only after the new adapter exists, so a selection the host sends back lands
   * on the current list.
   */
  override fun filterByKeyword(currentSearchKeyword: String) {
    loadPersonList(currentSearchKeyword)
    (activity as? PersonPickerHost)?.notifySelectionChanged()
  }

  /**
   * Asks the host to refresh each time the fragment resumes, including after returning from
   * another screen.
   */
  override fun onResume() {
    super.onResume()
    (activity as? PersonPickerHost)?.refreshPersonList()
  }

  /**
   * Ignored until the first load has created the adapter; only the user ids are passed on.
   */
  override fun setSelectedUsers(userList: MutableList<User>) {
    if (::adapter.isInitialized) {
      adapter.setSelectedUsers(userList.map { it.id })
    }
  }

  override fun onUserSelectChanged(checked: Boolean, user: User) {
  }

  /**
   * The root view is kept across view recreation, so setup runs once per fragment instance.
   * readIsMultiple must precede initRecyclerView because the first load reads isMultiple.
   */
  override fun onCreateView(inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    // Try to reuse this View
    if (!::rootView.isInitialized) {
      rootView = inflater.inflate(R.layout.fragment_company_person_list, container, false)
      readIsMultiple()
      initRecyclerView()
    }
    return rootView
  }
}
