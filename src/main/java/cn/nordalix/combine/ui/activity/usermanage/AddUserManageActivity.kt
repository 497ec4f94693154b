/*
 * Hosts the add-user form for one project. start() passes the project id as an extra and launches
 * for result with request code 25, which the user list answers by reloading. onCreate mounts
 * AddUserManageFragment into frameContent only for a valid id and otherwise shows a load error.
 * Activity results and back presses are handed on to the hosted fragments.
 */
package cn.nordalix.combine.ui.activity.usermanage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base3.TitleActivity
import cn.nordalix.combine.R
import cn.nordalix.combine.ui.fragment.usermanage.AddUserManageFragment
import cn.nordalix.widget.fragment.BaseFragment
import app.base2.DefaultValues
import combine.binding.UserManageDetailBinding

class AddUserManageActivity : TitleActivity() {
    private val viewBinding by lazy { UserManageDetailBinding.inflate(layoutInflater) }

    companion object {
        fun start(activity: Activity, projectId: Long) {
            val intent = Intent(activity, AddUserManageActivity::class.java)
            val bundle = Bundle()
            bundle.putLong("PROJECT_ID", projectId)
            intent.putExtras(bundle)
            activity.startActivityForResult(intent, 25)
        }
    }

    override fun isPageStatsDisabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        showFragment()
    }

    private fun showFragment() {
        setTitleRes(R.string.combine_user_manage_add)
        val projectId = intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)

        // A missing extra reads as LONG_INVALID_NUMBER, so a launch that bypasses start() leaves
        // the frame empty and only shows the toast.
        if (projectId != DefaultValues.LONG_INVALID_NUMBER) {
            val fragment = AddUserManageFragment.newInstance(projectId)
            supportFragmentManager.beginTransaction()
                .replace(R.id.frameContent, fragment)
                .commit()
        } else {
            cn.nordalix.util.common.ToastUtils.showToast(this, R.string.load_data_error)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed to each hosted fragment, whatever its request code.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // Each fragment is cast to BackPressedListener; any() stops at the first one returning
        // true, and only when none consumes the press does the activity handle it.
        supportFragmentManager.fragments.any {
            (it as BaseFragment.BackPressedListener).onBackPressed()
        }.let { isBackPressedIntercepted ->
            if (!isBackPressedIntercepted) {
                super.onBackPressed()
            }
        }
    }
}
