/*
 * Shows the photos of one task on two tabbed pages and offers a delete action only while the first
 * tab is selected. Both pages are the same fragment type: one is built with the flag true and
 * titled as not yet synced, the other with false and titled as already synced. Selecting a tab
 * writes deleteVisible and calls invalidateOptionsMenu, which makes onPrepareOptionsMenu show or
 * hide the delete item. Choosing delete asks the first page's fragment to show its delete
 * confirmation. The task id comes from the TASK_ID extra that start writes.
 */
package cn.nordalix.routing.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.base3.TitleActivity
import routing.binding.PhotoLibraryBinding
import cn.nordalix.routing.R
import cn.nordalix.routing.ui.fragment.PhotoLibraryFragment
import com.google.android.material.tabs.TabLayout
import app.base2.DefaultValues
import ui.tabs.TabFragmentAdapter

class PhotoLibraryActivity : TitleActivity() {
    private var binding: PhotoLibraryBinding? = null
    /**
     * Read once, on first use. If the intent has no TASK_ID extra this is
     * DefaultValues.LONG_INVALID_NUMBER, and that value is still passed to both fragments.
     */
    private val taskId: Long by lazy {
        intent.getLongExtra("TASK_ID", DefaultValues.LONG_INVALID_NUMBER)
    }
    /**
     * Starts true because the first tab is selected when the pager is first attached; only
     * onTabSelected changes it afterwards.
     */
    private var deleteVisible = true

    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = PhotoLibraryBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setTitleRes(R.string.routing_photo_library)
        setupTabs()
    }

    private fun setupTabs() {
        // The order of the addFragment calls below puts the true-flag fragment at position 0 and
        // the false-flag one at position 1; onTabSelected and getCurrentFragment both depend on
        // those positions.
        val fragment1 = PhotoLibraryFragment.FACTORY.newInstance(taskId, true)
        val fragment2 = PhotoLibraryFragment.FACTORY.newInstance(taskId, false)
        binding?.vpList?.apply {
            adapter = TabFragmentAdapter(supportFragmentManager).apply {
                addFragment(fragment1, this@PhotoLibraryActivity.getString(R.string.no_sync))
                addFragment(fragment2, this@PhotoLibraryActivity.getString(R.string.already_sync))
            }
        }
        binding?.tab?.apply {
            setTabMode(TabLayout.MODE_FIXED)
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    if (tab.position == 0) {
                        deleteVisible = true
                    } else if (tab.position == 1) {
                        deleteVisible = false
                    }
                    // Makes the menu be prepared again, so the delete item follows the new value
                    // of deleteVisible.
                    invalidateOptionsMenu()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) = Unit

                override fun onTabReselected(tab: TabLayout.Tab) = Unit
            })
        }
        // Links the tabs to the pager, so tapping a tab and swiping a page stay in step.
        binding?.tab?.setupWithViewPager(binding?.vpList)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_delete_action_2, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_delete) {
            // If the pager's adapter is not a TabFragmentAdapter, nothing happens, but the item is
            // still reported as handled.
            getCurrentFragment()?.run { deleteSelected(this) }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // When the menu is null, nothing is hidden or shown.
        menu?.findItem(R.id.action_delete)?.isVisible = deleteVisible
        return super.onPrepareOptionsMenu(menu)
    }

    private fun deleteSelected(fragment: PhotoLibraryFragment) {
        fragment.showDeleteConfirmDialog()
    }

    // Deleting is only offered on the first (not yet synced) page.
    private fun getCurrentFragment(): PhotoLibraryFragment? {
        val adapter = binding?.vpList?.adapter as? TabFragmentAdapter
        // Always takes position 0, so the fragment returned does not depend on which tab is
        // showing.
        return adapter?.getItem(0) as? PhotoLibraryFragment
    }

    companion object {

        fun start(activity: Activity, taskId: Long) {
            Intent(activity, PhotoLibraryActivity::class.java).apply {
                putExtra("TASK_ID", taskId)
                // The caller sees request code 1 in its onActivityResult.
                activity.startActivityForResult(this, 1)
            }
        }
    }
}
