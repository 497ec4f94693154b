/*
 * Lists one project's users with a search box, pull-to-refresh and an add button.
 * UserManagementViewModel owns the data: its loading, filteredUsers and permission LiveData drive
 * the spinner, the adapter and the button, and its userInProject and roles lists go to both the
 * adapter and the detail screen. Every reload here goes through onDismiss2, which runs on
 * creation, on pull-to-refresh, as the DismissListener callback and after RESULT_OK from request
 * code 24 or 25.
 */
package cn.nordalix.combine.ui.activity.usermanage

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.TitleActivity
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.vm.UserManagementViewModel
import cn.nordalix.combine.ui.adapter.ManageUserAdapter
import cn.nordalix.publicui.util.SoftKeyboardHelper
import cn.nordalix.widget.fragment.BaseFragment
import app.base2.DefaultValues
import combine.binding.UserManageListBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.facade.annotation.Route
import com.jakewharton.rxbinding2.widget.RxTextView
import java.util.concurrent.TimeUnit

//region 人员管理页面
@Route(path = "/combine/activity/user_management")
class UserManageListActivity : TitleActivity(), BaseFragment.DismissListener {
    private val viewBinding by lazy { UserManageListBinding.inflate(layoutInflater) }
    private var adapter: ManageUserAdapter? = null
    /**
     * Stays LONG_INVALID_NUMBER when the extra is missing; then no observers or views are set up
     * and only the error toast shows.
     */
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private val viewModel by lazy { ViewModelProviders.of(this).get(UserManagementViewModel::class.java)}

    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        initData()
    }

    private fun initData() {
        projectId = intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
        if (projectId != DefaultValues.LONG_INVALID_NUMBER) {
            viewModel.loading.observe(this) {
                // The spinner mirrors the loading flag, and the search filter below reads this
                // spinner state.
                viewBinding.swipeRefresh.isRefreshing = it!!
            }

            viewModel.filteredUsers.observe(this) {
                // Each filtered list is copied into a mutable list before it replaces the adapter
                // data.
                it?.let { list -> adapter?.setNewData(list.toMutableList()) }
            }

            viewModel.permission.observe(this) {
                // The add button is shown only when the permission check reports true.
                viewBinding.btnAddAccount.visibility = if (it!!) View.VISIBLE else View.GONE
            }

            initViews()

        } else {
            cn.nordalix.util.common.ToastUtils.showToast(this, R.string.load_data_error)
        }
    }

    private fun initViews() {
        setTitleRes(R.string.combine_user_manage)
        adapter =
            ManageUserAdapter(projectId, viewModel.userInProject, viewModel.roles, ArrayList())
        adapter!!.setOnItemClickListener { _, _, position ->
            adapter?.data?.getOrNull(position)?.let { user ->
                val manageUsers = if (viewModel.userInProject.value != null) {
                    ArrayList(viewModel.userInProject.value!!)
                } else {
                    null
                }
                val manageUserRoles = if (viewModel.roles.value != null) {
                    ArrayList(viewModel.roles.value!!)
                } else {
                    null
                }
                UserManageDetailActivity.start(
                    this@UserManageListActivity,
                    projectId,
                    user,
                    manageUsers,
                    manageUserRoles
                )
            }
        }

        viewBinding.rvManageList.adapter = adapter
        viewBinding.rvManageList.layoutManager = LinearLayoutManager(this)
        viewBinding.swipeRefresh.setOnRefreshListener { onDismiss2() }

        // throttleLast emits only the latest text in each 600 ms window, so typing a, ab, abc
        // within one window filters once with abc. bindToLifecycle ties the subscription to this
        // activity, and text that arrives while the list refreshes is dropped.
        RxTextView.textChanges(viewBinding.etUser)
            .subscribeOn(AndroidSchedulers.mainThread())
            .compose(this.bindToLifecycle())
            .throttleLast(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .filter {
                projectId != DefaultValues.LONG_INVALID_NUMBER && !viewBinding.swipeRefresh.isRefreshing
            }
            .switchMap { keyword ->
                Observable.just(keyword.toString())
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ v ->
                viewModel.filterUsers(v)
            }, { obj -> obj.printStackTrace() })

        // The swipe refresh is disabled while the soft keyboard is shown; when the keyboard hides,
        // it is re-enabled and takes focus.
        SoftKeyboardHelper.attach(
            this,
            object : SoftKeyboardHelper.SoftKeyboardChangeListener {
                override fun onKeyboardHidden(keyboardHeight: Int) {
                    viewBinding.swipeRefresh.isEnabled = true
                    viewBinding.swipeRefresh.requestFocus()
                }

                override fun onKeyboardShown(keyShownHeight: Int) {
                    viewBinding.swipeRefresh.isEnabled = false
                }
            })

        viewBinding.btnAddAccount.setOnClickListener {
            // A tap that ClickFilter reports as a fast click is ignored.
            if (cn.nordalix.util.common.ClickFilter.isFastClick()) {
                return@setOnClickListener
            }
            AddUserManageActivity.start(this, projectId)
        }

        onDismiss2()
    }

    override fun onDismiss2() {
        // Clears the search text before asking the view model for fresh data.
        viewBinding.etUser.setText("")
        viewModel.getUserManagementList(this, projectId)
        viewModel.checkUserPermission(this, projectId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 24 is the detail screen's request code and 25 the add screen's. Any other or
        // unsuccessful result leaves the list as it is.
        if ((requestCode == 24 || requestCode == 25) && resultCode == RESULT_OK) {
            onDismiss2()
        }
    }
}
//endregion
