/*
 * Lists ModuleTitleBO groups for drag reordering, showing each title in the primary color when it
 * matches keyword, and the stick label in the primary color when the group is top.
 */
package cn.nordalix.combine.ui.adapter

import com.chad.library.adapter.base.module.DraggableModule
import android.text.TextUtils
import androidx.core.content.ContextCompat
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.util.AppModuleHelper
import cn.nordalix.combine.entity.ModuleTitleBO
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.promeg.pinyinhelper.Pinyin

class ProjectDragAdapter(data: MutableList<ModuleTitleBO>) : BaseQuickAdapter<ModuleTitleBO, BaseViewHolder>(R.layout.combine_item_project_drag, data), DraggableModule {
    var keyword: String = ""
    override fun convert(helper: BaseViewHolder, item: ModuleTitleBO) {
        val name = AppModuleHelper.getTitleText(item)
        // The title's pinyin, joined with no separator, is computed only when a keyword is set.
        var pinyins: String? = ""
        if (!TextUtils.isEmpty(keyword)) {
            pinyins = Pinyin.toPinyin(name, "")
        }
        // Uppercases the stored keyword itself, so the title match ignores case while the pinyin
        // string is compared as returned; for example, keyword "ab" matches the title "Abc".
        keyword = keyword.uppercase()
        var keywordMatch = false
        if (!TextUtils.isEmpty(keyword)) {
            keywordMatch =
                    name.uppercase().contains(keyword) || pinyins!!.contains(keyword)
        }
        helper.setText(R.id.tv_name, name)
                .setTextColor(R.id.tv_name, ContextCompat.getColor(
                        context, if (keywordMatch)
                    R.color.theme_v2_primary
                else
                    R.color.second_text_color))
                .setTextColor(R.id.tv_stick, ContextCompat.getColor(
                        context, if (item.top)
                    R.color.theme_v2_primary
                else
                    R.color.second_text_color))
    }

}
