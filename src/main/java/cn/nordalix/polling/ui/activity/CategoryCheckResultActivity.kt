/*
 * Shows the check result of one category within a polling task and lets the user change it. A side
 * list switches between sibling categories under the same parent, and tappable views record a
 * score, open issue entry or open score details. onCreate builds the presenter, resolves the
 * category and its parent from the intent key, then wires the views. onStart and every side-list
 * click go through showCategory, which reads the stored check result, sets the status display and
 * asks the presenter for attachments. The presenter calls back into showScoreTotal and
 * showCategoryList, and the status that updateCheckState writes to binding.spanCount decides how
 * showScoreTotal fills the text.
 */
package cn.nordalix.polling.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base3.TitleActivity
import cn.nordalix.bizbase.entity.ShowDescAndPhotoInfo
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask
import cn.nordalix.polling.R
import cn.nordalix.polling.biz.presenter.category.CategoryCheckContract
import cn.nordalix.polling.biz.presenter.category.CategoryCheckResultPresenter
import cn.nordalix.polling.biz.presenter.category.CategoryScoreView
import cn.nordalix.polling.entity.bo.score.notmeasure.CategoryScoreTotalBO
import cn.nordalix.polling.entity.bo.task.TaskInfoBO
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import polling.binding.PollingActivityBinding
import java.text.DecimalFormat
import java.text.Format
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alibaba.android.arouter.launcher.ARouter

class CategoryCheckResultActivity : TitleActivity(), CategoryScoreView {

    private lateinit var binding: PollingActivityBinding
    lateinit var presenter: CategoryCheckContract

    /**
     * Read once, on first use, from the TASK_INFO extra that start puts in; a launch without that
     * extra fails the cast.
     */
    private val taskInfo: TaskInfoBO by lazy {
        this.intent.getSerializableExtra("TASK_INFO") as TaskInfoBO
    }
    /**
     * Needs presenter to be assigned first, so it must not be read before
     * initPresenterAndCategories. The !! throws on first access if the presenter finds no task,
     * and that first access happens in initViews.
     */
    private val task: PollingTask by lazy {
        presenter.getPollingTask(taskInfo.taskId)!!
    }

    /**
     * Holds the category currently shown. showCategory replaces it when another sibling is picked,
     * so every click handler acts on the selected category, not the one from the intent.
     */
    private lateinit var category: Category
    private lateinit var fatherCategory: Category

    private lateinit var attachmentAdapter: AttachmentAdapter
    /**
     * Kept so the option click handler can dismiss the dialog it belongs to; each
     * showReCheckDialog call overwrites it with a new dialog.
     */
    private var dialog: AlertDialog? = null

    companion object {
        /**
         * These extras keys must match the ones read by taskInfo and initPresenterAndCategories.
         */
        fun start(context: Context, taskInfo: TaskInfoBO, categoryKey: String) {
            val intent = Intent(context, CategoryCheckResultActivity::class.java)
            intent.putExtra("TASK_INFO", taskInfo)
            intent.putExtra("CATEGORY_KEY", categoryKey)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.polling_activity_category_check_result,
            null,
            false
        )
        setContentView(binding.root)

        // Presenter and categories must exist before initViews, which reads fatherCategory, task
        // and category.
        initPresenterAndCategories()
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDone()
    }

    override fun onStart() {
        super.onStart()

        // Refreshes status, score and attachments each time the screen becomes visible again, for
        // example after returning from issue entry or score details.
        showCategory(category)
    }

    private fun initPresenterAndCategories() {
        presenter = CategoryCheckResultPresenter(this)

        val categoryKey = intent.getStringExtra("CATEGORY_KEY")
        // A missing extra falls back to an empty key, and the presenter decides what that lookup
        // returns.
        category = presenter.getCategory(categoryKey ?: "")
        // The parent supplies the title and the sibling list shown on the left.
        fatherCategory = presenter.getCategory(category.father_key)
    }

