/*
 * Builds and shows full-screen bottom popups for browsing, adding, editing and deleting watermark
 * entries, plus a smaller drop-down that picks a photo size and hosts a config list. The watermark
 * list popup owns a WatermarkListAdapter, and each tap or the add button opens one of two editor
 * popups through showWatermarkEditPopup. Editors report back through OnEditWatermarkListener,
 * whose implementation changes the adapter's list in place, refreshes the adapter and forwards the
 * list to the caller's OnWatermarkListListener. Editors stack above the list popup, so the list is
 * still showing when an editor closes. Each popup sets its click and dismiss handlers on views it
 * inflates itself, and no state outlives a single call.
 */
package cn.nordalix.photo.helper

import photo.adapter.ConfigSettingAdapter
import photo.adapter.WatermarkListAdapter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.brirevio.db.dataobject.common.WatermarkInfo
import cn.nordalix.photo.R
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.StringUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import app.base2.AppConstants
import text.span.CachedImageSpan
import tooltip.TooltipHelper
import util.DensityUtils
import keyboard.KeyboardUtils

/**
 * Stateless singleton: every popup, adapter and listener is local to one call, so several popups
 * can exist at once without sharing fields.
 */
object PopupWindowHelper {

    /**
     * 显示水印列表popup window
     */
    fun showWatermarkListPopupWindow(context: Context, target: View?, groupName: CharSequence?,
                                     teamId: Long, projectId: Long, dataList: MutableList<WatermarkInfo>,
                                     onWatermarkListListener: OnWatermarkListListener) {
        // With no anchor view there is nothing to show the window against, so the call quietly
        // does nothing.
        target ?: return

        val contentView = LayoutInflater.from(context).inflate(
                R.layout.photo_popup_window_watermark_list, null)

        // 宽和高应使用屏幕尺寸
        val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true)

        val viewClose: View = contentView.findViewById(R.id.view_close)
        val btnDone: View = contentView.findViewById(R.id.rl_select)
        val tvAddWaterMark: Button = contentView.findViewById(R.id.tv_add_water_mark)
        val llTitle: LinearLayout = contentView.findViewById(R.id.ll_title)
        val tvTitle: TextView = contentView.findViewById(R.id.tv_title)

        // Selection changes reach the caller as a new list made by toMutableList, so the caller
        // cannot alter the adapter's list through this path.
        val adapter = WatermarkListAdapter(dataList, object : WatermarkListAdapter.OnSelectionChangedListener {
            override fun onSelectionChanged(watermarkInfoList: List<WatermarkInfo>) {
                onWatermarkListListener.onWatermarkListChanged(watermarkInfoList.toMutableList())
            }
        })

        val recyclerView: RecyclerView = contentView.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // A row opens the editor only if it has canEdit, and only if ClickFilter does not report a
        // fast repeat click.
        adapter.setOnItemClickListener { _, _, position ->
            if (ClickFilter.isFastClick()) {
                // 点击太快，直接跳过
                return@setOnItemClickListener
            }
            if (!adapter.data[position].canEdit) {
                return@setOnItemClickListener
            }
            // adapter.data is passed as the list the editor may change, so saves and deletes edit
            // the adapter's own rows and a plain notifyDataSetChanged is enough to redraw them.
            showWatermarkEditPopup(context, target, adapter.data,
                    adapter, recyclerView,
                    teamId, projectId, adapter.data[position], onWatermarkListListener)
        }

