/*
 * A toolbar that picks the active SheetToolMenu in the activity-scoped ToolMenuViewModel, the same
 * value MarkView reads to route touches. DRAG and TEXT are set directly. GRAPH and LINK open a
 * popup of sub-tools above the tapped item, and choosing one sets it and closes the popup. The bar
 * also observes that value to highlight the current tool, so every selection reaches the highlight
 * through the LiveData. Each popup is built, measured, centred over its anchor and given an arrow
 * margin before it is shown.
 */
package cn.nordalix.document.ui.widget

import app.document.ui.SheetToolMenuAdapter
import app.document.ui.SheetToolSubMenuAdapter
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import app.document.binding.SheetToolbarLayerBinding
import cn.nordalix.document.R
import cn.nordalix.document.biz.vm.ToolMenuViewModel
import cn.nordalix.document.entity.enumeration.SheetToolMenu
import util.DensityUtils

class SheetToolBarLayer(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Holds the top-level tools. Each popup builds its own sub-tool adapter.
     */
    private val subToolAdapter = SheetToolMenuAdapter(mutableListOf())
    private val binding = SheetToolbarLayerBinding.inflate(LayoutInflater.from(context), this, true)

    private val sheetToolViewModel: ToolMenuViewModel by lazy { ViewModelProviders.of(context as AppCompatActivity).get(ToolMenuViewModel::class.java) }

    init {
        binding.rvSheetToolMenu.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvSheetToolMenu.adapter = subToolAdapter

        subToolAdapter.setList(listOf(
                SheetToolMenu.DRAG,
                SheetToolMenu.TEXT,
                SheetToolMenu.GRAPH,
                SheetToolMenu.LINK))
        subToolAdapter.setOnItemClickListener { adapter, _, position ->
            onToolItemClicked(adapter, position)
        }

        // Bound to the activity lifecycle. Tools set elsewhere, including from popups, are
        // highlighted here too.
        sheetToolViewModel.getToolMenu().observe(context as AppCompatActivity) { menu ->
            updateSelectedTool(menu)
        }
    }

    private fun updateSelectedTool(menu: SheetToolMenu?) {
        subToolAdapter.setSelectedMenu(menu)
    }

    private fun onToolItemClicked(adapter: BaseQuickAdapter<*, *>, position: Int) {
        // The tapped item's view anchors the popup. If there is no child at that index, or no item
        // at that position, the tap is ignored.
        val anchorView = binding.rvSheetToolMenu.getChildAt(position) ?: return
        val menu = subToolAdapter.getItemOrNull(position) ?: return
        when (menu) {
            SheetToolMenu.GRAPH -> {
                showSubToolPopup(anchorView, listOf(SheetToolMenu.GRAPH_RECTANGLE, SheetToolMenu.GRAPH_ELLIPSE, SheetToolMenu.GRAPH_LINE))
            }
            SheetToolMenu.LINK -> {
                showSubToolPopup(anchorView, listOf(SheetToolMenu.LINK_RECTANGLE, SheetToolMenu.LINK_ELLIPSE))
            }
            else -> {
                // Any tool without sub-tools, such as DRAG or TEXT, is set at once.
                sheetToolViewModel.setToolMenu(menu)
            }
        }
    }

    /**
     * return [View.MeasureSpec].
     *
     * @param size [ViewGroup.LayoutParams.WRAP_CONTENT] or a fixed size.
     */
    private fun makeMeasureSpec(size: Int): Int {
        // WRAP_CONTENT becomes UNSPECIFIED, so the content reports its natural size. Any other
        // value, for example 300, becomes EXACTLY 300.
        val mode = if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            View.MeasureSpec.UNSPECIFIED
        } else {
            View.MeasureSpec.EXACTLY
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), mode)
    }

    private fun showSubToolPopup(anchorView: View, subTools: List<SheetToolMenu>) {
        val popupWindow = PopupWindow(this)
        val contentView = LayoutInflater.from(context).inflate(R.layout.doc_popup_window_sheet_sub_tool_list, null, false)
        val rvSubToolMenu: RecyclerView = contentView.findViewById(R.id.rv_sheet_tool_tool_menu)
        val itemAdapter = SheetToolSubMenuAdapter(subTools.toMutableList())

        rvSubToolMenu.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvSubToolMenu.adapter = itemAdapter
        // The listener captures this popup so that picking a sub-tool can dismiss it.
        itemAdapter.setOnItemClickListener { adapter, _, position ->
            onSubToolClicked(popupWindow, adapter, position)
        }
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.contentView = contentView
        popupWindow.isTouchable = true
        popupWindow.isOutsideTouchable = true
        // Outside touches are set to dismiss the popup. A background drawable, even an empty one,
        // is set because some platform versions ignore outside touches without one.
        popupWindow.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
        // Measuring before showing fills in the measured widths that the centring and arrow maths
        // below depend on.
        popupWindow.contentView.measure(makeMeasureSpec(popupWindow.width), makeMeasureSpec(popupWindow.height))
        val xy = IntArray(2)
        anchorView.getLocationInWindow(xy)
        // Centres the popup on the anchor. For example, an anchor at 200 with width 100 and a
        // 400-wide popup gives 200 + 50 − 200 = 50. A 600-wide popup would give −50, which is
        // clamped to 0.
        var x = xy[0] + anchorView.width / 2 - popupWindow.contentView.measuredWidth / 2
        if (x < 0) {
            x = 0
        }

        // With BOTTOM gravity, y is measured up from the bottom of the window. Adding the toolbar
        // height, plus the navigation bar height when there is one, places the popup above the
        // bar.
        val y = if (DensityUtils.hasNavigationBar(context as Activity?)) {
            DensityUtils.getNavigationBarHeight(context) + binding.rvSheetToolMenu.height
        } else {
            binding.rvSheetToolMenu.height
        }
        val ivArrow: ImageView = contentView.findViewById(R.id.iv_sheet_tool_tool_bar_arrow)
        // The arrow's left margin is the anchor centre minus the popup's left edge, the list's
        // inset within the content (assumed centred) and half the arrow's width. For example, with
        // x = 50, content 400, list 360 and arrow 20, the margin is 250 − (50 + 20 + 10) = 170.
        val arrowMargin = xy[0] + anchorView.width / 2 - (x + (popupWindow.contentView.measuredWidth - rvSubToolMenu.measuredWidth) / 2 + ivArrow.measuredWidth / 2)
        val layoutParams = ivArrow.layoutParams as LayoutParams
        layoutParams.leftMargin = arrowMargin
        // LEFT with BOTTOM makes x count from the left edge and y from the bottom.
        popupWindow.showAtLocation(binding.rvSheetToolMenu, Gravity.BOTTOM or Gravity.LEFT, x, y)
    }

    private fun onSubToolClicked(popupWindow: PopupWindow, adapter: BaseQuickAdapter<*, *>, position: Int) {
        // The cast assumes the sub-tool adapter holds only SheetToolMenu items, which is true for
        // the lists built in onToolItemClicked.
        val menu = adapter.getItem(position) as SheetToolMenu
        sheetToolViewModel.setToolMenu(menu)
        popupWindow.dismiss()
    }
}
