/*
 * Lets the user pick a responsible unit and returns its partner id and name as this screen's
 * result. The view model is built from the launching Intent's service path and query arguments. It
 * supplies the full unit list through LiveData, filtered lists for the search box, and previously
 * selected units for a recent-use block shown as a header above the full list. Typing in the
 * filter input swaps the list for filtered results and hides the recent-use block until the input
 * is empty again. Tapping a unit in either list ends the screen with that unit.
 */
package cn.nordalix.publicui.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.DefaultValues
import app.base3.TitleActivity
import app.binding2.SelectResponsibleUnitBinding
import cn.nordalix.brirevio.db.dataobject.common.PartnerProjectUser
import cn.nordalix.publicui.R
import cn.nordalix.publicui.ui.adapter.SelectResponsibleUnitAdapter
import cn.nordalix.publicui.vm.SelectResponsibleUnitViewModel
import cn.nordalix.publicui.vm.SelectResponsibleUnitViewModelFactory
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import cn.nordalix.widget.recyclerview.LoadRecycleViewDataAsync
import com.jakewharton.rxbinding2.widget.RxTextView
import animator.DefaultItemAnimatorCompat
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import com.alibaba.android.arouter.facade.annotation.Route
import widget.dialog.LoadingDialogManager

@Route(path = "/publicui/activity/select_responsible_unit")
class SelectResponsibleUnitActivity : TitleActivity() {

    private lateinit var viewBinding: SelectResponsibleUnitBinding

    /**
     * Read from the Intent on first use; a missing extra becomes an empty string, which is then
     * passed to the view model factory.
     */
    private val servicePath by lazy { intent.getStringExtra("SERVICE_PATH") ?: "" }

    private val queryArgs by lazy { intent.getBundleExtra("QUERY_ARGS") ?: Bundle() }

    private val pageTitle by lazy { intent.getStringExtra("NAME") ?: "" }

    private val historySelectedAreaId by lazy { intent.getLongExtra("selected_area_id", DefaultValues.LONG_INVALID_NUMBER) }

    private val mNeedNetwork by lazy { intent.getBooleanExtra("NEED_NETWORK", false) }

    /**
     * The provider reuses an existing view model for this activity, so the factory, with its path
     * and arguments, only matters when none exists yet.
     */
    private val selectUnitViewModel: SelectResponsibleUnitViewModel by lazy {
        ViewModelProvider(this, SelectResponsibleUnitViewModelFactory(servicePath, queryArgs)).get(SelectResponsibleUnitViewModel::class.java)
    }

    /**
     * Holds the full list and the recent-use header; it starts empty and is filled from the
     * LiveData observer.
     */
    private val unitAdapter: SelectResponsibleUnitAdapter by lazy {
        SelectResponsibleUnitAdapter(arrayListOf())
    }

    private lateinit var llRecentUse: LinearLayout

    private lateinit var rvRecentUse: RecyclerView

    /**
     * A separate adapter so recent-use items are never mixed into the full list's data.
     */
    private val recentUseAdapter: SelectResponsibleUnitAdapter by lazy {
        SelectResponsibleUnitAdapter(arrayListOf())
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful result for request code 137 that carries data is passed on unchanged as
        // this screen's own result, and the screen closes.
        if (requestCode == 137 && resultCode == Activity.RESULT_OK && data!=null) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = SelectResponsibleUnitBinding.inflate(layoutInflater);
        setContentView(viewBinding.root)
        initViews()
    }

    private fun initViews() {
        if (!TextUtils.isEmpty(pageTitle)) {
            setTitleText(pageTitle)
        } else {
            setTitleRes(R.string.select_responsible_unit)
        }

        // The tapped item is cast to PartnerProjectUser, so every item in this adapter must be of
        // that type.
        unitAdapter.setOnItemClickListener { _, _, position ->
            val selectedUnit = unitAdapter.getItem(position) as PartnerProjectUser
            finishWithPartner(selectedUnit)
        }
        // The header is inflated without a parent and added to the full list, so the recent-use
        // block scrolls with it. llRecentUse and rvRecentUse come from this header, so they must
        // be set before the filter or recent-use code touches them.
        val recentUseHeader = View.inflate(this, R.layout.view_select_area_recent_use, null)
        recentUseHeader.findViewById<TextView>(R.id.tv_sub_title)!!.text =
            resources.getString(R.string.all_responsible_unit)
        llRecentUse = recentUseHeader.findViewById(R.id.ll_recent_use)
        rvRecentUse = recentUseHeader.findViewById(R.id.rv_recent_use)
        unitAdapter.addHeaderView(recentUseHeader)

        viewBinding.rvUnit.adapter = unitAdapter
        viewBinding.rvUnit.layoutManager = LinearLayoutManager(this)
        viewBinding.rvUnit.addItemDecoration(DividerItemDecoration(this).apply {
            setLeftOffset(resources.getDimensionPixelOffset(R.dimen.base_common_gap_16))
            setRightOffset(resources.getDimensionPixelOffset(R.dimen.base_common_gap_16))
            setShowFirstDivider(false)
            includeLastDivider()
        })
        viewBinding.rvUnit.itemAnimator = DefaultItemAnimatorCompat()
        // Each emission goes to handleUnitList, which appends instead of replacing, so every list
        // posted here adds to what is shown.
        selectUnitViewModel.unitListLiveData.observe(this) { list ->
            handleUnitList(list)
        }
        selectUnitViewModel.loadingLiveData.observe(this) { isLoading ->
            handleLoadingState(isLoading)
        }
        initFilterView()
        // The placeholder is set before loading starts, so an empty result shows it rather than a
        // blank list.
        showEmptyView()
        // When the network is needed, units load only in the callback after the network step, and
        // the recent-use list is built there.
        if (mNeedNetwork) {
            selectUnitViewModel.initDataFromNetwork(this, queryArgs) {
                selectUnitViewModel.loadUnits()
                initRecentUseView()
            }
        } else {
            selectUnitViewModel.loadUnits()
            initRecentUseView()
        }
    }

