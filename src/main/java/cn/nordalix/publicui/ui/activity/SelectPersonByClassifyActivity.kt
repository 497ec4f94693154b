/*
 * Lets the user pick one person, or several in multi-choice mode, from tabbed lists and returns
 * the choice through setResult. Settings come lazily from intent extras. initView builds the tabs,
 * giving every fragment the same argument bundle, and feeds a throttled search keyword to
 * whichever tab is showing. The fragments report back through the PersonPickerHost overrides,
 * which update the horizontal selected-person bar or finish with a single user. In multi-choice
 * mode the adapter holds the working selection, the confirm menu shows its size, and backing out
 * with unsaved changes asks for confirmation.
 */
package cn.nordalix.publicui.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.base3.TitleActivity
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.entity.biz.SelectPersonTagInfo
import cn.nordalix.publicui.R
import cn.nordalix.publicui.ui.adapter.SelectedPersonAdapter
import cn.nordalix.publicui.ui.fragment.PartnerPersonListFragment
import cn.nordalix.publicui.ui.fragment.PersonListFragment
import cn.nordalix.publicui.ui.fragment.RecentPersonListFragment
import cn.nordalix.publicui.ui.fragment.TeamPersonListFragment
import cn.nordalix.publicui.vm.SelectPartnerPersonViewModel
import cn.nordalix.util.common.ListUtil
import com.google.android.material.tabs.TabLayout
import app.base2.DefaultValues
import app.binding2.SelectPersonByClassifyBinding
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.tabs.TitledFragmentPagerAdapter
import personpicker.PersonPickerHost
import personpicker.PersonSelectionListener
import tabs.removeTabShadow
import app.db.QueryUtils
import java.util.concurrent.TimeUnit
import com.alibaba.android.arouter.facade.annotation.Route
import com.jakewharton.rxbinding2.widget.RxTextView

/**
 * 根据分群标签来判断选择用户
 */
@Route(path = "/publicui/activity/select_person_by_classify")
class SelectPersonByClassifyActivity : TitleActivity(), PersonPickerHost {
    /**
     * Latest search text, kept so it can be reapplied whenever the visible tab changes as well as
     * after each throttled text change.
     */
    private var keyword = ""
    private var adapter: SelectedPersonAdapter? = null
    private var binding: SelectPersonByClassifyBinding? = null
    private lateinit var viewPagerAdapter: TitledFragmentPagerAdapter
    /**
     * In single mode this is preloaded with the first user matched from USER_IDS; returnSingleUser
     * also sets it just before finishing.
     */
    private var selectedUser: User? = null

