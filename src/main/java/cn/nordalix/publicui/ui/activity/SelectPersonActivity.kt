/*
 * Shows a person picker built from tag lists passed in the launching intent, with one
 * PersonListFragment tab per tag that has users. Tabs are built either locally in selectPersonTabs
 * or, when network is needed, through onPersonsSelected after the presenter's showPersonPicker. In
 * multi-choice mode the horizontal SelectedPersonAdapter holds the current selection.
 * updateUserSelection changes it, notifySelectionChanged pushes it to the visible tab, and the
 * confirm menu item returns it as the activity result. Single-choice mode returns and finishes as
 * soon as onUserSelected is called. A throttled search field stores the keyword and re-filters
 * every PersonListFragment.
 */
package cn.nordalix.publicui.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentTabHost
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.SelectPersonBinding
import app.base3.TitleActivity
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.entity.biz.SelectPersonTagInfo
import cn.nordalix.publicui.R
import cn.nordalix.publicui.presenter.person.PersonPresenter
import cn.nordalix.publicui.presenter.person.PersonView
import cn.nordalix.publicui.presenter.person.SelectPersonPresenter
import cn.nordalix.publicui.ui.adapter.SelectedPersonAdapter
import cn.nordalix.publicui.ui.fragment.PersonListFragment
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.TabViewFactory
import app.db.QueryUtils
import com.jakewharton.rxbinding2.widget.RxTextView
import com.growingio.android.sdk.autotrack.inject.DialogInjector
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.facade.annotation.Route
import personpicker.PersonPickerHost
import java.util.concurrent.TimeUnit

@Route(path = "/publicui/activity/select_person")
class SelectPersonActivity : TitleActivity(), PersonView, PersonPickerHost {
    /**
     * Assigned in initView, so it is null until onCreate has run.
     */
    private var tabHost: FragmentTabHost? = null
    private var binding: SelectPersonBinding? = null
    private var searchMenuItem: MenuItem? = null
    /**
     * Created only in multi-choice mode. The methods that use adapter!! are reached only in that
     * mode: the confirm item exists only then, and chip clicks and back-press checks depend on it.
     */
    private var adapter: SelectedPersonAdapter? = null
    lateinit var mPresenter: PersonPresenter

    /**
     * The single-choice pick, seeded from the first previously selected id in initView and set
     * again by returnSingleUser.
     */
    private var selectedUser: User? = null
    /**
     * Latest search text, applied to every PersonListFragment by refreshPersonList.
     */
    private var keyword = ""

    private val mTitle: String? by lazy {
        intent.getStringExtra("NAME")
    }


    private val mIsMultiChoice: Boolean by lazy {
        intent.getBooleanExtra("IS_MULTIPLE", false)
    }
    private val mNeedNetwork: Boolean by lazy {
        intent.getBooleanExtra("NEED_NETWORK", false)
    }
    /**
     * Order matters: the index chooses the loading method in selectPersonTabs, and getSelectedArgs
     * returns the args of index 0.
     */
    private val mSelectPersonTagInfos: List<SelectPersonTagInfo> by lazy {
        intent.getSerializableExtra("LIST") as List<SelectPersonTagInfo>
    }
    /**
     * The selection the screen was opened with; hasSelectionChanged compares the adapter against
     * it.
     */
    private val mOldSelectedPersonIds: List<Long> by lazy {
        QueryUtils.parseLongIds(intent.getStringExtra("USER_IDS"))
    }
    private val customUserRepostoryData: String by lazy {
        intent.getStringExtra("CUSTOM_USER_REPOSITORY_DATA") ?: ""
    }
    /**
     * Keys are read as Int, 1 and 2, by containsSecondaryConfirmUser. The safe cast yields null
     * when the extra is absent or not a HashMap.
     */
    private val needSecondaryConfirmUserMap: HashMap<*, *>? by lazy {
        intent.getSerializableExtra("NEED_SECONDARY_CONFIRM_USER_IDS") as? HashMap<*, *>
    }

    override fun isPageStatsDisabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SelectPersonBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // In debug mode the presenter gets an empty path instead of the PATH extra.
        val isDebug = intent.getBooleanExtra("IS_DEBUG", false)
        val path = intent.getStringExtra("PATH")
        if (isDebug) {
            mPresenter = SelectPersonPresenter(this, "")
        } else {
            mPresenter = SelectPersonPresenter(this, path ?: "")
        }

