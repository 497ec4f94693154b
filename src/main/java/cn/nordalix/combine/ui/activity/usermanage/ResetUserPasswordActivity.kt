/*
 * Hosts the password reset form for one user in one project. start() packs both ids as extras and
 * uses plain startActivity, so no request code comes back to the caller. onCreate mounts
 * ResetUserPasswordFragment only when both ids are valid, and activity results are passed to every
 * hosted fragment.
 */
package cn.nordalix.combine.ui.activity.usermanage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base3.TitleActivity
import cn.nordalix.combine.R
import cn.nordalix.combine.ui.fragment.usermanage.ResetUserPasswordFragment
import app.base2.DefaultValues
import combine.binding.UserManageDetailBinding

class ResetUserPasswordActivity : TitleActivity() {
    private val viewBinding by lazy { UserManageDetailBinding.inflate(layoutInflater) }

    companion object {
        fun start(activity: Activity, projectId: Long, userId: Long?) {
            val intent = Intent(activity, ResetUserPasswordActivity::class.java)
            val bundle = Bundle()
            bundle.putLong("PROJECT_ID", projectId)
            // A null userId leaves USER_ID out of the bundle; showFragment then reads
            // LONG_INVALID_NUMBER for it and shows the load error instead of the form.
            userId?.let {
                bundle.putLong("USER_ID", it)
            }
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    override fun isPageStatsDisabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        showFragment()
    }

    private fun showFragment() {
        setTitleRes(R.string.combine_user_manage_reset_password)
        val projectId = intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
        val userId = intent.getLongExtra("USER_ID", DefaultValues.LONG_INVALID_NUMBER)

        // Both ids must differ from LONG_INVALID_NUMBER; for example projectId 7 with no USER_ID
        // fails this check, so only the toast appears.
        if (projectId != DefaultValues.LONG_INVALID_NUMBER && userId != DefaultValues.LONG_INVALID_NUMBER) {
            val fragment = ResetUserPasswordFragment.newInstance(projectId, userId)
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
}
