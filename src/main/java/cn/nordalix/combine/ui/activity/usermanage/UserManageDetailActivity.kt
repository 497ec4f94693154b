/*
 * Shows one managed user's details. start() serializes the ManageUser, adds the project id and,
 * when given, the membership and role lists as parcelable extras, then launches for result with
 * request code 24, which UserManageListActivity answers by reloading. showFragment reads the same
 * keys back and builds UserManageDetailFragment. Results and back presses are passed on to the
 * hosted fragments.
 */
package cn.nordalix.combine.ui.activity.usermanage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base3.TitleActivity
import cn.nordalix.brirevio.entity.biz.ManageUser
import cn.nordalix.brirevio.entity.biz.ManageUserInProject
import cn.nordalix.brirevio.entity.biz.ManageUserRole
import cn.nordalix.combine.R
import cn.nordalix.combine.ui.fragment.usermanage.UserManageDetailFragment
import cn.nordalix.widget.fragment.BaseFragment
import app.base2.DefaultValues
import combine.binding.UserManageDetailBinding

class UserManageDetailActivity : TitleActivity() {
    private val viewBinding by lazy { UserManageDetailBinding.inflate(layoutInflater) }

    companion object {
        fun start(activity: Activity, projectId: Long, manageUser: ManageUser, manageUserInProject: ArrayList<ManageUserInProject>?, manageUserRoles: ArrayList<ManageUserRole>?) {
            val intent = Intent(activity, UserManageDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putLong("PROJECT_ID", projectId)
            bundle.putSerializable("manage_user", manageUser)
            // Null lists are left out of the bundle; getParcelableArrayListExtra then returns null
            // for that key, so the fragment gets null rather than an empty list.
            manageUserInProject?.let {
                bundle.putParcelableArrayList("manage_user_in_project", manageUserInProject)
            }
            manageUserRoles?.let {
                bundle.putParcelableArrayList("manage_user_role", manageUserRoles)
            }

            intent.putExtras(bundle)
            activity.startActivityForResult(intent, 24)
        }
    }

    override fun isPageStatsDisabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        showFragment()
    }

    private fun showFragment() {
        setTitleRes(R.string.combine_user_manage_detail)
        val projectId = intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
        // The as? cast yields null both when the extra is absent and when it holds another type,
        // and either case ends in the load error toast.
        val user = intent.getSerializableExtra("manage_user") as? ManageUser
        val manageUser = intent.getParcelableArrayListExtra<ManageUserInProject>("manage_user_in_project")
        val manageUserRoles = intent.getParcelableArrayListExtra<ManageUserRole>("manage_user_role")

        // Only the user and a valid project id are required; the membership and role lists go to
        // the fragment even when they are null.
        if (user != null && projectId != DefaultValues.LONG_INVALID_NUMBER) {
            val fragment = UserManageDetailFragment.newInstance(projectId, user, manageUser, manageUserRoles)
            supportFragmentManager.beginTransaction()
                .replace(R.id.frameContent, fragment)
                .commit()
        } else {
            cn.nordalix.util.common.ToastUtils.showToast(this, R.string.load_data_error)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // As on the add screen, a fragment returning true keeps this activity open; if none does,
        // the default back handling runs.
        supportFragmentManager.fragments.any {
            (it as BaseFragment.BackPressedListener).onBackPressed()
        }.let { isBackPressedIntercepted ->
            if (!isBackPressedIntercepted) {
                super.onBackPressed()
            }
        }
    }
}