    private fun initViews() {
        setTitleText(fatherCategory.name)

        // The items block is hidden only here, based on the category the screen opened with.
        // Switching categories later does not show or hide it again.
        if (!presenter.isCategoryChecked(task, category.key, taskInfo.roleList)) {
            binding.itemsLayout.visibility = View.GONE
        }

        //左边类值列表
        binding.secondaryListView.layoutManager = LinearLayoutManager(this)
        // Starts with the intent's category highlighted.
        val adapter = CategoryNavigationAdapter(category.key, fatherCategory.children)
        binding.secondaryListView.adapter = adapter
        // A click moves the highlight and then reloads the screen for the picked sibling. The
        // local category shadows the field until showCategory assigns it.
        adapter.setOnItemClickListener { _, _, position ->
            val category = adapter.getItem(position)
            adapter.updateCurrentKey(category.key)
            showCategory(category)
        }
        // Each of these views acts as a button: subtitle and status send score 0, date sends 1,
        // description and title open issue entry, and score opens the re-check dialog.
        binding.subtitleView.setOnClickListener {
            markNoNeedCheck()
        }
        binding.statusView.setOnClickListener {
            resetNoNeedCheck()
        }
        binding.dateView.setOnClickListener {
            markFullMark()
        }
        binding.descriptionView.setOnClickListener {
            reduceScore()
        }
        binding.titleView.setOnClickListener {
            openIssueAddForCategory()
        }
        binding.scoreView.setOnClickListener {
            showReCheckDialog()
        }
        // Uses the key of the currently shown category, read at click time.
        binding.summaryCard.setOnClickListener {
            val taskId = taskInfo.taskId
            val categoryKey = category.key
            IssueListActivity.start(activity, taskId, categoryKey)
        }
        binding.detailCard.setOnClickListener {
            val intent = Intent(activity, CategoryScoreActivity::class.java)
            intent.putExtra("TASK_ID", taskInfo.taskId)
            intent.putExtra("CATEGORY_KEY", category.key)
            startActivity(intent)
        }
        // Returning true consumes the long press, so the normal click does not fire as well.
        binding.detailCard.setOnLongClickListener {
            CategoryScoreRuleActivity.start(activity as Activity, category.key)
            true
        }

        // Starts empty and is filled by showCategoryList once the presenter loads attachments.
        attachmentAdapter = AttachmentAdapter(ArrayList()).apply {
            // Paths are taken from every item, including ones without a photo, so index i lines up
            // with the tapped row. For example, tapping the photo in the third row opens the
            // gallery at index 2.
            setOnItemChildClickListener { _, _, i ->
                val photoPaths = ArrayList(attachmentAdapter.data.map { it.photoPath })
                val bundle = Bundle().apply {
                    putBoolean("NEED_NETWORK", false)
                    putInt("POSITION", i)
                    putStringArrayList("PATH", photoPaths)
                }
                ARouter.getInstance().build("/photo/activity/photo_gallery")
                    .with(bundle)
                    .navigation(activity)
            }
        }

        binding.listView.adapter = attachmentAdapter
        binding.listView.layoutManager = LinearLayoutManager(this)
    }

    private fun openIssueAddForCategory() {
        // Request code 106 is what onActivityResult checks for. The -2 here and the null in
        // reduceScore are passed to IssueAddActivity unchanged.
        IssueAddActivity.start(activity as Activity, taskInfo, category.key, -2, 106)
    }

    private fun markNoNeedCheck() {
        presenter.updateCategoryScore(taskInfo.taskId, category, 0)
    }

    private fun resetNoNeedCheck() {
        presenter.updateCategoryScore(taskInfo.taskId, category, 0)
    }

    private fun markFullMark() {
        presenter.updateCategoryScore(taskInfo.taskId, category, 1)
    }

    private fun reduceScore() {
        IssueAddActivity.start(activity as Activity, taskInfo, category.key, null, 106)
    }