        // Must run after mPresenter is assigned, since initView resolves old selections and may
        // build tabs through it.
        initView()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Only multi-choice needs a confirm button; single choice returns on the first pick.
        if (mIsMultiChoice) {
            menuInflater.inflate(R.menu.menu_confirm_action_only_text, menu)
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.action_confirm)?.let {
            // For example, with three users selected the title becomes the confirm string followed
            // by "(3)".
            val selectedNumber = adapter!!.data.size
            if (selectedNumber > 0) {
                it.title = getString(R.string.confirm) + "(" + selectedNumber + ")"
            } else {
                it.setTitle(R.string.confirm)
            }
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_confirm) {
            returnSelectedUsers()

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Lets the presenter release its work when the screen goes away.
        mPresenter.onDone()
    }

    override fun onUserSelected(selectedUser: User) {
        returnSingleUser(selectedUser)
    }

    override fun onPersonsSelected(title: String, userList: ArrayList<User>) {
        // An empty list adds no tab, but the tab-bar check below still runs.
        if (userList.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putBoolean("IS_MULTIPLE", mIsMultiChoice)
            bundle.putParcelableArrayList("LIST", userList)
            tabHost?.let { host ->
                host.addTab(
                    host.newTabSpec(title).setIndicator(TabViewFactory.inflateCommonTab(this, title, R.color.primary_text_color)),
                    PersonListFragment::class.java,
                    bundle
                )
            }
        }
        // Re-checked after every callback so that a lone tab hides the tab bar.
        val onlyOneTab = tabHost?.tabWidget?.childCount == 1
        if (onlyOneTab) {
            tabHost?.tabWidget?.visibility = View.GONE
        }
    }

