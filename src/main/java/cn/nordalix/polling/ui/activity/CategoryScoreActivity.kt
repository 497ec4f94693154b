/*
 * Shows the score breakdown of one category within a polling task. onCreate builds the view, shows
 * a loading dialog and creates a CategoryScoreDisplayPresenter with this activity as its
 * ScoreTotalView. It then prepares an empty list and asks the presenter to update the category.
 * The presenter answers through showScoreTotal, which fills in the totals and rows and closes the
 * dialog. The task and category are read lazily through the presenter, so they can only be touched
 * after mPresenter is assigned.
 */
package cn.nordalix.polling.ui.activity

import android.os.Bundle
import app.base3.TitleActivity
import polling.binding.ActivityCategoryScoreBinding
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask
import cn.nordalix.polling.R
import cn.nordalix.polling.biz.presenter.category.CategoryScoreDisplayPresenter
import cn.nordalix.polling.biz.presenter.category.CategoryEditContract
import cn.nordalix.polling.biz.presenter.category.ScoreTotalView
import cn.nordalix.polling.entity.bo.score.notmeasure.CategoryScoreTotalBO
import cn.nordalix.polling.ui.adapter.CategoryScoreAdapter
import cn.nordalix.widget.recyclerview.NoScrollLinearLayoutManager
import app.base2.DefaultValues
import widget.dialog.LoadingDialogManager
import java.text.DecimalFormat

class CategoryScoreActivity : TitleActivity(), ScoreTotalView {

    lateinit var mPresenter: CategoryEditContract

    /**
     * The presenter must return a task for this id, because !! throws on null. A missing TASK_ID
     * extra is looked up as the invalid-number default.
     */
    private val mTask: PollingTask by lazy {
        mPresenter.getPollingTask(intent.getLongExtra("TASK_ID", DefaultValues.LONG_INVALID_NUMBER.toLong()))!!
    }

    private val mCategory: Category by lazy {
        val categoryKey = intent.getStringExtra("CATEGORY_KEY") ?: ""
        mPresenter.getCategory(categoryKey)
    }

    private var binding: ActivityCategoryScoreBinding? = null
    private lateinit var mScoreAdapter: CategoryScoreAdapter


    override fun isPageStatsDisabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCategoryScoreBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setTitleRes(R.string.polling_item_score)

        LoadingDialogManager.getInstance().showLoading(this)

        mPresenter = CategoryScoreDisplayPresenter(this)

        initRecyclerView()

        mPresenter.updateCategory(mTask.id, mCategory)
    }

    private fun initRecyclerView() {
        binding?.rvList?.layoutManager = NoScrollLinearLayoutManager(activity).apply {
            setScrollEnabled(false)
        }
        // The adapter starts with an empty list, and showScoreTotal later fills it.
        mScoreAdapter = CategoryScoreAdapter(activity, mutableListOf())
        binding?.rvList?.adapter = mScoreAdapter
    }

    override fun showScoreTotal(totalVO: CategoryScoreTotalBO) {
        // The pattern gives two fixed decimals and at least one integer digit: 0.5 shows as "0.50"
        // and 12 as "12.00".
        val df = DecimalFormat("#0.00")
        binding?.tvBaseScore?.text = df.format(totalVO.baseScore)
        binding?.tvRealScore?.text = df.format(totalVO.realScore)

        mScoreAdapter.setList(totalVO.items)

        // 33 is the upward focus direction
        binding?.scrollView?.fullScroll(33)

        // Closes the loading dialog opened in onCreate once the totals and rows have been shown.
        LoadingDialogManager.getInstance().dismiss()
    }
}
