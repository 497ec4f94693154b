/*
 * Binds each DocumentFile to a row of the document file list. The BaseQuickAdapter base calls
 * convert, which hands all the work to convertItem. convertItem sets the type icon, an optional
 * mark icon, the name and the size and update-time text. A per-adapter flag set through
 * setMoreEnabled is combined with each file's isNeedCheckSyncConfig to decide whether the row's
 * more button shows.
 */
package app.document.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.document.R
import cn.nordalix.document.entity.extend.getFileIconResourceId
import cn.nordalix.document.entity.extend.getFileMarkResourceId
import cn.nordalix.document.entity.extend.getFileSizeAndUpdateTime
import cn.nordalix.document.entity.extend.isNeedCheckSyncConfig
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class FileListAdapter(data: MutableList<DocumentFile>) : BaseQuickAdapter<DocumentFile, BaseViewHolder>(R.layout.doc_item_document_file_list, data) {

    private var moreEnabled = true

    /**
     * Only stores the flag and does not notify the adapter, so rows already bound keep their old
     * button state until they are rebound.
     */
    fun setMoreEnabled(enabled: Boolean) {
        moreEnabled = enabled
    }

    protected fun convertItem(helper: BaseViewHolder, item: DocumentFile) {
        helper.getView<ImageView>(R.id.iv_file_icon).run {
            ImageLoader.loadResource(context, item.getFileIconResourceId(), this)
        }
        helper.getView<ImageView>(R.id.iv_download_icon_mark).run {
            val id = item.getFileMarkResourceId()
            if (id != null) {
                visibility = View.VISIBLE
                ImageLoader.loadResource(context, id, this)
            } else {
                // INVISIBLE rather than GONE keeps the mark's space in the layout, so the row does
                // not shift between files with and without a mark.
                visibility = View.INVISIBLE
            }
        }
        helper.setText(R.id.tv_file_name, item.file_name)
        helper.getView<TextView>(R.id.tv_file_info).run {
            text = item.getFileSizeAndUpdateTime(context)
        }
        // Both conditions must hold: with moreEnabled false the button is hidden even for files
        // whose isNeedCheckSyncConfig is true.
        helper.setVisible(R.id.iv_file_more, moreEnabled && item.isNeedCheckSyncConfig())
    }

    override fun convert(helper: BaseViewHolder, item: DocumentFile) = convertItem(helper, item)
}
