/*
 * Binds each DocumentFile in a search result to a row showing its type icon, an optional mark
 * icon, the file name and the directory path from getDirPath; convert delegates everything to
 * convertItem.
 */
package app.document.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.document.R
import cn.nordalix.document.entity.extend.getDirPath
import cn.nordalix.document.entity.extend.getFileIconResourceId
import cn.nordalix.document.entity.extend.getFileMarkResourceId
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class FileSearchResultAdapter(data: MutableList<DocumentFile>) : BaseQuickAdapter<DocumentFile, BaseViewHolder>(R.layout.doc_item_file_search_result_list, data) {

    protected fun convertItem(helper: BaseViewHolder, item: DocumentFile) {
        helper.getView<ImageView>(R.id.iv_file_icon).run {
            ImageLoader.loadResource(context, item.getFileIconResourceId(), this)
        }
        helper.getView<ImageView>(R.id.iv_download_icon_mark).run {
            // A null mark id takes the run branch and hides the view; INVISIBLE keeps its space so
            // rows stay the same shape.
            item.getFileMarkResourceId()?.let {
                visibility = View.VISIBLE
                ImageLoader.loadResource(context, it, this)
            } ?: run {
                visibility = View.INVISIBLE
            }
        }
        helper.setText(R.id.tv_file_name, item.file_name)

        helper.getView<TextView>(R.id.tv_file_path).run {
            // Shows the containing folder, where the plain file list shows size and update time
            // instead.
            text = item.getDirPath()
        }
    }

    override fun convert(helper: BaseViewHolder, item: DocumentFile) = convertItem(helper, item)
}
