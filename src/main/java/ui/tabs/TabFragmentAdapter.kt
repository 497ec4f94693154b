/*
 * Backs a tabbed pager with two parallel lists, so the fragment and title at the same index form
 * one tab.
 */
package ui.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabFragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private val fragments: MutableList<Fragment> = ArrayList()
    private val titles: MutableList<String> = ArrayList()

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(i: Int): Fragment {
        return fragments.get(i)
    }

    override fun getPageTitle(i: Int): CharSequence? {
        return titles.get(i)
    }

    /**
     * Adds to both lists together to keep their indexes aligned; once the pager is set up,
     * notifyDataSetChanged must be called for a new tab to appear.
     */
    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }
}
