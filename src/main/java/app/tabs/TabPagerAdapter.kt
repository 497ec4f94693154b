/*
 * Pager adapter over a fixed list of fragments. The page count, the fragments and the titles all
 * come from the two lists given to the constructor, paired by index.
 */
package app.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabPagerAdapter(
    fragmentManager: FragmentManager,
    private val fragments: List<Fragment>,
    private val titleList: List<String>
) : FragmentPagerAdapter(fragmentManager) {

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        // FragmentPagerAdapter asks for a page's fragment only when the FragmentManager does not
        // already hold it.
        return fragments[position]
    }

    override fun getPageTitle(position: Int): String {
        // titleList needs at least as many entries as fragments. Otherwise a later page title
        // throws IndexOutOfBoundsException.
        return titleList[position]
    }

    fun getTitles(): List<String> {
        return titleList
    }

    fun getFragments(): List<Fragment> {
        return fragments
    }
}
