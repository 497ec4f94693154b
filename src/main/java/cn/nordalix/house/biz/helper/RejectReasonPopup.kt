/*
 * Shows a full-screen popup at the bottom of the window where the user ticks reject reasons from
 * dataList and may type another reason. The user's choices are then reported through
 * ReasonSubmitCallback. Ticks flow from SingleChoiceAdapter's listener into resultItemList, and
 * the submit button passes that list and the typed text to the callback. The cancel button and the
 * close view dismiss the popup without calling the callback. Preselection runs with isOpenGuard
 * off, so adapter callbacks fired during it cannot add items a second time.
 */
package cn.nordalix.house.biz.helper

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.house.R
import cn.nordalix.widget.adapter.SingleChoiceAdapter

object RejectReasonPopup {

    interface ReasonSubmitCallback {
        fun onReasonSubmit(resultItemList: List<BasicItemEntity>, otherReason: String)
    }

    /**
     * Nothing is shown when anchor is null. The anchor only supplies the window for
     * showAtLocation.
     */
    fun show(activity: Activity, anchor: View?, dataList: List<BasicItemEntity>, preSelectedIds: List<Long>?,
             otherReason: String?, callback: ReasonSubmitCallback?) {

        if (anchor == null) return

        val contentView = LayoutInflater.from(activity)
                .inflate(R.layout.house_layout_pop_select_reject_reason, null)

        // The last argument makes the popup focusable, so the EditText can receive keyboard input.
        val mPopWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        val viewClose = contentView.findViewById<View>(R.id.view_close)
        val btnCancel = contentView.findViewById<Button>(R.id.btn_cancel)
        val btnOK = contentView.findViewById<Button>(R.id.btn_submit)
        val etOtherReason = contentView.findViewById<EditText>(R.id.et_other_reason)
        val mRecyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerView)



        viewClose.setOnClickListener {
            mPopWindow.dismiss()
        }

        btnCancel.setOnClickListener {
            mPopWindow.dismiss()
        }

        // A null otherReason shows as empty text.
        etOtherReason.setText(otherReason ?: "")

        val resultItemList = arrayListOf<BasicItemEntity>()

        // While this is false, the listener ignores both check changes and selections.
        var isOpenGuard = true

        val adapter = SingleChoiceAdapter(activity, dataList, true)
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mRecyclerView.adapter = adapter


        adapter.setClickListener(object : SingleChoiceAdapter.SingleChoiceListener {
            // Unchecking removes the item by equality. A null item is ignored.
            override fun onItemCheckChanged(checked: Boolean, item: BasicItemEntity?) {
                if (!isOpenGuard) return

                item?.let {
                    if (checked) {
                        resultItemList.add(item)
                    } else {
                        resultItemList.remove(item)
                    }
                }
            }

            // A selection dismisses the popup without calling the callback.
            override fun onItemSelected(item: BasicItemEntity?) {
                if (!isOpenGuard) return
                mPopWindow.dismiss()
            }

        })


        // Ids are compared as Long. For example, preSelectedIds [3] and a dataList item with id 3
        // at index 1 add that item and call selectItem(1). Matched items are added here directly
        // because the guard mutes the listener.
        preSelectedIds?.let {
            isOpenGuard = false
            for (i in 0 until dataList.size) {
                if (preSelectedIds.contains(dataList[i].id.toLong())) {
                    resultItemList.add(dataList[i])
                    adapter.selectItem(i)
                }
            }
            isOpenGuard = true
        }


        btnOK.setOnClickListener {
            // Null text falls back to an empty string, so the callback always gets a non-null
            // reason.
            val result = etOtherReason.text?.toString() ?: ""
            callback?.onReasonSubmit(resultItemList, result)
            mPopWindow.dismiss()
        }

        mPopWindow.isTouchable = true
        mPopWindow.isOutsideTouchable = true
        // PopupWindow on older Android versions needs a background drawable before outside touches
        // can dismiss it. An empty BitmapDrawable supplies one.
        val dw = BitmapDrawable(activity.resources, null as Bitmap?)
        mPopWindow.setBackgroundDrawable(dw)
        // The popup is placed at the bottom of the anchor's window with no offset.
        mPopWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
    }

}
