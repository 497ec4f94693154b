/*
 * Pages through all drawings of an area, one PlanView per drawing, inside a ViewPager. Two labels
 * above it show the current drawing's name and its page index. setupByArea builds the views and
 * the adapter. Every other public method forwards to the PlanView list held by that adapter, so
 * calls made before setup have no effect. Some settings go to every page, while the load listener,
 * the image event listener and the pin list apply only to the first page.
 */
package cn.nordalix.prirerio.ui.widget.plan

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.prirerio.domain.bo.IssueAreaInfo
import cn.nordalix.widget.planview.BasePlanView

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

import app.ui.binding.PlanListBinding

import app.prirerio.adapter.PlanPagerAdapter

import listener.OnAddOrEditIssueListener
import listener.OnLongPressDeleteListener

/**
 * ## 全部图纸平面图列表控件
 *
 * 使用时需要先调用 [PlanListView.setupByArea]，之后再调用其他方法
 */
class PlanListView : LinearLayout {
    /**
     * Inflates the layout and attaches it to this view at construction time.
     */
    private var binding = PlanListBinding
        .inflate(LayoutInflater.from(context), this, true)

    @Suppress("CanBeParameter")
    private var planViewAdapter: PlanPagerAdapter? = null

    /**
     * With zero or one drawing both labels are cleared. Otherwise, the name comes from
     * drawing_name at the page position, and the index is 1-based; for example, position 1 of 3
     * drawings shows "2/3". If drawing_name is null or shorter than the position, the labels keep
     * their previous text.
     */
    private fun updateDrawingLabels(areaClass: AreaClass, position: Int) {
        if (areaClass.drawing_md5s.size <= 1) {
            binding.currentPlanName.text = ""
            binding.pageIndex.text = ""
            return
        }

        val drawingLabels = areaClass.drawing_name ?: return

        val currentName = drawingLabels.getOrNull(position) ?: return

        binding.currentPlanName.text = currentName
        binding.pageIndex.text = "${position + 1}/${areaClass.drawing_md5s.size}"
    }

    /**
     * Gives an empty list until setupByArea has created the adapter.
     */
    private fun getAllPlanView(): List<PlanView> {
        return planViewAdapter?.planViews ?: emptyList()
    }

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet)

    @Suppress("unused")
    fun clearPlanViews() {
        getAllPlanView().forEach { it.clearSelectedIssues() }
    }

    /**
     * View i loads drawing i of the area, so the list order must match the order of the area's
     * drawings.
     */
    fun setAreaClass(areaClass: AreaClass) {
        getAllPlanView().forEachIndexed { index, planView ->
            planView.loadDrawing(areaClass, index)
        }
    }

    fun refreshPlanViews() {
        getAllPlanView().forEach { it.setNormalMode() }
    }

    /**
     * Reads pins only from the first page; with no pages it returns a new empty list.
     */
    fun getPinPositionList(): List<IssueAreaInfo> {
        return getAllPlanView().firstOrNull()?.pinPositionList ?: arrayListOf()
    }

    fun setAddAndEditIssueEnable(isEnable: Boolean) {
        getAllPlanView().forEach { it.setAddAndEditIssueEnable(isEnable) }
    }

    fun setIssueClickable(isClickable: Boolean) {
        getAllPlanView().forEach { it.setIssueClickable(isClickable) }
    }

    fun setIssueList(issueList: List<IssueAreaInfo>?) {
        getAllPlanView().forEach { it.setIssueList(issueList) }
    }

    fun setLoadPlanListener(loadPlanListener: BasePlanView.LoadPlanListener) {
        getAllPlanView().firstOrNull()?.setLoadPlanListener(loadPlanListener)
    }

    fun setOnAddOrEditIssueListener(addIssueListener: OnAddOrEditIssueListener) {
        getAllPlanView().forEach { it.setOnAddOrEditIssueListener(addIssueListener) }
    }

    fun setOnImageEventListener(onImageEventListener: SubsamplingScaleImageView.OnImageEventListener) {
        getAllPlanView().firstOrNull()?.setOnImageEventListener(onImageEventListener)
    }

    fun setOnLongPressDeleteListener(onLongPressDeleteListener: OnLongPressDeleteListener) {
        getAllPlanView().forEach { it.setOnLongPressDeleteListener(onLongPressDeleteListener) }
    }

    @Suppress("unused")
    fun setOnlyOnePinPosition(issueAreaInfo: IssueAreaInfo?) {
        getAllPlanView().forEach { it.setOnlyOnePinPosition(issueAreaInfo) }
    }

    /**
     * 创建并显示平面图
     *
     * @param areaClass 区域信息类
     */
    fun setupByArea(areaClass: AreaClass) {
        // Only the number of md5 entries is used here; each entry adds one PlanView.
        val drawingMd5s = areaClass.drawing_md5s ?: ArrayList()
        val planViews = ArrayList<PlanView>().apply {
            for (item in drawingMd5s) {
                add(PlanView(context))
            }
        }
        planViewAdapter = PlanPagerAdapter(planViews)
        binding.planPager
            .apply {
                // A limit of size − 1 keeps every page alive off screen, so drawings that are
                // already loaded are not torn down while swiping.
                offscreenPageLimit = drawingMd5s.size - 1
                adapter = planViewAdapter
            }.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                    // The labels update while scrolling, using the position passed in by the
                    // ViewPager.
                    updateDrawingLabels(areaClass, position)
                }

                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageSelected(position: Int) {}
            })
    }
}
