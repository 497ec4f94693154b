/*
 * Lets the user give each top category of a polling task a switch mode and a set of checkers, then
 * submits the choices. The task and its categories come from the presenter in setupView, which
 * copies them into categoryGroups. The list adapter and the picker callback both edit that same
 * list in place. Tapping a row whose switch is on opens a person picker with request code 104, and
 * onActivityResult writes the returned ids back into the tapped row. applySubmit serializes the
 * list to JSON and closes the screen once the upload succeeds.
 */
package cn.nordalix.polling.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter

import app.base3.TitleActivity

import callback.DialogCallback

import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask
import cn.nordalix.brirevio.entity.biz.SelectPersonTagInfo
import cn.nordalix.network.response.EmptyResponse
import cn.nordalix.polling.R
import cn.nordalix.polling.biz.presenter.category.TopCategoryContract
import cn.nordalix.polling.biz.presenter.category.TopCategoryPresenter
import cn.nordalix.polling.biz.presenter.category.TopCategoryView
import cn.nordalix.polling.entity.bo.upload.UploadTopCategoryAssign
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson

import app.base2.DefaultValues

import polling.binding.TopCategoryAssignBinding

import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager

import app.exception.BizExceptions

import app.polling.http.PollingHttpService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import logging.Logger

import com.alibaba.android.arouter.launcher.ARouter

class TopCategoryAssignActivity : TitleActivity(), TopCategoryView {
    lateinit var mPresenter: TopCategoryContract
    private lateinit var mListAdapter: TopCategoryAdapter

    private var binding: TopCategoryAssignBinding? = null

    /**
     * Lazy, so it is first read in setupView, after onCreate has assigned mPresenter. A missing
     * TASK_ID extra falls back to LONG_INVALID_NUMBER, and a null task from the presenter makes
     * the !! throw.
     */
    private val mTask: PollingTask by lazy {
        mPresenter.getPollingTask(intent.getLongExtra("TASK_ID", DefaultValues.LONG_INVALID_NUMBER))!!
    }
    /**
     * Passed as-is to TopCategoryAdapter, so edits made by the switch listener and by
     * updateChecker act on the same CategoryGroup objects that applySubmit later reads.
     */
    private val categoryGroups = mutableListOf<CategoryGroup>()

    companion object {
        fun start(activity: Activity, taskId: Long) {
            val intent = Intent(activity, TopCategoryAssignActivity::class.java)
            intent.putExtra("TASK_ID", taskId)
            activity.startActivity(intent)
        }
    }

