/*
 * Renders SafetyRecordCheckItem rows, each with a name followed by a tappable info icon and a
 * pass/not-pass pair of image toggles. bindItem sets the name, appends the icon, paints both
 * toggles from check_status and, when editable, wires click handlers. The handlers write the new
 * check_status into the item object itself. toMutableList copies only the list and not its
 * elements, so the caller sees the change on the objects it passed in. check_status uses 1 for
 * pass, 2 for not pass, and any other value means neither.
 */
package app.safety.adapter

import android.content.Context
import android.text.Spanned
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.nordalix.brirevio.R as BizR
import cn.nordalix.brirevio.db.dataobject.safety.SafetyRecordCheckItem
import cn.nordalix.brirevio.helper.AttachmentDisplayHelper
import cn.nordalix.building.R
import cn.nordalix.util.common.ToastUtils
import util.DensityUtils
import app.building.helper.CheckItemCache
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * With editable false the toggles still show the stored status, but this adapter attaches no click
 * listeners to them.
 */
class SafetyCheckItemAdapter(
    data: List<SafetyRecordCheckItem>,
    private val editable: Boolean = true
) : BaseQuickAdapter<SafetyRecordCheckItem, BaseViewHolder>(R.layout.building_item_safety_check_item, data.toMutableList()) {

    /**
     * A second tap on an already passed item clears it to 0, and from 0 or 2 it becomes 1, so pass
     * and not-pass are exclusive values of one field.
     */
    private fun onPassClick(item: SafetyRecordCheckItem, view: ImageView, noPassView: ImageView) {
        if (item.check_status == 1) {
            item.check_status = 0
        } else {
            item.check_status = 1
        }
        updateCheckIcons(view, noPassView, item.check_status)
    }

    /**
     * Mirrors onPassClick for value 2. For example, tapping not-pass on a passed item (1) switches
     * it to 2, and the pass icon returns to normal.
     */
    private fun onNoPassClick(item: SafetyRecordCheckItem, passView: ImageView, noPassView: ImageView) {
        if (item.check_status == 2) {
            item.check_status = 0
        } else {
            item.check_status = 2
        }
        updateCheckIcons(passView, noPassView, item.check_status)
    }

    // Appends an icon that opens the check item's description when tapped.
    private fun appendIcon(context: Context, textView: TextView, check_item_key: String) {
        val drawable = context.resources.getDrawable(R.drawable.ic_check_item_more_detail)
        // ImageSpan sizes and draws the drawable by its bounds, so they are set to a 16dp square
        // converted to pixels.
        drawable.setBounds(0, 0, DensityUtils.dp2px(context, 16f), DensityUtils.dp2px(context, 16f))
        val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
        val content = SpannableString(" icon")
        // The text is a space and four placeholder letters. Range 1 to 5 covers the letters, so
        // the image replaces them and the leading space separates it from the name.
        content.setSpan(imageSpan, 1, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The clickable span covers exactly the image span's range, so only the icon reacts. The
        // cache lookup by check_item_key happens at tap time, and a missing entry shows a toast
        // instead.
        content.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val checkItem = CheckItemCache.getInstance().getCheckItem(check_item_key)
                if (null != checkItem) {
                    AttachmentDisplayHelper.openCheckItemAttachments(context, checkItem)
                } else {
                    ToastUtils.showToast(context, BizR.string.no_check_item_description)
                }
            }
        }, content.getSpanStart(imageSpan), content.getSpanEnd(imageSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.append(content)
        // ClickableSpan only receives touches in a TextView that has LinkMovementMethod set.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Status 1 selects pass and 2 selects not-pass. Every other value, 0 included, shows both
     * icons unselected.
     */
    private fun updateCheckIcons(passView: ImageView, noPassView: ImageView, result: Int) {
        when (result) {
            1 -> {
                passView.setImageResource(R.drawable.ic_check_item_pass_selected)
                noPassView.setImageResource(R.drawable.ic_check_item_no_pass_normal)
            }
            2 -> {
                passView.setImageResource(R.drawable.ic_check_item_pass_normal)
                noPassView.setImageResource(R.drawable.ic_check_item_no_pass_selected)
            }
            else -> {
                passView.setImageResource(R.drawable.ic_check_item_pass_normal)
                noPassView.setImageResource(R.drawable.ic_check_item_no_pass_normal)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: SafetyRecordCheckItem) {
        bindItem(holder, item)
    }

    protected fun bindItem(holder: BaseViewHolder, checkItem: SafetyRecordCheckItem) {
        val nameTv = holder.getView<TextView>(R.id.tv_name)
        if (nameTv != null) {
            nameTv.text = checkItem.name
            // The name is assigned before appending, which replaces any earlier text, so a
            // recycled holder ends up with exactly one icon.
            appendIcon(holder.itemView.context, nameTv, checkItem.check_item_key)
        }
        val passView = holder.getView<ImageView>(R.id.image_pass)
        val noPassView = holder.getView<ImageView>(R.id.image_no_pass)
        // The icons are painted on every bind because holders are recycled and would otherwise
        // keep the previous row's selection.
        updateCheckIcons(passView, noPassView, checkItem.check_status)
        if (editable) {
            // Each bind installs new closures that capture this row's item and views, replacing
            // the listeners set for the holder's previous item.
            passView.setOnClickListener { onPassClick(checkItem, passView, noPassView) }
            noPassView.setOnClickListener { onNoPassClick(checkItem, passView, noPassView) }
        }
    }
}
