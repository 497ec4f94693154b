/*
 * Shows one level of Area items in a SelectableNameAdapter, which uses each area's id as its
 * record and its name as its label. A row counts as selected when the hosting AreaSelectActivity
 * reports child areas for that id. Tapping a row reports the area to the activity. Tapping the
 * row's tv_select view instead ends the activity with that area's id.
 */
package cn.nordalix.publicui.ui.fragment

import android.annotation.SuppressLint
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.publicui.R
import cn.nordalix.publicui.ui.activity.AreaSelectActivity
import cn.nordalix.publicui.ui.adapter.SelectableNameAdapter
import cn.nordalix.widget.crumbview.BaseBreadCrumbFragment

@SuppressLint("ValidFragment")
class AreaSingleSelectBreadCrumbFragment(crumbType: Int, areaList: List<Area>) : BaseBreadCrumbFragment<Area>(crumbType, areaList.toMutableList()) {

    private lateinit var adapter: SelectableNameAdapter
    private lateinit var activity: AreaSelectActivity

    override fun initViews() {
        // The cast throws ClassCastException if the host is not AreaSelectActivity.
        activity = getActivity() as AreaSelectActivity
        // An anonymous subclass maps Area objects onto the adapter's hooks. The items are copied
        // into a MutableList<Any?> because the adapter is untyped.
        adapter = object : SelectableNameAdapter(items.toMutableList<Any?>()) {
            override fun getRecord(`object`: Any?): Any? =
                    (`object` as Area).id

            override fun getDisplayName(`object`: Any?): String? =
                    (`object` as Area).name

            // The record is cast to Long, so it must be a non-null Long. The selected flag is
            // whatever hasChildAreas returns for it.
            override fun isSelected(record: Any?): Boolean =
                    activity.hasChildAreas(record as Long)
        }
        recyclerView?.let {
            it.adapter = adapter
        }

        adapter.setOnItemClickListener { _, _, position ->
            val area = adapter.getItem(position) as Area
            activity.onAreaSelected(area, crumbType)
        }

        // tv_select must be registered as a child click view, or the child click listener below is
        // never called for it.
        adapter.addChildClickViewIds(R.id.tv_select)
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_select) {
                val area = adapter.getItem(position) as Area
                // Returns this area's id as the result, instead of drilling further as a row tap
                // does.
                activity.finishWithResult(area.id)
            }
        }
    }
}
