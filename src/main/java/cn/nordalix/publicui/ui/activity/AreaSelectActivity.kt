/*
 * Lets the user drill down an area tree one level per fragment, with a breadcrumb bar that mirrors
 * the fragment back stack. onCreate reads the intent extras, and the presenter loads the tree and
 * calls showAreaTree to push the first level. Choosing an area that has children pushes another
 * level. Choosing one without children returns its id under AREA_ID with RESULT_OK. Back stack
 * growth adds crumbs, removing crumbs pops the stack, and the back key steps up one level.
 * IS_MULTIPLE chooses between multi- and single-select fragments.
 */
package cn.nordalix.publicui.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import app.base3.TitleActivity
import app.binding2.AreaSelectBinding
import areaselect.AreaPresenter
import areaselect.AreaView
import comparator.AreaComparator
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.publicui.R
import cn.nordalix.publicui.presenter.area.AreaSelectPresenter
import cn.nordalix.publicui.ui.fragment.AreaMultiSelectBreadCrumbFragment
import cn.nordalix.publicui.ui.fragment.AreaSingleSelectBreadCrumbFragment
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.crumbview.BreadCrumbView
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import widget.dialog.LoadingDialogManager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/publicui/activity/area_select")
class AreaSelectActivity : TitleActivity(), AreaView {
    /**
     * This stays uninitialised when AREA_IDS is empty, so later presenter calls would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: AreaPresenter

    private var isMultiple = false
    private var binding: AreaSelectBinding? = null

    /**
     * Builds a three-level tree in which path lists ancestor ids. For example, id 4 has path
     * "/1/2/" and father_id 2, so it sits under area 2, which sits under area 1 at path "/".
     */
    private fun insertTestAreas() {
        val areas: MutableList<Area> = ArrayList()
        val area1 = Area()
        area1.id = 1L
        area1.name = "楼栋1"
        area1.path = "/"
        area1.type = 2
        areas.add(area1)
        val area2 = Area()
        area2.id = 2L
        area2.name = "楼层1"
        area2.path = "/1/"
        area2.father_id = 1L
        area2.type = 3
        areas.add(area2)
        val area3 = Area()
        area3.id = 3L
        area3.name = "楼层2"
        area3.path = "/1/"
        area3.father_id = 1L
        area3.type = 3
        areas.add(area3)
        val area4 = Area()
        area4.id = 4L
        area4.name = "户1"
        area4.path = "/1/2/"
        area4.father_id = 2L
        area4.type = 4
        areas.add(area4)
        val area5 = Area()
        area5.id = 5L
        area5.name = "户2"
        area5.path = "/1/2/"
        area5.father_id = 2L
        area5.type = 4
        areas.add(area5)
        val area6 = Area()
        area6.id = 6L
        area6.name = "户3"
        area6.path = "/1/3/"
        area6.father_id = 3L
        area6.type = 4
        areas.add(area6)
        val areaBaseService = ARouter.getInstance().navigation(AreaBaseService::class.java)
        areaBaseService.saveAreas(areas)
    }

    private fun initFromIntent() {
        val isDebug = intent.getBooleanExtra("IS_DEBUG", false)
        val areaIds = intent.getStringExtra("AREA_IDS")
        val areaType = intent.getIntegerArrayListExtra("AREA_TYPE")
        isMultiple = intent.getBooleanExtra("IS_MULTIPLE", false)
        // Missing or empty ids show a toast and return before the presenter exists, so no tree is
        // loaded.
        if (TextUtils.isEmpty(areaIds)) {
            ToastUtils.showToast(this, "target area id is null")
            return
        }
        if (isDebug) {
            insertTestAreas()
        }
        mPresenter = AreaSelectPresenter(this, areaType)
        // The !! cannot fail here, because the empty check above already rejected null.
        mPresenter.loadAreaTree(areaIds!!, isMultiple)
    }

