/*
 * An image view that works as a sort button. Clicking it opens an action sheet with four sort
 * orders, tints the one currently held in the activity's MainViewModel, and writes the chosen
 * order back to that view model. The view model is looked up lazily from the host activity, so the
 * view's context must be an AppCompatActivity. Sheet positions follow the order of orderByList,
 * and a click index is mapped back through that same list.
 */
package cn.nordalix.document.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import cn.nordalix.document.R
import cn.nordalix.document.biz.vm.MainViewModel
import cn.nordalix.document.entity.enumeration.OrderByEnum
import dialog.ActionSheetDialog
import actionsheet.ActionSheet

@SuppressLint("AppCompatCustomView")
class SortFileImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {

    /**
     * Resolved on first click and scoped to the activity, so every component of that activity
     * shares this instance; the cast throws ClassCastException if the context is not an
     * AppCompatActivity.
     */
    private val mainViewModel by lazy { ViewModelProviders.of(context as AppCompatActivity).get(MainViewModel::class.java) }


    init {
        setBackgroundResource(R.drawable.doc_ic_sort)
        setOnClickListener {
            showOrderDialog()
        }
    }

    private fun showOrderDialog() {
        // May be null when no order has been set, in which case no item is tinted.
        val currentOrderBy = mainViewModel.orderByLiveData.value

        val actionSheetDialogBuilder = ActionSheet.ActionSheetBuilder(context)
                .setTitle(R.string.doc_select_order_by_title)
                .setTextColor(R.color.primary_text_color)
                .setCancelText(R.string.cancel)      // 底部菜单的按钮
        val orderByList =
                listOf<OrderByEnum>(
                        OrderByEnum.UPDATE_AT_DESC,
                        OrderByEnum.UPDATE_AT_ASC,
                        OrderByEnum.NAME_ASC,
                        OrderByEnum.NAME_DESC
                )
        // The index only lines up with the sheet because exactly one item is added per entry in
        // list order; for example NAME_ASC is item 2, so it is tinted via index 2 and chosen via
        // which == 2.
        orderByList.forEachIndexed { index, it ->
            when (it) {
                OrderByEnum.UPDATE_AT_DESC -> {
                    actionSheetDialogBuilder.addItem(R.string.doc_order_by_update_at_desc)
                }
                OrderByEnum.UPDATE_AT_ASC -> {
                    actionSheetDialogBuilder.addItem(R.string.doc_order_by_update_at_asc)
                }
                OrderByEnum.NAME_DESC -> {
                    actionSheetDialogBuilder.addItem(R.string.doc_order_by_file_name_desc)
                }
                OrderByEnum.NAME_ASC -> {
                    actionSheetDialogBuilder.addItem(R.string.doc_order_by_file_name_asc)
                }
                else -> {
                }
            }
            if (it == currentOrderBy) {
                actionSheetDialogBuilder.setItemTextColor(index, R.color.selectable_text_selected)
            }
        }
        actionSheetDialogBuilder.setOnItemClickListener { dialog, v, which ->
            onOrderSelected(orderByList, dialog, v, which)
        }
        actionSheetDialogBuilder.build().show()
    }

    private fun onOrderSelected(orderByList: List<OrderByEnum>, dialog: ActionSheetDialog?, v: View?, which: Int) {
        // which is the tapped sheet position, for example 1 selects UPDATE_AT_ASC.
        mainViewModel.setOrderBy(orderByList[which])
    }
}
