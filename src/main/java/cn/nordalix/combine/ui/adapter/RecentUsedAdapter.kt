/*
 * Shows recently used modules with their name and icon, loading the icon from iconUrl when it is
 * set and from the bundled iconResId otherwise.
 */
package cn.nordalix.combine.ui.adapter

import android.text.TextUtils
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.brirevio.db.dataobject.common.RecentModuleInfo
import cn.nordalix.combine.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class RecentUsedAdapter(data: MutableList<RecentModuleInfo>) : BaseQuickAdapter<RecentModuleInfo, BaseViewHolder>(R.layout.combine_item_recent_used_task, data) {

    override fun convert(helper: BaseViewHolder, item: RecentModuleInfo) {
       // TextUtils.isEmpty is true for both null and empty strings, so either one falls back to
       // the resource.
       if (TextUtils.isEmpty(item.iconUrl)){
           ImageLoader.loadResource(context,item.iconResId,helper.getView(R.id.iv_module_icon),true)
       }else{
           ImageLoader.loadUrl(context,item.iconUrl,helper.getView(R.id.iv_module_icon),true)
       }
        helper.setText(R.id.tv_module_name,item.name)
    }
}
