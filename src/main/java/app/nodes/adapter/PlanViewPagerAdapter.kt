/*
 * Pages through a fixed list of prebuilt PlanView instances. Each page's key object is the view
 * itself, so pages are added to and removed from the container instead of being inflated. The key
 * is matched back to its view by equality.
 */
package app.nodes.adapter

import android.view.View
import android.view.ViewGroup

import cn.nordalix.lorrovex.ui.widget.plan.PlanView

import androidx.viewpager.widget.PagerAdapter

class PlanViewPagerAdapter(
    val planViewList: List<PlanView>
) : PagerAdapter() {

    override fun getCount() = planViewList.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(planViewList[position])
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(planViewList[position])
        return planViewList[position]
    }
}
