/*
 * Epoxy model that builds an IssueConditionRow in code and pushes five values into it: a project
 * id, a key-required flag, the selected position, the selectable condition list and a selection
 * listener. Each with-method calls onMutation first, then sets its value and returns the model for
 * chaining. When binding, Epoxy either pushes every value, or, given the model bound before, only
 * the values that differ. After binding the row is refreshed. equals and hashCode cover the same
 * values so that diffing can tell when a row needs rebinding, and the listener counts only by
 * whether it is null.
 */
package cn.nordalix.polling.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.List;

public class IssueConditionRowModel extends EpoxyModel implements GeneratedModel, IssueConditionRowModelBuilder  {

  private long projectId = 0;

  private boolean keyRequired = false;

  private int selectedPosition = 0;

  private List selectableConditionList = null;

  private IssueConditionRow.OnConditionSelectListener onSelectListener = null;

  public void assertUnchangedBeforeBind(EpoxyViewHolder holder, IssueConditionRow row, int position) {
    // Epoxy's check that the model's state still matches what was recorded when it was added to
    // the controller. It throws with the given message if not.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public IssueConditionRowModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public IssueConditionRowModel withId(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public IssueConditionRowModel withKeyRequired(boolean required) {
    // Reports the change to Epoxy, which rejects changing a model after it has been added to a
    // controller, before the field is written.
    onMutation();
    this.keyRequired = required;
    return this;
  }

  @Override
  public IssueConditionRowModel withOnSelectListener(IssueConditionRow.OnConditionSelectListener onSelectListener) {
    onMutation();
    this.onSelectListener = onSelectListener;
    return this;
  }

  @Override
  public IssueConditionRowModel withSelectableConditionList(List selectableConditions) {
    onMutation();
    this.selectableConditionList = selectableConditions;
    return this;
  }

  @Override
  public IssueConditionRowModel withSelectedPosition(int selectedPosition) {
    onMutation();
    this.selectedPosition = selectedPosition;
    return this;
  }

  public void unbindView(IssueConditionRow row) {
    super.unbind(row);
    // Clears the listener so a recycled row cannot call back into the listener of the model it was
    // last bound to.
    row.setOnSelectListener(null);
  }

  @Override
  public void unbind(Object object) {
    unbindView((IssueConditionRow) object);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
    assertUnchangedBeforeBind(holder, (IssueConditionRow) object, position);
  }

  @Override
  protected int getDefaultLayout() {
    // The row is created in buildView, never inflated from a layout, so a layout id request is an
    // error.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state at add time so the bind-time checks can detect later changes.
    addWithDebugValidation(controller);
  }

  @Override
  public void bind(Object object) {
    bindAllProperties((IssueConditionRow) object);
  }

  @Override
  public void bind(Object object, EpoxyModel previouslyBoundModel) {
    bindChangedProperties((IssueConditionRow) object, previouslyBoundModel);
  }

  @Override
  public IssueConditionRow buildView(ViewGroup parent) {
    IssueConditionRow issueConditionRow = new IssueConditionRow(parent.getContext());
    // Full width, and as tall as the row's content.
    issueConditionRow.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return issueConditionRow;
  }

  @Override
  public boolean equals(Object object) {
    if(object == this) {
      return true;
    } else if(!(object instanceof IssueConditionRowModel)) {
      return false;
    } else if(!super.equals(object)) {
      return false;
    } else {
      IssueConditionRowModel that = (IssueConditionRowModel) object;
      if(this.projectId != that.projectId) {
        return false;
      } else if(this.keyRequired != that.keyRequired) {
        return false;
      } else if(this.selectedPosition != that.selectedPosition) {
        return false;
      } else {
        if(this.selectableConditionList != null) {
          if(!this.selectableConditionList.equals(that.selectableConditionList)) {
            return false;
          }
        } else if(that.selectableConditionList != null) {
          return false;
        }

        // Listeners are compared only by nullness, so two models with different non-null listeners
        // are equal and diffing alone will not swap the listener.
        boolean listenerIsNull = this.onSelectListener == null;
        boolean thatListenerIsNull = that.onSelectListener == null;
        return listenerIsNull == thatListenerIsNull;
      }
    }
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Taking the whole span count makes the row fill a full line in a grid.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    // Standard long hash: the high 32 bits are folded onto the low 32 by XOR before narrowing to
    // int.
    result = 31 * result + (int)(this.projectId ^ this.projectId >>> 32);
    result = 31 * result + (this.keyRequired?1:0);
    result = 31 * result + this.selectedPosition;
    result = 31 * result + (this.selectableConditionList != null?this.selectableConditionList.hashCode():0);
    // Uses nullness only, matching equals so equal models get equal hashes.
    result = 31 * result + (this.onSelectListener != null?1:0);
    return result;
  }

  @Override
  public void handlePostBind(Object object, int position) {
    handlePostBindCheck((IssueConditionRow) object, position);
  }

  @Override
  public String toString() {
    return "IssueConditionRowModel_{projectId_Long=" + this.projectId + ", keyRequired_Boolean=" + this.keyRequired + ", selectedPosition_Int=" + this.selectedPosition + ", selectableConditionList_List=" + this.selectableConditionList + ", onSelectListener_OnSelectListener=" + this.onSelectListener + "}" + super.toString();
  }

  public void bindAllProperties(IssueConditionRow row) {
    // Lets the base model do its own binding before the row setters run.
    super.bind(row);
    row.setSelectedPosition(this.selectedPosition);
    row.setOnSelectListener(this.onSelectListener);
    row.setProjectId(this.projectId);
    row.setSelectableConditionList(this.selectableConditionList);
    row.setKeyRequired(this.keyRequired);
  }

  public void bindChangedProperties(IssueConditionRow row, EpoxyModel previouslyBoundModel) {
    // Any other model type shares no fields to compare, so every value is pushed.
    if(!(previouslyBoundModel instanceof IssueConditionRowModel)) {
      bindAllProperties(row);
    } else {
      IssueConditionRowModel that = (IssueConditionRowModel)previouslyBoundModel;
      super.bind(row);
      if(this.selectedPosition != that.selectedPosition) {
        row.setSelectedPosition(this.selectedPosition);
      }

      IssueConditionRow.OnConditionSelectListener listener = this.onSelectListener;
      boolean listenerIsNull = listener == null;
      boolean thatListenerIsNull = that.onSelectListener == null;
      // The listener is set again only when its nullness changes. A new non-null listener that
      // replaces an old non-null one is not pushed here.
      if(listenerIsNull != thatListenerIsNull) {
        row.setOnSelectListener(this.onSelectListener);
      }

      long currentProjectId = this.projectId;
      if(currentProjectId != that.projectId) {
        row.setProjectId(this.projectId);
      }

      if(this.selectableConditionList != null) {
        if(!this.selectableConditionList.equals(that.selectableConditionList)) {
          row.setSelectableConditionList(this.selectableConditionList);
        }
      } else if(that.selectableConditionList != null) {
        // The new list is null while the old one was not, so null is passed on to clear the row's
        // list.
        row.setSelectableConditionList(this.selectableConditionList);
      }

      boolean currentKeyRequired = this.keyRequired;
      if(currentKeyRequired != that.keyRequired) {
        row.setKeyRequired(this.keyRequired);
      }

    }
  }

  public void handlePostBindCheck(IssueConditionRow row, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Called once after all setters have run, so the row redraws a single time with the final
    // values.
    row.refreshView();
  }
}
