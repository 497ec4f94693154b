package cn.nordalix.polling.ui.epoxy.view;

import java.util.List;

/**
 * Builder interface for {@link IssueConditionRow}.
 */
public interface IssueConditionRowModelBuilder {

  /**
   * Sets the keyRequired flag that is passed to the row on bind.
   */
  IssueConditionRowModelBuilder withKeyRequired(boolean required);

  /**
   * Use this id version if you need to pass in a specific id for the view
   */
  IssueConditionRowModelBuilder withId(CharSequence id);

  /**
   * Sets the listener notified of condition selection changes.
   *
   * @param onSelectListener the selection listener
   */
  IssueConditionRowModelBuilder withOnSelectListener(IssueConditionRow.OnConditionSelectListener onSelectListener);

  /**
   * Sets the list of selectable conditions.
   *
   * @param selectableConditions the selectable conditions
   */
  IssueConditionRowModelBuilder withSelectableConditionList(List selectableConditions);

  /**
   * Sets the position passed to the row's setSelectedPosition on bind.
   */
  IssueConditionRowModelBuilder withSelectedPosition(int selectedPosition);
}
