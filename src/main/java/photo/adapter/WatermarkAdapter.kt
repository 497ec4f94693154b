/*
 * Builds each row in code as a white 12sp TextView and fills it through the photo_watermark_format
 * string from the name and the chosen content.
 */
package photo.adapter

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import cn.nordalix.brirevio.db.dataobject.common.WatermarkInfo
import cn.nordalix.photo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Lines of the camera watermark overlay ("name: content", white text), one per available entry.
 * Entries without content show their default content.
 */
class WatermarkAdapter : BaseQuickAdapter<WatermarkInfo, BaseViewHolder>(0) {

    /**
     * The base layout id is 0, so the view is made here; its tv_name id lets holder.setText in
     * convert find it.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val textView = TextView(parent.context)
        textView.id = R.id.tv_name
        textView.setTextColor(Color.WHITE)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        textView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return createBaseViewHolder(textView)
    }

    override fun convert(holder: BaseViewHolder, item: WatermarkInfo) {
        // TextUtils.isEmpty treats null and "" alike, so either falls back; a null defaultContent
        // then becomes an empty string.
        val content = if (TextUtils.isEmpty(item.content)) item.defaultContent else item.content
        holder.setText(R.id.tv_name, context.getString(R.string.photo_watermark_format, item.name, content ?: ""))
    }
}
