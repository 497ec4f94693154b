/*
 * Hosts AddGroupFragment for one project and job class taken from the launching intent, and hands
 * a newly created group id back to the caller. start() packs both ids and launches with request
 * code 6. onCreate reads the ids before the lazy fragment is first touched, so the fragment is
 * built with them. finishWithResult returns the id under new_issue_group_id with RESULT_OK and
 * closes the page.
 */
package cn.nordalix.collaboration.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base3.TitleActivity
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.ui.fragment.AddGroupFragment
import app.base2.DefaultValues

class AddGroupActivity : TitleActivity() {

    private var jobClsId: Long = DefaultValues.LONG_INVALID_NUMBER.toLong()
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER.toLong()

    /**
     * This is lazy so it is built only after readIntentArgs has set both ids; touching it earlier
     * would pass the invalid defaults.
     */
    private val addGroupFragment: AddGroupFragment by lazy {
        AddGroupFragment.newInstance(projectId, jobClsId)
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.collaboration_activity_add_group)
        readIntentArgs()
        initFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes every result to each attached fragment before the activity's own handling.
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun readIntentArgs() {
        // A missing extra or a null intent falls back to the invalid default.
        jobClsId = intent?.getLongExtra("job_cls_id", DefaultValues.LONG_INVALID_NUMBER.toLong())
            ?: DefaultValues.LONG_INVALID_NUMBER.toLong()
        projectId = intent?.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER.toLong())
            ?: DefaultValues.LONG_INVALID_NUMBER.toLong()
    }

    private fun initFragment() {
        setTitleRes(R.string.collaboration_add_group)
        // The fragment is added only when the container is empty, so after recreation the restored
        // fragment is kept and no second copy is stacked on it.
        if (supportFragmentManager.findFragmentById(R.id.fl_add_group_fragment) == null) supportFragmentManager.beginTransaction()
            .add(
                R.id.fl_add_group_fragment, addGroupFragment,
                AddGroupFragment.getTag()
            )
            .commit()
    }

    fun finishWithResult(groupId: Long) {
        Intent().apply {
            putExtra("new_issue_group_id", groupId)
            setResult(Activity.RESULT_OK, this)
            finish()
        }
    }

    companion object {

        fun start(fragment: Fragment, projectId: Long, jobClsId: Long) {
            Intent(fragment.requireContext(), AddGroupActivity::class.java).apply {
                putExtra("job_cls_id", jobClsId)
                putExtra("PROJECT_ID", projectId)
                fragment.startActivityForResult(this, 6)
            }
        }
    }
}
