/*
 * Shows one task's photos in two tabbed pages: the first is built with newInstance(taskId, true)
 * and titled not-synced, the second with false and titled synced. The delete menu item shows only
 * while the first tab is selected. The tab listener sets deleteEnabled and invalidates the menu,
 * and onPrepareOptionsMenu applies the flag. Choosing delete asks the first page's fragment to
 * show its delete confirmation.
 */
package cn.nordalix.assessment.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.base3.TitleActivity
import cn.nordalix.assessment.R
import cn.nordalix.assessment.ui.fragment.PhotoLibraryFragment
import ui.tabs.TabFragmentAdapter
import com.google.android.material.tabs.TabLayout
import app.base2.DefaultValues
import assessment.binding.PhotoLibraryActivityBinding

class PhotoLibraryActivity : TitleActivity() {

    private val viewBinding: PhotoLibraryActivityBinding by lazy {
        PhotoLibraryActivityBinding.inflate(layoutInflater)
    }
    /**
     * Falls back to DefaultValues.LONG_INVALID_NUMBER when the intent carries no TASK_ID extra.
     */
    private val taskId: Long by lazy {
        intent.getLongExtra("TASK_ID", DefaultValues.LONG_INVALID_NUMBER)
    }
    /**
     * Starts true to match the first tab, which is the selected tab on entry.
     */
    private var deleteEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        setTitleRes(R.string.assessment_photo_library)
        initViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_delete_action_2, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Runs again after each invalidateOptionsMenu from the tab listener, so the delete item
        // follows the selected tab.
        menu?.findItem(R.id.action_delete)?.isVisible = deleteEnabled
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The delete item counts as handled even when no library fragment is found.
        return if (item.itemId == R.id.action_delete) {
            currentFragment?.let {
                deleteSelectedItems(it)
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Delete selected items
     */
    private fun deleteSelectedItems(libraryFragment: PhotoLibraryFragment) {
        libraryFragment.showDeleteConfirmDialog()
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    private fun initViews() {
        // The true flag goes with the not-synced title and false with the synced title.
        val fragment1 = PhotoLibraryFragment.newInstance(taskId, true)
        val fragment2 = PhotoLibraryFragment.newInstance(taskId, false)
        viewBinding.vpList.adapter = TabFragmentAdapter(supportFragmentManager).apply {
            addFragment(fragment1, getString(R.string.no_sync))
            addFragment(fragment2, getString(R.string.already_sync))
        }
        viewBinding.tab.tabMode = TabLayout.MODE_FIXED
        viewBinding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Positions other than 0 and 1 leave deleteEnabled unchanged, but the menu is
                // still invalidated.
                if (tab.position == 0) {
                    deleteEnabled = true
                } else if (tab.position == 1) {
                    deleteEnabled = false
                }
                invalidateOptionsMenu()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        viewBinding.tab.setupWithViewPager(viewBinding.vpList)
    }

    private val currentFragment: PhotoLibraryFragment?
        get() {
            // Always returns the first page, whatever tab is selected, which matches the delete
            // item showing only on that tab. It is null only if that page is not a
            // PhotoLibraryFragment.
            val fragment = (viewBinding.vpList.adapter as TabFragmentAdapter).getItem(0)
            return if (fragment is PhotoLibraryFragment) {
                fragment
            } else {
                null
            }
        }

    companion object {

        /**
         * Starts the library for a result with request code 1, so the caller must be an Activity
         * rather than any Context.
         */
        fun start(activity: Activity, taskId: Long) {
            val intent = Intent(activity, PhotoLibraryActivity::class.java)
            intent.putExtra("TASK_ID", taskId)
            activity.startActivityForResult(intent, 1)
        }
    }
}
