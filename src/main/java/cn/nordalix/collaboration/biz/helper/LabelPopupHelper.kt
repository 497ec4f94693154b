/*
 * Shows full-window popups, anchored at the bottom, for picking labels from a list of
 * BasicItemEntity: a single-pick list that reports the tapped row and closes, and a multi-pick
 * list with a select-all row that reports the collected selection when confirmed. For admins, both
 * popups show an add-label row that opens a name dialog. The name is then submitted through
 * AddCategoryLabelHelper with the project id and key of the label class set. On success, the new
 * label is inserted at the top of the list, unless an item with the same id is already present,
 * and the caller's listener is told. On failure, an exception dialog is shown. All state lives in
 * locals captured by the click closures of one call, so each popup keeps its own selection.
 */
package cn.nordalix.collaboration.biz.helper

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.tabs.SingleSelectAdapter
import app.base3.BaseActivity
import callback.DialogCallback
import app.exception.BizExceptions

import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldExtra
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabel
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.entity.biz.BasicItemColorEntity
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.ui.fragment.AddLabelDialogFragment
import cn.nordalix.collaboration.ui.fragment.CheckItemDialogFragment
import cn.nordalix.widget.adapter.SingleChoiceAdapter

/**
 * Holds no fields, so two popups opened one after the other never share a selection list or flag.
 */
object LabelPopupHelper {

    /**
     * Single-pick variant of the add-label flow; the view argument is not read inside.
     */
    private fun showAddLabelDialog(
        activity: BaseActivity,
        labelClsSet: CollaborationIssueFieldExtra.LabelClsSet?,
        companyId: Long,
        appId: Long,
        dataList: List<BasicItemEntity>,
        listener: OnItemSelectedListener,
        adapter: SingleSelectAdapter,
        view: View
    ) {
        val dialog = AddLabelDialogFragment.newInstance(object : AddLabelDialogFragment.SaveCallback {
            override fun onSave(labelName: String) {
                // With a null label class set, the entered name is dropped: nothing is submitted
                // and no row is added.
                labelClsSet?.let {
                    // The entered name is passed for both name arguments, and the project id and
                    // key come from the label class set.
                    AddCategoryLabelHelper.addCategoryLabel(
                        activity,
                        companyId,
                        appId,
                        it.project_id,
                        it.key,
                        labelName,
                        labelName,
                        object : AddCategoryLabelHelper.AddCategoryLabelCallback {
                            /**
                             * 成功的回调
                             * @param label 当前对象
                             */
                            override fun onSuccess(label: CategoryLabel) {
                                // Duplicate check by id against the list handed in; the
                                // CategoryLabel id is narrowed with toInt to match BasicItemEntity
                                // ids, e.g. a returned id 42 with an existing item 42 adds
                                // nothing.
                                val hasLabel = dataList.find { it.id == label.id.toInt() } != null
                                //若有重复，不再重复添加
                                if (!hasLabel) {
                                    // The new row carries only the id and name of the returned
                                    // label.
                                    val newItem = BasicItemEntity(label.id.toInt(), label.name)
                                    // The listener is told before the row is inserted; the
                                    // interface documents this callback as firing when a new label
                                    // has been created.
                                    listener?.onItemRemoved(newItem)
                                    adapter.addData(0, newItem)
                                    // Rebinds every row after the insertion at position 0.
                                    adapter.notifyDataSetChanged()
                                }
                            }

                            /**
                             * 失败的回调
                             * @param bizException 异常信息
                             */
                            override fun onFailure(bizException: BizException) {
                                // Positive button closes the error dialog; negative does nothing,
                                // and the popup behind stays open.
                                BizExceptions.showExceptionDialog(
                                    activity,
                                    bizException,
                                    true,
                                    false,
                                    object : DialogCallback {
                                        override fun onPositiveClick(dialog: DialogInterface) {
                                            dialog.dismiss()
                                        }

                                        override fun onNegativeClick(dialog: DialogInterface) {

                                        }

                                    }
                                )
                            }
                        }
                    )
                }
            }
        })
        // Shown through a fresh fragment transaction from the activity's fragment manager, using
        // the TAG constant of CheckItemDialogFragment.
        dialog.show(activity.supportFragmentManager.beginTransaction(), CheckItemDialogFragment.TAG)
    }

