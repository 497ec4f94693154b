/*
 * Hosts a ViewPager of PlanView pages, one per drawing of an area, and passes settings and
 * listeners out to those pages. setupByArea builds the pages and adapter, and every other method
 * reads the pages from that adapter, so calls made before setupByArea reach no page. Some calls
 * reach only the first page. The drawing name and page counter are refreshed as pages scroll.
 */
package cn.nordalix.lorrovex.ui.widget.plan

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.lorrovex.domain.bo.IssueAreaInfo
import cn.nordalix.widget.planview.BasePlanView
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import lorrovex.binding.PlanListBinding
import app.nodes.adapter.PlanViewPagerAdapter
import lorrovex.listener.IssueAreaCallback
import lorrovex.listener.OnLongPressDeleteListener

class PlanListView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var binding: PlanListBinding? = null
    private var pagerAdapter: PlanViewPagerAdapter? = null
    /**
     * Empty until setupByArea has created the adapter.
     */
    private fun getAllPlanView(): List<PlanView> = pagerAdapter?.planViewList ?: emptyList()

    init {
        binding = PlanListBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Passes each page the area together with its own position in the page list.
     */
    fun setAreaClassOnPlans(areaClass: AreaClass) {
        getAllPlanView().forEachIndexed { index, planView ->
            planView.setDrawing(areaClass, index)
        }
    }

    fun setIssueList(areaInfoList: List<IssueAreaInfo>?) {
        getAllPlanView().forEach { planView ->
            planView.setIssueList(areaInfoList)
        }
    }

    /**
     * Only the first page receives this listener, and the load listener below; the other pages get
     * none.
     */
    fun setOnImageEventListener(onImageEventListener: SubsamplingScaleImageView.OnImageEventListener) {
        getAllPlanView().firstOrNull()?.setOnImageEventListener(onImageEventListener)
    }

    fun setLoadPlanListener(loadPlanListener: BasePlanView.LoadPlanListener) {
        getAllPlanView().firstOrNull()?.setLoadPlanListener(loadPlanListener)
    }

    fun setAddAndEditIssueEnable(enable: Boolean) {
        getAllPlanView().forEach { planView ->
            planView.setAddAndEditIssueEnable(enable)
        }
    }

    fun setIssueClickable(clickable: Boolean) {
        getAllPlanView().forEach { planView ->
            planView.setIssueClickable(clickable)
        }
    }

    fun reloadPlanViews() {
        getAllPlanView().forEach { planView ->
            planView.resetMode()
        }
    }

    fun releasePlanViews() {
        getAllPlanView().forEach { planView ->
            planView.clearClicked()
        }
    }

    fun setOnLongPressDeleteListener(onLongPressDeleteListener: OnLongPressDeleteListener) {
        getAllPlanView().forEach { planView ->
            planView.setOnLongPressDeleteListener(onLongPressDeleteListener)
        }
    }

    fun setOnAddOrEditIssueListener(addIssueListener: IssueAreaCallback) {
        getAllPlanView().forEach { planView ->
            planView.setOnAddOrEditIssueListener(addIssueListener)
        }
    }

    fun setOnlyOnePinPosition(pinPosition: IssueAreaInfo?) {
        getAllPlanView().forEach { planView ->
            planView.setOnlyOnePinPosition(pinPosition)
        }
    }

    /**
     * Read from the first page only, and an empty list when there are no pages.
     */
    val pinPositionList: List<IssueAreaInfo>
        get() = getAllPlanView().firstOrNull()?.pinPositionList ?: arrayListOf()

    fun setupByArea(areaClass: AreaClass) {
        // Pages are created blank, one per drawing md5; the md5 values themselves are not read
        // here.
        val drawingMd5s = areaClass.drawing_md5s ?: arrayListOf()
        val planViews = drawingMd5s.map { PlanView(context) }
        pagerAdapter = PlanViewPagerAdapter(planViews)
        // Keeps every page alive: with 3 drawings the limit is 2. With one drawing or none the
        // value is 0 or -1, which ViewPager treats as its default of 1.
        binding?.planViewPager?.offscreenPageLimit = drawingMd5s.size - 1
        binding?.planViewPager?.adapter = pagerAdapter
        binding?.planViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // The label is refreshed on every scroll callback, using the position of the leftmost
            // visible page.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // 设置蓝图名称
                updateDrawingLabel(areaClass, position)
            }

            override fun onPageSelected(position: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    private fun updateDrawingLabel(area: AreaClass, position: Int) {
        // With one drawing or none, both labels are cleared rather than filled.
        if (area.drawing_md5s.size <= 1) {
            binding?.currentPlanNameText?.text = ""
            binding?.pageIndexText?.text = ""
            return
        }
        // If the name list is missing or too short for this position, both labels keep their
        // previous text. Otherwise position 1 of 3 drawings shows the second name and "2/3".
        area.drawing_name?.getOrNull(position)?.let {
            binding?.currentPlanNameText?.text = it
            binding?.pageIndexText?.text = "${position + 1}/${area.drawing_md5s.size}"
        }
    }
}