    override fun isPageStatsDisabled(): kotlin.Boolean {
        return false
    }
    /**
     * Non-OK results return early, so cancelling the picker leaves the row's checkers as they
     * were.
     */
    override fun onActivityResult(requestCode: kotlin.Int, resultCode: kotlin.Int, data: android.content.Intent?): kotlin.Unit {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // 104 is the request code that selectPerson passes to navigation. pendingPosition
            // tells which row the result belongs to.
            104 -> {
                // The picker answers with comma-joined ids. A missing key yields "", which
                // updateChecker turns into an empty checker list.
                val selectedCheckers = data!!.extras!!.getString("USER_IDS", "")
                updateChecker(pendingPosition, selectedCheckers!!)
            }
            else -> {
            }
        }
    }
    /**
     * The screen closes only from the dialog's positive button. Unsubmitted assignments are
     * dropped only after the user confirms.
     */
    override public fun onBackPressed(): kotlin.Unit {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.polling_hint_top_category_assign_not_finished)
        builder.setTitle(R.string.hint)
        builder.setPositiveButton(R.string.ok) { _, _ ->
            super.onBackPressed()
        }
        builder.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
        builder.show()
    }
    override fun onCreate(savedInstanceState: android.os.Bundle?): kotlin.Unit {
        super.onCreate(savedInstanceState)
        binding = TopCategoryAssignBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // Must come before setupView, because setupView reads mTask and its lazy initializer calls
        // mPresenter.
        mPresenter = TopCategoryPresenter(this)
        setupView()
    }

    // Row whose checkers are being picked on the person selection screen
    private var pendingPosition: Int = 0
    /**
     * Sends the row's current checkers so the picker can preselect them. Also sends the task id as
     * the only tag entry in the LIST extra.
     */
    private fun selectPerson(position: Int) {
        pendingPosition = position
        val selectedList = arrayListOf<SelectPersonTagInfo>()
        val elementTag = arrayListOf<String>()
        elementTag.add("${mTask.id}")
        selectedList.add(SelectPersonTagInfo("", elementTag))

        val bundle = Bundle()
        // For example, items ["u1","u2"] are sent as "u1,u2", and an empty list is sent as "".
        bundle.putString("USER_IDS", TextUtils.join(",", categoryGroups[position].items))
        bundle.putBoolean("IS_MULTIPLE", true)
        bundle.putString("NAME", getString(R.string.polling_checker))
        bundle.putString("PATH", "/polling/service/select_checker")
        bundle.putSerializable("LIST", selectedList)

        ARouter.getInstance()
                .build("/publicui/activity/select_person")
                .with(bundle)
                .navigation(activity as Activity, 104)
    }

    /**
     * No request is made offline. On failure, the error dialog's positive button calls applySubmit
     * again, which shows the loading dialog once more and rebuilds the payload from the current
     * list.
     */
    private fun applySubmit() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            DialogUtils.showNoNetworkDialog(this)
            return
        }
        LoadingDialogManager.getInstance().showLoading(this)

        val reportData =
                categoryGroups.map {
                    UploadTopCategoryAssign().apply {
                        categoryKey = it.categoryKey
                        // The switch state goes up as status: 1 when the switch is on, 0 when it
                        // is off.
                        status = it.mode
                        // A group with no checkers is sent with checker "".
                        checker = TextUtils.join(",", it.items)
                    }
                }
        val reportDataJson = Gson().toJson(reportData)
        Logger.log("report top category assign:$reportDataJson")

        PollingHttpService.getInstance()
                .reportTopCategoryAssign(mTask.id, reportDataJson, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { _: EmptyResponse ->
                            ToastUtils.showToast(activity, R.string.save_success)
                            // The activity is finished straight away, without the back-press
                            // confirmation.
                            this@TopCategoryAssignActivity.finish()
                            LoadingDialogManager.getInstance().dismiss()
                        },
                        { throwable ->
                            val exception: BizException = BizExceptions.wrapException(throwable, "P21")
                            BizExceptions.showDialogDefault(
                                    activity as Activity, exception, object : DialogCallback {
                                override fun onPositiveClick(dialog: DialogInterface?) {
                                    applySubmit()
                                }

                                override fun onNegativeClick(dialog: DialogInterface?) {
                                    dialog?.dismiss()
                                }
                            }
                            )
                            LoadingDialogManager.getInstance().dismiss()
                        }
                )
    }

    /**
     * Builds categoryGroups from the presenter's stored categories. Then it wires the header, the
     * row taps and the save button.
     */
    private fun setupView() {
        setTitleText(mTask.name)

        mPresenter.getTopCategories(mTask.id)
                .forEach {
                    val categoryGroup = CategoryGroup(it.key, it.name)
                    // A null status keeps whatever mode CategoryGroup starts with.
                    if (it.status != null) {
                        categoryGroup.mode = it.status.toInt()
                    }
                    if (!TextUtils.isEmpty(it.checker)) {
                        // Empty pieces are dropped, so "a,,b," becomes [a, b].
                        categoryGroup.items.addAll(it.checker.split(",").filter { !TextUtils.isEmpty(it) } )
                    }
                    categoryGroups.add(categoryGroup)
                }

        val headerView = TextView(activity)
        val s = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // setMargins takes pixels, so the 10 is not scaled by screen density.
            setMargins(0, 10, 0, 10)
        }
        headerView.setLayoutParams(s)
        headerView.gravity = Gravity.CENTER
        headerView.setText(R.string.polling_top_category_assign_setting)
        headerView.setTextColor(headerView.resources.getColor(R.color.second_text_color))
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerView.resources.getDimension(R.dimen.base_text_size_20))

        mListAdapter = TopCategoryAdapter(categoryGroups)
        mListAdapter.addHeaderView(headerView)
        mListAdapter
                .addChildClickViewIds(R.id.tv_selected_person)
        mListAdapter
                .setOnItemChildClickListener { _, view, position ->
                    when (view.id) {
                        R.id.tv_selected_person -> {
                            // Rows whose switch is off ignore taps on the checker text.
                            if (categoryGroups[position].mode == 1) {
                                selectPerson(position)
                            }
                        }
                    }
                }

        binding?.rvList?.layoutManager = LinearLayoutManager(this)
        binding?.rvList?.adapter = mListAdapter

        binding?.btnSave?.let {
            it.setOnClickListener {
                applySubmit()
            }
        }
    }

    /**
     * Replaces the row's checkers rather than appending to them. setData then rebinds the row, so
     * its count text refreshes.
     */
    private fun updateChecker(position: Int, selectedCheckers: String) {
        categoryGroups[position].items.clear()
        categoryGroups[position].items.addAll(selectedCheckers.split(",").filter { !TextUtils.isEmpty(it) } )
        mListAdapter.setData(position, categoryGroups[position])
    }

    inner class TopCategoryAdapter(data: MutableList<CategoryGroup>) :
            BaseQuickAdapter<CategoryGroup, BaseViewHolder>(R.layout.polling_item_top_category_assign, data) {

        /**
         * Turning the switch off also resets the text to "please select". Turning it on only
         * changes the colour and keeps the text that convert set.
         */
        private fun updateSelectedText(v: TextView, isChecked: Boolean) {
            if (isChecked) {
                v.setTextColor(resources.getColor(R.color.primary_text_color))
            } else {
                v.setText(R.string.please_select)
                v.setTextColor(resources.getColor(R.color.second_text_color))
            }
        }

        override fun convert(helper: BaseViewHolder, item: CategoryGroup) {

            helper.setText(R.id.tv_name, item.name)
            val sc_select = helper.getView<SwitchCompat>(R.id.sc_select)
            val tv_selected_person = helper.getView<TextView>(R.id.tv_selected_person)

            // The listener is set before isChecked. A recycled switch therefore reports the state
            // change to this item, not to the item it showed before.
            sc_select.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    item.mode = 1
                } else {
                    item.mode = 0
                    // Switching off discards the chosen checkers, so switching back on starts from
                    // an empty selection.
                    item.items.clear()
                }

                updateSelectedText(tv_selected_person, isChecked)
            }
            sc_select.isChecked = item.mode == 1

            if (item.items.isEmpty()) {
                helper.setText(R.id.tv_selected_person, R.string.please_select)
            } else {
                // For example, three checkers are shown through polling_selected_n_person with the
                // count 3.
                helper.setText(R.id.tv_selected_person, getString(R.string.polling_selected_n_person, item.items.size))
            }

            // When the switch is off, this replaces the count text just set with "please select".
            updateSelectedText(tv_selected_person, sc_select.isChecked)
        }
    }
}
