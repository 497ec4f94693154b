/*
 * Lets the user edit a project's add-issue settings from three two-line rows built in code, each
 * with a title above and a value below. onCreate reads the project id from the arguments, and
 * onCreateView builds the rows and keeps a reference to each. onViewCreated asks the MvRx view
 * model to refresh, and every later state change runs invalidate, which writes the value line of
 * each row. Choosing a check-item count, or coming back from the field order or auto input page,
 * sets the hosting activity's result to OK so that its caller can tell settings may have changed.
 */
package cn.nordalix.house.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.nordalix.house.R
import cn.nordalix.house.ui.activity.issue.IssueFieldAutoInputActivity
import cn.nordalix.house.ui.activity.issue.IssueFieldOrderActivity
import cn.nordalix.house.ui.epoxy.vm.IssueSettingViewModel
import app.base2.DefaultValues
import cn.nordalix.widget.fragment.BaseFragment
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState

/**
 * 问题设置: the add-issue settings of one project, one row each: the largest number of check
 * items per issue, the field order and groups (IssueFieldOrderActivity, request 22) and the
 * automatic field input (IssueFieldAutoInputActivity, request 23). Rows show the current value
 * and are refreshed when a settings page returns.
 */
class IssueSettingFragment : BaseFragment() {

    /**
     * Scoped to this fragment; invalidate reads its state through withState.
     */
    private val viewModel: IssueSettingViewModel by fragmentViewModel()

    /**
     * Stays the invalid sentinel when no id was passed. It still goes to both settings activities
     * and to the view model's text builders.
     */
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER

    /**
     * These references let invalidate find each row's value line. They are null until onCreateView
     * runs, which setRowValue allows for.
     */
    private var checkItemNumRow: View? = null
    private var fieldOrderRow: View? = null
    private var autoInputRow: View? = null

    companion object {
        private const val ARG_PROJECT_ID = "PROJECT_ID"

        fun newInstance(projectId: Long): IssueSettingFragment {
            return IssueSettingFragment().apply {
                arguments = Bundle().apply { putLong(ARG_PROJECT_ID, projectId) }
            }
        }

        fun getFragmentTag(): String = IssueSettingFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both a missing bundle and a missing key fall back to the invalid sentinel.
        projectId = arguments?.getLong(ARG_PROJECT_ID, DefaultValues.LONG_INVALID_NUMBER)
                ?: DefaultValues.LONG_INVALID_NUMBER
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(requireContext())
        root.orientation = LinearLayout.VERTICAL
        checkItemNumRow = addRow(inflater, root, R.string.house_issue_field_select_check_item) { showCheckItemNumPicker() }
        fieldOrderRow = addRow(inflater, root, R.string.house_issue_field_order) {
            IssueFieldOrderActivity.start(requireActivity(), projectId)
        }
        autoInputRow = addRow(inflater, root, R.string.house_issue_setting_auto_field) {
            IssueFieldAutoInputActivity.start(requireActivity(), projectId)
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.refresh(context)
    }

    private fun addRow(inflater: LayoutInflater, root: LinearLayout, titleRes: Int, onClick: () -> Unit): View {
        // The row is inflated with attachToRoot false and added by hand, so the row itself is
        // returned rather than the root. text1 holds the title and text2 the value.
        val row = inflater.inflate(android.R.layout.simple_list_item_2, root, false)
        row.findViewById<TextView>(android.R.id.text1).setText(titleRes)
        row.setOnClickListener { onClick() }
        root.addView(row)
        return row
    }

    private fun setRowValue(row: View?, value: String?) {
        // A null value empties the value line instead of leaving the old text.
        row?.findViewById<TextView>(android.R.id.text2)?.text = value ?: ""
    }

    private fun showCheckItemNumPicker() {
        // Each option's value must be numeric text, because the chosen one is turned into a number
        // with toInt.
        val options = viewModel.getCheckItemNumOptions()
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.house_issue_field_select_check_item)
                .setItems(options.map { it.value }.toTypedArray()) { dialog, which ->
                    val number = options[which].value.toInt()
                    // Both calls take the same number: the first also gets the context, the second
                    // only the number.
                    viewModel.saveMaxCheckItemNum(context, number)
                    viewModel.setMaxCheckItemNum(number)
                    activity?.setResult(Activity.RESULT_OK)
                    dialog.dismiss()
                }
                .show()
    }

    /**
     * The field order and auto input lines are rebuilt through the view model from the context and
     * the project id. For the auto input line, a non-null isSwitchStr in the state is used
     * instead.
     */
    override fun invalidate() = withState(viewModel) { state ->
        setRowValue(checkItemNumRow, state.maxCheckItemNum?.toString())
        setRowValue(fieldOrderRow, viewModel.getGroupNamesText(context, projectId))
        setRowValue(autoInputRow, state.isSwitchStr ?: viewModel.buildSwitchSummary(context, projectId))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The field order (22) and auto input (23) pages may have changed what the rows show.
        if (requestCode == 22 || requestCode == 23) {
            // The result code is not checked, so any return from these two pages marks the result
            // OK.
            activity?.setResult(Activity.RESULT_OK)
            viewModel.refresh(context)
        }
    }
}
