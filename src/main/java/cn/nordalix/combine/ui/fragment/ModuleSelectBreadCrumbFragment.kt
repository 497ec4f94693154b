/*
 * Shows one breadcrumb page of module groups in a RecyclerView and handles refreshes, item taps
 * and scroll requests. loadData builds the adapter, sends module taps to CombineNavigator, and
 * leaves selectability to the optional filter. It then attaches the adapter to the list together
 * with a divider and a scroll listener. updateData replaces the adapter contents in place.
 * scrollToPosition and ScrollToPositionRunnable share scrollPending and targetPosition: when the
 * target lies below the visible rows, the runnable sets both, and the scroll listener scrolls
 * again once the list comes to rest, so the target row ends up at the top.
 */
package cn.nordalix.combine.ui.fragment

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.helper.CombineNavigator
import cn.nordalix.combine.entity.ModuleItemBO
import cn.nordalix.combine.entity.ModuleTitleBO
import cn.nordalix.combine.ui.adapter.ModuleItemClickListener
import cn.nordalix.combine.ui.adapter.ModuleSelectAdapter
import cn.nordalix.widget.crumbview.BaseRefreshBreadCrumbFragment
import com.chad.library.adapter.base.listener.OnItemChildClickListener

/**
 * The framework recreates fragments through a no-argument constructor, which the defaults give:
 * a recreated page is page 1 with no modules. Lint's check on the constructor with arguments is
 * suppressed here.
 */
@SuppressLint("ValidFragment")
class ModuleSelectBreadCrumbFragment(pageNumber: Int = 1, moduleList: List<ModuleTitleBO> = ArrayList()) :
  BaseRefreshBreadCrumbFragment<ModuleTitleBO>(pageNumber, moduleList) {

  private var adapter: ModuleSelectAdapter? = null

  var filter: ModuleSelectFilter? = null

  /**
   * Set by ScrollToPositionRunnable; the scroll listener clears it and uses targetPosition once
   * the list goes idle.
   */
  internal var scrollPending: Boolean = false
  internal var targetPosition: Int = 0

  interface ModuleSelectFilter {
    fun isModuleSelectable(bo: ModuleTitleBO): Boolean
    fun isSelectAllEnabled(): Boolean
  }

  override fun loadData() {
    val itemClickListener: ModuleItemClickListener = object : ModuleItemClickListener {
      override fun onModuleItemClick(firstId: Long, secondId: Long, moduleItemBO: ModuleItemBO) {
        CombineNavigator.navigate(activity!!, firstId, secondId, moduleItemBO.appName, "all_in_one_menu")
      }
    }
    // With no filter set, no module is selectable and select-all stays enabled.
    adapter = object: ModuleSelectAdapter(context!!, items, itemClickListener) {
      override fun isModuleSelectable(bo: ModuleTitleBO): Boolean {
        return filter?.isModuleSelectable(bo) ?: false
      }

      override fun isSelectAllEnabled(): Boolean {
        return filter?.isSelectAllEnabled() ?: true
      }
    }

    adapter?.setOnItemChildClickListener(OnItemChildClickListener { baseQuickAdapter, view, position ->
      if (view.id == R.id.tv_expanse) {
        val callback = callback
        if (callback != null) {
          callback.onItemSelected(adapter?.data?.get(position))
        }
      }
    })
    recyclerView?.adapter = adapter
    recyclerView?.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))

    recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (scrollPending && newState == RecyclerView.SCROLL_STATE_IDLE) {
          scrollPending = false
          scrollToPosition(targetPosition)
        }
      }
    })
  }

  fun scrollToPosition(position: Int) {
    recyclerView?.let { it.post(ScrollToPositionRunnable(it, this, position)) }
  }

  override fun updateData(newDataList : MutableList<ModuleTitleBO>) {
    // The adapter's own list is cleared and refilled rather than replaced. An empty result shows
    // the empty view on page 1 and reports that there is no more data on later pages.
    adapter?.data?.clear()
    adapter?.data?.addAll(newDataList)

    if (newDataList.isEmpty()) {
      if (pageNumber == 1) {
        adapter?.setEmptyView(noDataView)
      } else {
        callback?.onNoMoreData()
      }
    }

    adapter?.notifyDataSetChanged()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
