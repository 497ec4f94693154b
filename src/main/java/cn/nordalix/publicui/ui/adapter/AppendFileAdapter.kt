/*
 * Shows a list of attached documents, one row per file, with an icon chosen from the file's
 * numeric type code, the file name and an action label. The label text is fixed when the adapter
 * is built, while its visibility can be switched later through setActionVisible.
 */
package cn.nordalix.publicui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.publicui.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AppendFileAdapter(data: MutableList<DocumentFileInfo>,
                        private var actionVisible: Boolean, private var actionName: String)
    : BaseQuickAdapter<DocumentFileInfo, BaseViewHolder>(R.layout.item_append_file, data) {

    override fun convert(holder: BaseViewHolder, item: DocumentFileInfo) {
        // Each type code from 0 to 9 picks one icon, and codes 6 and 8 share the same archive
        // icon. Any other code sets no icon, so the image view keeps whatever it already shows.
        when (item.type) {
            0 -> holder.setImageResource(R.id.iv_file_type, R.mipmap.ic_file_jpg)
            1 -> holder.setImageResource(R.id.iv_file_type, R.mipmap.ic_file_mp4)
            2 -> holder.setImageResource(R.id.iv_file_type, R.mipmap.ic_file_excel)
            3 -> holder.setImageResource(R.id.iv_file_type, R.mipmap.ic_file_pdf)
            4 -> holder.setImageResource(R.id.iv_file_type, R.mipmap.ic_file_word)
            5 -> holder.setImageResource(R.id.iv_file_type, R.mipmap.ic_file_ppt)
            6 -> holder.setImageResource(R.id.iv_file_type, R.mipmap.ic_file_rar)
            7 -> holder.setImageResource(R.id.iv_file_type, R.mipmap.ic_file_unknown)
            8 -> holder.setImageResource(R.id.iv_file_type, R.mipmap.ic_file_rar)
            9 -> holder.setImageResource(R.id.iv_file_type, R.mipmap.ic_file_dwg)
        }
        holder.setText(R.id.tv_file_name, item.file_name)
        // The action label is removed from the layout, not just hidden, whenever actionVisible is
        // false.
        holder.setGone(R.id.tv_action, !actionVisible)
        holder.setText(R.id.tv_action, actionName)
    }

    /**
     * Only updates the flag and does not refresh the list, so rows that are already bound keep
     * their old label state until they are bound again.
     */
    fun setActionVisible(actionVisible: Boolean) {
        this.actionVisible = actionVisible
    }
}
