/*
 * Hosts two tabs for one task's photos: a PhotoDisplayFragment at position 0 and a
 * DispatchedCategoryFragment at position 1, both created with the TASK_ID argument. The delete and
 * save-to-album menu actions act on the tab 0 fragment. They are hidden while tab 1 is selected,
 * through the showMenuActions flag and invalidateOptionsMenu. Tab titles show counts that
 * PhotoDispatchService computes on an io thread, in onStart and again after a confirmed delete.
 * Every activity result is forwarded to both fragments.
 */
package cn.nordalix.polling.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import app.base3.TitleActivity
import polling.binding.PhotoDispatchBinding
import cn.nordalix.polling.R
import cn.nordalix.polling.biz.service.photo.PhotoDispatchService
import cn.nordalix.polling.ui.fragment.DispatchedCategoryFragment
import cn.nordalix.polling.ui.fragment.PhotoDisplayFragment
import com.google.android.material.tabs.TabLayout
import app.base2.DefaultValues
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ui.tabs.TabFragmentAdapter
import com.alibaba.android.arouter.launcher.ARouter

class PhotoDispatchActivity : TitleActivity() {
    private var binding: PhotoDispatchBinding? = null
    /**
     * Read lazily from the intent, falling back to DefaultValues.invalidLong when no TASK_ID was
     * passed.
     */
    private val taskId: Long by lazy {
        intent.getLongExtra("TASK_ID", DefaultValues.invalidLong)
    }
    /**
     * Set by the tab listener and read by onPrepareOptionsMenu to show or hide both actions
     * together.
     */
    private var showMenuActions = true

    companion object {
        fun start(activity: Activity, taskId: Long) {
            val intent = Intent(activity, PhotoDispatchActivity::class.java)
            intent.putExtra("TASK_ID", taskId)
            activity.startActivity(intent)
        }
    }

    override fun isPageStatsDisabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PhotoDispatchBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setTitleRes(R.string.polling_photo_dispatch)

        initTabs()
    }

    override fun onStart() {
        super.onStart()
        countPhotoDispatchNum()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.polling_menu_photo_dispatch_action, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) {
            // findItem may return null, so each visibility change is null-safe.
            menu.findItem(R.id.action_delete)?.isVisible = showMenuActions
            menu.findItem(R.id.action_save_photo_album)?.isVisible = showMenuActions
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_delete -> {
                // Deletion first asks for confirmation, and nothing happens if the tab 0 fragment
                // cannot be resolved.
                getDisplayFragment()?.let {
                    showDeleteDialog(it)
                }
                true
            }
            R.id.action_save_photo_album -> {
                getDisplayFragment()?.savePhotosToAlbum()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both fragments receive every result, so each has to ignore request codes it did not
        // start.
        getDisplayFragment()?.onActivityResult(requestCode, resultCode, data)
        getDispatchedFragment()?.onActivityResult(requestCode, resultCode, data)
    }

    private fun showDeleteDialog(fragment: PhotoDisplayFragment) {
        AlertDialog.Builder(this)
                .setTitle(R.string.hint)
                .setMessage(R.string.polling_hint_delete_photo)
                .setPositiveButton(R.string.ok) { _, _ ->
                    fragment.deletePhotos()
                    // Counts are recomputed after deletion so the tab titles match the remaining
                    // photos.
                    countPhotoDispatchNum()
                }
                .setNegativeButton(R.string.cancel) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                .show()
    }

    private fun getDisplayFragment(): PhotoDisplayFragment? {
        // Positions 0 and 1 follow the addFragment order in initTabs, and the safe cast yields
        // null for any other fragment type.
        return (binding?.vpList?.adapter as TabFragmentAdapter).getItem(0) as? PhotoDisplayFragment
    }

    private fun getDispatchedFragment(): DispatchedCategoryFragment? {
        return (binding?.vpList?.adapter as TabFragmentAdapter).getItem(1) as? DispatchedCategoryFragment
    }

    private fun initTabs() {
        val bundle = Bundle().apply {
            // The same Bundle instance becomes the arguments of both fragments.
            putLong("TASK_ID", taskId)
        }
        val displayFragment = PhotoDisplayFragment().apply { arguments = bundle }
        val dispatchedFragment = DispatchedCategoryFragment().apply { arguments = bundle }
        binding?.vpList?.adapter = TabFragmentAdapter(supportFragmentManager).also {
            it.addFragment(displayFragment, getString(R.string.polling_photo_dispatching))
            it.addFragment(dispatchedFragment, getString(R.string.polling_photo_dispatched))
        }

        binding?.tab?.setTabMode(TabLayout.MODE_FIXED)
        binding?.tab?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> {
                        showMenuActions = true
                    }
                    1 -> {
                        showMenuActions = false
                    }
                }
                // Invalidating the menu makes onPrepareOptionsMenu run again and apply the new
                // flag.
                invalidateOptionsMenu()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // The tab titles initially come from the adapter's titles, and countPhotoDispatchNum later
        // replaces them with counted versions.
        binding?.tab?.setupWithViewPager(binding?.vpList)
    }

    private fun countPhotoDispatchNum() {
        val photoDispatchService = ARouter.getInstance().navigation(PhotoDispatchService::class.java)
        Single.create<Pair<Int, Int>> {
            val dispatchedCount = photoDispatchService.getPhotoDispatches(taskId).size
            // Adds up the list sizes across all map values: lists of 2 and 3 items give 5.
            val dispatchingCount = photoDispatchService.getPhotoDispatchMap(taskId, null).values.sumBy { list -> list.size }
            // The first count fills tab 0's title and the second fills tab 1's title in the
            // subscriber below.
            it.onSuccess(Pair(dispatchedCount, dispatchingCount))
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pair ->
                    binding?.tab?.getTabAt(0)?.text = getString(R.string.polling_photo_dispatching2, pair.first)
                    // This runs on the main thread, and the null-safe calls skip the update if the
                    // binding or tab is gone; on error the titles keep their previous text.
                    binding?.tab?.getTabAt(1)?.text = getString(R.string.polling_photo_dispatched2, pair.second)
                }, { error ->
                    error.printStackTrace()
                })
    }
}
