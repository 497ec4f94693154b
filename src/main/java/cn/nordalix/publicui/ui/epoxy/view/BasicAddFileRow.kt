/*
 * A vertical row that lists attached documents, with an optional add button and a per-file action,
 * and reports taps through FileActionListener. Callers set listener, fileList, canDelete and
 * enableAdd, then call refresh and updateAddButton. refresh builds the AppendFileAdapter on first
 * use and pushes fileList into it, so field changes show only after those calls.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.AddFileViewBinding
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.publicui.R
import cn.nordalix.publicui.ui.adapter.AppendFileAdapter
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import util.DensityUtils

class BasicAddFileRow @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var adapter: AppendFileAdapter? = null
    /**
     * Built once in init and reused as the adapter's empty view when there are no files and adding
     * is off.
     */
    private val emptyView: View
    private val binding = AddFileViewBinding.inflate(LayoutInflater.from(context), this)

    var listener: FileActionListener? = null
    var fileList: List<DocumentFileInfo>? = null
    var canDelete = false
    /**
     * Nullable; only an exact true counts as enabled, so null behaves like false.
     */
    var enableAdd: Boolean? = true

    init {
        orientation = VERTICAL
        setPadding(resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), paddingTop, paddingRight, paddingBottom)
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
        emptyView = LayoutInflater.from(context).inflate(R.layout.view_empty_data, null)
        val tvTitle = emptyView.findViewById<TextView>(R.id.tv_title)!!
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tvTitle.setPadding(0, 0, 0, DensityUtils.dp2px(context, 14f))
        tvTitle.layoutParams = layoutParams
        tvTitle.setText(R.string.doc_empty_data)
    }

    /**
     * Creates the adapter only on the first call, passing canDelete; later calls only update the
     * action visibility from the current canDelete.
     */
    fun initAdapter() {
        if (adapter == null) {
            adapter = AppendFileAdapter(arrayListOf(), canDelete, resources.getString(R.string.delete))
            binding.rvFile.layoutManager = LinearLayoutManager(context)
            binding.rvFile.adapter = adapter
            adapter?.setOnItemClickListener { _, _, position ->
                if (ClickFilter.isFastClick()) {
                    return@setOnItemClickListener
                }
                adapter?.data?.get(position)?.let { it -> listener?.onFileSelected(it) }
            }
            // Registers tv_action so its taps reach the child listener below, which reports them
            // as deletions.
            adapter?.addChildClickViewIds(R.id.tv_action)
            adapter?.setOnItemChildClickListener { _, view, position ->
                val id = view.id
                if (id == R.id.tv_action) {
                    if (ClickFilter.isFastClick()) {
                        return@setOnItemChildClickListener
                    }
                    adapter?.data?.get(position)?.let { it -> listener?.onFileDeleted(it) }
                }
            }
        } else {
            adapter?.setActionVisible(canDelete)
        }
    }

    fun setIconVisible(isVisible: Boolean) {
        binding.imageStars.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Shows and wires the add area only when enableAdd is true and a listener is set; otherwise it
     * clears the click handler and hides the area, so this must be called again after either one
     * changes.
     */
    fun updateAddButton() {
        if (enableAdd == true && listener != null) {
            binding.llAddFile.setOnClickListener { listener?.onAddFile() }
            binding.llAddFile.visibility = View.VISIBLE
        } else {
            binding.llAddFile.setOnClickListener(null)
            binding.llAddFile.visibility = View.GONE
        }
    }

    fun refresh() {
        initAdapter()
        // A non-empty fileList replaces the adapter rows; a null or empty one clears them, and the
        // empty view is attached only when adding is disabled.
        if (!ListUtil.isEmpty(fileList)) {
            // Replaces the rows already in the adapter.
            adapter?.setList(fileList)
        } else {
            adapter?.data?.clear()
            if (enableAdd != true) {
                adapter?.setEmptyView(emptyView)
            }
            adapter?.notifyDataSetChanged()
        }
    }

    fun setNameTitle(value: CharSequence?) {
        // A null title falls back to the default select_file_title string.
        binding.tvTitle.text = value ?: resources.getString(R.string.select_file_title)
    }

    interface FileActionListener {
        fun onFileSelected(fileInfo: DocumentFileInfo)
        fun onFileDeleted(fileInfo: DocumentFileInfo)
        fun onAddFile()
    }
}
