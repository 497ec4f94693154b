package cn.nordalix.lorrovex.ui.epoxy.view;

/**
 * Builder for a status filter model. selectedPosition is an object, so null can be passed, and the
 * listener is set through onSelectStatusListener.
 */
public interface TaskStatusFilterViewModelBuilder {

    /**
     * selected position by user
     */
    TaskStatusFilterViewModelBuilder selectedPosition(Integer selectedPosition);

    /**
     * set select status listener
     */
    TaskStatusFilterViewModelBuilder onSelectStatusListener(TaskStatusFilterView.OnItemSelectedListener onSelectStatusListener);

    /**
     * The string you provide will be hashed to a Long and used as the id.
     */
    TaskStatusFilterViewModelBuilder identifier(CharSequence identifier);

    /**
     * custom name to set in this view
     */
    TaskStatusFilterViewModelBuilder customName(CharSequence customName);

}
