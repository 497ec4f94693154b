/*
 * Chained setter contract for the number-filter model. It covers id, both bound strings, the two
 * listeners and the custom name. Each call returns the builder for further setting.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

public interface NumberFilterViewModelBuilder {
  NumberFilterViewModelBuilder id(CharSequence id);

  NumberFilterViewModelBuilder maxNumStr(String maxNumStr);

  NumberFilterViewModelBuilder minNumStr(String minNumStr);

  NumberFilterViewModelBuilder onResetDataListener(
      NumberFilterView.OnResetDataListener onResetDataListener);

  NumberFilterViewModelBuilder onSelectDataListener(
      NumberFilterView.OnSelectDataListener onSelectDataListener);

  NumberFilterViewModelBuilder customName(CharSequence customName);
}
