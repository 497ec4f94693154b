/*
 * Shows document files in a list, each row pairing an icon chosen from the file's numeric type
 * with its file name. The given list is copied into a mutable one for the adapter.
 */
package cn.nordalix.publicui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.publicui.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DocumentFileAdapter(data: List<DocumentFileInfo>) : BaseQuickAdapter<DocumentFileInfo, BaseViewHolder>(R.layout.item_issue_log_file, data.toMutableList()) {
    override fun convert(holder: BaseViewHolder, item: DocumentFileInfo) {
        bindFileItem(holder, item)
    }

    protected fun bindFileItem(holder: BaseViewHolder, item: DocumentFileInfo) {
        // Types 1 to 4 set the Word, Excel, PDF and JPG icons. Any other type clears iv_file_type,
        // including on a reused holder.
        when (item.type) {
            1 -> {
                holder.setImageResource(R.id.iv_file_type, R.mipmap.house_ic_file_word)
            }
            2 -> {
                holder.setImageResource(R.id.iv_file_type, R.mipmap.house_ic_file_excel)
            }
            3 -> {
                holder.setImageResource(R.id.iv_file_type, R.mipmap.house_ic_file_pdf)
            }
            4 -> {
                holder.setImageResource(R.id.iv_file_type, R.mipmap.house_ic_file_jpg)
            }
            else -> {
                holder.setImageDrawable(R.id.iv_file_type, null)
            }
        }
        // The name is set on every row whatever its type, so a reused holder shows this item's
        // name rather than an earlier one.
        holder.setText(R.id.tv_file_name, item.file_name)
    }
}
