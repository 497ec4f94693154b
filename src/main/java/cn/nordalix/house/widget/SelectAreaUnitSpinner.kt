/*
 * Area-unit dropdown over nullable BasicStatusItemEntity items that colors the selected item blue,
 * uses its own main-view layout and returns 0 for both main-text background drawables.
 */
package cn.nordalix.house.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView

import cn.nordalix.brirevio.entity.biz.BasicStatusItemEntity
import cn.nordalix.house.R
import cn.nordalix.widget.spinner.BaseStatusSpinner

class SelectAreaUnitSpinner : BaseStatusSpinner<BasicStatusItemEntity?> {
    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {}

    override fun getItemText(entity: BasicStatusItemEntity?): String? {
        return entity?.value ?: ""
    }

    /**
     * An item is blue when its id equals the selected id. With no selection, an item whose id is
     * null or empty is also blue.
     */
    override fun getItemTextColor(entity: BasicStatusItemEntity?): Int {
        return if (selectEntity?.id == entity?.id || selectEntity == null && TextUtils.isEmpty(entity?.id)) {
            R.color.base_blue_1
        } else {
            R.color.base_text_black_3
        }
    }

    override fun getSpinnerManiViewLayoutId(): Int {
        return R.layout.house_layout_spinner_main_select_area_unit
    }

    override fun getMainTextBackgroundUpDrawable(): Int {
        return 0
    }

    override fun getMainTextBackgroundDownDrawable(): Int {
        return 0
    }

    /**
     * 设置title的名称
     */
    fun setTitleName(name: String) {
        val tvTitle = getmMainView().findViewById<TextView>(R.id.tv_status_name)
        tvTitle.text = name
    }
}
