/*
 * Shows guide steps as rows with 1-based numbers and a title. Completed steps use grey text, the
 * done background and a check icon; open steps use clickable colours and an arrow. The numbers can
 * be hidden with setShowStepIndex.
 */
package cn.nordalix.collaboration.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.entity.bo.GuideStep
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class GuideStepAdapter(data: ArrayList<GuideStep>) :
    BaseQuickAdapter<GuideStep, BaseViewHolder>(R.layout.collaboration_item_guide_step, data) {

    private var showStepIndex = true

    override fun convert(helper: BaseViewHolder, item: GuideStep) {
        bindStepItem(helper, item)
    }

    private fun bindStepItem(helper: BaseViewHolder, item: GuideStep) {
        // The number comes from the row's adapter position, so the third row shows "3.".
        helper.setText(R.id.tv_step_index, "${helper.adapterPosition + 1}.")
                .setText(R.id.tv_step_title, item.title)
                .setGone(R.id.tv_step_index, !showStepIndex)

        // Both branches set every colour, background and icon, so recycled rows never keep another
        // step's state.
        if (item.isDone){
            helper.getView<TextView>(R.id.tv_step_index).setTextColor(context.resources.getColor(R.color.base_text_grey_2))
            helper.getView<TextView>(R.id.tv_step_title).setTextColor(context.resources.getColor(R.color.base_text_grey_2))
            helper.getView<LinearLayout>(R.id.root_layout).setBackgroundResource(R.drawable.collaboration_bg_guild_step_done)
            helper.getView<ImageView>(R.id.iv_step_is_done).setImageResource(R.drawable.ic_item_checked_v3)
        } else {
            helper.getView<TextView>(R.id.tv_step_index).setTextColor(context.resources.getColor(R.color.collaboration_clickable_text_color))
            helper.getView<TextView>(R.id.tv_step_title).setTextColor(context.resources.getColor(R.color.base_text_black_3))
            helper.getView<LinearLayout>(R.id.root_layout).setBackgroundResource(R.drawable.collaboration_bg_guild_step)
            helper.getView<ImageView>(R.id.iv_step_is_done).setImageResource(R.drawable.ic_board_arrow)
        }
    }
    
    /**
     * The flag is read during binding, so rows already on screen change only after they are bound
     * again.
     */
    fun setShowStepIndex(flag: Boolean){
        showStepIndex = flag
    }
}
