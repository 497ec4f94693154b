/*
 * Shows a project picker that hosts a list fragment, filtered by project ids from the launching
 * intent, and routes the user's choice. If the intent names a service path, the choice goes to a
 * service looked up through ARouter, along with an optional extra bundle. Otherwise the chosen id
 * is returned as the activity result and the screen closes. The fragment and the intent extras are
 * read lazily, on first use from onCreate.
 */
package cn.nordalix.publicui.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.base3.TitleActivity
import cn.nordalix.bizbase.util.FragmentTransactionUtils
import cn.nordalix.brirevio.db.dataobject.common.Project
import cn.nordalix.publicui.R
import cn.nordalix.publicui.service.SelectProjectService
import cn.nordalix.publicui.ui.fragment.SelectProjectFragment
import cn.nordalix.publicui.ui.fragment.SelectProjectFragment.ProjectSelectListener
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import keyboard.KeyboardUtils

@Route(path = "/publicui/activity/select_project")
class SelectProjectActivity : TitleActivity() {
    /**
     * Null when the extra is absent or is not an ArrayList; the fragment receives it unchanged.
     */
    private val filterProjectIdList: ArrayList<Long>? by lazy {
        intent.getSerializableExtra("project_id_array_list") as? ArrayList<Long>
    }
    private val extraBundle: Bundle? by lazy {
        intent.getBundleExtra("EXTRA_BUNDLE")
    }
    private val customServicePath: String? by lazy {
        intent.getStringExtra("SERVICE_PATH")
    }
    private val selectProjectFragment: SelectProjectFragment by lazy {
        SelectProjectFragment.newInstance(filterProjectIdList)
            .apply {
                projectListener = (object : ProjectSelectListener {
                    override fun onProjectSelected(project: Project) {
                        // The getter runs a fresh ARouter lookup on each pick; this branch never
                        // calls finish, so closing the screen is up to the service.
                        val service = this@SelectProjectActivity.service
                        if (service != null) {
                            service.selectProject(this@SelectProjectActivity, project, extraBundle)
                        } else {
                            // Without a custom service, hand the selected project id back to the caller
                            val intent = Intent()
                            intent.putExtra("PROJECT_ID", project.id)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                })
            }
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    // Service resolved from the path passed in SERVICE_PATH, if any
    private val service: SelectProjectService?
        get() {
            if (TextUtils.isEmpty(customServicePath)) {
                return null
            }
            // A null or wrongly typed navigation result throws at this non-nullable cast.
            return ARouter.getInstance().build(customServicePath).navigation(this) as SelectProjectService
        }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super, which may already have finished the activity.
        KeyboardUtils.hideSoftInput(this, rootLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_project)
        setupFragment()
    }

    private fun setupFragment() {
        setTitleRes(R.string.my_project)
        // The first access here builds the lazy fragment; setContentView must come before this so
        // that layout_container exists.
        FragmentTransactionUtils.replaceFragment(this, selectProjectFragment, R.id.layout_container)
    }
}
