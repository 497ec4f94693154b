/*
 * Lists must-check categories, each with a checkbox that is shown for selection only when editable
 * and otherwise the log result. Selection is kept as log pkeys in selectedPkeys rather than on the
 * items, so it survives row recycling. The checkbox listener adds or removes pkeys. clearSelection
 * and selectUnchecked rewrite the whole selection and rebind every row.
 */
package house.adapter

import android.widget.CheckBox
import android.widget.TextView
import cn.nordalix.house.R
import cn.nordalix.house.domain.vo.CategoryNecessaryLogVO
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class CategoryMustCheckAdapter(data: List<CategoryNecessaryLogVO>, private var editable: Boolean) :
    BaseQuickAdapter<CategoryNecessaryLogVO, BaseViewHolder>(R.layout.house_item_category_must_check, data.toMutableList()) {

    /**
     * Each pkey appears at most once, because the listener checks contains before adding.
     */
    private val selectedPkeys = ArrayList<String>()

    /**
     * This returns the adapter's own list, not a copy, so a caller sees later selection changes.
     */
    fun getSelectedPkeys(): List<String> = selectedPkeys

    override fun convert(helper: BaseViewHolder, item: CategoryNecessaryLogVO) {
        convertCategoryLog(helper, item)
    }

    /**
     * The change only affects rows bound later. Nothing here triggers a rebind.
     */
    fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    protected fun convertCategoryLog(helper: BaseViewHolder, vo: CategoryNecessaryLogVO) {
        val log = vo.log
        // When editable, the two result labels lose any click listener and turn grey. Otherwise
        // they use the primary colour.
        if (editable) {
            helper.getView<TextView>(R.id.tv_check_with_no_problem).setOnClickListener(null)
            helper.getView<TextView>(R.id.tv_check_with_no_problem).setTextColor(context.getResources().getColor(R.color.theme_secondary_text))
            helper.getView<TextView>(R.id.tv_check_after_problem).setOnClickListener(null)
            helper.getView<TextView>(R.id.tv_check_after_problem).setTextColor(context.getResources().getColor(R.color.theme_secondary_text))
        } else {
            helper.getView<TextView>(R.id.tv_check_with_no_problem).setTextColor(context.getResources().getColor(R.color.theme_v2_primary))
            helper.getView<TextView>(R.id.tv_check_after_problem).setTextColor(context.getResources().getColor(R.color.theme_v2_primary))
        }
        helper.setText(R.id.tv_name, vo.path)
        // The old listener is cleared first so that rebinding does not run a recycled row's
        // handler. The new one is attached before setChecked below. Because setChecked mirrors
        // selectedPkeys.contains, the listener it fires only re-adds or re-removes the same pkey,
        // with no net change.
        helper.getView<CheckBox>(R.id.cb_indicate).setOnCheckedChangeListener(null)
        helper.getView<CheckBox>(R.id.cb_indicate).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (!selectedPkeys.contains(log.pkey)) { //防止来回操作重复添加
                    selectedPkeys.add(log.pkey)
                }
            } else {
                selectedPkeys.remove(log.pkey)
            }
        }
        log.run {
            val status = log.status
            // Status 0 rows are the unlogged ones, which are the only selectable rows and the set
            // selectUnchecked picks.
            if (status == 0) {
                helper.setGone(R.id.ll_log_detail, true)
                helper.setGone(R.id.ll_operation, false)
                helper.getView<TextView>(R.id.tv_name).setTextColor(context.getResources().getColor(R.color.primary_text_color))

                helper.getView<CheckBox>(R.id.cb_indicate).setEnabled(true)
                if (editable) {
                    helper.setGone(R.id.cb_indicate, false)
                    helper.getView<CheckBox>(R.id.cb_indicate).setChecked(selectedPkeys.contains(log.pkey))
                } else {
                    helper.setGone(R.id.cb_indicate, true)
                }
            } else {
                helper.getView<TextView>(R.id.tv_name).setTextColor(context.getResources().getColor(R.color.theme_secondary_text))
                // Status 1 shows the no-problem text. Any other non-zero status shows the problem
                // text.
                val text = if (this.status?.equals(1) == true) {
                    context.getString(R.string.building_check_log_no_problem)
                } else {
                    context.getString(R.string.building_check_log_problem)
                }
                helper.setText(R.id.tv_check_time, text)
                helper.setGone(R.id.ll_log_detail, false)
                helper.setGone(R.id.ll_operation, true)

                helper.getView<CheckBox>(R.id.cb_indicate).setEnabled(false)
                // If the recycled box was checked, this fires the listener and removes this row's
                // pkey from the selection.
                helper.getView<CheckBox>(R.id.cb_indicate).setChecked(false)
                helper.setGone(R.id.cb_indicate, false)
            }
        }
    }

    fun clearSelection() {
        selectedPkeys.clear()
        notifyDataSetChanged()
    }

    /**
     * Selection becomes exactly the pkeys of the rows with status 0, whatever the editable
     * setting.
     */
    fun selectUnchecked() {
        selectedPkeys.clear()
        selectedPkeys.addAll(
                data.filter {
                    it.log.status == 0
                }.map {
                    it.log.pkey
                }
        )
        notifyDataSetChanged()
    }
}