    override fun onBackPressed() {
        if (mIsMultiChoice) {
            // Only a changed multi-choice selection asks whether to keep it; otherwise back simply
            // leaves without a result.
            if (hasSelectionChanged()) {
                showConfirmDialog()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun updateUserSelection(isSelect: Boolean, user: User, interceptOnSelect: Boolean) {
        // For a user who needs confirmation in this direction, nothing changes here. The dialog
        // path later calls the fragment's onUserSelectChanged instead.
        if (interceptOnSelect && containsSecondaryConfirmUser(isSelect, user.id)) {
            showSecondaryConfirmDialogIfNeed(isSelect, user)
            return
        }
        if (isSelect) {
            // The contains checks keep the adapter free of duplicates and ignore removals of users
            // it doesn't hold.
            if (!adapter!!.data.contains(user)) {
                adapter!!.addData(user)
            }
        } else {
            if (adapter!!.data.contains(user)) {
                adapter!!.removeUser(user)
            }
        }

        // The hint text is shown only while nothing is selected.
        binding?.titleText?.visibility = if (adapter!!.data.isNotEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // Triggers onPrepareOptionsMenu so the count on the confirm title stays current.
        invalidateOptionsMenu()
    }

    override fun notifySelectionChanged() {
        if (mIsMultiChoice) {
            // Only the visible tab is updated; it receives the adapter's own list.
            findCurrentFragment()?.setSelectedUsers(adapter!!.data)
        } else {
            // Single choice has no adapter, so the one chosen user is wrapped in a list.
            selectedUser?.let {
                findCurrentFragment()?.setSelectedUsers(ArrayList<User>().apply { add(it) })
            }
        }
    }

    override fun refreshPersonList() {
        val fragmentList = supportFragmentManager.fragments
        for (fragment in fragmentList) {
            if (fragment is PersonListFragment) {
                fragment.filterByKeyword(keyword)
            }
        }
    }

    override fun getSelectedArgs(): ArrayList<String> {
        // Returns the first tag's args, or an empty list when no tags were passed.
        return mSelectPersonTagInfos.getOrNull(0)?.args ?: ArrayList()
    }

    private fun initView() {
        setTitleText(mTitle)

        // Old ids are resolved to User objects through the presenter, using the custom repository
        // data from the intent.
        val selectedUserList = if (mOldSelectedPersonIds.isNotEmpty()) {
            mPresenter.findPersonsByKeyword(
                mOldSelectedPersonIds,
                customUserRepostoryData
            )
        } else {
            ArrayList()
        }
        if (mIsMultiChoice) {
            binding?.multiPersonResult?.visibility = View.VISIBLE
            binding?.titleText?.visibility = if (selectedUserList.isEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            adapter = SelectedPersonAdapter(selectedUserList)
            binding?.rvSelectedPersonList?.adapter = adapter
            binding?.rvSelectedPersonList?.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            // Tapping a chip deselects that user with interception on, so a confirm-needing user
            // triggers the dialog. It then syncs the current tab.
            adapter?.setOnItemClickListener { _, _, i ->
                adapter?.data?.get(i)?.apply {
                    updateUserSelection(false, this, true)
                    notifySelectionChanged()
                }
            }
        } else {
            binding?.multiPersonResult?.visibility = View.GONE
            if (selectedUserList.isNotEmpty()) {
                selectedUser = selectedUserList[0]
            }
        }

        tabHost = findViewById(android.R.id.tabhost)
        tabHost?.setup(this, supportFragmentManager, R.id.real_tab_content)

        tabHost?.tabWidget?.dividerDrawable = null
        // Without network the tabs come from local data. Otherwise tab creation is left to the
        // presenter's showPersonPicker.
        if (!mNeedNetwork) {
            selectPersonTabs()
        } else {
            mPresenter.showPersonPicker(this, mSelectPersonTagInfos)
        }

        tabHost?.setOnTabChangedListener {
            // Collapses the search action view on each tab switch.
            searchMenuItem?.collapseActionView()
        }
        binding?.searchInput?.let {
            // throttleLast emits at most the latest text every 600 ms. Typing "a", "ab", "abc"
            // within one window yields only "abc". switchMap drops an older keyword when a newer
            // one arrives. Results return to the main thread to set keyword and re-filter, and
            // bindToLifecycle ends the subscription with the activity.
            RxTextView.textChanges(it)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .throttleLast(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    .switchMap { keyword ->
                        Observable.just(keyword.toString())
                            .subscribeOn(Schedulers.newThread())
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(object : Observer<String> {
                        override fun onComplete() {
                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                        }

                        override fun onNext(query: String) {
                            this@SelectPersonActivity.keyword = query
                            refreshPersonList()
                        }

                        override fun onSubscribe(d: Disposable) {
                        }
                    })
        }
    }

    // Adds one tab per tag; the tag's position decides how its users are loaded
    private fun selectPersonTabs() {
        mSelectPersonTagInfos.forEachIndexed { index, tagInfo ->
            val filterUserList = ArrayList<User>()
            // Tags past index 2 match no branch, keep an empty list and so get no tab.
            when (index) {
                0 -> filterUserList.addAll(mPresenter.getPersonIds(tagInfo.args))
                1 -> filterUserList.addAll(mPresenter.removeInvalidPersons(tagInfo.args))
                2 -> filterUserList.addAll(mPresenter.filterSelectedPersons(tagInfo.args))
            }
            if (filterUserList.isNotEmpty()) {
                val args = Bundle()
                args.putBoolean("IS_MULTIPLE", mIsMultiChoice)
                args.putParcelableArrayList("LIST", filterUserList)
                // Fragments receive the confirmation map along with their users.
                args.putSerializable("NEED_SECONDARY_CONFIRM_USER_IDS", needSecondaryConfirmUserMap)
                tabHost?.let { host ->
                    host.addTab(
                        host.newTabSpec(tagInfo.title).setIndicator(TabViewFactory.inflateCommonTab(this, tagInfo.title, R.color.primary_text_color)),
                        PersonListFragment::class.java,
                        args
                    )
                }
            }
        }
        // With exactly one tab the tab bar is pointless and is hidden.
        val onlyOneTab = tabHost?.tabWidget?.childCount == 1
        if (onlyOneTab) {
            tabHost?.tabWidget?.visibility = View.GONE
        }
    }

    /**
     * Ignores order. Old [1,2] with selected [2,1] is unchanged. Old [1,2] with selected [1,3] has
     * equal size, but 2 is missing, so it counts as changed.
     */
    private fun hasSelectionChanged(): Boolean {
        val selected = adapter!!.data.map { it.id }
        if (selected.size != mOldSelectedPersonIds.size) {
            return true
        }

        mOldSelectedPersonIds.forEach {
            if (!selected.contains(it)) {
                return true
            }
        }

        return false
    }

    private fun returnSelectedUsers() {
        val intent = Intent()

        // USER_IDS is always put: the presenter's joinPersonNames result, or an empty string when
        // nothing is selected. USERS is added only when there is a selection.
        var selectedPersonIds = ""
        if (adapter!!.data.size > 0) {
            selectedPersonIds = mPresenter.joinPersonNames(adapter!!.data)
            val bundle = Bundle()
            bundle.putParcelableArrayList("USERS", ArrayList(adapter!!.data))
            intent.putExtras(bundle)
        }

        intent.putExtra("USER_IDS", selectedPersonIds)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun returnSingleUser(user: User?) {
        selectedUser = user

        val intent = Intent()
        // Falls back to DEFAULT_USER_ID only when user is null.
        var userId: Long? = DEFAULT_USER_ID
        if (user != null) {
            userId = user.id
            val bundle = Bundle()
            bundle.putParcelable("USER", user)
            intent.putExtras(bundle)
        }
        intent.putExtra("USER_ID", userId)
        setResult(Activity.RESULT_OK, intent)

        finish()
    }

    /**
     * Positive returns the current selection; negative finishes without setting a result.
     */
    private fun showConfirmDialog() {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle(R.string.hint)
        alertDialog.setMessage(R.string.dialog_confirm_select_person_change_message)
        alertDialog.setPositiveButton(R.string.dialog_confirm_select_person_change_btn_positive) { dialog, which ->
            DialogInjector.dialogOnClick(null, dialog, which)

            returnSelectedUsers()
        }
        alertDialog.setNegativeButton(R.string.dialog_confirm_select_person_change_btn_negative) { dialog, which ->
            DialogInjector.dialogOnClick(null, dialog, which)

            finish()
        }
        alertDialog.show()
    }

    // Key 1 lists users needing confirmation when selected, key 2 when deselected
    private fun containsSecondaryConfirmUser(isAdd: Boolean, userId: Long): Boolean {
        // True when an entry keyed 1 holds the id while adding, or an entry keyed 2 holds it while
        // removing. With {1:[5]}, selecting user 5 gives true and deselecting user 5 gives false.
        // Keys must be Int and values ArrayList for the casts to hold.
        needSecondaryConfirmUserMap?.let {
            return it.mapValues { entry ->
                if (isAdd && (entry.key as Int) == 1) {
                    !ListUtil.isEmpty(entry.value as List<*>) && (entry.value as ArrayList<*>).contains(userId)
                } else if (!isAdd && (entry.key as Int) == 2) {
                    !ListUtil.isEmpty(entry.value as List<*>) && (entry.value as ArrayList<*>).contains(userId)
                } else false
            }.containsValue(true)
        }
        return false
    }

    private fun showSecondaryConfirmDialogIfNeed(isAdd: Boolean, user: User) {
        // Once the user has opted out of further prompts, the change is applied straight to the
        // current fragment.
        if (PreferenceStore.getInstance().getUserBoolean("checker_secondary_confirm_no_more", false)) {
            findCurrentFragment()?.onUserSelectChanged(isAdd, user)
        } else {
            // The dialog's boolean result decides, through updateSelectionIfNeed, whether the
            // change is applied.
            mPresenter.showPersonSelectDialog(this, isAdd) { updateSelectionIfNeed(it, isAdd, user) }
        }
    }

    private fun updateSelectionIfNeed(updateFlag: Boolean, isAdd: Boolean, user: User) {
        if (updateFlag) {
            findCurrentFragment()?.onUserSelectChanged(isAdd, user)
        }
    }

    /**
     * Tabs are added with their title as tag, which is also the fragment's tag. The result is null
     * before any tab exists or when the fragment isn't a PersonListFragment.
     */
    private fun findCurrentFragment(): PersonListFragment? {
        val currentTabTag = tabHost?.currentTabTag
        return if (currentTabTag != null) {
            supportFragmentManager.findFragmentByTag(currentTabTag) as? PersonListFragment
        } else {
            null
        }
    }

    companion object {
        val EMPTY_TEXT = ""

        // Sent as USER_ID when no user was chosen
        val DEFAULT_USER_ID = 0L
    }

}
