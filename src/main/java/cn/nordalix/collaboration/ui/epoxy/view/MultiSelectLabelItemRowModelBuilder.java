/*
 * Declares the chainable setters for a label multi-select row model, each taking one value and
 * returning the builder. MultiSelectLabelItemRowModel implements it and returns itself from each.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldExtra;

import java.util.List;

public interface MultiSelectLabelItemRowModelBuilder {

    MultiSelectLabelItemRowModelBuilder teamId(long arg0);

    MultiSelectLabelItemRowModelBuilder groupId(long arg0);

    MultiSelectLabelItemRowModelBuilder selectedItemIdList(List arg0);

    MultiSelectLabelItemRowModelBuilder labelClsSet(CollaborationIssueFieldExtra.LabelClsSet arg0);

    /**
     * key supplies the row's identity; MultiSelectLabelItemRowModel uses it as the model id.
     */
    MultiSelectLabelItemRowModelBuilder key(CharSequence arg0);

    MultiSelectLabelItemRowModelBuilder title(CharSequence arg0);

    MultiSelectLabelItemRowModelBuilder clickable(Boolean arg0);

    MultiSelectLabelItemRowModelBuilder isKeyRequired(boolean arg0);

    MultiSelectLabelItemRowModelBuilder onSelectListener(MultiSelectLabelItemRow.OnSelectListener arg0);

    /**
     * itemList is required and may not be null; it must be given before the model is added to a
     * controller.
     */
    MultiSelectLabelItemRowModelBuilder itemList(List arg0);

    MultiSelectLabelItemRowModelBuilder enableAdd(Boolean arg0);

}
