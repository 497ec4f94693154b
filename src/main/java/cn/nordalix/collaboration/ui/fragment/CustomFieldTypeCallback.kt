/*
 * Handles a range-type choice on a numeric custom-field filter. It stores the chosen type and the
 * field's custom_name on the fragment, then opens EditIssueFieldActivity for that field's key and
 * name.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.collaboration.ui.activity.EditIssueFieldActivity
import cn.nordalix.collaboration.ui.epoxy.view.NumberFilterView

class CustomFieldTypeCallback(private val fragment: IssueFilterFragment, private val field: CollaborationIssueField) : NumberFilterView.OnSelectDataListener {
    override fun onSelect(type: String) {
        fragment.rangeType = type
        fragment.unitHint = field.custom_name
        // The double-bang on activity throws if the fragment is detached when a type is chosen.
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
