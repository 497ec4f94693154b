/*
 * Lists the issues of one task and category. start() puts the task id, the category key and, when
 * non-empty, a list of issue uuids into the intent. Lazy fields read these back and resolve the
 * category through CategoryBaseService on first use. onCreate sets the title and adds
 * IssueContentFragment once, keyed by its tag.
 */
package cn.nordalix.polling.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base3.TitleActivity
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.polling.R
import cn.nordalix.polling.ui.fragment.IssueContentFragment
import cn.nordalix.util.common.ListUtil
import app.base2.DefaultValues
import com.alibaba.android.arouter.launcher.ARouter

class IssueListActivity : TitleActivity() {
    companion object {

        fun start(context: Context, taskId: Long, categoryKey: String,
                  list: ArrayList<String>? = null) {
            val intent = Intent(context, IssueListActivity::class.java).apply {
                putExtra("TASK_ID", taskId)
                putExtra("CATEGORY_KEY", categoryKey)
                // A null or empty list is left out of the intent, so issueUuids later reads as
                // null.
                if (!ListUtil.isEmpty(list)) {
                    putStringArrayListExtra("LIST", list)
                }
            }
            context.startActivity(intent)
        }
    }

    private val taskId by lazy { intent.getLongExtra("TASK_ID", DefaultValues.LONG_INVALID_NUMBER) }
    /**
     * Resolved only when the fragment is first created; only its key is passed on.
     */
    private val category: Category by lazy {
        ARouter.getInstance().navigation(CategoryBaseService::class.java)
            .getCategoryByKey(intent.getStringExtra("CATEGORY_KEY"))
    }
    private val issueUuids by lazy {
        intent.getStringArrayListExtra("LIST")
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.polling_activity_issue_list)

        showIssueContent()
    }

    private fun showIssueContent() {
        setTitleRes(R.string.polling_item_issue)
        // After recreation the restored fragment is found by its tag, so a second copy is not
        // added; the title is still set every time.
        if (supportFragmentManager.findFragmentByTag(IssueContentFragment.tag()) != null) return
        supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container,
                        IssueContentFragment.newInstance(taskId, category.key, issueUuids),
                        IssueContentFragment.tag())
                .commit()
    }
}
