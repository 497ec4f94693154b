/*
 * Lets the user pick which modules are checked, with an optional live search over the module list.
 * onCreate must create the presenter before initViews, because both the adapter's check listener
 * and the search pipeline call it. Search text goes through a throttled Rx chain: module lookup
 * runs off the main thread and results come back to the main thread. The presenter returns results
 * through the showModuleList callback, and so does the search path. Pressing confirm reports
 * RESULT_OK only when the presenter says the data is editable.
 */
package cn.nordalix.combine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.TitleActivity
import app.constants.IntConstants
import com.jakewharton.rxbinding2.widget.RxTextView
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.presenter.module.ModuleListCallback
import cn.nordalix.combine.biz.presenter.module.ModuleModifyPresenter
import cn.nordalix.combine.biz.presenter.module.ModuleView
import cn.nordalix.combine.biz.util.OrganizationHelper
import cn.nordalix.combine.entity.ModuleItemBO
import cn.nordalix.combine.entity.ModuleTitleBO
import cn.nordalix.combine.ui.adapter.ModuleTitleAdapter
import cn.nordalix.combine.ui.adapter.OnModuleCheckListener
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.edittext.ClearableEditText
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import combine.binding.EditModuleBinding
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import util.ViewIdGenerator

class EditModuleActivity : TitleActivity(), ModuleListCallback {
    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, EditModuleActivity::class.java)
            // The caller receives the outcome in onActivityResult under request code
            // IntConstants.valueOne.
            activity.startActivityForResult(intent, IntConstants.valueOne)
        }
        
        /**
         * Runs on the main thread, after throttling. searchActive latches true on the first
         * non-empty text and is never reset. So the empty text RxTextView emits on subscribe is
         * ignored. After typing "ab" and clearing it, the "" restores the full list directly and
         * emits no query.
         */
        private fun shouldSearch(activity: EditModuleActivity, s: CharSequence): Boolean {
            if (s.isNotEmpty()) {
                activity.searchActive = true
            }
            if (!activity.searchActive) {
                return false
            } else if (s.isEmpty()) {
                activity.showModuleList(activity.presenter.findModules(""))
                return false
            }
            return true
        }
        
        /**
         * Waits for the search field to be laid out, then passes its height plus 20 as a margin
         * offset on the list. A 120 px field gives an offset of 140.
         */
        private fun scrollAboveSearchBar(editText: ClearableEditText, activity: EditModuleActivity) {
            val margin = 20
            val offset = editText.height + margin
            ViewIdGenerator.setMargins(activity.binding?.rvModuleList, false, 0, 0, offset, 0)
        }
    }

    /**
     * Nullable; set in onCreate, and every later access goes through safe calls.
     */
    private var binding: EditModuleBinding? = null
    lateinit var presenter: ModuleView
    private lateinit var adapter: ModuleTitleAdapter
    /**
     * Holds the search subscription and is cleared in onDestroy, alongside the bindToLifecycle
     * transformer.
     */
    private val disposables = CompositeDisposable()
    private var searchActive = false

    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditModuleBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        initPresenter()
        initViews()
        presenter.showEmpty()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_black_confirm_action, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_confirm) {
            saveAndExit()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * When isEditable is false, no result is set, so the caller sees the default cancelled result.
     * The activity still closes.
     */
    private fun saveAndExit() {
        if (presenter.isEditable) {
            setResult(Activity.RESULT_OK)
            ToastUtils.showToast(this, R.string.save_successfully)
        }
        finish()
    }

    private fun initPresenter() {
        presenter = ModuleModifyPresenter(this)
    }

    private fun initViews() {
        setTitleRes(R.string.combine_edit_module)
        // The search bar is only wired up when OrganizationHelper.isAggregation() is false.
        // Otherwise the list is filled only through presenter callbacks.
        if (!OrganizationHelper.isAggregation()) {
            showSearchBar()
        }
        // Starts with an empty list. Each checkbox toggle is forwarded unchanged to the presenter,
        // which owns the module state.
        adapter = ModuleTitleAdapter(ArrayList(), object: OnModuleCheckListener {
            override fun onItemChecked(
                    orgId: Long,
                    moduleId: Long,
                    moduleItemBO: ModuleItemBO,
                    position: Int,
                    isChecked: Boolean) {
                presenter.updateModuleItem(orgId, moduleId, moduleItemBO, position, isChecked)
            }
        })
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_list_hint, null)
        adapter.setEmptyView(emptyView)
        binding?.rvModuleList?.setAdapter(adapter)
        binding?.rvModuleList?.layoutManager = LinearLayoutManager(this)
        binding?.rvModuleList?.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
    }

    private fun showSearchBar() {
        binding?.slSearchBar?.visibility = View.VISIBLE
        binding?.let { it ->
            val etSearch = it.etSearch
            // throttleLast emits the newest text at the end of each 600 ms window, so fast typing
            // produces one query per window.
            RxTextView.textChanges(etSearch)
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .throttleLast(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter { shouldSearch(this, it) }
                .observeOn(Schedulers.io())
                .switchMap {
                    // Because of observeOn(io), the query is uppercased with the default locale
                    // and findModules runs on an io thread. switchMap drops any older inner stream
                    // once newer text arrives.
                    Observable.just(presenter.findModules(it.toString().uppercase(Locale.getDefault())))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<ModuleTitleBO>> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onNext(it: List<ModuleTitleBO>) {
                        showModuleList(it)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                })
            etSearch.post { scrollAboveSearchBar(etSearch, this) }
        }
    }

    /**
     * The list is copied into a new mutable list before it replaces the adapter data.
     */
    override fun showModuleList(list: List<ModuleTitleBO>) {
        adapter.setNewData(list.toMutableList())
    }
}
