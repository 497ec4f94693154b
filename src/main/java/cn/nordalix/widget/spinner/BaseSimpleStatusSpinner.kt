/*
 * A status spinner over BasicStatusItemEntity that shows each entity's value as its text and
 * colours the selected entry blue and all others black.
 */
package cn.nordalix.widget.spinner

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import cn.nordalix.brirevio.entity.biz.BasicStatusItemEntity
import cn.nordalix.widget.R

class BaseSimpleStatusSpinner : BaseStatusSpinner<BasicStatusItemEntity> {

    constructor(context: Context?) : super(context)

    /**
     * The !! makes a null context throw here, while the single-argument constructor passes it on
     * unchecked.
     */
    constructor(context: Context?, set: AttributeSet?) : super(context!!, set)

    fun setTitleName(name: String) {
       getmMainView().findViewById<TextView>(R.id.tv_status_name)!!.text = name
    }

    override fun getItemText(entity: BasicStatusItemEntity?): String {
        return entity?.value ?: ""
    }

    override fun getItemTextColor(entity: BasicStatusItemEntity?): Int {
        // An entity counts as selected when its id matches selectEntity's, or when nothing is
        // selected and its id is null or empty, so a blank-id entry shows as selected by default.
        return if (selectEntity?.id == entity?.id || (selectEntity == null && TextUtils.isEmpty(entity?.id))) {
            R.color.base_blue_1
        } else {
            R.color.base_text_black_3
        }
    }

}
