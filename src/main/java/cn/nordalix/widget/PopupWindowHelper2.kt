package cn.nordalix.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import util.DensityUtils

/**
 * Small popups shown over a screen.
 */
object PopupWindowHelper2 {

    /**
     * Shows text in full in a popup at (x, y) of the anchor's window, e.g. a title that the
     * toolbar had to cut short. A tap outside closes it.
     */
    fun showTextPopup(context: Context, anchor: View, text: String, x: Int, y: Int) {
        val padding = DensityUtils.dp2px(context, 12f)
        val textView = TextView(context).apply {
            this.text = text
            setTextColor(Color.WHITE)
            setPadding(padding, padding, padding, padding)
        }
        val popupWindow = PopupWindow(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.argb(0xCC, 0x33, 0x33, 0x33)))
        popupWindow.isOutsideTouchable = true
        popupWindow.showAtLocation(anchor, Gravity.TOP or Gravity.START, x, y)
    }

    /**
     * Reports the one entry picked from a list.
     */
    interface OnItemSelectedListener {
        fun onItemSelected(basicItemEntity: BasicItemEntity)
    }

    /**
     * Reports the entries ticked in a multi-select list when the user confirms.
     */
    interface OnConfirmListener {
        fun onConfirm(basicItemEntityList: List<BasicItemEntity>)
    }

    /**
     * Single-choice list titled title, the entry with selectedId shown checked; a tap reports the
     * entry and closes the list. colorItemList (colours per entry) is not drawn here.
     */
    @JvmStatic
    fun showSingleSelectPopup(context: Context, anchor: View?, title: CharSequence?, dataList: List<BasicItemEntity>,
                              colorItemList: List<*>?, selectedId: Number?, listener: OnItemSelectedListener) {
        val names = dataList.map { it.value ?: "" }.toTypedArray()
        val checked = dataList.indexOfFirst { selectedId != null && it.id.toLong() == selectedId.toLong() }
        AlertDialog.Builder(context)
            .setTitle(title)
            .setSingleChoiceItems(names, checked) { dialog, which ->
                dialog.dismiss()
                listener.onItemSelected(dataList[which])
            }
            .show()
    }

    /**
     * Plain list without a checked entry; a tap reports the entry and closes the list.
     */
    @JvmStatic
    fun showBasicSelectPopup(context: Context, anchor: View?, title: CharSequence?, dataList: List<BasicItemEntity>,
                             listener: OnItemSelectedListener) {
        val names = dataList.map { it.value ?: "" }.toTypedArray()
        AlertDialog.Builder(context)
            .setTitle(title)
            .setItems(names) { dialog, which ->
                dialog.dismiss()
                listener.onItemSelected(dataList[which])
            }
            .show()
    }

    /**
     * Multi-choice list starting with the entries of selectedIds ticked; confirming reports the
     * ticked entries in list order, cancelling reports nothing.
     */
    @JvmStatic
    fun showMultiSelectPopup(context: Context, anchor: View?, title: CharSequence?, dataList: List<BasicItemEntity>,
                             selectedIds: List<Int>?, listener: OnConfirmListener) {
        val names = dataList.map { it.value ?: "" }.toTypedArray()
        val checked = BooleanArray(dataList.size) { selectedIds?.contains(dataList[it].id) == true }
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMultiChoiceItems(names, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                listener.onConfirm(dataList.filterIndexed { index, _ -> checked[index] })
            }
            .show()
    }
}