    private val mTitle: String? by lazy {
        intent.getStringExtra("NAME")
    }
    private val isMultiChoice: Boolean by lazy {
        intent.getBooleanExtra("IS_MULTIPLE", false)
    }
    /**
     * Only the first element is ever read, through getSelectedArgs.
     */
    private val selectPersonTagInfos: List<SelectPersonTagInfo> by lazy {
        intent.getSerializableExtra("LIST") as List<SelectPersonTagInfo>
    }
    /**
     * Ids chosen before the screen opened; they preload the selection, and hasSelectionChanged
     * compares against them.
     */
    private val oldSelectedPersonIds: List<Long> by lazy {
        QueryUtils.parseLongIds(intent.getStringExtra("USER_IDS"))
    }
    /**
     * Passed to isPersonInTeam and isPersonInCompany to decide whether the partner and team tabs
     * are added.
     */
    private val projectId: Long by lazy {
        intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER.toLong())
    }
    private val customUserRepositoryData: String by lazy {
        intent.getStringExtra("CUSTOM_USER_REPOSITORY_DATA") ?: ""
    }
    /**
     * Maps key 1 or 2 to lists of user ids, as read by isNeedSecondaryConfirm; null when the extra
     * is missing or is not a HashMap.
     */
    private val needSecondaryConfirmUserMap: HashMap<*, *>? by lazy {
        intent.getSerializableExtra("NEED_SECONDARY_CONFIRM_USER_IDS") as? HashMap<*, *>
    }
    private val servicePath: String by lazy {
        intent.getStringExtra("PATH") ?: ""
    }
    private val viewModel: SelectPartnerPersonViewModel by lazy {
        ViewModelProvider(this, SelectPartnerPersonViewModel.Factory(servicePath))
            .get(SelectPartnerPersonViewModel::class.java)
    }
    /**
     * The order matters: initView picks tab titles by index 0 to 3.
     */
    private val titleList: ArrayList<String> by lazy {
        val list = ArrayList<String>()
        list.add(resources.getString(R.string.user_inner))
        list.add(resources.getString(R.string.user_partner))
        list.add(resources.getString(R.string.user_team))
        list.add(resources.getString(R.string.user_recent))
        list
    }

    companion object {
        private const val defaultId = 0L
        private const val emptyString = ""
    }

    /**
     * Keys are compared through Number.toInt, so Integer and Long keys both match. Example: map
     * {1: [5, 7]} with isSelect true and userId 7 gives true; the same map with isSelect false
     * gives false because there is no key 2.
     */
    private fun isNeedSecondaryConfirm(isSelect: Boolean, userId: Long): Boolean {
        needSecondaryConfirmUserMap?.forEach {
            // key 1: users confirmed on select, key 2: users confirmed on unselect
            if (isSelect && (it.key as Number).toInt() == 1) {
                if (!ListUtil.isEmpty(it.value as List<Long>) && (it.value as List<Long>).contains(userId)) {
                    return true
                }
            } else if (!isSelect && (it.key as Number).toInt() == 2) {
                if (!ListUtil.isEmpty(it.value as List<Long>) && (it.value as List<Long>).contains(userId)) {
                    return true
                }
            }
        }
        return false
    }

    private fun confirmSelection() {
        val intent = Intent()

        // With an empty selection, USER_IDS is an empty string and no USERS bundle is attached.
        // Otherwise the users are saved under the same args that initView reads back through
        // getPersonsByIds.
        val selectedPersonIdsResult = if (adapter!!.data.size > 0) {
            val idsString = viewModel.buildIdsString(adapter!!.data)
            viewModel.savePersons(getSelectedArgs(), ArrayList(adapter!!.data))
            val bundle = Bundle()
            bundle.putParcelableArrayList("USERS", ArrayList(adapter!!.data))
            intent.putExtras(bundle)
            idsString
        } else {
            emptyString
        }

        intent.putExtra("USER_IDS", selectedPersonIdsResult)
        // RESULT_OK is sent even when nothing is selected.
        this@SelectPersonByClassifyActivity.setResult(Activity.RESULT_OK, intent)
        this@SelectPersonByClassifyActivity.finish()
    }

    private fun returnSingleUser(user: User?) {
        selectedUser = user
        val intent = Intent()

        // A null user yields USER_ID 0 (defaultId) and no USER parcelable.
        val selectedPersonIdResult: Long? = if (user != null) {
            viewModel.savePersons(getSelectedArgs(), arrayListOf(user))
            val bundle = Bundle()
            bundle.putParcelable("USER", user)
            intent.putExtras(bundle)
            user.id
        } else {
            defaultId
        }

        intent.putExtra("USER_ID", selectedPersonIdResult)
        this@SelectPersonByClassifyActivity.setResult(Activity.RESULT_OK, intent)
        this@SelectPersonByClassifyActivity.finish()
    }

    private fun initView() {
        setTitleText(mTitle)

        // Preselected users are resolved at once and become the adapter's starting data in multi
        // mode.
        val selectedUsers = if (oldSelectedPersonIds.isNotEmpty()) {
            viewModel.fetchUsersByIds(oldSelectedPersonIds, customUserRepositoryData)
        } else {
            ArrayList<User>()
        }

        if (isMultiChoice) {
            binding?.multiPersonResult?.visibility = View.VISIBLE
            // titleText works as an empty-state placeholder and is visible only while nothing is
            // selected.
            binding?.titleText?.visibility = if (selectedUsers.isEmpty()) View.VISIBLE else View.GONE
            adapter = SelectedPersonAdapter(selectedUsers)
            binding?.rvSelectedPersonList?.adapter = adapter
            binding?.rvSelectedPersonList?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            adapter?.setOnItemClickListener { baseAdapter, view, position -> onAdapterItemClick(baseAdapter, view, position) }
        } else {
            binding?.multiPersonResult?.visibility = View.GONE
            // Single mode keeps only the first preselected user.
            if (selectedUsers.isNotEmpty()) {
                selectedUser = selectedUsers[0]
            }
        }

        viewPagerAdapter = TitledFragmentPagerAdapter(supportFragmentManager)
        binding?.viewPager?.adapter = viewPagerAdapter
        binding?.tabLayout?.visibility = View.VISIBLE
        binding?.tabLayout?.tabMode = TabLayout.MODE_FIXED
        binding?.tabLayout?.removeTabShadow()
        binding?.tabLayout?.setupWithViewPager(binding?.viewPager)

        // Reapplies the current keyword on each page switch, so the newly shown tab matches the
        // search box.
        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                getCurrentPersonFragment()?.filterByKeyword(keyword)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Persons saved earlier under the current args; a non-empty result is the only condition
        // for adding the first tab.
        val selectedList = ArrayList<User>()
        selectedList.addAll(viewModel.getPersonsByIds(getSelectedArgs()))

        // Every tab receives this same Bundle instance.
        val bundle = Bundle().apply {
            putBoolean("IS_MULTIPLE", isMultiChoice)
            putParcelableArrayList("LIST", selectedList)
            putSerializable("NEED_SECONDARY_CONFIRM_USER_IDS", needSecondaryConfirmUserMap)
            putString("PATH", servicePath)
        }

        // Tabs are added in a fixed order: the first title if saved persons exist, the second if
        // isPersonInTeam, the third if isPersonInCompany, and the recent tab always. So the pager
        // never ends up empty.
        if (selectedList.isNotEmpty()) {
            val fragment = PersonListFragment()
            fragment.arguments = bundle
            viewPagerAdapter.addFragment(fragment, titleList[0])
        }

        if (viewModel.isPersonInTeam(projectId)) {
            val fragment = PartnerPersonListFragment()
            fragment.arguments = bundle
            viewPagerAdapter.addFragment(fragment, titleList[1])
        }

        if (viewModel.isPersonInCompany(projectId)) {
            val fragment = TeamPersonListFragment()
            fragment.arguments = bundle
            viewPagerAdapter.addFragment(fragment, titleList[2])
        }

        val recentFragment = RecentPersonListFragment()
        recentFragment.arguments = bundle
        viewPagerAdapter.addFragment(recentFragment, titleList[3])

        // throttleLast emits only the latest text in each 600 ms window, so typing "a" then "ab"
        // within one window delivers just "ab". switchMap hops to a new thread, and the result
        // returns to the main thread before it touches views. bindToLifecycle ends the stream
        // along with the activity.
        binding?.searchInput?.let { searchInput ->
            RxTextView.textChanges(searchInput)
                .subscribeOn(AndroidSchedulers.mainThread())
                .throttleLast(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .switchMap { s -> Observable.just(s.toString()).subscribeOn(Schedulers.newThread()) }
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : Observer<String> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(s: String) {
                        keyword = s
                        refreshPersonList()
                    }

                    // An error is only logged, and the stream stops; after that, later typing no
                    // longer filters.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {
                    }
                })
        }
    }

    private fun onAdapterItemClick(
        adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // Tapping a chip in the selected bar deselects that user, with the secondary check
        // applied. The visible tab is then re-synced.
        this.adapter?.data?.get(position)?.let { user ->
            updateUserSelection(false, user, true)
            notifySelectionChanged()
        }
    }

    /**
     * Order does not matter, but counts do. Old [1,2] against current [2,1] gives false, and old
     * [1,2] against [1,3] gives true. Old [1,1] against [1,2] gives false, because the sizes match
     * and every old id is present.
     */
    private fun hasSelectionChanged(): Boolean {
        val selectedIds = adapter!!.data.map { it.id }
        if (selectedIds.size != oldSelectedPersonIds.size) {
            return true
        }
        oldSelectedPersonIds.forEach {
            if (!selectedIds.contains(it)) {
                return true
            }
        }
        return false
    }

    /**
     * The positive button saves and returns the selection. The negative button finishes without
     * calling setResult.
     */
    private fun showConfirmDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.hint)
        builder.setMessage(R.string.dialog_confirm_select_person_change_message)
        builder.setPositiveButton(
            R.string.dialog_confirm_select_person_change_btn_positive
        ) { dialog, which ->
            confirmSelection()
        }
        builder.setNegativeButton(
            R.string.dialog_confirm_select_person_change_btn_negative
        ) { dialog, which ->
            finish()
        }
        builder.show()
    }

    /**
     * Returns the pager's primary fragment, or null when that fragment does not implement
     * PersonSelectionListener.
     */
    fun getCurrentPersonFragment(): PersonSelectionListener? {
        val fragment = viewPagerAdapter.getPrimaryFragment()
        return if (fragment is PersonSelectionListener) {
            fragment
        } else {
            null
        }
    }

    /**
     * Returns the first tag's args, or a new empty list when there are no tags or its args are
     * null.
     */
    override fun getSelectedArgs(): ArrayList<String> {
        return selectPersonTagInfos.getOrNull(0)?.args ?: ArrayList()
    }

    /**
     * When the secondary check applies, the adapter is not touched here. Instead, the current
     * fragment's onUserSelectChanged is called, either after the dialog reports true or at once
     * when the stored "no more" flag is set.
     */
    override fun updateUserSelection(isSelect: Boolean, user: User, checkSecondary: Boolean) {
        if (checkSecondary
            && isNeedSecondaryConfirm(isSelect, user.id)
        ) {
            if (!PreferenceStore.getInstance().getUserBoolean("checker_secondary_confirm_no_more", false)) {
                viewModel.showSelectPersonDialog(this, isSelect) {
                    if (it == true) {
                        val currentFragment = getCurrentPersonFragment()
                        currentFragment?.onUserSelectChanged(isSelect, user)
                    }
                }
                return
            } else {
                val currentFragment = getCurrentPersonFragment()
                currentFragment?.onUserSelectChanged(isSelect, user)
                return
            }
        }

        // contains guards against adding the same user twice or removing one that is absent.
        // invalidateOptionsMenu then refreshes the count on the confirm item.
        if (isSelect) {
            if (!adapter!!.data.contains(user)) {
                adapter!!.addData(user)
            }
        } else {
            if (adapter!!.data.contains(user)) {
                adapter!!.removeUser(user)
            }
        }
        binding?.titleText?.visibility = if (adapter!!.data.isEmpty()) View.VISIBLE else View.GONE
        invalidateOptionsMenu()
    }

    /**
     * Pushes the working selection into the visible tab. In single mode nothing is pushed while
     * selectedUser is null.
     */
    override fun notifySelectionChanged() {
        if (isMultiChoice) {
            getCurrentPersonFragment()?.setSelectedUsers(adapter!!.data)
        } else {
            selectedUser?.let {
                val users = ArrayList<User>()
                users.add(it)
                getCurrentPersonFragment()?.setSelectedUsers(users)
            }
        }
    }

    override fun refreshPersonList() {
        getCurrentPersonFragment()?.filterByKeyword(keyword)
    }

    /**
     * Picking a user in single mode ends the screen at once with that user.
     */
    override fun onUserSelected(selectedUser: User) {
        returnSingleUser(selectedUser)
    }

    /**
     * Only multi-choice mode with a changed selection interrupts the back action; single mode
     * always leaves directly.
     */
    override fun onBackPressed() {
        if (isMultiChoice) {
            if (hasSelectionChanged()) {
                showConfirmDialog()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun isPageStatsDisabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initView runs. All view access there goes through
        // binding?. and would otherwise silently do nothing.
        binding = SelectPersonByClassifyBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        initView()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (isMultiChoice) {
            // The confirm item exists only in multi-choice mode, where adapter is set;
            // onPrepareOptionsMenu relies on that when it uses adapter!!.
            menuInflater.inflate(R.menu.menu_confirm_action_only_text, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) {
            val confirmActionItem = menu.findItem(R.id.action_confirm)
            confirmActionItem?.let {
                val count = adapter!!.data.size
                if (count > 0) {
                    // For example, three selected users give the confirm string followed by "(3)".
                    confirmActionItem.title = "${getString(R.string.confirm)}(${count})"
                } else {
                    confirmActionItem.setTitle(R.string.confirm)
                }
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * The confirm action returns the current multi-selection, even an empty one.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_confirm -> {
                confirmSelection()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
