/*
 * Shows a title and a list of attached files, each with an action tap that is passed to an outside
 * listener. The init block attaches a single AppendFileAdapter to fileList, starting from an empty
 * list. After that, setLogAppendFiles swaps the adapter's data and hides logFileLayout for an
 * empty list or shows it otherwise. Taps on an item's tv_action are throttled by ClickFilter and
 * then reported through listener. The set and reset methods restyle logFileLayout's background and
 * horizontal padding, and the resets restore resource defaults.
 */
package cn.nordalix.collaboration.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import collaboration.binding.LogFileBinding
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.collaboration.R
import cn.nordalix.publicui.ui.adapter.AppendFileAdapter
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.R.dimen

class IssueLogFileItemRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                    defStyle: Int = 0) :
        LinearLayout(context, attrs, defStyle) {

    /**
     * Declared before the init block, so Kotlin initializes it first and init can already use its
     * views.
     */
    private val binding: LogFileBinding = LogFileBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Read at tap time, so a listener assigned after construction still receives clicks; while it
     * is null, taps are dropped.
     */
    var listener: FileActionListener? = null

    init {
        orientation = VERTICAL
        setBackgroundResource(R.color.theme_widget_background)
        val baseFiles: MutableList<DocumentFileInfo> = mutableListOf()
        val fileAdapter = AppendFileAdapter(baseFiles, true, resources.getString(R.string.collaboration_see_detail))
        binding.fileList.layoutManager = LinearLayoutManager(context)
        binding.fileList.adapter = fileAdapter
        fileAdapter.addChildClickViewIds(R.id.tv_action)
        fileAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_action) {
                // ignore repeated taps in quick succession
                if (!ClickFilter.isFastClick()) {
                    // The position indexes the adapter's current data, which setLogAppendFiles
                    // replaces in place on the same adapter.
                    val fileInfo = fileAdapter.data[position] as DocumentFileInfo
                    listener?.onFileActionClick(fileInfo)
                }
            }
        }
    }

    fun setTitle(text: CharSequence?) {
        binding.titleText.text = text ?: ""
    }

    fun setLogAppendFiles(appendFiles: MutableList<DocumentFileInfo>?) {
        if (ListUtil.isEmpty(appendFiles)) {
            binding.logFileLayout.visibility = GONE
        } else {
            (binding.fileList.adapter as? AppendFileAdapter)?.setList(appendFiles)
            binding.logFileLayout.visibility = VISIBLE
        }
    }

    /**
     * The default argument is the log info background color, so resetBackgroundColor restores it
     * by calling with no argument.
     */
    fun setBackgroundColorInt(colorInt: Int = resources
            .getColor(R.color.collaboration_issue_log_info_background)) {
        binding.logFileLayout.setBackgroundColor(colorInt)
    }

    fun setPaddingLeft(padding: Int = resources.getDimensionPixelSize(
            dimen.activity_horizontal_margin)){
        // Only the left inset changes; top and bottom are copied from this row's own padding,
        // right is kept from llLogFile's.
        binding.logFileLayout.setPadding(padding, paddingTop, binding.logFileLayout.paddingRight, paddingBottom)
    }

    fun resetPaddingLeft(){
        setPaddingLeft()
    }

    /**
     * Keeps logFileLayout's left inset, but top and bottom again come from the row's own padding,
     * so this call can change them too.
     */
    fun setPaddingRight(padding: Int = resources.getDimensionPixelSize(
            dimen.activity_horizontal_margin)){
        binding.logFileLayout.setPadding(binding.logFileLayout.paddingLeft, paddingTop, padding, paddingBottom)
    }

    fun resetPaddingRight(){
        setPaddingRight()
    }

    fun resetBackgroundColor(){
        setBackgroundColorInt()
    }

    interface FileActionListener {
        fun onFileActionClick(documentFileInfo: DocumentFileInfo)
    }

}
