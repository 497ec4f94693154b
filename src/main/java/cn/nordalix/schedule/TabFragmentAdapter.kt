/*
 * Pager adapter that serves a fixed list of fragments and matching tab titles by position.
 */
package cn.nordalix.schedule

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabFragmentAdapter(
        fragmentManager: FragmentManager,
        private val fragments: List<Fragment>,
        private var titleList: List<String>
) : FragmentPagerAdapter(fragmentManager) {

    /**
     * The page count comes from fragments alone, so titleList needs at least as many entries or
     * getPageTitle throws.
     */
    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): String {
        return titleList[position]
    }
}
