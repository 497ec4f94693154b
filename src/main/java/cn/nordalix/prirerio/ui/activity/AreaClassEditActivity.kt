/*
 * Edits one area class: its name in a text field, plus a list of floors, each holding rooms.
 * Project and parent ids come from the launching intent. AreaClassManagerViewModel loads and
 * changes the data, and the floor list it publishes through tagInfoListLiveData is rendered by
 * AreaClassEditAdapter. Every user edit is sent to the view model and sets the modified flag, so
 * leaving the screen then asks for confirmation. Saving checks for empty names or tags, asks again
 * when isUpdate is set, and then passes the adapter's rows to the view model, finishing with
 * RESULT_OK.
 */
package cn.nordalix.prirerio.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.DefaultValues
import app.base3.TitleActivity
import app.prirerio.adapter.AreaClassActionListener
import app.prirerio.adapter.AreaClassEditAdapter
import app.ui.binding.AreaClassEditBinding
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.biz.viewmodel.AreaClassManagerViewModel
import cn.nordalix.prirerio.domain.bo.AreaClassTagInfo
import cn.nordalix.prirerio.ui.fragment.EditFloorNameDialogFragment
import cn.nordalix.publicui.util.SoftKeyboardHelper
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import keyboard.KeyboardUtils
import widget.dialog.LoadingDialogManager

class AreaClassEditActivity : TitleActivity() {

    private lateinit var viewBinding: AreaClassEditBinding

