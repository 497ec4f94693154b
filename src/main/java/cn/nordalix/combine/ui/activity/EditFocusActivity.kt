/*
 * Opens a titled screen listing followed modules by name, read once from ModuleFollowService
 * through ARouter in onCreate. The content view is a plain RecyclerView whose rows use the
 * platform simple list item layout.
 */
package cn.nordalix.combine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base3.TitleActivity
import cn.nordalix.brirevio.db.dataobject.combine.CombineModuleFollow
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.service.ModuleFollowService
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 关注的栏目：按顺序列出待办页的关注应用
 */
class EditFocusActivity : TitleActivity() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, EditFocusActivity::class.java))
        }
    }

    /**
     * Returning false keeps page statistics enabled for this screen.
     */
    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleRes(R.string.combine_tab_focus)
        // Queried once here, so the list does not change while the screen stays open.
        val follows = ARouter.getInstance().navigation(ModuleFollowService::class.java).queryFollowModules(null)
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        // The queried list becomes the adapter's data directly, and each row shows only the module
        // name.
        list.adapter = object : BaseQuickAdapter<CombineModuleFollow, BaseViewHolder>(android.R.layout.simple_list_item_1, follows) {
            override fun convert(holder: BaseViewHolder, item: CombineModuleFollow) {
                holder.setText(android.R.id.text1, item.name)
            }
        }
        setContentView(list)
    }
}
