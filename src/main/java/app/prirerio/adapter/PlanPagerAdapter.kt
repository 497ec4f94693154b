/*
 * Pages through a fixed list of PlanView instances, adding each view to the container when its
 * page is created and removing it on destroy. The view itself serves as the page key.
 */
package app.prirerio.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import cn.nordalix.prirerio.ui.widget.plan.PlanView

class PlanPagerAdapter(
        val planViews: List<out PlanView>
) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(planViews[position])
        return planViews[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(planViews[position])
    }

    override fun getCount(): Int {
        return planViews.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // This is true only for the view returned by instantiateItem.
        return view == `object`
    }

}
