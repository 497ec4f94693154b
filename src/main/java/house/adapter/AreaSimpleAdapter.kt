/*
 * Shows a list of Area objects, each as one row whose tv_name text is the area's name; convert
 * only forwards to convertItem, which sets nothing else on the row.
 */
package house.adapter

import android.widget.TextView
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.house.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class AreaSimpleAdapter(data: List<Area>) : BaseQuickAdapter<Area, BaseViewHolder>(R.layout.house_item_area_list_simple, data.toMutableList()) {


    override fun convert(helper: BaseViewHolder, item: Area) {
        convertItem(helper, item)
    }


    protected fun convertItem(helper: BaseViewHolder, item: Area) {

        helper.getView<TextView>(R.id.tv_name).text = item.name

    }
}