    /**
     * Multi-pick twin of showAddLabelDialog, differing only in the listener type and adapter call
     * used on success.
     */
    private fun showMultiAddLabelDialog(
        activity: BaseActivity,
        labelClsSet: CollaborationIssueFieldExtra.LabelClsSet?,
        companyId: Long,
        appId: Long,
        dataList: List<BasicItemEntity>,
        listener: OnSelectionConfirmListener?,
        adapter: SingleChoiceAdapter,
        view: View
    ) {
        val dialog = AddLabelDialogFragment.newInstance(object : AddLabelDialogFragment.SaveCallback {
            override fun onSave(labelName: String) {
                labelClsSet?.let {
                    AddCategoryLabelHelper.addCategoryLabel(
                        activity,
                        companyId,
                        appId,
                        it.project_id,
                        it.key,
                        labelName,
                        labelName,
                        object : AddCategoryLabelHelper.AddCategoryLabelCallback {
                            /**
                             * 成功的回调
                             * @param label 当前对象
                             */
                            override fun onSuccess(label: CategoryLabel) {
                                // Same id duplicate test as the single-pick path, here against the
                                // list that also backs the multi-pick adapter.
                                val hasLabel = dataList.find { it.id == label.id.toInt() } != null
                                //若有重复，不再重复添加
                                if (!hasLabel) {
                                    // Inserted at the top but not added to the selection list, so
                                    // a new label starts unselected and is not returned on confirm
                                    // until it is checked.
                                    val newItem = BasicItemEntity(label.id.toInt(), label.name)
                                    listener?.onLabelCreated(newItem)
                                    adapter.addItem(0, newItem)
                                }
                            }

                            /**
                             * 失败的回调
                             * @param bizException 异常信息
                             */
                            override fun onFailure(bizException: BizException) {
                                BizExceptions.showExceptionDialog(
                                    activity,
                                    bizException,
                                    true,
                                    false,
                                    object : DialogCallback {
                                        override fun onPositiveClick(dialog: DialogInterface) {
                                            dialog.dismiss()
                                        }

                                        override fun onNegativeClick(dialog: DialogInterface) {

                                        }

                                    }
                                )
                            }
                        }
                    )
                }
            }
        })
        dialog.show(activity.supportFragmentManager.beginTransaction(), CheckItemDialogFragment.TAG)
    }

    /**
     * 点击添加标签
     */
    fun onSingleAddLabelClick(
        activity: BaseActivity,
        labelClsSet: CollaborationIssueFieldExtra.LabelClsSet?,
        companyId: Long,
        appId: Long,
        dataList: List<BasicItemEntity>,
        listener: OnItemSelectedListener,
        adapter: SingleSelectAdapter,
        view: View
    ) {
        // Public entry used by the single-pick popup; it only forwards to the private dialog
        // builder.
        showAddLabelDialog(activity, labelClsSet, companyId, appId, dataList, listener, adapter, view)
    }



    /**
     * Both the "select all" row and the confirm button read and write the same selection list;
     * only confirm calls the listener.
     */
    fun showMultiSelectPopup(
        activity: BaseActivity,
        mPopupParentView: View?,
        title: CharSequence?,
        dataList: MutableList<BasicItemEntity>,
        selectedIds: List<Int>?,
        companyId: Long,
        appId: Long,
        isAdmin: Boolean,
        labelClsSet: CollaborationIssueFieldExtra.LabelClsSet?,
        listener: OnSelectionConfirmListener? //事件监听
    ) {
        // Without an anchor view nothing is shown and the listener is never called.
        if (mPopupParentView == null) {
            return
        }

        // 初始化选中项时不响应选中回调
        var notCallBack = false
        // 创建一个PopupWindow对象
        val popView: View = LayoutInflater.from(activity).inflate(R.layout.collaboration_layout_pop_multi_select_item, null)
        // The focusable flag lets the popup take key input, so the back key dismisses it;
        // MATCH_PARENT sizes it to cover the window.
        val popupWindow = PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)

        val viewClose: View = popView.findViewById(R.id.view_close)!!  //关闭弹窗
        val ivClose: ImageView = popView.findViewById(R.id.iv_close)!!
        val tvTitle: TextView = popView.findViewById(R.id.tv_title)!!
        val mRecyclerView: RecyclerView = popView.findViewById(R.id.recyclerView)!!

