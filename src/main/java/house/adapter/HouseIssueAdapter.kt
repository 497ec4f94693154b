/*
 * Binds HouseIssue records to tile rows showing the issue state, name, area path, description,
 * category label, at most one photo, an overdue-days badge and an unsynced marker. The area,
 * category and file services are obtained through ARouter once per adapter and are called again on
 * every bind. The category label comes from CheckItemService2 when check_item_key is set,
 * otherwise from the category path. Overdue days come from HouseIssueHelper, using the issue's
 * planned end and status.
 */
package house.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.file.FileResourceService
import com.alibaba.android.arouter.launcher.ARouter
import cn.nordalix.house.R
import cn.nordalix.house.widget.IssueStateView
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.photo.BasePhotoAdapter2
import cn.nordalix.widget.photo.PhotoConfig
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.house.helper.CheckItemService2
import app.house.helper.HouseIssueHelper
import com.chad.library.adapter.base.BaseQuickAdapter

class HouseIssueAdapter(data: List<HouseIssue>)
    : BaseQuickAdapter<HouseIssue, BaseViewHolder>(R.layout.house_item_tile_issue, data.toMutableList()) {

    /**
     * Looked up once, when the adapter is constructed, and shared by all rows.
     */
    private val areaService = ARouter.getInstance().navigation(AreaBaseService::class.java)
    private val categoryService = ARouter.getInstance().navigation(CategoryBaseService::class.java)
    private val fileService = ARouter.getInstance().navigation(FileResourceService::class.java)

    override fun convert(helper: BaseViewHolder, item: HouseIssue) {
        convertItem(helper, item)
    }

    protected fun convertItem(helper: BaseViewHolder, item: HouseIssue) {
        val tvOverTime = helper.getView<TextView>(R.id.tv_over_time)
        val tvNoSync = helper.getView<TextView>(R.id.tv_no_sync)
        val tvIssueState = helper.getView<IssueStateView>(R.id.tv_issue_state)
        val tvCategoryName = helper.getView<TextView>(R.id.tv_category_name)
        val tvId = helper.getView<TextView>(R.id.tv_id)
        val tvAreaName = helper.getView<TextView>(R.id.tv_area_name)
        val tvDesc = helper.getView<TextView>(R.id.tv_desc)
        val rvPhoto = helper.getView<RecyclerView>(R.id.rv_photo)

        // status is required, and a null status throws NullPointerException during binding.
        val issueState = item.status!!
        tvIssueState.setIssueState(issueState)
        tvId.text = item.name
        val areaName = areaService.getAreaFullNameById(item.area_id)
        tvAreaName.text = areaName
        // The area line is hidden whenever the resolved full name is null or empty.
        helper.setGone(R.id.tv_area_name,TextUtils.isEmpty(areaName))
        tvDesc.text = item.content

        if (!TextUtils.isEmpty(item.check_item_key)) {
            tvCategoryName.text = CheckItemService2.getInstance().getItemLabel(item.check_item_key)
        } else {
            tvCategoryName.text = categoryService.getCategoryNamePath(item.category_key)
        }
        // The comma-separated list is split as is; for example, "a,b,c" asks the file service for
        // three paths.
        var resources = fileService.getResourcesByPaths(item.attachment_md5_list.split(","))
        if (!ListUtil.isEmpty(resources)) {
            // Only the first resource is shown; three resources become a one-element subList view
            // of the first.
            if (resources!!.size > 1) {
                resources = resources.subList(0, 1)
            }
            rvPhoto.layoutManager = GridLayoutManager(context, 1)
            val photoConfig = PhotoConfig()
            rvPhoto.adapter = BasePhotoAdapter2(photoConfig, resources!!)
            rvPhoto.visibility = View.VISIBLE
        } else {
            rvPhoto.visibility = View.GONE
        }

        // Only positive counts show the badge. A count of 3 displays the exceed string followed by
        // day2 formatted with "3"; zero or negative counts hide it.
        val overTime = HouseIssueHelper.getInstance().getElapsedDays(item.plan_end_on, issueState)
        if (overTime > 0) {
            tvOverTime.text = context.getString(R.string.exceed) + context.getString(R.string.day2, Math.abs(overTime).toString())
            tvOverTime.visibility = View.VISIBLE
        } else {
            tvOverTime.visibility = View.GONE
        }

        // upload_flag 0 hides the unsynced marker, and any other value shows it.
        if (item.upload_flag == 0) {
            tvNoSync.visibility = View.GONE
        } else {
            tvNoSync.visibility = View.VISIBLE
        }
    }
}
