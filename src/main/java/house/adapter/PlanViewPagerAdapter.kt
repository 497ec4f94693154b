/*
 * Pages through a fixed list of ready-made PlanView instances, adding each view on demand and
 * removing it when paged away.
 */
package house.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import cn.nordalix.house.widget.plan.PlanView

class PlanViewPagerAdapter(val planViews: List<PlanView>) : PagerAdapter() {

    override fun getCount(): Int {
        return planViews.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Works because instantiateItem returns the page view itself as its key.
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(planViews[position])

        return planViews[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(planViews[position])
    }

}
