/*
 * Renders a watermark from a list of WatermarkInfo entries. The entry keyed
 * water_mark_project_name drives a separate header TextView, and every other available entry goes
 * into a RecyclerView through WatermarkAdapter. setWatermarkInfoList is the entry point: it
 * updates the header at once and posts the list update to the view's message queue. The view
 * consumes all touches itself.
 */
package cn.nordalix.photo.ui.widget.mark

import photo.adapter.WatermarkAdapter
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.brirevio.db.dataobject.common.WatermarkInfo
import cn.nordalix.photo.R

class WatermarkView constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val adapter = WatermarkAdapter()
    private lateinit var projectNameView: TextView
    private lateinit var markItemList: RecyclerView


    init {
        LayoutInflater.from(context).inflate(R.layout.photo_view_watermark, this)
        projectNameView = findViewById(R.id.tv_project_name)
        markItemList = findViewById(R.id.rv_mark_item_list)
        markItemList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@WatermarkView.adapter
        }
    }

    private fun postAdapterItems(itemList: List<WatermarkInfo>) {
        // Posted, so the list changes on a later main-thread pass than the header. Successive
        // calls are applied in the order they were made.
        post { adapter.setList(itemList) }
    }

    fun setWatermarkInfoList(watermarkInfoList: List<WatermarkInfo>) {
        // Only the first entry with this key is used, and later duplicates are ignored.
        val watermarkProjectName = watermarkInfoList.find { it.key == "water_mark_project_name" }
        if (watermarkProjectName?.isAvailable == true) {
            projectNameView.visibility = View.VISIBLE
            // The count includes the header entry itself, so a size of 1 means the project name is
            // the only visible item.
            if (watermarkInfoList.filter { it.isAvailable }.size == 1) {
                // 只显示水印项目名称时的背景
                projectNameView.setBackgroundResource(R.drawable.photo_bg_watermark_only_project_name_corner)
            } else {
                // 同时显示其他水印项时的背景
                projectNameView.setBackgroundResource(R.drawable.photo_bg_watermark_project_name_corner)
            }
        } else {
            projectNameView.visibility = View.GONE
        }
        // Falls back to defaultContent when content is null or empty. A missing header entry gives
        // null, which becomes an empty string. The text is set even when the header is hidden.
        val validationContent = if (TextUtils.isEmpty(watermarkProjectName?.content)) {
            watermarkProjectName?.defaultContent
        } else {
            watermarkProjectName?.content
        }
        projectNameView.text = validationContent ?: ""
        // Unavailable entries are dropped here, so the adapter only sees visible non-header items.
        val markItemListData = watermarkInfoList.filter {
            it.key != "water_mark_project_name" && it.isAvailable
        }
        postAdapterItems(markItemListData)
    }

    /**
     * Returning true sends every gesture to this view's onTouchEvent. The list cannot be scrolled
     * by touch, and child click listeners never fire.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // 拦截所有 touch 事件, 子 View 不再收到事件
        return true
    }

}
