/*
 * Declares chained setters for the task status filter model.
 */
package cn.nordalix.prirerio.ui.epoxy.view;

public interface TaskStatusFilterViewModelBuilder {
    /**
     * The key may be null, which is its default.
     */
    TaskStatusFilterViewModelBuilder setItemKey(Integer itemKey);

    TaskStatusFilterViewModelBuilder withId(CharSequence id);

    TaskStatusFilterViewModelBuilder setCustomName(CharSequence customName);

    TaskStatusFilterViewModelBuilder setOnDataChangedListener(TaskStatusFilterView.OnDataChangedListener onDataChangedListener);
}