    /**
     * Read lazily from the PROJECT_ID extra, falling back to DefaultValues.LONG_INVALID_NUMBER
     * when it is missing.
     */
    private val projectId by lazy { intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER) }
    /**
     * launch only puts AREA_ID when it gets a non-null fatherAreaClassId, so a missing parent
     * yields the invalid default here.
     */
    private val fatherAreaClassId by lazy { intent.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER) }
    private var adapter: AreaClassEditAdapter? = null
    /**
     * Set by any edit and never cleared in this class; it decides whether back press shows the
     * discard dialog.
     */
    private var modified = false
    /**
     * Latches: both places that write it only assign while it is still false, so once true it
     * stays true. When true, trySave shows an extra confirmation.
     */
    private var isUpdate: Boolean = false

    private val viewModel by lazy { ViewModelProviders.of(this).get(AreaClassManagerViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = AreaClassEditBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initView()
        observeViewModel()
    }

    /**
     * An unmodified screen closes at once. Otherwise a dialog asks first, and Cancel only
     * dismisses the dialog, leaving the screen open.
     */
    override fun onBackPressed() {
        KeyboardUtils.hideSoftInput(this, viewBinding.etName)
        if (!modified) {
            finish()
            return
        }
        val builder = AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
        builder.setMessage(getString(R.string.owner_area_class_edit_back))
        builder.setPositiveButton(R.string.back) { dialog, _ ->
            dialog.dismiss()
            finish()
        }
        builder.setNegativeButton(R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }
        builder.show()
    }

    private fun initView() {
        setTitleRes(R.string.owner_area_class_manage)
        // 空数据显示页面
        val emptyView = LayoutInflater.from(this).inflate(R.layout.base_layout_empty_data, null, false)
        val tvNoData = emptyView.findViewById<TextView>(R.id.tv_no_data)
        tvNoData.text = resources.getString(R.string.owner_area_class_manage_empty)

        adapter = AreaClassEditAdapter(arrayListOf())
        // Only clicks on these four child view ids reach onItemChildClick.
        adapter?.addChildClickViewIds(R.id.tv_rename, R.id.iv_delete_floor, R.id.btn_add_room, R.id.btn_add_floor)
        adapter?.setOnItemChildClickListener { _, view, position ->
            onItemChildClick(view, position)
        }
        adapter?.listener = object : AreaClassActionListener {
            // A true value latches isUpdate and a false one never clears it. The screen is marked
            // modified on every call, either way.
            override fun onUpdateStateChanged(changed: Boolean) {
                if (!isUpdate) {
                    isUpdate = changed
                }
                setModified()
            }

            override fun onSubTagRemove(floorPosition: Int, position: Long?) {
                // Finds the room whose areaClass id equals the passed value. With no match,
                // indexOfFirst gives -1 and getOrNull below yields null, so nothing is removed. A
                // missing floor returns early.
                val subInfoIndex = adapter?.data?.getOrNull(floorPosition)?.areaClassList?.indexOfFirst { it.areaClass?.id == position } ?: return
                val subInfo = adapter?.data?.getOrNull(floorPosition) ?: return
                subInfo.areaClassList?.getOrNull(subInfoIndex)?.let {
                    viewModel.removeSubTag(subInfo, it)
                    setModified()
                }
            }
        }
        adapter?.setEmptyView(emptyView)
        viewBinding.rvList.adapter = adapter
        viewBinding.rvList.layoutManager = LinearLayoutManager(this)

        viewBinding.btnSave.setOnClickListener {
            onSaveButtonClick(it)
        }

        // The name is set before the watcher is attached, so this initial setText does not mark
        // the screen modified.
        val areaClass = viewModel.loadAreaClassForEdit(projectId, fatherAreaClassId)
        viewBinding.etName.setText(areaClass?.areaClass?.name ?: "")
        viewBinding.etName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val name = s?.toString() ?: ""
                // Runs on every change, sending the whole text to the view model. The screen stays
                // modified even if the user types the original name back.
                viewModel.updateAreaClassName(projectId, name)
                setModified()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Sets the viewEmpty spacer to the keyboard height while the keyboard is shown and to 0
        // when it hides.
        SoftKeyboardHelper.attach(this, object : SoftKeyboardHelper.SoftKeyboardChangeListener {
            override fun onKeyboardHidden(heightRemain: Int) {
                viewBinding.viewEmpty.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
            }

            override fun onKeyboardShown(height: Int) {
                viewBinding.viewEmpty.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            }

        })

        // observeViewModel runs only after initView returns. LiveData hands its latest value to a
        // new observer, though, so data published during this call still reaches the adapter.
        viewModel.initData(this@AreaClassEditActivity, fatherAreaClassId)
    }

    private fun onItemChildClick(view: View, position: Int) {
        val item = adapter?.getItem(position) ?: return

        when (view.id) {
            R.id.tv_rename -> {
                EditFloorNameDialogFragment.show(this, item.tag, object : EditFloorNameDialogFragment.OnConfirmListener {
                    override fun onConfirm(name: String, isModify: Boolean) {
                        item.tag = name
                        item.areaClassList?.forEach {
                            it.areaClass?.tag = name
                            // A value of 0 or 2 becomes 2, and any other value becomes 1. For
                            // example, 0→2, 1→1, 2→2 and 3→1.
                            it.need_update = if (it.need_update == 0 || it.need_update == 2) {
                                2
                            } else {
                                1
                            }
                        }
                        if (!isUpdate) {
                            isUpdate = isModify
                        }

                        // The tag was changed in place on the item rather than through the view
                        // model, so only this row is redrawn.
                        adapter?.notifyItemChanged(position)
                        setModified()
                    }
                })
            }
            R.id.iv_delete_floor -> {
                val builder = AlertDialog.Builder(this)
                builder.setMessage(resources.getString(R.string.owner_area_class_delete_floor_confirm))
                builder.setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                builder.setPositiveButton(R.string.ok) { dialog, _ ->
                    viewModel.removeTag(item)
                    setModified()
                    dialog.dismiss()
                }
                builder.create().show()
            }
            R.id.btn_add_room -> {
                val floorName = item.tag
                viewModel.addNewRoom(this, item, floorName)
                setModified()
            }
            R.id.btn_add_floor -> {
                // The new-floor dialog starts with an empty name, and its isModify value is
                // ignored here.
                EditFloorNameDialogFragment.show(this, "", object : EditFloorNameDialogFragment.OnConfirmListener {
                    override fun onConfirm(name: String, isModify: Boolean) {
                        viewModel.addNewFloor(this@AreaClassEditActivity, name)
                        setModified()
                    }
                })
            }
        }
    }

    private fun onSaveButtonClick(view: View) {
        // Taps that ClickFilter reports as too fast are dropped, so one press cannot start two
        // saves.
        if (ClickFilter.isFastClick()) {
            return
        }
        trySave()
    }

    private fun trySave() {
        if (!isInputValid()) {
            ToastUtils.showToast(this, resources.getString(R.string.owner_area_class_save_empty))
            return
        }

        if (isUpdate) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(resources.getString(R.string.owner_room_update_tip))
            builder.setPositiveButton(R.string.ok) { dialog, _ ->
                createOrEditTagList()
                dialog.dismiss()
            }
            // Cancel has no listener, so the dialog just closes and nothing is saved.
            builder.setNegativeButton(R.string.cancel, null)
            builder.create().show()
        } else {
            createOrEditTagList()
        }
    }

    private fun createOrEditTagList() {
        // Hands over the adapter's current rows. The lambda sets RESULT_OK and closes the screen;
        // when it runs depends on saveAreaClass.
        viewModel.saveAreaClass(this, projectId, fatherAreaClassId, adapter?.data) {
            this.setResult(Activity.RESULT_OK)
            this.finish()
        }
    }

    private fun isInputValid(): Boolean {
        // The name is checked from selectedSubInfoLiveData, not from the etName text, and a null
        // name counts as empty.
        if (TextUtils.isEmpty(viewModel.selectedSubInfoLiveData.value?.areaClass?.name ?: "")) {
            return false
        }

        // Valid only when no floor has an empty tag, a null or empty room list, or a room with an
        // empty name. For example, floors "1F" [A] and "2F" [] match on 2F, so any is true and the
        // result is false. An empty list gives any=false, so the input counts as valid.
        return adapter?.data?.any {
            TextUtils.isEmpty(it.tag) || ListUtil.isEmpty(it.areaClassList) || it.areaClassList?.any { subInfo ->
                TextUtils.isEmpty(subInfo.areaClass?.name)
            } == true
        } != true
    }

    private fun setModified() {
        this.modified = true
    }

    private fun showLoading(show: Boolean) {
        if (show) {
            LoadingDialogManager.getInstance().showLoading(this)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    private fun observeViewModel() {
        // The !! throws if a null value is ever posted.
        viewModel.loadingLiveData.observe(this) { show ->
            showLoading(show!!)
        }

        viewModel.tagInfoListLiveData.observe(this) { list ->
            updateTagList(list)
        }
    }

    private fun updateTagList(list: MutableList<AreaClassTagInfo>?) {
        // Replaces all rows. When the list is empty, the empty view set in initView is shown.
        adapter?.setList(list)
    }

    override fun isPageStatsDisabled(): Boolean = false

    companion object Launcher {
        fun launch(activity: Activity, projectId: Long, fatherAreaClassId: Long? = null) {
            val intent = Intent(activity, AreaClassEditActivity::class.java)
            intent.putExtra("PROJECT_ID", projectId)

            fatherAreaClassId?.let {
                intent.putExtra("AREA_ID", it)
            }
            // Request code 1010 lets the caller pick out the RESULT_OK set in createOrEditTagList.
            activity.startActivityForResult(intent, 1010)
        }
    }
}