    private fun showReCheckDialog() {
        // Option order matters. The click handler maps position 0 to full mark and 1 to reduce,
        // and any other position, the cancel row, only closes the dialog.
        val options = listOf(
            getString(R.string.polling_get_full_mark),
            getString(R.string.polling_reduce),
            getString(R.string.cancel)
        )
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.polling_confirm_re_check)
        val recyclerView = RecyclerView(this)
        val adapter = CategoryReCheckOptionAdapter(options)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                activity,
                DividerItemDecoration.VERTICAL
            )
        )
        adapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> markFullMark()
                1 -> reduceScore()
                else -> {
                }
            }
            dialog?.dismiss()
        }
        builder.setView(recyclerView)
        // Stored before show so the click handler above can dismiss it.
        dialog = builder.create()
        dialog?.show()
    }

    override fun showScoreTotal(bo: CategoryScoreTotalBO?) {
        // Null comes from updateCheckState for statuses that have no score, and a dash is shown.
        if (bo == null) {
            binding.hintView.text = "-"
        } else {
            // Two decimals with at least one integer digit: 87.5 becomes 87.50 and 0.5 becomes
            // 0.50.
            val decimalFormat: Format = DecimalFormat("#0.00")
            binding.hintView.text =
                decimalFormat.format(bo.realScore)
            // spanCount holds the status set by updateCheckState. Only status 2 replaces the
            // loading text here, while full mark keeps its label.
            if (binding.spanCount == 2) {
                val scoreReduce = decimalFormat.format(bo.reduceScore)
                val scoreBase = decimalFormat.format(bo.baseScore)
                // For example, base 10 with reduce 12 shows the base-score message with 10.00, and
                // reduce 8 shows the reduce message with 8.00. Equal values take the reduce
                // branch.
                if (bo.reduceScore > bo.baseScore) {
                    // 扣分大于基础分
                    binding.totalView.text =
                        getString(R.string.polling_hit_reduce_all_base_score, scoreBase)
                } else {
                    binding.totalView.text =
                        getString(R.string.polling_hit_reduce_score, scoreReduce)
                }
            }
        }
    }

    override fun showCategoryList(attachmentList: MutableList<ShowDescAndPhotoInfo>) {
        // Replaces the whole attachment list with the presenter's result for the current category.
        attachmentAdapter.setList(attachmentList)
    }

    override fun showCategory(category: Category) {
        this.category = category

        // indexOf relies on Category equality. It returns -1 when the category is not among the
        // siblings, and then no scroll happens.
        val position = fatherCategory.children.indexOf(category)
        if (position >= 0) {
            (binding.secondaryListView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        }

        // A missing stored result maps to -1, the not-checked state.
        val checkResult = presenter.getCheckResult(taskInfo.taskId, this.category.key)
        if (checkResult == null) {
            updateCheckState(-1)
        } else {
            updateCheckState(checkResult.status.toInt())
        }

        if (!TextUtils.isEmpty(this.category.desc)) {
            binding.countView.visibility = View.VISIBLE
            binding.countView.text = this.category.desc
        } else {
            binding.countView.visibility = View.GONE
        }

        // Attachments arrive later through showCategoryList.
        presenter.loadCategoryAttachment(this.category.key)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only issue entry started with request code 106 and finishing with result code 10
        // triggers this. The score argument passed is null.
        if (requestCode == 106 && resultCode == 10) {
            presenter.updateCategoryScore(taskInfo.taskId, category, null)
        }
    }

    private fun updateCheckState(status: Int) {
        // Stored in the binding so showScoreTotal can read the status later, when the score
        // arrives.
        binding.spanCount = status

        when (status) {
            -1 -> {
                binding.totalView.text = getString(R.string.polling_hit_not_check)
                binding.hintView.setTextColor(resources.getColor(R.color.polling_check_state_not_check))
            }
            0 -> {
                binding.totalView.text = getString(R.string.polling_hit_no_need_check)
                binding.hintView.setTextColor(resources.getColor(R.color.polling_check_state_no_need_check))
            }
            1 -> {
                binding.totalView.text = getString(R.string.polling_hit_full_mark)
                binding.hintView.setTextColor(resources.getColor(R.color.polling_check_state_pass))
            }
            2 -> {
                binding.totalView.text = getString(R.string.loading)
                binding.hintView.setTextColor(resources.getColor(R.color.polling_check_state_not_pass))
            }
        }

        // Only statuses 1 and 2 fetch a score; -1, 0 and any other value show the dash at once.
        // The fetch reads task.id, which forces the lazy task lookup.
        if (status == 2 || status == 1) {
            presenter.loadScore(task.id.toLong(), category)
        } else {
            showScoreTotal(null)
        }
    }

    /**
     * Returning false leaves page statistics enabled for this screen.
     */
    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    inner class AttachmentAdapter(attachmentList: MutableList<ShowDescAndPhotoInfo>) :
        BaseQuickAdapter<ShowDescAndPhotoInfo, BaseViewHolder>(
            R.layout.polling_item_category_attachment, attachmentList
        ) {

        /**
         * Hides the description when it is empty. Only items with a photo register the image as a
         * click target, which feeds the gallery handler set in initViews.
         */
        override fun convert(helper: BaseViewHolder, item: ShowDescAndPhotoInfo) {
            with(helper) {
                if (TextUtils.isEmpty(item.desc)) {
                    setGone(R.id.tv_desc, true)
                } else {
                    setText(R.id.tv_desc, item.desc)
                    setGone(R.id.tv_desc, false)
                }

                if (item.isHasPhoto) {
                    val photoView = getView<ImageView>(R.id.iv_photo)
                    addChildClickViewIds(R.id.iv_photo)
                    ImageLoader.loadFile(activity, item.photoPath, photoView)
                }
            }
        }
    }

    /**
     * currentCategoryKey decides which row convert draws with the marker and the highlighted
     * colours. Every other row gets the plain colours.
     */
    inner class CategoryNavigationAdapter(private var currentCategoryKey: String, data: MutableList<Category>) :
        BaseQuickAdapter<Category, BaseViewHolder>(R.layout.polling_item_left_category_navigation, data) {

        override fun convert(helper: BaseViewHolder, item: Category) {
            val nameView = helper.getView<TextView>(R.id.tv_name)
            nameView.text = item.name

            if (item.key == currentCategoryKey) {
                helper.setVisible(R.id.view_navigation, true)
                nameView.setBackgroundColor(activity.resources.getColor(R.color.theme_widget_background))
                nameView.setTextColor(activity.resources.getColor(R.color.primary_text_color))
            } else {
                helper.setVisible(R.id.view_navigation, false)
                nameView.setBackgroundColor(activity.resources.getColor(R.color.theme_window_background))
                nameView.setTextColor(activity.resources.getColor(R.color.second_text_color))
            }
        }

        /**
         * notifyDataSetChanged redraws every row, so the previously selected row loses its
         * highlight as well.
         */
        fun updateCurrentKey(currentCategoryKey: String) {
            this.currentCategoryKey = currentCategoryKey
            notifyDataSetChanged()
        }
    }
}
