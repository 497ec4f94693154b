package cn.nordalix.combine.ui.adapter

import adaptermodule.DraggableAdapter
import android.text.TextUtils
import androidx.core.content.ContextCompat
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.util.AppModuleHelper
import cn.nordalix.combine.entity.ModuleTitleBO
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import listadapter.BaseListAdapter
import stringutil.StringUtils

class ProjectDragAdapter(data: MutableList<ModuleTitleBO>) : BaseListAdapter<ModuleTitleBO, BaseViewHolder>(R.layout.combine_item_project_drag, data), DraggableAdapter {
    var keyword: String = ""
    override fun convertItem(helper: BaseViewHolder, item: ModuleTitleBO) {
        val name = AppModuleHelper.getTitleText(item)
        var pinyins: String? = ""
        // Pinyin is only built when there is a keyword to match against.
        if (!TextUtils.isEmpty(keyword)) {
            pinyins = StringUtils.toPinyin(name, "")
        }
        // The stored keyword itself is upper-cased, so it stays upper-case for every later bind.
        keyword = keyword.toUpperCase()
        var keywordMatch = false
        if (!TextUtils.isEmpty(keyword)) {
            // A row matches if the keyword appears in its name or in its pinyin; matching rows are
            // drawn in the theme colour.
            keywordMatch =
                    name.contains(keyword) || pinyins!!.contains(keyword)
        }
        helper.setText(R.id.tv_name, name)
                .setTextColor(R.id.tv_name, ContextCompat.getColor(
                        getContext(), if (keywordMatch)
                    R.color.theme_v2_primary
                else
                    R.color.second_text_color))
                .setTextColor(R.id.tv_stick, ContextCompat.getColor(
                        getContext(), if (item.top)
                    R.color.theme_v2_primary
                else
                    R.color.second_text_color))
    }

}