        val llSelectAll: LinearLayout = popView.findViewById(R.id.ll_select_all)!! //全选所在行
        val cbSelectAll: AppCompatCheckBox = popView.findViewById(R.id.cb_select_all)!!
        val tvConfirm: TextView = popView.findViewById(R.id.tv_confirm)!!

        val llAddLabel: LinearLayout = popView.findViewById(R.id.ll_add_label)!!

        // Tapping the dim area or the close icon dismisses without calling the listener,
        // discarding the selection.
        viewClose.setOnClickListener { popupWindow.dismiss() }
        ivClose.setOnClickListener { popupWindow.dismiss() }
        tvTitle.text = title ?: ""


        // Shared by the check callback, the select-all row and confirm; it starts in dataList
        // order and then follows tap order.
        var selectItemList = mutableListOf<BasicItemEntity>()
        //设置标签列表
        val adapter = SingleChoiceAdapter(activity, dataList, true)
        val layoutManager = LinearLayoutManager(activity)
        mRecyclerView.setLayoutManager(layoutManager)
        mRecyclerView.setAdapter(adapter)
        adapter.setClickListener(object : SingleChoiceAdapter.SingleChoiceListener {
            override fun onItemCheckChanged(checked: Boolean, entity: BasicItemEntity?) {
                // Suppresses bookkeeping while the preset selection is being applied below, which
                // would otherwise add those items a second time.
                if (notCallBack) {
                    return
                }
                entity?.let {
                    if (checked) {
                        selectItemList.add(it)
                    } else {
                        selectItemList.remove(it)
                    }
                    // The select-all box turns on only when every dataList item is in the
                    // selection, e.g. checking the third of three items after the first two turns
                    // it on.
                    cbSelectAll.isChecked = selectItemList.containsAll(dataList)
                }
            }

            // A plain row selection just closes the popup without reporting anything, unless it
            // happens during preset.
            override fun onItemSelected(entity: BasicItemEntity?) {
                if (notCallBack) {
                    return
                }
                popupWindow.dismiss()
            }
        })
        //初始显示选中的项，可多项
        selectedIds?.let {
            // The flag is raised before adapter.selectItem, so any check callbacks the adapter
            // fires are ignored, and it is lowered only after the loop.
            notCallBack = true
            var allChecked = true
            for (index in dataList.indices) {
                // Example: ids [1,2,3] with selectedIds [1,3] selects rows 0 and 2, fills the list
                // with those two items and leaves select-all off.
                if (it.contains(dataList[index].id)) {
                    selectItemList.add(dataList[index])
                    adapter.selectItem(index)
                } else {
                    allChecked = false
                }
            }
            // With an empty dataList the loop never clears allChecked, so select-all starts on.
            cbSelectAll.isChecked = allChecked
            notCallBack = false
        }

        // The current checkbox state decides the direction, and the checkbox is flipped only after
        // the adapter and the list are updated.
        llSelectAll.setOnClickListener {
            if (cbSelectAll.isChecked) {
                adapter.deselectAll()
                // The list is cleared after the adapter call, so whatever the adapter's own
                // callbacks added is replaced by exactly the intended contents.
                selectItemList.clear()
            } else {
                adapter.selectAll()
                selectItemList.clear()
                selectItemList.addAll(dataList)
            }
            cbSelectAll.isChecked = !cbSelectAll.isChecked
        }

        tvConfirm.setOnClickListener {
            // Hands over the live selection list itself, in its current order, then closes.
            listener?.onSelectionConfirmed(selectItemList)
            popupWindow.dismiss()
        }

        //添加标签按钮,显示添加标签按钮
        llAddLabel.visibility = if (isAdmin) View.VISIBLE else View.GONE
        // The clicked row view is passed on, and the multi-pick adapter and its backing list
        // receive any new label.
        llAddLabel.setOnClickListener { view ->
            showMultiAddLabelDialog(
                activity,
                labelClsSet,
                companyId,
                appId,
                dataList,
                listener,
                adapter,
                view
                )
        }


