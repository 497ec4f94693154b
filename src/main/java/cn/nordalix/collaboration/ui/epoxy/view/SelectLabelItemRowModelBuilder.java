/*
 * Chainable builder for a SelectLabelItemRow model: every method returns the builder, so ids,
 * label text, the label class set and a LabelSelectListener can all be set in one expression.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldExtra;

import java.util.List;

public interface SelectLabelItemRowModelBuilder {
    SelectLabelItemRowModelBuilder id(long id);

    SelectLabelItemRowModelBuilder parentId(long parentId);

    SelectLabelItemRowModelBuilder teamId(long teamId);

    SelectLabelItemRowModelBuilder labelClsSet(CollaborationIssueFieldExtra.LabelClsSet labelClsSet);

    SelectLabelItemRowModelBuilder onLabelSelected(SelectLabelItemRow.LabelSelectListener onLabelSelected);

    SelectLabelItemRowModelBuilder label(CharSequence label);

    SelectLabelItemRowModelBuilder hint(CharSequence hint);

    /**
     * position, clickable and visible take boxed types and so accept null, unlike enabled, which
     * takes a primitive boolean.
     */
    SelectLabelItemRowModelBuilder position(Integer position);

    SelectLabelItemRowModelBuilder clickable(Boolean clickable);

    SelectLabelItemRowModelBuilder visible(Boolean visible);

    SelectLabelItemRowModelBuilder items(List items);

    SelectLabelItemRowModelBuilder enabled(boolean enabled);
}
