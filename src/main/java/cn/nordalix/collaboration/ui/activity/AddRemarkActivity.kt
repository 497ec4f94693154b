/*
 * Hosts an AddRemarkFragment for editing a remark's description and its media list. It uses the
 * same layout, container and discard prompt as the add-issue-log page. onCreate loads the key,
 * project id, description and media list from the extras and then attaches the fragment built from
 * them. Back presses close the page directly unless the fragment reports that the description
 * changed, in which case a dialog asks first.
 */
package cn.nordalix.collaboration.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import app.base3.TitleActivity
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.ui.fragment.AddRemarkFragment
import app.base2.DefaultValues

class AddRemarkActivity : TitleActivity() {

    /**
     * This stays null when the launcher passed no media list, and it is handed to the fragment
     * unchanged.
     */
    private var mediaInfoArrayList: ArrayList<Parcelable>? = null
    private var key: String = ""
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var remarkDesc: String = ""

    override fun isPageStatsDisabled(): Boolean = true

    /**
     * The lazy build freezes whatever the fields hold at first read, so it depends on
     * loadIntentExtras running first.
     */
    private val fragment: AddRemarkFragment by lazy {
        AddRemarkFragment.newInstance(key, projectId, remarkDesc, mediaInfoArrayList)
    }

    private fun loadIntentExtras() {
        // start leaves out DESC when desc is null. That missing key becomes an empty description
        // here.
        key = intent?.getStringExtra("KEY") ?: ""
        projectId = intent?.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        remarkDesc = intent?.getStringExtra("DESC") ?: ""
        // The list is read from the extras bundle and stays null when start skipped the key.
        mediaInfoArrayList = intent?.extras?.getParcelableArrayList("media_info_array_list")
    }

    private fun setupFragment() {
        setTitleRes(R.string.remark)

        // replace runs on every onCreate, so a restored fragment in frame_add_issue gives way to a
        // fresh one built from the extras.
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_add_issue, fragment, AddRemarkFragment.getTag())
            .commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Only a change to the description triggers the confirmation. With no change, the page
        // finishes at once without calling super.onBackPressed.
        if (fragment.isDescUpdated().not()) {
            finish()
            return
        }
        AlertDialog
            .Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
            .setTitle(R.string.hint)
            .setMessage(getString(R.string.collaboration_add_issue_clear_tip))
            .setPositiveButton(R.string.ok) { di, _ ->
                di.dismiss()
                // Confirming discards the edits and closes the page. Cancel leaves the page open.
                finish()
            }
            .setNegativeButton(R.string.cancel) { di, _ ->
                di.dismiss()
            }
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.collaboration_activity_add_issue)

        loadIntentExtras()
        setupFragment()
    }

    companion object {
        /**
         * All values go into one Bundle. Null desc or null media are left out rather than stored
         * as null.
         */
        fun start(activity: Activity, projectId: Long, key: String, desc: String?, mediaInfoArrayList: ArrayList<Parcelable>?) {
            val intent = Intent(activity, AddRemarkActivity::class.java)
            val bundle = Bundle().apply {
                putLong("PROJECT_ID", projectId)
                putString("KEY", key)
                desc?.let { putString("DESC", desc) }
                mediaInfoArrayList?.let { putParcelableArrayList("media_info_array_list", mediaInfoArrayList) }
            }
            intent.putExtras(bundle)
            // Request code 14 marks this page's result in the caller's onActivityResult.
            activity.startActivityForResult(intent, 14)
        }
    }
}
