/*
 * Hosts AllModuleFragment under a title and offers a sort action that opens
 * EditModuleOrderActivity. A fragment launches this screen with request code 14. When a result
 * code 10 arrives for request 14, the screen sets 10 as its own result for that caller and asks
 * the fragment to reload its modules. Preparing the options menu schedules a tooltip that points
 * at the sort action.
 */
package cn.nordalix.combine.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import app.base3.TitleActivity
import cn.nordalix.combine.R
import cn.nordalix.combine.ui.fragment.AllModuleFragment
import combine.binding.EditModuleOrderBinding
import tooltip.TooltipHelper

class AllModuleActivity : TitleActivity() {
    /**
     * The launching fragment's onActivityResult receives this screen's result under request code
     * 14.
     */
    companion object AllModuleLauncher {
        fun start(fragment: Fragment) {
            val intent = Intent(fragment.requireContext(), AllModuleActivity::class.java)
            fragment.startActivityForResult(intent, 14)
        }
    }

    private var binding: EditModuleOrderBinding? = null

    override fun isPageStatsDisabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditModuleOrderBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setupFragment()
    }

    private fun setupFragment() {
        setTitleRes(R.string.combine_all_application)
        // Adding the fragment under AllModuleFragment.TAG lets onActivityResult find it again to
        // reload.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_fragment_container, AllModuleFragment(), AllModuleFragment.TAG)
            .commit()
    }

    private fun showSortHint() {
        // The action view exists only once the toolbar is laid out, so a null lookup simply skips
        // the tooltip.
        val sortMenuItem = findViewById<View>(R.id.action_sort)
        sortMenuItem?.let {
            TooltipHelper.showTooltip(
                1012,
                it,
                R.string.combine_edit_common_use_module_hint
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // the module order screen reports a changed order with result code 10
        if (requestCode == 14) {
            if (resultCode == 10) {
                setResult(10)
                // If the fragment is missing or is of another type, the safe cast yields null and
                // no reload happens.
                val fragment = supportFragmentManager.findFragmentByTag(AllModuleFragment.TAG)
                fragment.let {
                    (fragment as? AllModuleFragment)?.loadModules()
                }
            }
        }
    }

    /**
     * Finishes directly instead of calling the base handler, so any result already set is returned
     * unchanged.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.combine_sort_board_module_action, menu)
        // The menu resource holds both a sort and a done action, and this screen shows only sort.
        menu.findItem(R.id.action_sort).isVisible = true
        menu.findItem(R.id.action_done).isVisible = false

        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            // Posting to the frame delays the tooltip until after the current layout pass, when
            // the sort action view can be found.
            binding?.frame?.post {
                showSortHint()
            }
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_sort -> {
                openModuleOrder()
                return true
            }
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun openModuleOrder() {
        EditModuleOrderActivity.start(this)
    }
}