        // The two leading spaces give the image span a character to replace. For example, if the
        // string resource is "Add", the text is "  Add" with length 5, so the icon covers [0,1)
        // and the theme color covers [1,5).
        val addWaterMarkStr = "  " + context.resources.getString(R.string.photo_add_custom_watermark)
        val sb = SpannableStringBuilder()
        sb.append(addWaterMarkStr)
        sb.setSpan(CachedImageSpan(context, R.mipmap.photo_ic_add_water_mark), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_primary_v2)), 1, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvAddWaterMark.text = sb

        viewClose.setOnClickListener {
            popupWindow.dismiss()
        }

        btnDone.setOnClickListener {
            popupWindow.dismiss()
        }

        // Adding opens the same editor with a null item, which routes to the custom editor and
        // creates a new entry.
        tvAddWaterMark.setOnClickListener {
            if (ClickFilter.isFastClick()) {
                // 点击太快，直接跳过
                return@setOnClickListener
            }
            // Caps the list at 15 rows. With 15 rows already present, the tap shows a toast built
            // from the format string with 15 and opens no editor; with 14 it goes on.
            if (adapter.data.size >= 15) {
                val hint = context.resources.getString(R.string.photo_watermark_max_item_tip, 15)
                ToastUtils.showToast(context, hint)
                return@setOnClickListener
            }
            showWatermarkEditPopup(context, target, adapter.data,
                    adapter, recyclerView,
                    teamId, projectId, null, onWatermarkListListener)
        }

        // A null group name hides the whole title row, while an empty name keeps the row visible
        // with blank text.
        tvTitle.text = groupName ?: ""
        llTitle.visibility = if (groupName == null) View.GONE else View.VISIBLE

        popupWindow.isTouchable = true
        popupWindow.isOutsideTouchable = true
        // A background drawable with no bitmap is transparent, and PopupWindow needs a background
        // for isOutsideTouchable to close it on outside taps.
        popupWindow.setBackgroundDrawable(BitmapDrawable(context.resources, null as Bitmap?))
        popupWindow.showAtLocation(target, Gravity.BOTTOM, 0, 0)

        // 设置 Dismiss 监听器
        popupWindow.setOnDismissListener {
            // On close the caller gets the adapter's current list itself, not a copy, so later
            // changes made through that reference also change the rows.
            onWatermarkListListener.onWatermarkListChanged(adapter.data)
        }
    }

    /**
     * 显示水印编辑 popup window
     */
    private fun showWatermarkEditPopup(context: Context, target: View, dataList: MutableList<WatermarkInfo>,
                                       adapter: WatermarkListAdapter, recyclerView: RecyclerView,
                                       teamId: Long, projectId: Long, waterMarkInfo: WatermarkInfo?,
                                       onWatermarkListListener: OnWatermarkListListener) {
        // A null item counts as not default, so a new entry always goes to the custom editor.
        val isDefaultWatermark = waterMarkInfo?.isDefaultWatermark ?: false
        val onEditWatermarkListener = object : OnEditWatermarkListener {
            override fun saveWatermark(info: WatermarkInfo) {
                // New entries are detected with contains, which relies on WatermarkInfo equality.
                // With 3 rows, saving a new item makes the size 4 and scrolls to index 3; saving
                // an edited item only refreshes the list.
                if (!dataList.contains(info)) {
                    dataList.add(info)
                    recyclerView.smoothScrollToPosition(dataList.size - 1)
                }
                adapter.notifyDataSetChanged()
                onWatermarkListListener.onWatermarkListChanged(dataList)
            }

            // Removal also relies on WatermarkInfo equality to find the row, then refreshes and
            // reports the shorter list.
            override fun deleteWatermark(info: WatermarkInfo) {
                dataList.remove(info)
                adapter.notifyDataSetChanged()
                onWatermarkListListener.onWatermarkListChanged(dataList)
            }

            // Runs on every editor close, including close without saving, so edits already written
            // into shared item objects are redrawn.
            override fun onDismiss() {
                adapter.notifyDataSetChanged()
            }
        }
        if (isDefaultWatermark) {
            // 编辑默认水印
            showDefaultWatermarkPopupWindow(context, target, teamId, projectId, waterMarkInfo, onEditWatermarkListener)
        } else {
            // 编辑自定义水印
            var validItemCount = 0
            for (w in dataList) {
                if (w.isAvailable) {
                    validItemCount++
                }
            }
            // Elvis binds tighter than the comparison and &&, so this reads as (count <= 1) &&
            // (isAvailable ?: false). Example: two available rows gives false, so deletion follows
            // canDelete. A single available row that is the one being edited gives true, so delete
            // is hidden. An unavailable item gives false even when the count is 1.
            var onlyOneAvailableItem: Boolean = (validItemCount <= 1
                    && waterMarkInfo?.isAvailable ?: false)
            var isFinalCanDelete = false
            // Delete is allowed only when the item itself has canDelete and is not the last
            // available entry; a null item ends up with false.
            if (waterMarkInfo?.canDelete ?: false) {
                isFinalCanDelete = !onlyOneAvailableItem
            }
            showEditCustomWatermarkPopupWindow(context, target, teamId,
                    projectId, waterMarkInfo, isFinalCanDelete, onEditWatermarkListener)
        }
    }

    /**
     * 显示自定义水印编辑 popup window
     */
    private fun showEditCustomWatermarkPopupWindow(context: Context, target: View, teamId: Long,
                                                   projectId: Long, waterMarkInfo: WatermarkInfo?, canDelete: Boolean,
                                                   onEditWatermarkListener: OnEditWatermarkListener) {

        val contentView = LayoutInflater.from(context).inflate(
                R.layout.photo_popup_window_edit_custom_watermark, null)

        // 宽和高应使用屏幕尺寸
        val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true)

        val viewClose: View = contentView.findViewById(R.id.view_close)
        val etName: EditText = contentView.findViewById(R.id.et_name)
        val etContent: EditText = contentView.findViewById(R.id.et_content)
        val tvContentLength: TextView = contentView.findViewById(R.id.tv_content_length)
        val btnDone: Button = contentView.findViewById(R.id.btn_done)
        val ivDelete: ImageView = contentView.findViewById(R.id.iv_delete)
        val ivClose: ImageView = contentView.findViewById(R.id.iv_close)

        // Pre-fills only non-empty values, so a new entry opens with empty fields and no length
        // text.
        if (!TextUtils.isEmpty(waterMarkInfo?.name)) {
            etName.setText(waterMarkInfo?.name)
        }

        if (!TextUtils.isEmpty(waterMarkInfo?.content)) {
            etContent.setText(waterMarkInfo?.content)
            tvContentLength.setText(context.resources.getString(R.string.photo_watermark_content_length,
                    waterMarkInfo?.content?.length ?: 0))
        }

        // The initial state checks the stored strings untrimmed, while the watchers below check
        // trimmed text once the user types.
        btnDone.isEnabled = !TextUtils.isEmpty(waterMarkInfo?.name) && !TextUtils.isEmpty(waterMarkInfo?.content)

        // 设置自动弹出键盘
        if (waterMarkInfo != null) {
            // Existing entries focus the content field; new ones focus the name field so the user
            // starts at the top.
            focusAndShowKeyboard(etContent)
        } else {
            focusAndShowKeyboard(etName)
        }

        etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // trim { it <= ' ' } strips spaces and control characters at both ends. For
                // example, a name of "   " counts as empty and Done stays disabled until both
                // fields have visible text.
                btnDone.isEnabled = (!TextUtils.isEmpty(charSequence.trim { it <= ' ' })
                        && !TextUtils.isEmpty(etContent.text.toString().trim { it <= ' ' }))
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                btnDone.isEnabled = (!TextUtils.isEmpty(charSequence.trim { it <= ' ' })
                        && !TextUtils.isEmpty(etName.text.toString().trim { it <= ' ' }))
                // The counter shows the raw length, including spaces. For example, "abc " displays
                // 4 through the format string.
                tvContentLength.text = context.resources.getString(R.string.photo_watermark_content_length, charSequence.length)
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        // The delete icon appears only for an existing entry that passed the canDelete check in
        // showWatermarkEditPopup; new entries never show it.
        if (waterMarkInfo != null) {
            if (canDelete) {
                ivDelete.visibility = View.VISIBLE
                ivDelete.setOnClickListener {
                    //确认删除对话框
                    showDeleteConfirmDialog(context) {
                        // 关闭键盘
                        KeyboardUtils.hideSoftInput(context, etName)
                        // Dismissing first fires onDismiss and its refresh, then deleteWatermark
                        // removes the row and refreshes and reports again.
                        popupWindow.dismiss()
                        onEditWatermarkListener.deleteWatermark(waterMarkInfo)
                    }
                }
            } else {
                ivDelete.visibility = View.GONE
            }
        } else {
            ivDelete.visibility = View.GONE
        }

        // The close icon and the close view behave the same: hide the keyboard, then dismiss
        // without saving. The dismiss listener still refreshes the list.
        ivClose.setOnClickListener {
            // 关闭键盘
            KeyboardUtils.hideSoftInput(context, etName)
            popupWindow.dismiss()
        }

        viewClose.setOnClickListener {
            // 关闭键盘
            KeyboardUtils.hideSoftInput(context, etName)
            popupWindow.dismiss()
        }

        btnDone.setOnClickListener {
            // A null item means add mode, so a new WatermarkInfo gets a generated UUID key that
            // identifies it from then on.
            var info = waterMarkInfo
            if (info == null) {
                info = WatermarkInfo()
                info.key = StringUtils.generateUuid()
            }
            // The text is stored as typed, without trimming. Any saved custom entry is marked
            // available, deletable and editable, and is tied to the given team and project.
            info.name = etName.text.toString()
            info.content = etContent.text.toString()
            info.isAvailable = true
            info.teamId = teamId
            info.projectId = projectId
            info.canDelete = true
            info.canEdit = true

            // The callback runs before dismiss, so the row is added or refreshed before onDismiss
            // refreshes the adapter again.
            onEditWatermarkListener.saveWatermark(info)
            // 关闭键盘
            KeyboardUtils.hideSoftInput(context, etName)
            popupWindow.dismiss()
        }

        popupWindow.isTouchable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable(context.resources, null as Bitmap?))
        popupWindow.showAtLocation(target, Gravity.BOTTOM, 0, 0)

        // 设置 Dismiss 监听器
        popupWindow.setOnDismissListener {
            onEditWatermarkListener.onDismiss()
        }
    }

    /**
     * The callback runs only from the positive button; cancel just closes the dialog.
     */
    private fun showDeleteConfirmDialog(context: Context, deleteCallback: () -> Unit) {
        val message = context.resources.getString(R.string.photo_delete_watermark_confirm)
        AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(R.string.cancel) { di, _ ->
                    di.dismiss()
                }.setPositiveButton(R.string.ok) { di, _ ->
                    deleteCallback()
                    di.dismiss()
                }
                .show()
    }

    /**
     * Focus is requested here, while the window is still unshown, because the editors call this
     * before showAtLocation.
     */
    private fun focusAndShowKeyboard(editText: EditText) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        // The keyboard request is delayed by 50 ms so it runs after the popup window that holds
        // the field has been shown.
        editText.postDelayed({ KeyboardUtils.showSoftInput(editText) }, 50)
    }

    /**
     * 编辑水印回调
     */
    interface OnEditWatermarkListener {
        /**
         * Called with the edited or newly created item once the user confirms; implementations
         * decide whether it is an add or an update.
         */
        fun saveWatermark(info: WatermarkInfo)

        /**
         * Called only after the user confirms in the delete dialog, and after the editor has begun
         * to dismiss.
         */
        fun deleteWatermark(info: WatermarkInfo)

        /**
         * Called on every editor close, whether the user saved, deleted or cancelled.
         */
        fun onDismiss()
    }

    /**
     * 显示默认水印编辑 popup window
     */
    private fun showDefaultWatermarkPopupWindow(context: Context, target: View, teamId: Long,
                                                projectId: Long, waterMarkInfo: WatermarkInfo?,
                                                onEditWatermarkListener: OnEditWatermarkListener) {
        // Editor for default entries: the name is shown read-only and only the content can change,
        // with a reset back to defaultContent.
        val contentView = LayoutInflater.from(context).inflate(
                R.layout.photo_popup_window_edit_default_watermark, null)

        // 宽和高应使用屏幕尺寸
        val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true)

        val viewClose: View = contentView.findViewById(R.id.view_close)
        val tvTitle: TextView = contentView.findViewById(R.id.tv_title)
        val tvName: TextView = contentView.findViewById(R.id.tv_name)
        val etContent: EditText = contentView.findViewById(R.id.et_content)
        val llReset: LinearLayout = contentView.findViewById(R.id.ll_reset)
        val btnDone: Button = contentView.findViewById(R.id.btn_done)
        val ivClose: ImageView = contentView.findViewById(R.id.iv_close)

        // The title formats the entry name into a string resource; a null item gives an empty name
        // in both the title and the name label.
        tvTitle.text = context.resources.getString(R.string.photo_setting_default_watermark,
                waterMarkInfo?.name ?: "")
        tvName.text = waterMarkInfo?.name ?: ""

        if (!TextUtils.isEmpty(waterMarkInfo?.content)) {
            etContent.setText(waterMarkInfo?.content)
        }

        // Done needs only non-empty content, because the name cannot be edited here.
        btnDone.isEnabled = !TextUtils.isEmpty(waterMarkInfo?.content)

        // 设置自动弹出键盘
        focusAndShowKeyboard(etContent)

        etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Only content matters here; for example, content that trims to empty disables
                // Done.
                btnDone.isEnabled = !TextUtils.isEmpty(charSequence.trim { it <= ' ' })
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        ivClose.setOnClickListener {
            // 关闭键盘
            KeyboardUtils.hideSoftInput(context, etContent)
            popupWindow.dismiss()
        }

        viewClose.setOnClickListener {
            // 关闭键盘
            KeyboardUtils.hideSoftInput(context, etContent)
            popupWindow.dismiss()
        }

        // Reset loads defaultContent into the field and puts the cursor at its end. For example, a
        // default of 8 characters selects position 8; a null default clears the field and puts the
        // cursor at 0. The change goes through the watcher, so Done updates as well.
        llReset.setOnClickListener {
            etContent.setText(waterMarkInfo?.defaultContent ?: "")
            etContent.setSelection(waterMarkInfo?.defaultContent?.length ?: 0)
        }

        btnDone.setOnClickListener {
            // In practice this editor is reached only with a default item, but a null item would
            // still get a fresh UUID key.
            var info = waterMarkInfo
            if (info == null) {
                info = WatermarkInfo()
                info.key = StringUtils.generateUuid()
            }
            // Unlike the custom editor, this save leaves name, canDelete and canEdit as they were
            // and changes only content, availability and the team and project ids.
            info.content = etContent.text.toString()
            info.isAvailable = true
            info.teamId = teamId
            info.projectId = projectId

            onEditWatermarkListener.saveWatermark(info)
            // 关闭键盘
            KeyboardUtils.hideSoftInput(context, etContent)
            popupWindow.dismiss()
        }

        popupWindow.isTouchable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable(context.resources, null as Bitmap?))
        popupWindow.showAtLocation(target, Gravity.BOTTOM, 0, 0)

        // 设置 Dismiss 监听器
        popupWindow.setOnDismissListener {
            onEditWatermarkListener.onDismiss()
        }
    }

    /**
     * 水印列表回调
     */
    interface OnWatermarkListListener {
        /**
         * Receives the adapter's list or a copy of it, depending on the caller: selection changes
         * send a copy, while dismiss, save and delete send the list itself.
         */
        fun onWatermarkListChanged(watermarkList: MutableList<WatermarkInfo>)
    }

    /**
     * 显示配置管理 popup window
     */
    fun showConfigSettingPopupWindow(context: Context, target: View?, configList: List<*>, currentPhotoSizeModel: String,
                                     onConfigSettingListener: ConfigSettingAdapter.ConfigItemListener) {
        // Like the watermark list, this does nothing without an anchor view.
        target ?: return
        val contentView = LayoutInflater.from(context).inflate(
                R.layout.photo_popup_window_config_setting, null)

        // Unlike the watermark popups, this one wraps its content and drops down below the anchor
        // instead of filling the screen.
        val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true)

        val recyclerView: RecyclerView = contentView.findViewById(R.id.recyclerView)
        val llPhotoSize34: LinearLayout = contentView.findViewById(R.id.layout_size_3_4)
        val ivPhotoSize34: Button = contentView.findViewById(R.id.iv_photo_size_3_4)
        val tvPhotoSize34: Button = contentView.findViewById(R.id.btn_photo_size_3_4)
        val llPhotoSize916: LinearLayout = contentView.findViewById(R.id.layout_size_9_16)
        val ivPhotoSize916: Button = contentView.findViewById(R.id.iv_photo_size_9_16)
        val btnPhotoSize916: Button = contentView.findViewById(R.id.btn_photo_size_9_16)
        val llPhotoSize11: LinearLayout = contentView.findViewById(R.id.layout_size_1_1)
        val ivPhotoSize11: Button = contentView.findViewById(R.id.iv_photo_size_1_1)
        val btnPhotoSize11: Button = contentView.findViewById(R.id.btn_photo_size_1_1)

        // The config list is handed to ConfigSettingAdapter untyped, and the same listener also
        // receives the photo size taps below.
        val adapter = ConfigSettingAdapter(configList, onConfigSettingListener)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager

        recyclerView.adapter = adapter

        recyclerView.addItemDecoration(DividerItemDecoration(context))

        // The tooltip is anchored on the 1:1 size layout; the meaning of the numeric first
        // argument is left to TooltipHelper.
        TooltipHelper.showTooltip(1023, llPhotoSize11, R.string.photo_config_setting_can_change_photo_size)

        // Each size tap restyles the three button pairs, calls a different ConfigItemListener
        // method, then closes the popup.
        llPhotoSize34.setOnClickListener {
            highlightSize34(ivPhotoSize34, context, tvPhotoSize34, ivPhotoSize916, btnPhotoSize916, ivPhotoSize11, btnPhotoSize11)
            onConfigSettingListener.onInvert()
            popupWindow.dismiss()
        }

        llPhotoSize916.setOnClickListener {
            highlightSize916(ivPhotoSize916, context, btnPhotoSize916, ivPhotoSize34, tvPhotoSize34, ivPhotoSize11, btnPhotoSize11)
            onConfigSettingListener.onSelectAll()
            popupWindow.dismiss()
        }

        llPhotoSize11.setOnClickListener {
            highlightSize11(ivPhotoSize11, context, btnPhotoSize11, ivPhotoSize34, tvPhotoSize34, ivPhotoSize916, btnPhotoSize916)
            onConfigSettingListener.onClearAll()
            popupWindow.dismiss()
        }

        // The starting highlight is chosen by exact string match with the AppConstants photo
        // sizes; any other value leaves all three pairs in whatever style the layout gives them.
        if (currentPhotoSizeModel == AppConstants.PhotoSize.photoSize1x1) {
            highlightSize11(ivPhotoSize11, context, btnPhotoSize11, ivPhotoSize34, tvPhotoSize34, ivPhotoSize916, btnPhotoSize916)
        } else if (currentPhotoSizeModel == AppConstants.PhotoSize.photoSize3x4) {
            highlightSize34(ivPhotoSize34, context, tvPhotoSize34, ivPhotoSize916, btnPhotoSize916, ivPhotoSize11, btnPhotoSize11)
        } else if (currentPhotoSizeModel == AppConstants.PhotoSize.photoSize9x16) {
            highlightSize916(ivPhotoSize916, context, btnPhotoSize916, ivPhotoSize34, tvPhotoSize34, ivPhotoSize11, btnPhotoSize11)
        }

        popupWindow.isTouchable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable(context.resources, null as Bitmap?))
        // The vertical offset is 10 dp converted to pixels, so the gap stays the same across
        // screen densities.
        popupWindow.showAsDropDown(target, 0, DensityUtils.dp2px(context, 10f))
    }

    /*
    高亮11尺寸
     */
    private fun highlightSize11(ivPhotoSize11: Button, context: Context, btnPhotoSize11: Button, ivPhotoSize34: Button, tvPhotoSize34: Button, ivPhotoSize916: Button, btnPhotoSize916: Button) {
        // Each highlight function selects one pair and resets the other two, so exactly one size
        // looks active; the first two button arguments are always the pair to select.
        ivPhotoSize11.setBackgroundResource(R.drawable.photo_bg_photo_size_btn_selected)
        // The icon button of the selected pair gets blue text on the selected background, and its
        // label gets white text on the selected text background.
        ivPhotoSize11.setTextColor(context.resources.getColor(R.color.base_blue_1))
        btnPhotoSize11.setBackgroundResource(R.drawable.photo_bg_photo_size_text_selected)
        btnPhotoSize11.setTextColor(context.resources.getColor(R.color.white))
        // Unselected icon buttons go back to the normal background, and unselected labels get a
        // transparent background; all of them use the same gray text color.
        ivPhotoSize34.setBackgroundResource(R.drawable.photo_bg_photo_size_btn_normal)
        ivPhotoSize34.setTextColor(context.resources.getColor(R.color.base_text_black_3))
        tvPhotoSize34.setBackgroundResource(android.R.color.transparent)
        tvPhotoSize34.setTextColor(context.resources.getColor(R.color.base_text_black_3))
        ivPhotoSize916.setBackgroundResource(R.drawable.photo_bg_photo_size_btn_normal)
        ivPhotoSize916.setTextColor(context.resources.getColor(R.color.base_text_black_3))
        btnPhotoSize916.setBackgroundResource(android.R.color.transparent)
        btnPhotoSize916.setTextColor(context.resources.getColor(R.color.base_text_black_3))
    }

    /**
     * 点亮3:4尺寸
     */
    private fun highlightSize34(button: Button, context: Context, tvPhotoSize34: Button, ivPhotoSize916: Button, btnPhotoSize916: Button, ivPhotoSize11: Button, btnPhotoSize11: Button) {
        // Here the parameter named button is the 3:4 icon button, and it gets the selected
        // styling.
        button.setBackgroundResource(R.drawable.photo_bg_photo_size_btn_selected)
        button.setTextColor(context.resources.getColor(R.color.base_blue_1))
        tvPhotoSize34.setBackgroundResource(R.drawable.photo_bg_photo_size_text_selected)
        tvPhotoSize34.setTextColor(context.resources.getColor(R.color.white))
        ivPhotoSize916.setBackgroundResource(R.drawable.photo_bg_photo_size_btn_normal)
        ivPhotoSize916.setTextColor(context.resources.getColor(R.color.base_text_black_3))
        btnPhotoSize916.setBackgroundResource(android.R.color.transparent)
        btnPhotoSize916.setTextColor(context.resources.getColor(R.color.base_text_black_3))
        ivPhotoSize11.setBackgroundResource(R.drawable.photo_bg_photo_size_btn_normal)
        ivPhotoSize11.setTextColor(context.resources.getColor(R.color.base_text_black_3))
        btnPhotoSize11.setBackgroundResource(android.R.color.transparent)
        btnPhotoSize11.setTextColor(context.resources.getColor(R.color.base_text_black_3))
    }

    /**
     * 点亮9:16尺寸
     */
    private fun highlightSize916(ivPhotoSize916: Button, context: Context, btnPhotoSize916: Button, ivPhotoSize34: Button, tvPhotoSize34: Button,
                                 ivPhotoSize11: Button, btnPhotoSize11: Button) {
        // Same pattern for 9:16: the first two arguments are selected, and the 3:4 and 1:1 pairs
        // are reset to normal.
        ivPhotoSize916.setBackgroundResource(R.drawable.photo_bg_photo_size_btn_selected)
        ivPhotoSize916.setTextColor(context.resources.getColor(R.color.base_blue_1))
        btnPhotoSize916.setBackgroundResource(R.drawable.photo_bg_photo_size_text_selected)
        btnPhotoSize916.setTextColor(context.resources.getColor(R.color.white))
        ivPhotoSize34.setBackgroundResource(R.drawable.photo_bg_photo_size_btn_normal)
        ivPhotoSize34.setTextColor(context.resources.getColor(R.color.base_text_black_3))
        tvPhotoSize34.setBackgroundResource(android.R.color.transparent)
        tvPhotoSize34.setTextColor(context.resources.getColor(R.color.base_text_black_3))
        ivPhotoSize11.setBackgroundResource(R.drawable.photo_bg_photo_size_btn_normal)
        ivPhotoSize11.setTextColor(context.resources.getColor(R.color.base_text_black_3))
        btnPhotoSize11.setBackgroundResource(android.R.color.transparent)
        btnPhotoSize11.setTextColor(context.resources.getColor(R.color.base_text_black_3))
    }
}