    private fun initBreadCrumb() {
        supportFragmentManager.addOnBackStackChangedListener {
            syncBreadCrumbWithStack()
        }
        binding?.crumbView?.stakeChangeListener = (object :
            BreadCrumbView.StakeChangeListener {
            override fun onItemsChanged() {
                // The first level keeps one crumb, so the bar shows only from the second level on:
                // 1 item gives GONE, 2 gives VISIBLE.
                val itemCount = binding?.crumbView?.itemCount ?: 0
                val view: View? = binding?.crumbView
                if (itemCount > 1) {
                    view?.visibility = View.VISIBLE
                } else {
                    view?.visibility = View.GONE
                }
            }

            override fun onItemsRemoved(start: Int, count: Int) {
                // The crumb index is used as a back stack index; flags 0 pops every entry above
                // that one and leaves it on top.
                val entry = supportFragmentManager.getBackStackEntryAt(start)
                supportFragmentManager.popBackStack(entry.id, 0)
            }
        })
    }

    // Adds a crumb for the newest back stack entry when the crumb view lags behind
    private fun syncBreadCrumbWithStack() {
        val backStackEntryCount = supportFragmentManager.backStackEntryCount
        val itemCount = binding?.crumbView?.itemCount ?: 0
        // Only a shorter crumb list adds a crumb, so pops add nothing. Only the top entry is
        // added: with 3 entries and 2 crumbs, entry 2's title is added.
        if (itemCount < backStackEntryCount) {
            binding?.crumbView?.addCrumb(
                supportFragmentManager.getBackStackEntryAt(backStackEntryCount - 1).breadCrumbTitle.toString())
        }
    }

    fun onAreaSelected(selectedArea: Area, level: Int) {
        // Levels count from 1 on the first page, and each drill-down passes level + 1.
        val areas = mPresenter.getSubAreas(selectedArea.id)
        if (!ListUtil.isEmpty(areas)) {
            val transaction = supportFragmentManager.beginTransaction()
            // The area name becomes the crumb text that syncBreadCrumbWithStack reads back.
            transaction.setBreadCrumbTitle(selectedArea.name)
            if (isMultiple) {
                transaction.replace(
                    R.id.frag_container,
                    AreaMultiSelectBreadCrumbFragment(level + 1, areas!!)
                )
            } else {
                transaction.replace(
                    R.id.frag_container,
                    AreaSingleSelectBreadCrumbFragment(level + 1, areas!!)
                )
            }
            // Adding to the back stack triggers the listener, which appends the crumb.
            transaction.addToBackStack(null)
            transaction.commit()
        } else {
            // An area without sub-areas ends the selection.
            finishWithResult(selectedArea.id)
        }
    }

    fun hasChildAreas(areaId: Long): Boolean {
        return mPresenter.getSubAreas(areaId).isNotEmpty()
    }

    fun finishWithResult(areaId: Long) {
        val data = Intent()
        // The id is returned as a string, not a long.
        data.putExtra("AREA_ID", areaId.toString())
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun showLoading() {
        LoadingDialogManager.getInstance().showLoading(this)
    }

    override fun hideLoading() {
        LoadingDialogManager.getInstance().dismiss()
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun showAreaTree(areas: List<Area>) {
        // An empty tree shows a toast and pushes no fragment.
        if (areas.isEmpty()) {
            ToastUtils.showToast(this,getString(R.string.no_area_info))
            return
        }

        val sorted = areas.sortedWith(AreaComparator()).toMutableList()

        val transaction = supportFragmentManager.beginTransaction()
        // The first level also goes on the back stack, so crumb 0 matches entry 0, and both the
        // visibility rule and onKeyDown rely on that.
        transaction.setBreadCrumbTitle(cn.nordalix.publicui.R.string.first_page)
        if (isMultiple) {
            transaction.replace(
                R.id.frag_container,
                AreaMultiSelectBreadCrumbFragment(1, sorted)
            )
        } else {
            transaction.replace(
                R.id.frag_container,
                AreaSingleSelectBreadCrumbFragment(1, sorted)
            )
        }

        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * This finishes from any depth; stepping back one level is done only in onKeyDown.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= AreaSelectBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setTitleRes(R.string.area_select)
        // The fragment commit runs after onCreate returns, so the listener registered next still
        // sees the first entry.
        initFromIntent()
        initBreadCrumb()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Step back one crumb level, or leave when at the first level
            if ((binding?.crumbView?.itemCount?:0) > 1) {
                // The immediate pop runs the back stack listener while the crumb count is still
                // higher, so nothing is added; removeLastCrumb then brings both counts to the same
                // number.
                supportFragmentManager.popBackStackImmediate()
                binding?.crumbView?.removeLastCrumb()
            } else {
                finish()
            }
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
}
