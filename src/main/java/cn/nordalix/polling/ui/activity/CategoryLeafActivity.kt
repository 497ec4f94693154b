/*
 * Shows one category of a polling task as a list of category paths with their leaf items, under a
 * score summary header. From there the user can open a leaf's check result, edit the category
 * score, or give many leaves one status at once. The task and root category come lazily from the
 * launch intent through the presenter, and the activity receives presenter output through its
 * CategoryRecordView callbacks. onCreate builds the list and requests scores. Each onStart
 * requests check results and rebuilds the path item the user last opened. Batch mode shows a
 * bottom bar with selection, and every finished batch action leaves batch mode and reloads scores.
 */
package cn.nordalix.polling.ui.activity

import app.polling.category.BatchCategoryPathAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.TitleActivity
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.polling.PollingCategoryCheckResult
import cn.nordalix.polling.R
import cn.nordalix.polling.biz.presenter.category.CategoryLeafPresenter
import cn.nordalix.polling.biz.presenter.category.CategoryPathContract
import cn.nordalix.polling.biz.presenter.category.CategoryRecordView
import cn.nordalix.polling.entity.bo.score.notmeasure.CategoryScoreTotalBO
import cn.nordalix.polling.entity.bo.task.TaskInfoBO
import cn.nordalix.polling.entity.vo.CategoryLeafShowVO
import cn.nordalix.polling.entity.vo.CategoryPathShowVO
import cn.nordalix.util.common.ToastUtils
import com.growingio.android.sdk.autotrack.inject.DialogInjector
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import polling.binding.ActivityCategoryLeafBinding
import widget.dialog.LoadingDialogManager
import listener.CategoryAdapterListener
import polling.ui.score.ScoreFormatter

/**
 * 父类类目的其中一个子类、且不含其他子类的类目
 */
class CategoryLeafActivity : TitleActivity(), CategoryRecordView {

    companion object {
        /**
         * The two extra keys must match the ones read by the taskInfo and rootCategory lazy
         * properties, and taskInfo travels as a Serializable extra.
         */
        fun start(context: Context, taskInfo: TaskInfoBO, categoryKey: String) {
            Intent(context, CategoryLeafActivity::class.java).apply {
                putExtra("TASK_INFO", taskInfo)
                putExtra("CATEGORY_KEY", categoryKey)
            }.run {
                context.startActivity(this)
            }
        }
    }

    /**
     * Assigned in onCreate before initViews, so task and rootCategory, which both call the
     * presenter, must not be read before then or the lateinit access throws.
     */
    lateinit var presenter: CategoryPathContract
    private var binding: ActivityCategoryLeafBinding? = null
    /**
     * Throws on first access if the launch intent carries no TASK_INFO extra.
     */
    private val taskInfo by lazy {
        intent.getSerializableExtra("TASK_INFO") as TaskInfoBO
    }
    private val task by lazy {
        presenter.getPollingTask(taskInfo.taskId)
    }
    /**
     * A missing key becomes an empty string for getCategory; a null result leaves the title blank
     * and disables the batch menu, score editing and both loads.
     */
    private val rootCategory: Category? by lazy {
        val rootKey = intent.getStringExtra("CATEGORY_KEY") ?: ""
        presenter.getCategory(rootKey)
    }

    private lateinit var adapter: BatchCategoryPathAdapter
    /**
     * While true, leaf clicks are ignored and the adapter is in selection mode.
     */
    private var batchMode = false
    /**
     * Set when a leaf is opened and consumed by onStart after the user returns, then reset to -1.
     */
    private var pendingPosition = -1 // 需要刷新的检查项位置
    /**
     * Stored here because setBatchMode looks up the batch item, so it relies on
     * onCreateOptionsMenu having run.
     */
    private lateinit var menu: Menu

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCategoryLeafBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // Created after the binding but before initViews, because initViews reads rootCategory,
        // which needs the presenter.
        presenter = CategoryLeafPresenter(this)

