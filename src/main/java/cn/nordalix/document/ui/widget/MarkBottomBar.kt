/*
 * Shows a horizontal row of actions for whichever mark is selected in the activity-scoped
 * DocumentViewModel. The bar observes uuidLiveData: an empty or null uuid hides it, and any other
 * uuid shows it and rebuilds the menu from the mark returned by MarkService. Tapping an item
 * writes that menu into statusLiveData for other observers to act on. The four items set in init
 * stay only until the first non-empty uuid is observed.
 */
package cn.nordalix.document.ui.widget

import app.document.ui.MarkBottomMenuAdapter
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import app.document.binding.MarkBottomBarBinding
import cn.nordalix.document.biz.service.MarkService
import cn.nordalix.document.biz.vm.DocumentViewModel
import cn.nordalix.document.entity.enumeration.MarkBottomMenu
import cn.nordalix.document.entity.extend.isEditable
import cn.nordalix.document.entity.extend.isPersonalMark
import cn.nordalix.document.entity.extend.isPublishedMark
import com.alibaba.android.arouter.launcher.ARouter

class MarkBottomBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val bottomMenuAdapter = MarkBottomMenuAdapter(mutableListOf())
    private val markService = ARouter.getInstance().navigation(MarkService::class.java)
    private val binding = MarkBottomBarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Scoped to the activity, so this is the same DocumentViewModel instance that MarkView
     * obtains. The cast throws if the view is not hosted directly by an AppCompatActivity.
     */
    private val markBottomViewModel: DocumentViewModel by lazy { ViewModelProviders.of(context as AppCompatActivity).get(DocumentViewModel::class.java) }

    init {
        binding.rvBottomMenu.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvBottomMenu.adapter = bottomMenuAdapter

        bottomMenuAdapter.setList(listOf(
                MarkBottomMenu.BROWSE_LINK,
                MarkBottomMenu.EDIT_LINK,
                MarkBottomMenu.EDIT_TEXT,
                MarkBottomMenu.DELETE_MARK))
        bottomMenuAdapter.setOnItemClickListener { adapter, _, position ->
            onBottomMenuClicked(adapter, position)
        }

        // The observer is bound to the activity's lifecycle, so it is removed when the activity is
        // destroyed rather than when this view is detached.
        markBottomViewModel.uuidLiveData.observe(context as AppCompatActivity) { uuid ->
            updateVisibilityForMark(uuid)
        }
    }

    private fun onBottomMenuClicked(adapter: BaseQuickAdapter<*, *>, position: Int) {
        val menu = bottomMenuAdapter.getItem(position) as MarkBottomMenu
        // Setting the value dispatches to every observer of statusLiveData. Click callbacks run on
        // the main thread, which setValue requires.
        markBottomViewModel.statusLiveData.value = menu
    }

    private fun updateVisibilityForMark(uuid: String?) {
        // isEmpty is true for both null and "", so either value hides the bar.
        if (TextUtils.isEmpty(uuid)) {
            this.visibility = GONE
        } else {
            this.visibility = VISIBLE
            // uuid is known to be non-empty here, so the !! in updateMenusForMark cannot throw on
            // this path.
            updateMenusForMark(uuid)
        }
    }

    /**
     * If no mark matches the uuid, the list is just CANCEL_SELECT. For example, an editable
     * published text mark that is also a link gets BROWSE_LINK, EDIT_LINK, EDIT_TEXT,
     * SET_VISIBILITY_TO_PERSONAL, DELETE_MARK and CANCEL_SELECT. A non-editable mark that is not a
     * link gets only CANCEL_SELECT.
     */
    private fun updateMenusForMark(uuid: String?) {
        val menus = mutableListOf<MarkBottomMenu>()
        markService.getMarkByUuid(uuid!!)?.let { mark ->
            if (mark.isEditable()) {
                if (mark.is_link) {
                    menus.add(MarkBottomMenu.BROWSE_LINK)
                    menus.add(MarkBottomMenu.EDIT_LINK)
                }
                if (mark.type == "text") {
                    menus.add(MarkBottomMenu.EDIT_TEXT)
                }
                when {
                    // The when stops at its first match, so a mark that counts as both published
                    // and personal only gets the option to become personal.
                    mark.isPublishedMark() -> {
                        menus.add(MarkBottomMenu.SET_VISIBILITY_TO_PERSONAL)
                    }
                    mark.isPersonalMark() -> {
                        menus.add(MarkBottomMenu.SET_VISIBILITY_TO_PUBLISHED)
                    }
                }
                menus.add(MarkBottomMenu.DELETE_MARK)
            } else {
                if (mark.is_link) {
                    menus.add(MarkBottomMenu.BROWSE_LINK)
                }
            }
        }
        // Added in every case, so the bar always offers a way to clear the selection.
        menus.add(MarkBottomMenu.CANCEL_SELECT)
        bottomMenuAdapter.setList(menus)
    }
}
