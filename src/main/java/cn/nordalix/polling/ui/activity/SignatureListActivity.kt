/*
 * Shows a SignatureListFragment for one project and task under the signature-confirm title. The
 * two ids arrive as Long intent extras put there by start. onCreate sets the layout and then puts
 * the fragment into fragment_container. Results delivered to the activity are forwarded to its
 * fragments.
 */
package cn.nordalix.polling.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base3.TitleActivity
import cn.nordalix.polling.R
import cn.nordalix.polling.ui.fragment.SignatureListFragment
import app.base2.DefaultValues

class SignatureListActivity : TitleActivity() {

    /**
     * Read lazily on first use, which happens in showSignatureFragment during onCreate; a missing
     * extra yields DefaultValues.LONG_INVALID_NUMBER.
     */
    private val projectId by lazy {
        intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
    }
    private val taskId by lazy {
        intent.getLongExtra("TASK_ID", DefaultValues.LONG_INVALID_NUMBER)
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.polling_activity_signature_list)
        showSignatureFragment()
    }

    private fun showSignatureFragment() {
        setTitleRes(R.string.polling_signature_confirm)

        // replace, not add, so a repeated call swaps out the fragment already in the container
        // instead of stacking another one.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container,
                        SignatureListFragment.FACTORY.newInstance(projectId, taskId),
                        SignatureListFragment.FACTORY.tag)
                .commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every result to each element of supportFragmentManager.fragments unchanged, with no
        // filtering by requestCode.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }
    companion object {
        /**
         * A null id leaves its extra unset, so the started activity falls back to the
         * invalid-number default for that id.
         */
        fun start(context: Context, projectId: Long?, taskId: Long?) {
            val intent = Intent(context, SignatureListActivity::class.java)
            projectId?.let { intent.putExtra("PROJECT_ID", it) }
            taskId?.let { intent.putExtra("TASK_ID", it) }
            context.startActivity(intent)
        }


    }
}
