/*
 * Lets the user search organizations and pick one. The choice goes back to the caller as a team
 * id, an optional project id and an expand flag. initViews resets the view model's organization
 * list and wires a sectioned adapter that asks the view model whether each row can expand. It also
 * subscribes a throttled text-change stream that runs searchOrganizations and hands the results to
 * the adapter. Child clicks on a row go through onResultItemClick into returnResult, which sets
 * RESULT_OK and finishes. Callers pair startForResult with isResultOk, both keyed on request code
 * 9.
 */
package cn.nordalix.combine.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.BaseSearchActivity
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.vm.SelectOrganizationViewModel
import cn.nordalix.combine.entity.ModuleTitleBO
import cn.nordalix.combine.entity.SearchOrganizationSection
import cn.nordalix.combine.ui.adapter.SearchOrganizationAdapter
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jakewharton.rxbinding3.widget.textChanges
import keyboard.KeyboardUtils

class SearchOrganizationActivity : BaseSearchActivity() {
    private lateinit var mSearchResultAdapter: SearchOrganizationAdapter

    private val mSelectOrganizationViewModel by lazy { ViewModelProviders.of(this).get(SelectOrganizationViewModel::class.java) }

    private fun returnResult(bo: ModuleTitleBO, isExpand: Boolean) {
        val intent = Intent()
        // PROJECT_ID is added only when the organization has a project, so callers must treat a
        // missing extra as a team-level choice. TEAM_ID and IS_EXPAND are always present.
        if (bo.project != null) {
            intent.putExtra("PROJECT_ID", bo.projectId)
        }
        intent.putExtra("TEAM_ID", bo.teamId)
        intent.putExtra("IS_EXPAND", isExpand)

        setResult(Activity.RESULT_OK, intent)
        finish()
        KeyboardUtils.hideSoftInput(this, getResultRecyclerView())
    }

    private fun resetSearch() = mSelectOrganizationViewModel.initOrganizationList()

    override fun initViews() {
        super.initViews()
        // Runs before any search so the view model's organization list is initialised when
        // searchOrganizations and hasChildOrganizations are first called.
        resetSearch()
        val organizationList: ArrayList<SearchOrganizationSection> = ArrayList()
        // This anonymous subclass ties expandability to the view model, so each row is checked
        // against hasChildOrganizations rather than a flag stored in the adapter.
        mSearchResultAdapter = object : SearchOrganizationAdapter(organizationList) {
            override fun isExpandable(bo: ModuleTitleBO): Boolean {
                return mSelectOrganizationViewModel.hasChildOrganizations(bo)
            }
        }
        getResultRecyclerView()?.layoutManager = LinearLayoutManager(this)
        getResultRecyclerView()?.adapter = mSearchResultAdapter
        // Only these two views raise child clicks. Taps elsewhere on a row are ignored.
        mSearchResultAdapter.addChildClickViewIds(R.id.flexBoxLayout, R.id.tv_expand)
        mSearchResultAdapter.setOnItemChildClickListener { adapter, view, position ->
            onResultItemClick(this, adapter, view, position)
        }

        getSearchEditText()?.let {
            // The same 600 ms throttle and switchMap apply as in the module search. The lifecycle binding
            // ends the stream with this activity.
            it.textChanges().subscribeOn(AndroidSchedulers.mainThread())
                    .throttleLast(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    .switchMap { keyword -> Observable.just(mSelectOrganizationViewModel.searchOrganizations(keyword.toString())).subscribeOn(Schedulers.newThread()) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle<Any>())
                    .subscribe(object : Observer<Any> {
                        override fun onSubscribe(d: Disposable) {}

                        override fun onNext(list: Any) {
                            showResults(list as List<ModuleTitleBO>)
                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                        }

                        override fun onComplete() {}
                    })
        }
    }

    private fun showResults(list: List<ModuleTitleBO>) {
        // toMutableList hands the adapter a new list, so later changes to it do not touch the list
        // the view model returned.
        mSearchResultAdapter.setOrganizations(list.toMutableList())
    }

    companion object {

        /**
         * Only sections with itemType 1 carry an organization and react to clicks; other types
         * fall through to the empty branch. For type 1 the organization must be non-null, because
         * the !! throws otherwise.
         */
        private fun onResultItemClick(activity: SearchOrganizationActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val searchOrganizationSection = activity.mSearchResultAdapter.getItem(position)!! as SearchOrganizationSection
            when (searchOrganizationSection.itemType) {
                1 -> {
                    val bo = searchOrganizationSection.organization!!
                    when (view.id) {
                        R.id.flexBoxLayout -> {
                            // Selecting the row body needs hasPermission. The expand link returns
                            // the organization with isExpand true whatever its permission.
                            if (bo.hasPermission()) {
                                activity.returnResult(bo, false)
                            }
                        }
                        R.id.tv_expand -> {
                            activity.returnResult(bo, true)
                        }
                    }
                }
                else -> {
                }
            }
        }

        fun startForResult(fragment: Fragment) {
            fragment.startActivityForResult(
                    Intent(fragment.activity, SearchOrganizationActivity::class.java),
                    9, null)
        }

        /**
         * Must use the same request code as startForResult, so the two change together.
         */
        fun isResultOk(requestCode: Int, resultCode: Int): Boolean {
            return requestCode == 9 && resultCode == Activity.RESULT_OK
        }
    }
}