        // 点击弹窗外部关闭弹窗
        popupWindow.setTouchable(true)
        // Outside touches dismiss the popup; this relies on the non-null background set next.
        popupWindow.isOutsideTouchable = true
        // A drawable with no bitmap is transparent but non-null, which PopupWindow needs on older
        // platform versions to react to outside touches.
        popupWindow.setBackgroundDrawable(BitmapDrawable(activity.resources, null as Bitmap?))

        // 显示弹窗
        popupWindow.showAtLocation(mPopupParentView, Gravity.BOTTOM, 0,0)
    }

    /**
     * 以PopupWindow显示单选列表
     */
    fun showSingleSelectPopup(
        activity: BaseActivity,
        mPopupParentView: View?,
        title: CharSequence?,
        dataList: MutableList<BasicItemEntity>,
        selectedIds: List<BasicItemColorEntity>?,
        selectedId: Int?,
        companyId: Long,
        appId: Long,
        isAdmin: Boolean,
        labelClsSet: CollaborationIssueFieldExtra.LabelClsSet?,
        onItemSelectedListener: OnItemSelectedListener //事件监听
    ) {
        // Without an anchor view nothing is shown and the listener is never called.
        if (mPopupParentView == null) {
            return
        }

        // 创建一个PopupWindow对象
        val popView: View = LayoutInflater.from(activity).inflate(R.layout.collaboration_layout_pop_single_select_item, null)
        // Focusable and covering the whole window, like the multi-pick popup.
        val popupWindow = PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)

        val viewClose: View = popView.findViewById(R.id.view_close)!!
        val ivClose: ImageView = popView.findViewById(R.id.iv_close)!!
        val tvTitle: TextView = popView.findViewById(R.id.tv_title)!!
        val mRecyclerView: RecyclerView = popView.findViewById(R.id.recyclerView)!!

        val llAddLabel: LinearLayout = popView.findViewById(R.id.ll_add_label)!!

        viewClose.setOnClickListener { popupWindow.dismiss() }
        ivClose.setOnClickListener { popupWindow.dismiss() }
        tvTitle.text = title ?: ""

        //创建副本，避免修改原数据
        val dataListCopy: MutableList<BasicItemEntity> = arrayListOf<BasicItemEntity>().apply {
            // Shallow copy: the items are shared, only the list is separate.
            addAll(dataList)
        }
        //设置标签列表
        val mAdapter = SingleSelectAdapter(dataListCopy, selectedIds, selectedId).apply {
            // One tap both reports the item at that adapter position, cast to BasicItemEntity, and
            // closes the popup, so single-pick needs no confirm step.
            setOnItemClickListener { _, _, i ->
                onItemSelectedListener.onItemSelected(data[i] as BasicItemEntity)
                popupWindow.dismiss()
            }
        }

        val layoutManager = LinearLayoutManager(activity)
        mRecyclerView.setLayoutManager(layoutManager)
        // Rows come from the copy, so a label added through the dialog appears here but never in
        // the caller's list.
        mRecyclerView.setAdapter(mAdapter)

        //添加标签按钮
        llAddLabel.visibility = if (isAdmin) View.VISIBLE else View.GONE
        // The duplicate check for a new label runs against the copy the adapter shows, not the
        // caller's list.
        llAddLabel.setOnClickListener { view ->
            onSingleAddLabelClick(activity, labelClsSet, companyId, appId, dataListCopy, onItemSelectedListener, mAdapter, view)
        }


        // Outside-touch dismissal, again depending on the non-null empty background set two lines
        // below.
        popupWindow.setTouchable(true)
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(BitmapDrawable(activity.resources, null as Bitmap?))

        // 显示弹窗
        popupWindow.showAtLocation(mPopupParentView, Gravity.BOTTOM, 0,0)
    }

    /**
     * 事件回调监听
     */
    interface OnItemSelectedListener {
        /**
         * 当item被选中时触发
         */
        fun onItemSelected(selectedItem: BasicItemEntity?)

        /**
         * 当新添加的标签创建时触发
         */
        fun onItemRemoved(removedItem: BasicItemEntity?)
    }

    /**
     * 批量选择的标签，可多选
     */
    interface OnSelectionConfirmListener {
        /**
         * 多项选择完成后触发
         */
        fun onSelectionConfirmed(selectedItems: MutableList<BasicItemEntity>?)

        /**
         * 当新添加的标签创建时触发
         */
        fun onLabelCreated(newItem: BasicItemEntity?)
    }
}
