package cn.nordalix.lorrovex.ui.epoxy.view;

/**
 * Builder for TaskCheckerFilterViewModel. selectedPosition and the string values are objects and
 * may be null. Each call replaces the value set earlier.
 */
public interface TaskCheckerFilterViewModelBuilder {

    /**
     * set reset action filter listener
     */
    TaskCheckerFilterViewModelBuilder onResetDataListener(TaskCheckerFilterView.OnResetDataListener onResetDataListener);

    /**
     * default select checker str value
     */
    TaskCheckerFilterViewModelBuilder defaultItemValueStr(String defaultItemValueStr);

    /**
     * set select checker listener
     */
    TaskCheckerFilterViewModelBuilder onSelectCheckerListener(TaskCheckerFilterView.OnSelectCheckerListener onSelectCheckerListener);

    /**
     * selected position by user
     */
    TaskCheckerFilterViewModelBuilder selectedPosition(Integer selectedPosition);

    /**
     * The string you provide will be hashed to a Long and used as the id.
     */
    TaskCheckerFilterViewModelBuilder identifier(CharSequence identifier);

    /**
     * custom name to set in this view
     */
    TaskCheckerFilterViewModelBuilder customName(CharSequence customName);

    /**
     * select checker str value when item clicked
     */
    TaskCheckerFilterViewModelBuilder itemValueStr(String itemValueStr);

}