        initViews()
        loadCategoryScores()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menu = menu
        rootCategory?.let {
            // The batch menu, and with it the batch bar, exists only when the root category counts
            // as checked for this task and the user's roles.
            if (presenter.isCategoryChecked(task, it.key, taskInfo.roleList)) {
                menuInflater.inflate(R.menu.polling_menu_batch_action, menu)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDone()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_batch) {
            // Toggles batch mode: the item's title switches between batch and cancel.
            setBatchMode(!batchMode)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on first start and on every return from another activity, so check results are
        // requested each time the page becomes visible.
        loadCheckResults()

        if (pendingPosition >= 0) {
            // Rebuilds only the path item whose leaf was opened, instead of the whole list.
            refreshPathItem(pendingPosition)
            pendingPosition = -1
        }
    }

    override fun isPageStatsDisabled() = false

    override fun showRecords(result: List<CategoryPathShowVO>) {
        adapter.setList(result)
    }

    override fun hideLoading() {
        LoadingDialogManager.getInstance().dismiss()
    }

    override fun showError() {
        // Shows the shared LoadingDialogManager dialog; hideLoading dismisses the same singleton.
        LoadingDialogManager.getInstance().showLoading(this)
    }

    override fun showScoreTotal(totalBO: CategoryScoreTotalBO) {
        val categoryName = totalBO.categoryName
        // Header text is the category name, four spaces, then the score detail, so the name always
        // occupies indices 0 until categoryName.length.
        val categoryScoreDetail = StringBuilder().run {
            append(totalBO.categoryName).append("    ").append(
                ScoreFormatter.buildScoreDetail(
                    this@CategoryLeafActivity,
                    totalBO,
                    true,
                    true,
                    true
                )
            )
        }
        val spannableString = SpannableString(categoryScoreDetail)
        val nameColorSpan = ForegroundColorSpan(resources.getColor(R.color.primary_text_color))
        spannableString.setSpan(
            nameColorSpan,
            0,
            categoryName.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Name is drawn in the primary text colour at 16dp.
        spannableString.setSpan(
            AbsoluteSizeSpan(16, true),
            0,
            categoryName.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val differentTag = resources.getString(R.string.polling_edit_score_calculate_result_format_1)
        val finalTag = resources.getString(R.string.polling_edit_score_calculate_result_format_2)
        // Red marking needs both tags; if either is absent only the name styling applies.
        if (categoryScoreDetail.lastIndexOf(differentTag) == -1 || categoryScoreDetail.lastIndexOf(finalTag) == -1) {
            // 分值或者最终得分不存在，不显示红色标记
        } else {
            // Uses the last occurrence of each tag, and the spans assume the difference tag comes
            // before the final tag.
            val differenceStartIndex =
                categoryScoreDetail.lastIndexOf(differentTag)
            val finalStartIndex = categoryScoreDetail.lastIndexOf(finalTag)
            val finalEndIndex = categoryScoreDetail.lastIndexOf(finalTag) + finalTag.length
            val redColorSpan = ForegroundColorSpan(resources.getColor(R.color.base_red_1))
            // Example: detail length 40, difference tag at 20, final tag at 30 with length 4; red
            // covers 20–30 and 34–40, leaving the final tag text itself uncoloured.
            spannableString.setSpan(
                redColorSpan,
                differenceStartIndex,
                finalStartIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.base_red_1)),
                finalEndIndex,
                categoryScoreDetail.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding?.layoutScore?.nameText?.text = spannableString

        // 编辑分值按钮只对已检查的类目显示
        binding?.layoutScore?.editScoreLayout?.let { editScoreLayout ->
            editScoreLayout.visibility =
                rootCategory?.let {
                    // Edit score is visible only for a checked root category, and gone when the
                    // category did not resolve.
                    if (presenter.isCategoryChecked(task, it.key, taskInfo.roleList)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                } ?: View.GONE
        }
    }

    private fun initViews() {
        setTitleText(rootCategory?.name ?: "")

        adapter = BatchCategoryPathAdapter(this, mutableListOf(), object : CategoryAdapterListener {
            override fun onCategoryLeafClick(categoryLeaf: CategoryLeafShowVO, position: Int) {
                // Clicks in batch mode are ignored so they do not conflict with selection.
                if (batchMode) return
                // Remembered so onStart can refresh just this item after the check result page
                // closes.
                pendingPosition = position
                CategoryCheckResultActivity.start(
                    activity,
                    taskInfo,
                    categoryLeaf.category.key
                )
            }

            override fun onCategoryPathClick(categoryPath: CategoryPathShowVO, position: Int) {}

            override fun onSelectChanged() {
                // Keeps the select-all box in step with individual selections.
                binding?.cbSelectedAllNotCheck?.isChecked = adapter.isAllChecked()
            }
        })
        binding?.rvList?.layoutManager = LinearLayoutManager(this)
        binding?.rvList?.adapter = adapter

        binding?.cbSelectedAllNotCheck?.setOnCheckedChangeListener { buttonView, checked ->
            ViewClickInjector.compoundButtonOnChecked(null, buttonView, checked)
            // Only user presses reach selectAll; programmatic isChecked changes from
            // onSelectChanged and setBatchMode pass through without reselecting, which avoids a
            // feedback loop.
            if (buttonView.isPressed) {
                adapter.selectAll(checked)
            }
        }
        binding?.btnFullMark?.setOnClickListener {
            ViewClickInjector.viewOnClick(null, it)
            // Applies to whatever adapter.getAllLeafs returns; an empty list shows the
            // select-category hint.
            batchMarkFull(adapter.getAllLeafs())
        }
        binding?.btnNoNeedCheck?.setOnClickListener {
            ViewClickInjector.viewOnClick(null, it)
            batchMarkNoNeedCheck(adapter.getAllLeafs())
        }
        binding?.layoutScore?.root?.setOnClickListener { view ->
            ViewClickInjector.viewOnClick(null, view)
            rootCategory?.let {
                // Same checked rule as the edit button's visibility, so hidden or unchecked
                // headers never open the editor.
                if (presenter.isCategoryChecked(task, it.key, taskInfo.roleList)) {
                    EditScoreActivity.start(this, taskInfo, it.key)
                }
            }
        }
    }

    /**
     * 设置批量处理模式
     */
    private fun setBatchMode(mode: Boolean) {
        val actionBatchMenuItem = menu.findItem(R.id.action_batch)
        if (mode) {
            batchMode = true
            actionBatchMenuItem.title = getString(R.string.cancel)
            binding?.llBatch?.visibility = View.VISIBLE
        } else {
            batchMode = false
            actionBatchMenuItem.title = getString(R.string.batch)
            binding?.llBatch?.visibility = View.GONE
        }
        // Select-all is cleared on both entering and leaving batch mode.
        binding?.cbSelectedAllNotCheck?.isChecked = false
        adapter.setSelectMode(batchMode)
    }

    /**
     * 批量打满分
     */
    private fun batchMarkFull(categoryLeafs: List<PollingCategoryCheckResult>) {
        if (categoryLeafs.isEmpty()) {
            showSelectCategoryHint()
            return
        }
        // Leaves already at status 1 are skipped. Example: statuses [1, 0, -1] give [0, -1], all
        // allowed, so two keys are written with 1. If every leaf is already 1, nothing is written
        // but the success path still runs.
        val notMarkFullLeafs = categoryLeafs.filter { it.status != 1 }
        if (notMarkFullLeafs.isNotEmpty()) {
            // 只有状态为 -1 或 0 的类目可以批量打满分
            val notCheckAndNoNeedCheckLeafs = notMarkFullLeafs.filter {
                it.status != -1 && it.status != 0
            }
            // Example: [1, 2] leaves [2], which is neither -1 nor 0, so the whole batch is refused
            // with a hint and batch mode stays on.
            if (notCheckAndNoNeedCheckLeafs.isNotEmpty()) {
                showDialog(getString(R.string.polling_hint_batch_full_mark))
                return
            }
            presenter.updateCategoryOrder(
                taskInfo.taskId, notMarkFullLeafs.map { it.category_key },
                1
            )
        }
        finishBatchAction()
    }

    /**
     * 批量打为不需检查
     */
    private fun batchMarkNoNeedCheck(categoryLeafs: List<PollingCategoryCheckResult>) {
        if (categoryLeafs.isEmpty()) {
            showSelectCategoryHint()
            return
        }
        val noNeedCheckCategories =
            categoryLeafs.filter { it.status != 0 }
        if (noNeedCheckCategories.isNotEmpty()) {
            // 存在状态不为 -1 的类目时，先弹框确认
            val checked =
                noNeedCheckCategories.any { it.status != -1 }
            // Example: [1, -1] contains a status other than -1, so the user must confirm before
            // anything is written.
            if (checked) {
                val dialog = AlertDialog.Builder(this)
                dialog.setTitle(R.string.hint)
                dialog.setMessage(R.string.polling_hint_batch_no_need_check)
                // Writing and leaving batch mode happen only on the positive button; dismissing
                // the dialog keeps the selection and batch mode.
                dialog.setPositiveButton(R.string.ok) { dialogInterface, i ->
                    DialogInjector.dialogOnClick(null, dialogInterface, i)
                    presenter.updateCategoryOrder(
                        taskInfo.taskId, noNeedCheckCategories.map { it.category_key },
                        0
                    )

                    finishBatchAction()
                }
                dialog.show()
            } else {
                presenter.updateCategoryOrder(
                    taskInfo.taskId, noNeedCheckCategories.map { it.category_key },
                    0
                )
                finishBatchAction()
            }
        } else {
            // Every selected leaf already has status 0, so it reports success without writing.
            finishBatchAction()
        }
    }

    /**
     * 提示弹框
     */
    private fun showDialog(hintStatus: String, listener: DialogInterface.OnClickListener? = null) {
        val dialog = AlertDialog.Builder(this)
        dialog.setTitle(R.string.hint)
        dialog.setMessage(hintStatus)
        // With a null listener the button only closes the dialog.
        dialog.setPositiveButton(R.string.ok, listener)
        dialog.show()
    }

    /**
     * 批量处理完毕后的动作
     */
    private fun finishBatchAction() {
        ToastUtils.showToast(this, R.string.do_successfully)
        // Leaving batch mode hides the bar and clears the adapter's selection mode before scores
        // reload.
        setBatchMode(false)
        loadCategoryScores()
    }

    /**
     * 提示选择类目
     */
    private fun showSelectCategoryHint() {
        val dialog = AlertDialog.Builder(this)
        dialog.setTitle(R.string.hint)
        dialog.setMessage(R.string.polling_please_select_category)
        dialog.setPositiveButton(R.string.ok) { dialogInterface, i ->
            DialogInjector.dialogOnClick(null, dialogInterface, i)
            // Closes the hint and leaves batch mode and selection unchanged.
            dialogInterface.dismiss()
        }
        dialog.show()
    }

    private fun loadCheckResults() {
        // Passes the task id and root key to presenter.removeCategory; does nothing if the root
        // category did not resolve.
        rootCategory?.let { presenter.removeCategory(taskInfo.taskId, it.key) }
    }

    private fun loadCategoryScores() {
        // Passes the task id and root key to presenter.renameCategory; this is called from
        // onCreate and after each batch action.
        rootCategory?.let { presenter.renameCategory(taskInfo.taskId, it.key) }
    }

    private fun refreshPathItem(position: Int) {
        val categoryPath: CategoryPathShowVO =
            adapter.getItem(position)!! as CategoryPathShowVO
        val fatherCategory = categoryPath.fatherCategory
        // Copies the Category of each current leaf in order, so the rebuilt path keeps the same
        // leaves.
        val leafs = MutableList(categoryPath.categoryLeafs.size) { index -> categoryPath.categoryLeafs[index].category }
        val newCategoryPath = presenter.getCategoryPath(task.id, fatherCategory, leafs)
        // Replaces only this position in the adapter with the freshly built path.
        adapter.setData(position, newCategoryPath)
    }
}
