/*
 * A filter list of notice modules built on CheckableAdapter. Rows are read from moduleList by
 * position, and each shows the module name on a radio button next to its icon. checkItem and
 * uncheckItem copy the checked state onto the NoticeModuleVO objects, which getCheckedModules
 * later collects. applyFilter and clearFilter swap the adapter's items between moduleList and
 * originalList, track the state in isFiltered, and redraw every row each time.
 */
package cn.nordalix.combine.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.combine.R
import cn.nordalix.combine.entity.NoticeModuleVO
import cn.nordalix.widget.filter.FilterItem
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import app.tabs.CheckableAdapter

open class NoticeModuleFilterAdapter(context: Context, private val filterType: Int)
    : CheckableAdapter(context, mutableListOf<NoticeModuleVO>()) {

    /**
     * getText, checkItem, uncheckItem and bind all index moduleList by adapter position, so every
     * shown position needs a matching entry there.
     */
    private var originalList: ArrayList<NoticeModuleVO> = ArrayList()
    private var moduleList: ArrayList<NoticeModuleVO> = ArrayList()
    private var isFiltered = false

    override fun getItemLayout(): Int {
        return R.layout.combine_item_filter_with_image
    }

    override fun getText(position: Int): String {
        return moduleList[position].name ?: ""
    }

    override fun checkItem(position: Int) {
        super.checkItem(position)
        moduleList[position].isChecked = true
    }

    override fun uncheckItem(position: Int) {
        super.uncheckItem(position)
        moduleList[position].isChecked = false
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ItemViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(getItemLayout(), parent, false)
        return ItemViewHolder(view)
    }

    open fun applyFilter() {
        // Items are replaced only when moduleList is longer than originalList, e.g. 5 against 3.
        // With 3 against 3 the items stay as they are, yet the flag is still set and rows are
        // redrawn.
        if (moduleList.size > originalList.size) {
            items.clear()
            items.addAll(moduleList)
        }
        isFiltered = true
        notifyDataSetChanged()
    }

    open fun clearFilter() {
        items.clear()
        items.addAll(originalList)
        isFiltered = false
        notifyDataSetChanged()
    }

    /**
     * Returns the field itself, so changes made by the caller show up in this adapter.
     */
    fun getModuleList(): ArrayList<NoticeModuleVO> {
        return moduleList
    }

    open fun getCheckedModules(): List<FilterItem> {
        val checkedItems = mutableListOf<FilterItem>()
        moduleList.forEach {
            if (it.isChecked) {
                checkedItems.add(it)
            }
        }
        return checkedItems
    }

    fun isFiltered(): Boolean {
        return isFiltered
    }

    // region 绑定数据
    open fun bindItem(holder: ItemViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val radioButton: RadioButton = itemView.findViewById(R.id.rb_item)
        private val iconView: ImageView = itemView.findViewById(R.id.iv_icon)

        fun bind(position: Int) {
            radioButton.text = getText(position)
            radioButton.isChecked = isChecked2(position)
            radioButton.setOnClickListener {
                ViewClickInjector.viewOnClick(null, it)
                // The click flips only the button. The module's isChecked flag changes only
                // through checkItem or uncheckItem.
                radioButton.isChecked = !radioButton.isChecked
            }

            val module = getModuleList()[position]
            module.loadIconToImageView(context, iconView)
        }
    }
    // endregion 绑定数据
}
