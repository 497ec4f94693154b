package cn.nordalix.publicui.ui.epoxy.view;

import java.util.List;

/**
 * Chainable setters for BasicAddFileRowModel. Only enableAdd takes a boxed Boolean, so it alone
 * can be passed null.
 */
public interface BasicAddFileRowModelBuilder {

    BasicAddFileRowModelBuilder id(CharSequence key);

    BasicAddFileRowModelBuilder nameTitle(CharSequence value);

    BasicAddFileRowModelBuilder fileList(List value);

    BasicAddFileRowModelBuilder listener(BasicAddFileRow.FileActionListener listener);

    BasicAddFileRowModelBuilder isKeyRequired(boolean isRequired);

    BasicAddFileRowModelBuilder canDelete(boolean canDelete);

    BasicAddFileRowModelBuilder enableAdd(Boolean enableAdd);
}
