/*
 * Reports a house's repossession state in two ways. getReportStatus turns the stored report for a
 * task and area into an integer code. showTipDialog shows which handover conditions that report
 * meets, reading the receive condition through HouseReportManager. The dialog shows only the rows
 * the condition asks for and ticks those the report satisfies. When the report or its receive
 * condition is missing, a toast is shown instead of the dialog.
 */
package cn.nordalix.house.biz.helper

import android.app.AlertDialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.house.helper.HouseReportManager
import cn.nordalix.brirevio.db.dataobject.house.HouseReport
import cn.nordalix.brirevio.entity.biz.HouseReceiveCondition
import cn.nordalix.house.R
import cn.nordalix.util.common.ToastUtils

import com.growingio.android.sdk.autotrack.inject.DialogInjector

object RepossessionTipHelper {

    /**
     * Looks up the report and hands the mapping to reportStatus; currentUser matters only when no
     * report exists.
     */
    fun getReportStatus(taskId: Long, areaId: Long, currentUser: Boolean): Int {
        return reportStatus(
            HouseReportManager.getInstance().findReport(taskId, areaId),
            currentUser
        )
    }

    fun showTipDialog(context: Context, houseReport: HouseReport?) {
        if (houseReport == null) {
            ToastUtils.showToast(
                context,
                context.resources.getString(R.string.house_repossession_empty)
            )
            return
        }
        // The receive condition is read from the report, which is why the null-report check comes
        // first.
        val houseReceiveCondition: HouseReceiveCondition? = HouseReportManager.getInstance().getReceiveCondition(houseReport)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.house_layout_view_report_tip, null)
        val tvCondition = dialogView.findViewById<TextView>(R.id.tv_condition)
        val llOwnerConfirm = dialogView.findViewById<LinearLayout>(R.id.ll_owner_confirm)
        val llOwnerSign = dialogView.findViewById<LinearLayout>(R.id.ll_owner_sign)
        val llAccompanyingSign = dialogView.findViewById<LinearLayout>(R.id.ll_accompanying_sign)
        val llReceiveKey = dialogView.findViewById<LinearLayout>(R.id.ll_receive_key)
        val ivOwnerConfirm = dialogView.findViewById<ImageView>(R.id.image_owner_confirm)
        val ivOwnerSign = dialogView.findViewById<ImageView>(R.id.image_owner_sign)
        val ivAccompanyingSign = dialogView.findViewById<ImageView>(R.id.image_accompanying_sign)
        val ivReceiveKey = dialogView.findViewById<ImageView>(R.id.image_receive_key)

        // A missing receive condition shows the same toast as a missing report, and the inflated
        // view is never shown.
        if (houseReceiveCondition == null) {
            ToastUtils.showToast(
                context,
                context.resources.getString(R.string.house_repossession_empty)
            )
            return
        }
        // Condition 20 picks the "all" header text, 10 the "any" text, and any other value leaves
        // the header blank.
        tvCondition.text =
            if (houseReceiveCondition.condition == 20) {
                context.resources.getString(R.string.house_repossession_tip_condition_all)
            } else if (houseReceiveCondition.condition == 10) {
                context.resources.getString(R.string.house_repossession_tip_condition_any)
            } else ""
        // Each of the four rows is shown only when its flag in the receive condition is 10, and
        // hidden otherwise. A shown row is ticked when the report meets it: check status 2 here,
        // then sign status 1, a non-empty accompany signature md5 list, and the take-key flag.
        if (10 == houseReceiveCondition.repossession_confirm) {
            if (houseReport.getRepossession_check_status() != null
                && houseReport.getRepossession_check_status() == 2
            ) {
                ivOwnerConfirm.setImageResource(R.drawable.ic_checkbox_selected)
            } else {
                ivOwnerConfirm.setImageResource(R.drawable.ic_checkbox)
            }
            llOwnerConfirm.visibility = View.VISIBLE
        } else {
            llOwnerConfirm.visibility = View.GONE
        }
        if (10 == houseReceiveCondition.owner_sign) {
            if (houseReport.getSign_status() != null
                && houseReport.getSign_status() == 1
            ) {
                ivOwnerSign.setImageResource(R.drawable.ic_checkbox_selected)
            } else {
                ivOwnerSign.setImageResource(R.drawable.ic_checkbox)
            }
            llOwnerSign.visibility = View.VISIBLE
        } else {
            llOwnerSign.visibility = View.GONE
        }
        if (10 == houseReceiveCondition.accompany_sign) {
            if (!TextUtils.isEmpty(houseReport.getAccompany_sign_md5_list())) {
                ivAccompanyingSign.setImageResource(R.drawable.ic_checkbox_selected)
            } else {
                ivAccompanyingSign.setImageResource(R.drawable.ic_checkbox)
            }
            llAccompanyingSign.visibility = View.VISIBLE
        } else {
            llAccompanyingSign.visibility = View.GONE
        }
        if (10 == houseReceiveCondition.received_key) {
            if (houseReport.getHas_take_key()) {
                ivReceiveKey.setImageResource(R.drawable.ic_checkbox_selected)
            } else {
                ivReceiveKey.setImageResource(R.drawable.ic_checkbox)
            }
            llReceiveKey.visibility = View.VISIBLE
        } else {
            llReceiveKey.visibility = View.GONE
        }
        // The OK button passes the click to the GrowingIO DialogInjector, then dismisses the
        // dialog.
        AlertDialog.Builder(context)
            .setTitle(context.resources.getString(R.string.house_repossession_tip_title))
            .setView(dialogView)
            .setPositiveButton(R.string.ok) { dialog, which ->
                DialogInjector.dialogOnClick(null, dialog, which)
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Without a report, the code is 3 for the current user and 1 otherwise. A refused signature
     * gives 4 and is tested before completion, so a refused and completed report still gives 4. A
     * completed report gives 2, and anything else gives 3.
     */
    private fun reportStatus(houseReport: HouseReport?, currentUser: Boolean): Int {
        if (houseReport == null) {
            return if (currentUser) {
                3
            } else {
                1
            }
        } else {
            return if (HouseReportManager.getInstance().isSignRefused(houseReport)) {
                4
            } else if (HouseReportManager.getInstance().isCompleted(houseReport)) {
                2
            } else {
                3
            }
        }
    }

}
