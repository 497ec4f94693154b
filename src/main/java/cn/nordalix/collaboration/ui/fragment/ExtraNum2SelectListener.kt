/*
 * Responds to choosing a bound for the second extra number field by storing the range type and
 * custom name on the fragment, then opening EditIssueFieldActivity for that field.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.collaboration.ui.activity.EditIssueFieldActivity
import cn.nordalix.collaboration.ui.epoxy.view.NumberFilterView

class ExtraNum2SelectListener(
    private val fragment: IssueFilterFragment,
    private val field: CollaborationIssueField
) : NumberFilterView.OnSelectDataListener {
    override fun onSelect(type: String) {
        fragment.rangeType = type
        fragment.unitHint = field.custom_name
        // Passes the same arguments as the first extra number listener, including 110;
        // `activity!!` throws without an activity.
        EditIssueFieldActivity.launch(
            fragment.activity!!,
            field.key,
            field.custom_name,
            false,
            110,
            ""
        )
    }

}
