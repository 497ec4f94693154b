/*
 * Lists people passed in the LIST argument in alphabetical order, keyed by a pinyin spelling of
 * each real name. The side bar jumps to the first entry with the touched letter. displayedUsers is
 * the list handed to each new PersonSelectAdapter. Keyword filtering refills it in place and
 * rebuilds the adapter. Selection events go to the PersonPickerHost activity, except while
 * callbackEnabled is false during setSelectedUsers, which stops host-driven syncing from echoing
 * back as user actions.
 */
package cn.nordalix.publicui.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animator.DefaultItemAnimatorCompat
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.publicui.R
import cn.nordalix.publicui.ui.adapter.PersonSelectAdapter
import cn.nordalix.widget.ListSideBar
import cn.nordalix.widget.fragment.BaseFragment
import personpicker.PersonPickerHost
import personpicker.PersonSelectionListener
import com.github.promeg.pinyinhelper.Pinyin
import java.util.Collections

/**
 * select person
 */
class PersonListFragment : BaseFragment(), PersonSelectionListener {

    /**
     * Set to the hosting activity in onCreateView and used for the layout manager and the adapter.
     */
    private var context: Context? = null
    private var view: View? = null
    private var recyclerView: RecyclerView? = null

    private var adapter: PersonSelectAdapter? = null

    /**
     * Must be assigned by readArguments before initUserData or filterByKeyword reads it.
     */
    private lateinit var mOriginalPersonList: MutableList<User>
    /**
     * The same instance is passed to every adapter and is cleared and refilled in place.
     */
    private val displayedUsers = ArrayList<User>()
    /**
     * Null when the argument is absent or of another type. Replaced by an empty map when the
     * adapter is built.
     */
    private var secondaryConfirmUserIds: HashMap<Int, ArrayList<Long>>? = null

    private var isMultiple = false

    /**
     * 外部设置选中人员的时候不需要触发selected的回调，只针对用户的手动选择才抛出
     */
    private var callbackEnabled = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_person_list, container, false)
            context = activity
            readArguments()
            initView()
        }
        return view
    }

    private fun readArguments() {
        isMultiple = arguments?.getBoolean("IS_MULTIPLE", true) ?: true
        // A missing LIST entry gives an empty list.
        mOriginalPersonList = arguments?.getParcelableArrayList<User>("LIST") ?: ArrayList()
        secondaryConfirmUserIds =
            arguments?.getSerializable("NEED_SECONDARY_CONFIRM_USER_IDS") as? HashMap<Int, ArrayList<Long>>
        initUserData()
    }

    private fun initUserData() {
        mOriginalPersonList.forEach {
            // Uses an empty separator, so syllables are joined. After uppercasing, an ASCII name
            // such as anna becomes ANNA, and an empty name ends up as "#".
            val first = Pinyin.toPinyin(it.real_name, "")
            if (TextUtils.isEmpty(first.uppercase())) {
                it.spell = "#"
            } else {
                it.spell = first.uppercase()
            }
        }
        // Plain string comparison, so "#" entries sort before the letters.
        Collections.sort(mOriginalPersonList) { o1, o2 -> o1.spell.compareTo(o2.spell) }
        displayedUsers.clear()
        displayedUsers.addAll(mOriginalPersonList)
    }

    private fun initView() {
        val sideBar = view?.findViewById<ListSideBar>(R.id.side_bar_person_list)
        recyclerView = view?.findViewById(R.id.rv_person_list)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.itemAnimator = DefaultItemAnimatorCompat()

        sideBar?.setAlphabetData()
        sideBar?.setOnTouchItemChangedListener(object :
            ListSideBar.OnTouchItemChangedListener {
            override fun onItemChanged(item: ListSideBar.SideBarItem) {
                // Scans the adapter's current list for the first spell starting with the touched
                // letter and scrolls that row to the top. Because the list is sorted, that row
                // starts the letter's group. If nothing matches, the list does not scroll.
                val userList = adapter?.userList ?: return
                for (i in userList.indices) {
                    val spell = userList[i].spell
                    if (!TextUtils.isEmpty(spell)) {
                        val first = spell[0].toString().uppercase()
                        if (first == item.name) {
                            val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
                            layoutManager?.scrollToPositionWithOffset(i, 0)
                            return
                        }
                    }
                }
            }
        })

        setupAdapter()
    }

    private fun setupAdapter() {
        // Builds a new adapter on each call, passing displayedUsers, the confirmation map and the
        // selection mode.
        adapter = PersonSelectAdapter(context, displayedUsers, secondaryConfirmUserIds ?: HashMap(),
            isMultiple)
        recyclerView?.adapter = adapter
        adapter?.setListener(object : PersonSelectAdapter.OnPersonSelectListener {
            override fun onPersonSelected(selectedUser: User) {
                // Listener events are dropped while setSelectedUsers is marking rows.
                if (!callbackEnabled) return
                (activity as? PersonPickerHost)?.onUserSelected(selectedUser)
            }

            override fun onPersonChecked(checked: Boolean,
                                         user: User,
                                         needSecondaryConfirm: Boolean) {
                // The secondary-confirmation flag comes from the adapter and is passed to the host
                // unchanged.
                if (!callbackEnabled) return
                (activity as? PersonPickerHost)?.updateUserSelection(checked, user, needSecondaryConfirm)
            }
        })
    }

    override fun filterByKeyword(currentSearchKeyword: String) {
        // An empty keyword restores everything. Otherwise, the filter is a case-sensitive
        // substring match on real_name. Iterating the sorted original keeps the result in
        // alphabetical order.
        displayedUsers.clear()
        if (TextUtils.isEmpty(currentSearchKeyword)) {
            displayedUsers.addAll(mOriginalPersonList)
        } else {
            mOriginalPersonList.forEach {
                if (it.real_name.contains(currentSearchKeyword)) {
                    displayedUsers.add(it)
                }
            }
        }
        setupAdapter()
        (activity as? PersonPickerHost)?.notifySelectionChanged()
    }

    override fun onResume() {
        super.onResume()
        (activity as? PersonPickerHost)?.refreshPersonList()
    }

    override fun setSelectedUsers(userList: MutableList<User>) {
        // Turned off so that rows marked here do not report back to the host.
        callbackEnabled = false
        adapter?.deselectAll()
        // Clears all rows first, then selects each row whose user is equal to one in userList.
        repeat(adapter?.itemCount ?: 0) {
            val user = adapter?.userList?.getOrNull(it) ?: return
            if (userList.contains(user)) {
                adapter?.selectItem(it)
            }
        }
        callbackEnabled = true
    }

    override fun onUserSelectChanged(selected: Boolean, user: User) {
        // Matches by id rather than equality. With no adapter or no match the index stays -1 and
        // nothing changes.
        val index = adapter?.userList?.indexOfFirst {
            it.id == user.id
        } ?: -1
        if (index != -1) {
            if (selected) {
                adapter?.selectItem(index)
            } else {
                adapter?.deselectItem(index)
            }
        }
    }
}