    private fun handleUnitList(list: List<PartnerProjectUser>) {
        // The shared async loader is released before new rows are added; onDestroy releases it
        // again.
        LoadRecycleViewDataAsync.release()
        unitAdapter.addData(list)
    }

    private fun handleLoadingState(isLoading: Boolean) {
        if (isLoading) {
            // The loading dialog comes from a shared manager, so a false value closes whichever
            // dialog that manager is showing.
            LoadingDialogManager.getInstance().showLoading(this)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }


    private fun showEmptyView() {
        val emptyView = LayoutInflater.from(context).inflate(R.layout.base_layout_empty_data, null)
        unitAdapter.setEmptyView(emptyView)
    }

    private fun initFilterView() {
        // RxTextView emits the current text on subscribe, and skip(1) drops that first value.
        // throttleLast sends only the last text of each 600 ms window. For example, typing "ab"
        // within one window filters once, for "ab". switchMap drops a pending result when a newer
        // keyword arrives, and setList replaces the shown list with the filtered one.
        RxTextView.textChanges(viewBinding.filterInput)
            .subscribeOn(AndroidSchedulers.mainThread())
            .skip(1)
            .throttleLast(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .map {
                // Runs on the main thread because throttleLast emits on that scheduler, so
                // changing view visibility here works.
                updateRecentUseVisibility(TextUtils.isEmpty(it))
                it
            }
            .observeOn(Schedulers.io())
            .switchMap { keyword: CharSequence ->
                Observable.just(selectUnitViewModel.filterUnits(keyword.toString()))
                    .subscribeOn(Schedulers.newThread())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({ list: List<PartnerProjectUser> ->
                unitAdapter.setList(list)
            }) { obj: Throwable -> obj.printStackTrace() }
    }

    private fun initRecentUseView() {
        recentUseAdapter.setOnItemClickListener { _, _, position ->
            val selectUnit = recentUseAdapter.getItemOrNull(position) ?: return@setOnItemClickListener
            finishWithPartner(selectUnit)
        }
        rvRecentUse.adapter = recentUseAdapter
        rvRecentUse.layoutManager = LinearLayoutManager(this)
        rvRecentUse.addItemDecoration(DividerItemDecoration(this).apply {
            setLeftOffset(resources.getDimensionPixelOffset(R.dimen.base_common_gap_16))
            setRightOffset(resources.getDimensionPixelOffset(R.dimen.base_common_gap_16))
            this.includeLastDivider()
        })
        rvRecentUse.itemAnimator = DefaultItemAnimatorCompat()

        // getSelectedUnits runs on an io thread, and the result is added to the adapter on the
        // main thread. bindToLifecycle stops delivery once the activity's lifecycle ends.
        Single.create { emitter: SingleEmitter<List<PartnerProjectUser>> ->
            val units = selectUnitViewModel.getSelectedUnits()
            emitter.onSuccess(units)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({ list ->
                recentUseAdapter.addData(list)
                // Visibility is worked out again from the current filter text, since the user may
                // have typed before the recent units arrived.
                updateRecentUseVisibility(TextUtils.isEmpty(viewBinding.filterInput.text))
            }) { e -> e.printStackTrace() }
    }

    private fun updateRecentUseVisibility(filterViewEmptyText: Boolean) {
        // The block shows only when the filter is empty and at least one recent unit exists. With
        // text present, or with no recent units, it is hidden.
        if (filterViewEmptyText && recentUseAdapter.data.isNotEmpty()) {
            llRecentUse.visibility = View.VISIBLE
        } else {
            llRecentUse.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LoadRecycleViewDataAsync.release()
    }

    private fun finishWithPartner(unit: PartnerProjectUser) {
        val intent = Intent()
        // The choice is passed to the view model before the result extras are built, so it is
        // recorded even though the screen finishes right after.
        selectUnitViewModel.selectUnit(unit)
        intent.putExtra("PARTNER_ID", unit.partner_id)
        intent.putExtra("PARTNER_NAME", unit.partner_name)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

}
