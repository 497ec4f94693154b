/*
 * Shows two centered modal popups over an Activity: a list for picking an area class and a warning
 * tip with cancel and confirm buttons. Both inflate a layout, size the window to 300 dp wide with
 * wrapped height, and dim the activity window to 40% alpha. Full alpha comes back from the dismiss
 * listener, so any way the popup closes undims the screen. Row and button handlers report the
 * choice to the caller's listener first and then dismiss the popup.
 */
package cn.nordalix.prirerio.biz.helper

import app.prirerio.adapter.AreaClassCheckAdapter
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.domain.bo.AreaClassInfo
import cn.nordalix.util.common.ClickFilter
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import util.DensityUtils

object OwnerPopupHelper {
    fun showAreaClassPopup(
        activity: Activity?,
        showBase: View?,
        title: String?,
        areaClassInfoList: List<AreaClassInfo>,
        listener: OnAreaClassSelectedListener
    ) {
        // A null activity shows nothing, and the listener is never called.
        if (activity == null) {
            return
        }
        val contentView = LayoutInflater.from(activity).inflate(R.layout.owner_popup_area_class_list, null)
        val width = DensityUtils.dp2px(activity, 300f)
        // The true argument makes the popup focusable, so it takes input ahead of the activity
        // while it is shown.
        val popupWindow = PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        contentView.findViewById<TextView>(R.id.tv_area_title).text = title
        val areaRV = contentView.findViewById<RecyclerView>(R.id.rv_area)
        // The adapter holds the caller's list, and onAreaItemClick reads the tapped entry back
        // from the adapter data by position.
        val mAreaAdapter = AreaClassCheckAdapter(null, areaClassInfoList)
        mAreaAdapter.setOnItemClickListener({ adapter, view, position ->
            onAreaItemClick(popupWindow, mAreaAdapter, listener, adapter, view, position)
        })
        areaRV.layoutManager = LinearLayoutManager(activity)
        areaRV.adapter = mAreaAdapter
        // Dimming happens before the popup is shown. The dismiss listener set next is what returns
        // alpha to 1, so the two steps must stay paired.
        setWindowAlpha(activity, .4f)
        popupWindow.setOnDismissListener { restoreWindowAlpha(activity) }
        popupWindow.isTouchable = true
        popupWindow.isOutsideTouchable = true
        // A background drawable built from a null bitmap draws nothing. Together with
        // isOutsideTouchable, it lets a touch outside the popup close it.
        popupWindow.setBackgroundDrawable(BitmapDrawable(activity.resources, null as Bitmap?))
        popupWindow.showAtLocation(showBase, Gravity.CENTER, 0, 0)
    }

    /**
     * Reports the row's area class only for a selectable row, and dismisses the popup on every
     * path. A fast click, as ClickFilter judges it, dismisses without reporting. A position
     * outside the data, a non-AreaClassInfo item, itemType 2 or a null areaClass also report
     * nothing. Example: tapping position 3 of a five-item list, where that item has itemType 1 and
     * a set areaClass, calls onAreaClassSelected with that class.
     */
    private  fun onAreaItemClick(
        popupWindow: PopupWindow,
        mAreaAdapter: AreaClassCheckAdapter,
        listener:  OnAreaClassSelectedListener,
        adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (ClickFilter.isFastClick()) {
            popupWindow.dismiss()
            return
        }
        val areaClassInfo = mAreaAdapter.data.getOrNull(position) as? AreaClassInfo
        if (null == areaClassInfo || areaClassInfo.itemType == 2) {
        } else {
            if (null != areaClassInfo.areaClass) {
                listener.onAreaClassSelected(areaClassInfo.areaClass)
            }
        }
        popupWindow.dismiss()
    }


    interface OnAreaClassSelectedListener {
        fun onAreaClassSelected(areaClass: AreaClass)
    }


    /**
     * A null onConfirmListener still lets the confirm button close the popup.
     */
    fun showWarningTip(activity: Activity?, showBase: View?, title: String?, onConfirmListener: OnConfirmListener?) {
        if (activity == null) {
            return
        }
        val contentView = LayoutInflater.from(activity).inflate(R.layout.owner_popup_warning_tip, null)
        val width = DensityUtils.dp2px(activity, 300f)
        val popupWindow = PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        contentView.findViewById<TextView>(R.id.tv_title).text = title
        contentView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { v -> onCancelClick(popupWindow, v) }
        contentView.findViewById<TextView>(R.id.tv_confirm)
            .setOnClickListener { v -> onConfirmClick(
                onConfirmListener,
                popupWindow,
                v
            ) }
        setWindowAlpha(activity, .4f)
        popupWindow.setOnDismissListener { restoreWindowAlphaOnDismiss(activity) }
        popupWindow.isTouchable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable(activity.resources, null as Bitmap?))
        popupWindow.showAtLocation(showBase, Gravity.CENTER, 0, 0)
    }

    private fun onCancelClick(popupWindow: PopupWindow, v: View) {
        // Passes the click to GrowingIO autotrack before dismissing.
        ViewClickInjector.viewOnClick(null, v)
        popupWindow!!.dismiss()
    }

    private fun onConfirmClick(onConfirmListener: OnConfirmListener?, popupWindow: PopupWindow, v: View) {
        ViewClickInjector.viewOnClick(null, v)
        // The callback runs before dismiss, so it runs while the popup is still open, and the
        // alpha is restored afterwards.
        onConfirmListener?.onConfirm()
        popupWindow!!.dismiss()
    }

    private fun setWindowAlpha(activity: Activity, alpha: Float) {
        // The attributes are read, changed and assigned back, and the assignment is what makes the
        // window apply the new alpha.
        val params = activity.window.attributes
        params.alpha = alpha
        activity.window.attributes = params
    }

    private fun restoreWindowAlpha(activity: Activity) {
        val params = activity.window.attributes
        params.alpha = 1f
        activity.window.attributes = params
    }

    private fun restoreWindowAlphaOnDismiss(activity: Activity) {
        val params = activity.window.attributes
        params.alpha = 1f
        activity.window.attributes = params
    }


    interface OnConfirmListener {
        fun onConfirm()
    }
}
