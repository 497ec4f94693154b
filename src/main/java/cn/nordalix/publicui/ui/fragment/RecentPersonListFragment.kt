/*
 * Shows a searchable, letter-indexed list of people and passes each selection or check change to
 * the host activity, which must implement PersonPickerHost for anything to be forwarded.
 * onCreateView runs once per cached root view: readArguments loads and sorts the people before
 * initViews builds the adapter over displayPersonList. filterByKeyword rebuilds displayPersonList
 * from originalPersonList and then replaces the adapter. The host pushes selection back through
 * setSelectedUsers and onUserSelectChanged; canNotify is switched off while setSelectedUsers runs
 * so those changes are not echoed back to the host.
 */
package cn.nordalix.publicui.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.publicui.R
import cn.nordalix.publicui.ui.adapter.PersonSelectAdapter
import cn.nordalix.publicui.vm.SelectPartnerPersonViewModel
import cn.nordalix.widget.ListSideBar
import cn.nordalix.widget.fragment.BaseFragment
import animator.DefaultItemAnimatorCompat
import personpicker.PersonPickerHost
import personpicker.PersonSelectionListener
import com.github.promeg.pinyinhelper.Pinyin

class RecentPersonListFragment : BaseFragment(), PersonSelectionListener {

    /**
     * Set to the hosting activity in onCreateView and used to build the layout manager and the
     * adapter.
     */
    private var context: Context? = null
    private var rootView: View? = null
    private var personAdapter: PersonSelectAdapter? = null
    /**
     * Assigned only in loadUserData; calling filterByKeyword before onCreateView has run would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var originalPersonList: MutableList<User>
    /**
     * The list handed to every new adapter; filtering refills it and creates a fresh adapter
     * instead of notifying the old one.
     */
    private val displayPersonList: ArrayList<User> = ArrayList()
    private var isMultiple: Boolean = false

    /**
     * Checked by both adapter callbacks; false only for the duration of setSelectedUsers.
     */
    private var canNotify: Boolean = true

    private var recyclerView: RecyclerView? = null

    /**
     * Passed to the adapter as read from the arguments, or as an empty map when that argument is
     * absent or of another type.
     */
    private var secondaryConfirmUsers: HashMap<Int, ArrayList<Long>>? = null

    /**
     * Falls back to an empty string when there are no arguments or no "PATH" entry.
     */
    private val servicePathLazy: String by lazy {
        arguments?.getString("PATH") ?: ""
    }

    /**
     * Scoped to the activity, so fragments in the same activity share one instance; the cast
     * throws if the fragment is detached.
     */
    private val viewModelLazy: SelectPartnerPersonViewModel by lazy {
        ViewModelProvider(activity as ViewModelStoreOwner, SelectPartnerPersonViewModel.Factory(servicePathLazy)).get(
            SelectPartnerPersonViewModel::class.java)
    }

    private fun setupAdapter() {
        personAdapter = PersonSelectAdapter(context, displayPersonList, secondaryConfirmUsers ?: hashMapOf(), isMultiple)
        recyclerView?.adapter = personAdapter
        personAdapter!!.setListener(object : PersonSelectAdapter.OnPersonSelectListener {
            override fun onPersonSelected(selectedUser: User) {
                if (!canNotify) {
                    return
                }
                (activity as? PersonPickerHost)?.onUserSelected(selectedUser)
            }

            override fun onPersonChecked(isChecked: Boolean, user: User, isFixed: Boolean) {
                if (!canNotify) {
                    return
                }
                (activity as? PersonPickerHost)?.updateUserSelection(isChecked, user, isFixed)
            }
        })
    }

    private fun readArguments() {
        // Defaults to true both when the key is missing and when there are no arguments at all.
        isMultiple = arguments?.getBoolean("IS_MULTIPLE", true) ?: true
        secondaryConfirmUsers = arguments?.getSerializable(
            "NEED_SECONDARY_CONFIRM_USER_IDS") as? HashMap<Int, ArrayList<Long>>
        loadUserData()
    }

