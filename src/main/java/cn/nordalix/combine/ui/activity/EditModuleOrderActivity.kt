/*
 * Hosts EditModuleOrderFragment for reordering the common-use modules. Saving happens from the
 * done menu item or from a confirm dialog. Back and the toolbar home button both check the
 * fragment for unsaved changes first. A save asks the fragment to persist, sets result code 10 and
 * finishes. Leaving without saving finishes without setting a result.
 */
package cn.nordalix.combine.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import app.base3.TitleActivity
import cn.nordalix.combine.R
import cn.nordalix.combine.ui.fragment.EditModuleOrderFragment

class EditModuleOrderActivity : TitleActivity() {

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, EditModuleOrderActivity::class.java)
            // The caller gets the result under request code 14.
            activity.startActivityForResult(intent, 14)
        }

        private fun onSaveClicked(activity: EditModuleOrderActivity, dialog: DialogInterface, which: Int) {
            activity.saveAndExit()
        }
        
        private fun onDiscardClicked(activity: EditModuleOrderActivity, dialog: DialogInterface, which: Int) {
            activity.finish()
        }
    }

    
    override fun isPageStatsDisabled(): Boolean = true

    /**
     * Found by the tag used in addSortFragment each time it is read; the fragment is never held in
     * a field.
     */
    private val sortFragment: EditModuleOrderFragment
        get() = supportFragmentManager.findFragmentByTag(EditModuleOrderFragment.getLogTag()) as EditModuleOrderFragment

    private fun addSortFragment() {
        setTitleRes(R.string.sort)
        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_fragment_container, EditModuleOrderFragment(), EditModuleOrderFragment.getLogTag())
                .commit()
    }

    private fun saveAndExit() {
        // The fragment must persist its changes before the result is set and the activity
        // finishes.
        sortFragment.saveCommonUseModules()
        setResult(10)
        finish()
    }

    override fun onBackPressed() {
        // When nothing changed, the activity closes at once. Otherwise a dialog offers yes, which
        // saves and exits, or no, which discards and finishes.
        if (!sortFragment.isCommonUseChanged()) {
            finish()
        } else {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.hint)
                    .setMessage(R.string.combine_confirm_save_common_use_module_changed)
                    .setPositiveButton(R.string.yes) { dialog, which -> onSaveClicked(this, dialog, which) }
                    .setNegativeButton(R.string.no) { dialog, which -> onDiscardClicked(this, dialog, which) }
                    .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.combine_activity_edit_module_order)
        addSortFragment()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.combine_sort_board_module_action, menu)
        // The shared menu holds both actions; this screen shows only done.
        menu.findItem(R.id.action_sort).isVisible = false
        menu.findItem(R.id.action_done).isVisible = true
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        return if (id == R.id.action_done) {
            saveAndExit()
            true
        } else if (id == android.R.id.home) {
            // Sends the toolbar up arrow through the same unsaved-change prompt as the back key.
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
