/*
 * Builds the action bar of an issue detail screen from the loaded issue, its task and the current
 * user. The companion start helper opens the screen with the issue UUID as an extra.
 * setupOperateButtons reads status, repairerId, currentUserId, repairerFollowerIds, originalIssue,
 * task and presenter, so these fields must be filled before it runs; an unset lateinit field
 * throws. It collects the allowed actions into an ordered list. The first action goes to tv_oper,
 * the second to tv_oper1, and any others go into a spinner.
 */
package cn.nordalix.house.ui.activity.issue

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.house.R
import cn.nordalix.house.biz.presenter.issue.IssuePresenter2
import cn.nordalix.house.biz.presenter.issue.IssueView
import cn.nordalix.house.biz.service.DrawingMarkManager
import cn.nordalix.house.biz.service.FunctionSwitchService
import cn.nordalix.house.biz.service.IssueAssigneeHelper
import cn.nordalix.house.domain.issue.IssueOperateItem
import cn.nordalix.house.widget.IssueOperateSpinner
import cn.nordalix.util.common.ObjectUtils
import cn.nordalix.widget.activity.BaseActivity

class IssueViewActivity : BaseActivity(), IssueView, View.OnClickListener {

    companion object {
        private const val ISSUE_UUID = "ISSUE_UUID"

        /** 跳转到问题详情 */
        fun start(activity: Activity, issueUuid: String, requestCode: Int?) {
            val intent = Intent(activity, IssueViewActivity::class.java)
            intent.putExtra(ISSUE_UUID, issueUuid)
            // With a null requestCode the screen opens through plain startActivity, so no result
            // comes back to the caller.
            requestCode?.let {
                activity.startActivityForResult(intent, it)
            } ?: run {
                activity.startActivity(intent)
            }
        }
    }

    interface TouchListener {
        fun onTouch(event: MotionEvent): Boolean
    }

    //问题责任人
    private var repairerId: Long = 0

    private var currentUserId: Long = 0
    //问题详情
    private lateinit var originalIssue: HouseIssue
    //跟随者的id
    private var repairerFollowerIds: String? = null
    //问题的状态
    private var status: Int = 0

    private lateinit var task: HouseTask

    private lateinit var recyclerView: RecyclerView

    /**
     * Used only for the canConfirm check at status 90.
     */
    private lateinit var presenter: IssuePresenter2


    private fun setupOperateButtons() {
        val functionSwitch = FunctionSwitchService.getInstance()
        //补充说明功能是否可用
        if (functionSwitch.isEnabled(task.project_id, 2)) {
            if (status != 60 && status != 70) {
                findViewById<TextView>(R.id.tv_oper_supplement_desc).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_oper_supplement_desc).setOnClickListener {
                    showSupplementDescDialog()
                }
            }
        }
        //删除问题
        val tvDelete = findViewById<TextView>(R.id.tv_delete)
        val drawingMarkManager = DrawingMarkManager.getInstance()
        // The delete click handler is bound only when deletion is allowed; otherwise the control
        // is removed from layout with GONE.
        if (drawingMarkManager.canDelete(originalIssue)) {
            tvDelete.setOnClickListener { deleteIssue() }
        } else {
            tvDelete.visibility = View.GONE
        }

