/*
 * Panel that lists help and feedback entries; each entry opens the shared web view activity
 * through ARouter, with its URL passed under COMMON_URL. The layout is inflated into this view
 * from the init block, the adapter is built from string resources, and clicks are matched back to
 * an entry by its title resource.
 */
package cn.nordalix.document.ui.widget

import app.tabs.MenuSettingAdapter
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.AdapterView
import android.widget.LinearLayout
import cn.nordalix.document.R
import app.document.binding.MoreBinding
import com.alibaba.android.arouter.launcher.ARouter

class MainMoreView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var binding: MoreBinding? = null

    init {
        init()
    }

    /**
     * Each call inflates and attaches another copy of the layout and sets a new adapter.
     */
    fun init() {
        binding = MoreBinding.inflate(LayoutInflater.from(context), this, true)

        setupList()
    }

    private fun setupList() {
        // The order here is the order of rows in the list.
        val menuStrRes = intArrayOf(
                R.string.doc_menu_help,
                R.string.doc_menu_feedback)
        val menuListData = ArrayList<MenuSettingAdapter.MenuItem2>()
        for(res in menuStrRes) {
            val item = MenuSettingAdapter.MenuItem2()
            item.titleRes = res
            item.setShowArrow(true)
            menuListData.add(item)
        }

        val menuListAdapter = MenuSettingAdapter(context, menuListData)
        binding?.helpList?.adapter = menuListAdapter

        binding?.helpList?.onItemClickListener =
                AdapterView.OnItemClickListener { _, _, position, _ ->
                    val item = menuListAdapter.getItem(position)
                    // Rows are matched by titleRes rather than by position, so reordering
                    // menuStrRes keeps each action with its title.
                    if (item.titleRes == R.string.doc_menu_help) {
                        Bundle().apply {
                            putString("COMMON_URL", "https://help.example/doc-faq")

                            ARouter.getInstance()
                                    .build("/publicui/activity/jsbridge_webview")
                                    .with(this)
                                    .navigation()
                        }
                    } else if (item.titleRes == R.string.doc_menu_feedback) {
                        Bundle().apply {
                            putString("COMMON_URL", "https://feedback.example/form")

                            ARouter.getInstance()
                                    .build("/publicui/activity/jsbridge_webview")
                                    .with(this)
                                    .navigation()
                        }
                    }
                }
    }

    // 拦截所有触摸事件
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Touches that no child handles end here, so they never reach views behind the panel; the
        // list still gets its own touches first.
        return true
    }
}