    private fun loadUserData() {
        val selectedUsers = (activity as? PersonPickerHost)?.getSelectedArgs() ?: ArrayList()
        // 处理选中的用户列表
        originalPersonList = viewModelLazy.getAllPersons(selectedUsers).toMutableList()

        for (user in originalPersonList) {
            // Converts the name to pinyin with no separator and uppercases it, so the side bar can
            // match on the first letter.
            val spell = Pinyin.toPinyin(user.real_name, "").uppercase()
            if (TextUtils.isEmpty(spell)) {
                // "#" is 0x23, lower than 'A' (0x41), so people without a spelling sort ahead of
                // every letter.
                user.spell = "#"
            } else {
                user.spell = spell
            }
        }
        originalPersonList.sortWith { user1, user2 -> user1.spell.compareTo(user2.spell) }
        displayPersonList.clear()
        displayPersonList.addAll(originalPersonList)
    }

    private fun initViews() {
        val personListSideBar = rootView?.findViewById<ListSideBar>(R.id.side_bar_person_list)
        recyclerView = rootView?.findViewById(R.id.rv_person_list)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.itemAnimator = DefaultItemAnimatorCompat()

        // 设置快速索引
        personListSideBar?.setAlphabetData()
        personListSideBar?.setOnTouchItemChangedListener(object : ListSideBar.OnTouchItemChangedListener {
        override fun onItemChanged(curItem: ListSideBar.SideBarItem) {
            // Scans the adapter's current, possibly filtered, list and jumps to the first person
            // whose spelling starts with the touched letter; if no one matches, the list stays
            // where it is.
            val userList = personAdapter?.getUserList() ?: return
            for (i in userList.indices) {
                val spell = userList[i].spell
                if (!TextUtils.isEmpty(spell)) {
                    val sss = spell[0].toString().uppercase()
                    if (sss == curItem.name) {
                        val layoutManager = recyclerView?.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            // Offset 0 puts the matching row at the very top of the list.
                            layoutManager.scrollToPositionWithOffset(i, 0)
                        }
                        return
                    }
                }
            }
        }
        })

        // The adapter is created only after the layout manager is attached.
        setupAdapter()
    }

    /**
     * Matching is a case-sensitive substring test on real_name, and an empty keyword restores the
     * full sorted list.
     */
    override fun filterByKeyword(currentSearchKeyword: String) {
        displayPersonList.clear()
        if (TextUtils.isEmpty(currentSearchKeyword)) {
            displayPersonList.addAll(originalPersonList)
        } else {
            for (user in originalPersonList) {
                if (user.real_name.contains(currentSearchKeyword)) {
                    displayPersonList.add(user)
                }
            }
        }
        setupAdapter()
        (activity as? PersonPickerHost)?.notifySelectionChanged()
    }

    /**
     * Asks the host to refresh every time the fragment becomes visible again.
     */
    override fun onResume() {
        super.onResume()
        (activity as? PersonPickerHost)?.refreshPersonList()
    }

    override fun setSelectedUsers(userList: MutableList<User>) {
        // Selection is applied programmatically here, so the adapter callbacks must not report it
        // back to the host.
        canNotify = false
        personAdapter?.deselectAll()
        for (i in 0 until (personAdapter?.itemCount ?: 0)) {
            val user = personAdapter?.getUserList()?.getOrNull(i) ?: return
            // Membership is tested with the User type's own equality, not by id.
            if (userList.contains(user)) {
                personAdapter?.selectItem(i)
            }
        }
        canNotify = true
    }

    override fun onUserSelectChanged(selected: Boolean, user: User) {
        personAdapter?.apply {
            // Matches by id; a user who is not in the current list gives -1 and is ignored.
            getUserList()?.indexOfFirst {
                it.id == user.id
            }?.takeIf {
                it != -1
            }?.apply {
                if (selected) {
                    selectItem(this)
                } else {
                    deselectItem(this)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated view is cached, so arguments are read and views are set up only once, even
        // if the view is requested again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_person_list, container, false)
            context = activity
            readArguments()
            initViews()
        }
        return rootView
    }

}
