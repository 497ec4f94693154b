/*
 * Declares the chainable setters for TaskCheckerFilterViewModel: two listeners, a selected
 * position, a display name, and current and default value strings. The model implements each one
 * by recording the value after onMutation and returning itself.
 */
package cn.nordalix.prirerio.ui.epoxy.view;

public interface TaskCheckerFilterViewModelBuilder {

    TaskCheckerFilterViewModelBuilder setOnResetDataListener(TaskCheckerFilterView.OnResetDataListener onResetDataListener);

    TaskCheckerFilterViewModelBuilder setDefaultItemValueStr(String defaultItemValueStr);

    TaskCheckerFilterViewModelBuilder setOnSelectCheckerListener(TaskCheckerFilterView.OnSelectCheckerListener onSelectCheckerListener);

    TaskCheckerFilterViewModelBuilder setSelectedPosition(Integer selectedPosition);

    TaskCheckerFilterViewModelBuilder withId(CharSequence key);

    TaskCheckerFilterViewModelBuilder setCustomName(CharSequence customName);

    TaskCheckerFilterViewModelBuilder setItemValueStr(String itemValueStr);
}
