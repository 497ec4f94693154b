package cn.nordalix.combine.ui.adapter

import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.module.LoadMoreModule

import cn.nordalix.brirevio.entity.biz.CombineTodoIssue
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.combine.R
import cn.nordalix.combine.entity.todo.TodoSection
import cn.nordalix.combine.widget.TodoIssueStateView
import cn.nordalix.widget.photo.BasePhotoAdapter2
import cn.nordalix.widget.photo.PhotoConfig

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import app.tabs.BaseTypedAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity

class TodoIssueAdapter(data: List<TodoSection>) : BaseTypedAdapter(data.toMutableList<MultiItemEntity>()), LoadMoreModule {

    /**
     * This value caps the photos shown per issue and also sets the photo grid's column count.
     */
    private val maxPhotoCount: Int = 2
    private val fileResourceService: FileResourceService =
        ARouter.getInstance().navigation(FileResourceService::class.java)

    fun getTodoIssueAt(quickAdapter: BaseQuickAdapter<*, *>, position: Int): CombineTodoIssue? {
        val todoSection = quickAdapter.getItem(position) as TodoSection
        if (todoSection.itemType == 3) {
            return todoSection.todoIssue
        } else {
            return null
        }
    }

    // 只取前 maxPhotoCount 个附件
    private fun buildPhotoList(issue: CombineTodoIssue) = if (TextUtils.isEmpty(issue.attachmentMd5List)) {
        // An empty or null attachment string gives no photos and never calls the resource service.
        listOf()
    } else {
        // The md5s are comma-separated. For example, "a,b,c" splits into three entries, and only a
        // and b reach getResourcesByPaths.
        val md5List = issue.attachmentMd5List.split(",")
        val subMd5List: List<String> = if (md5List.size > maxPhotoCount) {
            md5List.subList(0, maxPhotoCount)
        } else {
            md5List
        }
        fileResourceService.getResourcesByPaths(subMd5List)
    }

    override fun registerItemTypes() {
        addItemType(2, R.layout.combine_item_todo_issue_section_header)
        addItemType(3, R.layout.combine_item_todo_issue)
    }

    override fun convert(viewHolder: BaseViewHolder, item: MultiItemEntity) {
        bindItem(viewHolder, item as TodoSection)
    }

    protected fun bindItem(viewHolder: BaseViewHolder, item: TodoSection) {
        when (item.itemType) {
            2 -> {
                viewHolder.setText(R.id.tv_task_name, item.taskName)
            }

            3 -> {
                val issue = item.todoIssue!!

                viewHolder.getView<TodoIssueStateView>(R.id.view_issue_state).apply {
                    setIssueState(issue.status)
                }

                viewHolder.setText(
                    R.id.tv_issue_id,
                    context.resources.getString(R.string.combine_issue_id, issue.issueName)
                )
                viewHolder.setText(R.id.tv_issue_area, issue.areaPathName)
                viewHolder.setText(R.id.tv_issue_category, issue.categoryPathName)

                // A new photo adapter with item size 50 is set on every bind, so a recycled row
                // shows only this issue's photos. The grid is made visible even when the list is
                // empty.
                viewHolder.getView<RecyclerView>(R.id.rv_issue_photos).apply {
                    val photoConfig = PhotoConfig().apply {
                        itemSize = 50
                    }
                    layoutManager = GridLayoutManager(context, maxPhotoCount)
                    adapter = BasePhotoAdapter2(photoConfig, buildPhotoList(issue))
                    visibility = View.VISIBLE
                }
            }
        }
    }

}
