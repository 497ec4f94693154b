/*
 * Pager adapter over index-aligned lists of fragments and titles, using each fragment's hashCode
 * as its item id. Every add, remove or retitle calls refreshItemIds, which builds the new
 * id-to-position mapping in pendingIdMap, notifies the pager, and only then copies that mapping
 * into idMap. While the pager is being notified, getItemPosition compares the old and new mappings
 * to decide which pages to recreate.
 */
package app.tabs

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

public class TitledFragmentPagerAdapter(
    private val fragmentManager: FragmentManager,
) : FragmentPagerAdapter(fragmentManager) {

    private val fragments: ArrayList<Fragment> = ArrayList<Fragment>()

    private val titles = ArrayList<String>()

    // Item ids mapped to positions as they were before the last data change
    private val idMap = SparseArray<String>()

    // Item ids mapped to positions after the current data change
    private val pendingIdMap = SparseArray<String>()

    private var primaryFragment: Fragment? = null

    /**
     * idMap must still hold the old positions while notifyDataSetChanged queries getItemPosition.
     * Rebuilding it first would make every moved page report unchanged.
     */
    private fun refreshItemIds() {
        rebuildPendingIdMap()
        notifyDataSetChanged()
        rebuildIdMap()
    }

    private fun removeFragmentTransaction(fragment: Fragment) {
        fragmentManager.beginTransaction().remove(fragment).commitNow()
    }

    private fun rebuildIdMap() {
        idMap.clear()

        repeat(fragments.size) {
            idMap.put(getItemId(it).toInt(), it.toString())
        }
    }

    private fun rebuildPendingIdMap() {
        pendingIdMap.clear()
        repeat(fragments.size) {
            pendingIdMap.put(getItemId(it).toInt(), it.toString())
        }
    }

    public fun removeFragment(fragment: Fragment) {
        val indexOfFragment = fragments.indexOf(fragment)

        if (indexOfFragment == -1) return
        fragments.remove(fragment)
        titles.removeAt(indexOfFragment)

        // commitNow removes the fragment from the manager before the pager is notified.
        removeFragmentTransaction(fragment)
        refreshItemIds()
    }

    public fun updateTitle(position: Int, newTitle: String) {
        // The position must be a valid index, or ArrayList throws. Ids and positions stay the
        // same, so every page reports POSITION_UNCHANGED.
        titles[position] = newTitle
        refreshItemIds()
    }

    override fun getCount(): Int = fragments.size

    /**
     * For example, if hash 42 sat at position 2 and moves to 1 after a removal, pending gives "1"
     * and old gives "2", so the result is POSITION_NONE. A removed fragment is absent from
     * pendingIdMap and also gets POSITION_NONE.
     */
    override fun getItemPosition(data: Any): Int {
        val dataHashCode = data.hashCode()
        val pos = pendingIdMap.get(dataHashCode) ?: return PagerAdapter.POSITION_NONE

        repeat(idMap.size()) {
            val idHashCode = idMap.keyAt(it)
            if (idHashCode == dataHashCode) {

                return if (pos == idMap.get(idHashCode)) {
                    PagerAdapter.POSITION_UNCHANGED
                } else {
                    PagerAdapter.POSITION_NONE
                }
            }
        }

        return PagerAdapter.POSITION_UNCHANGED
    }

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    /**
     * The cast relies on page objects being Fragments. getPrimaryFragment returns null until the
     * pager first calls this.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, data: Any) {
        primaryFragment = data as Fragment
        super.setPrimaryItem(container, position, data)
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getItemId(position: Int): Long = fragments[position].hashCode().toLong()

    public fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)

        refreshItemIds()
    }

    public fun getPrimaryFragment(): Fragment? = primaryFragment
}