        // 填充顶部按钮
        val operateItemList = ArrayList<IssueOperateItem>()
        when (status) {
            30 -> {
                // 完工
                if (ObjectUtils.isEqual(currentUserId, repairerId) || IssueAssigneeHelper
                                .getInstance().canFinishRepair(currentUserId, task.task_id, repairerFollowerIds)) {
                    operateItemList.add(IssueOperateItem(getString(R.string.building_finish_repair), View.OnClickListener { finishRepair() }))
                }
                // Refund is stricter than finish-repair: the user must be the repairer and also
                // pass canRefund.
                if (currentUserId == repairerId && IssueAssigneeHelper.getInstance().canRefund(currentUserId, task.task_id)) {
                    operateItemList.add(IssueOperateItem(getString(R.string.building_refund_issue), View.OnClickListener { refundIssue() }))
                }
                if (IssueAssigneeHelper.getInstance().canPartRepair(currentUserId, repairerFollowerIds)) {
                    operateItemList.add(IssueOperateItem(getString(R.string.house_part_repair) , View.OnClickListener { partRepair() }))
                }
                //审核
                if (IssueAssigneeHelper.getInstance().isSender(currentUserId, task.task_id, originalIssue.sender_id) && IssueAssigneeHelper.getInstance().canAudit(currentUserId, originalIssue.repairer_id, repairerFollowerIds, task.task_id)) {
                    if (IssueAssigneeHelper.getInstance().canPass(currentUserId, task.task_id)) {
                        operateItemList.add(IssueOperateItem(getString(R.string.house_audit_pass), View.OnClickListener { auditIssue(true) }))
                        operateItemList.add(IssueOperateItem(getString(R.string.house_audit_not_pass), View.OnClickListener { auditIssue(false) }))
                    }
                }
            }
            90 -> {
                // Confirm pass and confirm not-pass are added first, so when present they take
                // both visible buttons and any audit pair moves to the spinner.
                if(presenter.canConfirm(task.task_id)){
                    operateItemList.add(IssueOperateItem(getString(R.string.confirm_pass_issue), View.OnClickListener { confirmIssue(true) }))
                    operateItemList.add(IssueOperateItem(getString(R.string.confirm_not_pass_issue), View.OnClickListener { confirmIssue(false) }))
                }
                if (IssueAssigneeHelper.getInstance().isSender(currentUserId, task.task_id, originalIssue.sender_id) && IssueAssigneeHelper.getInstance().canAudit(currentUserId, originalIssue.repairer_id, repairerFollowerIds, task.task_id)) {
                    if (IssueAssigneeHelper.getInstance().canPass(currentUserId, task.task_id)) {
                        operateItemList.add(IssueOperateItem(getString(R.string.house_audit_pass), View.OnClickListener { auditIssue(true) }))
                        operateItemList.add(IssueOperateItem(getString(R.string.house_audit_not_pass), View.OnClickListener { auditIssue(false) }))
                    }
                }
            }
            50 -> {
                if (IssueAssigneeHelper.getInstance().isSender(currentUserId, task.task_id, originalIssue.sender_id) && IssueAssigneeHelper.getInstance().canAudit(currentUserId, originalIssue.repairer_id, repairerFollowerIds, task.task_id)) {
                    operateItemList.add(IssueOperateItem(getString(R.string.house_audit_pass), View.OnClickListener { auditIssue(true) }))
                    operateItemList.add(IssueOperateItem(getString(R.string.house_audit_not_pass), View.OnClickListener { auditIssue(false) }))
                }
            }
        }

        // Withdraw and cancel are checked after the when block, so they are appended after
        // anything it added.
        if (status == 60 && IssueAssigneeHelper.getInstance().isSender(currentUserId, task.task_id, originalIssue.sender_id) && IssueAssigneeHelper.getInstance().canWithdraw(task.task_id)) {
            operateItemList.add(IssueOperateItem(getString(R.string.house_audit_withdraw), View.OnClickListener { withdrawAudit() }))
        }

        if (status == 20 && IssueAssigneeHelper.getInstance().canCancel(currentUserId, task.task_id, originalIssue.sender_id)) {
            operateItemList.add(IssueOperateItem(getString(R.string.house_cancel_issue), View.OnClickListener { cancelIssue() }))
        }

        // Example: at status 30, a repairer who passes every check gets five items (finish,
        // refund, part repair, pass, not pass). Finish and refund fill the two buttons; the other
        // three go to the spinner.
        if (operateItemList.size >= 1) {
            findViewById<TextView>(R.id.tv_oper).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_oper).text = operateItemList[0].name
            findViewById<TextView>(R.id.tv_oper).setOnClickListener(operateItemList[0].clickListener)
            // tv_oper1 is touched only when a second item exists; otherwise it keeps its layout
            // visibility.
            if (operateItemList.size >= 2) {
                val tvOper1 = findViewById<View>(R.id.tv_oper1) as TextView
                tvOper1.visibility = View.VISIBLE
                tvOper1.text = operateItemList[1].name
                tvOper1.setOnClickListener(operateItemList[1].clickListener)
            }
        }
        if (operateItemList.size > 2) {
            val spinner = IssueOperateSpinner(this)
            // The capacity is the number of items left after the two buttons, for example 3 of 5.
            val spinnerItemList = ArrayList<String>(operateItemList.size - 2)
            operateItemList.subList(2, operateItemList.size).forEach {
                spinnerItemList.add(it.name)
            }
            spinner.setItems(spinnerItemList)
            spinner.setDefaultWidth(false)
            val spinnerLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            spinnerLayoutParams.gravity = Gravity.NO_GRAVITY
            // The safe call skips addView when the container is not in the layout, but the
            // listener below is still attached.
            findViewById<LinearLayout>(R.id.ll_more_issue_operation)?.addView(spinner, spinnerLayoutParams)
            // The callback receives the full action list, not only the spinner's tail, along with
            // the spinner itself.
            spinner.setOnOperationSpinnerListener(OperateSpinnerCallback(operateItemList, spinner))

        }
        // The whole bar is hidden only when neither the supplement control nor the first action
        // button is visible; tv_delete and the spinner are not considered.
        if (findViewById<TextView>(R.id.tv_oper_supplement_desc).visibility != View.VISIBLE
                && findViewById<TextView>(R.id.tv_oper).visibility != View.VISIBLE) {
            findViewById<LinearLayout>(R.id.house_layout_view_issue_operation).visibility = View.GONE
        }
    }

}
