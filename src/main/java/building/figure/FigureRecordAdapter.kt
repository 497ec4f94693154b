/*
 * Renders BuildingFigureRecord items as time header rows and record rows. Record rows show a
 * FigureRecord's description, check item, time of day, area, status label and badge, thumbnail,
 * not-uploaded marker and divider. initItemTypes ties each item kind to a layout, and convert
 * passes every row to convertItem. convertItem branches on itemType and leaves image selection to
 * bindImage, which uses the adapter's context. The class also declares BatchSelectable and
 * LoadMoreModule but overrides none of their members in this file.
 */
package building.figure

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.building.helper.FileResourceHelper
import app.tabs.ItemTypeAdapter
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureRecord
import cn.nordalix.building.R
import cn.nordalix.building.domain.biz.BuildingFigureRecord
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.TimeUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import selection.BatchSelectable
import java.util.Date

/**
 * The constructor copies data into a new mutable list before handing it to the base adapter.
 */
class FigureRecordAdapter(data: List<BuildingFigureRecord>) :
    ItemTypeAdapter<BuildingFigureRecord>(data.toMutableList()), BatchSelectable, LoadMoreModule {

    override fun initItemTypes() {
        // Primary-type items are headers carrying only a name; secondary-type items wrap a
        // FigureRecord in item.record.
        addItemType(ItemTypeAdapter.primaryType, R.layout.building_item_figure_record_time)
        addItemType(ItemTypeAdapter.secondaryType, R.layout.building_item_figure_record)
    }

    override fun convert(holder: BaseViewHolder, item: BuildingFigureRecord) {
        convertItem(holder, item)
    }

    private fun convertItem(holder: BaseViewHolder, item: BuildingFigureRecord) {
        // Items of any other type hit the empty else branch and stay unbound.
        when (item.itemType) {
            ItemTypeAdapter.primaryType -> {
                holder.getView<TextView>(R.id.tv_time).text = item.name
            }

            ItemTypeAdapter.secondaryType -> {
                val record = item.record
                holder.getView<TextView>(R.id.tv_desc).text = record.desc
                holder.getView<TextView>(R.id.tv_stage).text = record.check_item_name
                // Date(record.check_at) takes the value as epoch milliseconds, and only the HH:mm
                // part is displayed.
                holder.getView<TextView>(R.id.tv_time).setText(
                    TimeUtils.formatDateWithPattern(
                        Date(record.check_at),
                        "HH:mm"
                    )
                )
                holder.getView<TextView>(R.id.tv_area).text = record.area_path_name
                // Statuses 1, 2 and 3 each set a matching string and drawable; other values leave
                // tv_status and view_status as they were.
                when (record.check_status) {
                    1 -> {
                        holder.getView<TextView>(R.id.tv_status).setText(
                            context
                                .getResources().getString(R.string.building_figure_status_doing)
                                .toString()
                        )
                        holder.getView<View>(R.id.view_status).setBackgroundResource(
                            R.drawable.building_figure_status_doing_btn
                        )
                    }

                    2 -> {
                        holder.getView<TextView>(R.id.tv_status).setText(
                            context
                                .getResources().getString(R.string.building_figure_status_delay)
                                .toString()
                        )
                        holder.getView<View>(R.id.view_status).setBackgroundResource(
                            R.drawable.building_figure_status_delay_btn
                        )
                    }

                    3 -> {
                        holder.getView<TextView>(R.id.tv_status).setText(
                            context
                                .getResources().getString(R.string.building_figure_status_finish)
                                .toString()
                        )
                        holder.getView<View>(R.id.view_status).setBackgroundResource(
                            R.drawable.building_figure_status_finish_btn
                        )
                    }

                    else -> {}
                }
                // Whether the picture is shown, and from which source, is decided inside
                // bindImage.
                bindImage(record, holder.getView<ImageView>(R.id.image_pic))
                // upload_flag 1 shows the not-uploaded text; 0 or any other value hides it.
                holder.getView<TextView>(R.id.tv_not_upload).visibility =
                    if (record.upload_flag == 1) View.VISIBLE else View.GONE
                // Compares the holder position with the last index of data: with 5 items, position
                // 4 hides its divider and positions 0 to 3 show it.
                holder.getView<View>(R.id.layout_line).visibility =
                    if (holder.getAdapterPosition() == data.size - 1) View.GONE else View.VISIBLE
            }

            else -> {}
        }
    }

    // Prefers the locally stored attachment, falls back to the first remote address.
    private fun bindImage(record: FigureRecord, view: ImageView) {
        // Made visible up front so that a row reused after a hidden picture can show an image
        // again.
        view.visibility = View.VISIBLE
        // A null or empty md5 list skips the local lookup and goes straight to the remote
        // addresses.
        if (!record.attachment_md5s.isNullOrEmpty()) {
            val attachmentPath =
                FileResourceHelper.getInstance().getResourcePath(record.attachment_md5s.get(0))
            // Only the first md5 is resolved; a path that does not name an existing file falls
            // through to the remote list.
            if (FileUtil.isExistingFile(attachmentPath)) {
                ImageLoader.loadFile(context, attachmentPath!!, view)
            } else {
                if (!record.attachment_addr_list.isNullOrEmpty()) {
                    // Only the first entry of attachment_addr_list is loaded; later addresses are
                    // ignored.
                    ImageLoader.loadImage(context, record.attachment_addr_list.get(0), view)
                } else {
                    // Neither source is usable, so the image view is set to GONE.
                    view.visibility = View.GONE
                }
            }
        } else {
            if (!record.attachment_addr_list.isNullOrEmpty()) {
                ImageLoader.loadImage(context, record.attachment_addr_list.get(0), view)
            } else {
                view.visibility = View.GONE
            }
        }
    }
}
