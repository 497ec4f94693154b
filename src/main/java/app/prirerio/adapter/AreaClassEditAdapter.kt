/*
 * Shows floors, each with a nested list of editable rooms, and reports edits and removals through
 * AreaClassActionListener. Every floor bind builds a fresh RoomAdapter over a copy of the floor's
 * room list. That copy still holds the same AreaClassTagSubInfo objects, so name edits made by
 * RoomNameWatcher change the floor's data in place. need_update on floors and rooms decides which
 * delete icons show and what onUpdateStateChanged reports.
 */
package app.prirerio.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.domain.bo.AreaClassTagInfo
import cn.nordalix.prirerio.domain.bo.AreaClassTagSubInfo
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class AreaClassEditAdapter(data: ArrayList<AreaClassTagInfo>) :
    BaseQuickAdapter<AreaClassTagInfo, BaseViewHolder>(R.layout.owner_item_area_class_edit, data) {

    var listener: AreaClassActionListener? = null

    override fun convert(helper: BaseViewHolder, item: AreaClassTagInfo) {
        convertFloor(helper, item)
    }

    private fun convertFloor(helper: BaseViewHolder, floor:AreaClassTagInfo) {
        helper.setText(R.id.tv_name, floor.tag?:"")
        // Only the last floor shows the add button, and the first floor never shows its delete
        // icon; with 3 floors, position 2 gets the add button, and positions 1 and 2 show delete
        // when need_update is 1.
        val isAddShow = helper.adapterPosition == data.size-1

        val isDeleteShow = helper.adapterPosition != 0 && floor.need_update == 1
        helper.setVisible(R.id.btn_add_floor, isAddShow)
        helper.setVisible(R.id.iv_delete_floor, isDeleteShow)

        val recyclerView = helper.getView<RecyclerView>(R.id.rv_room)
        val roomAdapter = RoomAdapter(ArrayList(floor.areaClassList))
        roomAdapter.addChildClickViewIds(R.id.iv_delete_room)
        roomAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_delete_room) {
                // helper.adapterPosition is read at click time, so the floor index matches the
                // floor's current place even if floors moved since the bind; the room's area id,
                // not its row index, is passed as the second argument.
                listener?.onSubTagRemove(helper.adapterPosition, roomAdapter.getItem(position).areaClass?.id)
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = roomAdapter

    }

    inner class RoomAdapter(data: ArrayList<AreaClassTagSubInfo>) : BaseQuickAdapter<AreaClassTagSubInfo, BaseViewHolder>(
        R.layout.owner_item_area_class_edit_room, data) {

        override fun convert(helper: BaseViewHolder, item: AreaClassTagSubInfo) {
            convertRoom(helper, item)
        }

        private fun convertRoom(helper: BaseViewHolder, item: AreaClassTagSubInfo) {
            // Only rooms with need_update 1 show a delete icon.
            helper.setVisible(R.id.iv_delete_room, item.need_update == 1)

            val et_name = helper.getView<EditText>(R.id.et_name)
            et_name.setText(item.areaClass?.name?:"")

            // The watcher is only attached while the field has focus
            val textWatcher = RoomNameWatcher(item)
            et_name.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    et_name.addTextChangedListener(textWatcher)
                } else {
                    et_name.removeTextChangedListener(textWatcher)
                }
            }
        }

        inner class RoomNameWatcher(private val info:AreaClassTagSubInfo): TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val area = info.areaClass
                if (area != null) {
                    area.name = s?.toString()?:""
                }
                // The state moves 0 -> 2, 2 -> 2, 1 -> 1, and any other value, such as 3, -> 1;
                // the listener gets true only for rooms that end at 2.
                info.need_update = if (info.need_update == 0 || info.need_update == 2) 2 else 1
                listener?.onUpdateStateChanged(info.need_update == 2)
            }

        }
    }
}

/**
 * Told when a room name is edited (true when the room already existed on the server) and when a
 * room is removed from the floor at floorPosition.
 */
interface AreaClassActionListener {
    fun onUpdateStateChanged(changed: Boolean)
    fun onSubTagRemove(floorPosition: Int, position: Long?)
}
