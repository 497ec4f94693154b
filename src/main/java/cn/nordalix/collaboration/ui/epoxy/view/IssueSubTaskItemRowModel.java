/*
 * Describes one full-width IssueSubTaskItemRow showing a title, a sub-task list and a listener.
 * Chained setters write each value after onMutation, and addTo registers the model with no
 * required field. Epoxy's pre- and post-bind hooks compare the hash code with the one taken when
 * the model was added. bindFields passes all three values to the row, bindChanged passes only
 * those that differ from a previous model of this class, and unbindView detaches the listener.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import java.util.List;

/**
 * Model for representing {@link IssueSubTaskItemRow} in typed form.
 */
public class IssueSubTaskItemRowModel extends EpoxyModel
    implements com.airbnb.epoxy.GeneratedModel, IssueSubTaskItemRowModelBuilder {
  /**
   * subTaskList is optional: addTo has no required-field check, and a null list is passed to the row
   * as is.
   */
  private List subTaskList_List = null;

  /**
   * The title is resolved against the row's Context at bind time; title changes the value inside
   * this object.
   */
  private com.airbnb.epoxy.StringAttributeData title_StringAttributeData = new com.airbnb.epoxy.StringAttributeData(null);

  /**
   * The listener counts in equals, hashCode and bindChanged only by being null or not.
   */
  private IssueSubTaskItemRow.OnSubTaskSelectedListener listener_OnSeeSubTaskListener = null;

  public IssueSubTaskItemRowModel() {
  }

  @Override
  public void addTo(EpoxyController modelCollector) {
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
  }

  @Override
  protected int getDefaultLayout() {
    // The view is built in code by buildView, so any request for a layout resource fails.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public IssueSubTaskItemRow buildView(ViewGroup parent) {
    IssueSubTaskItemRow v = new IssueSubTaskItemRow(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(
    		ViewGroup.LayoutParams.MATCH_PARENT,
    		ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Called from handlePreBind before the fields reach the row; throws if the model changed since
   * addTo.
   */
  public void bind(com.airbnb.epoxy.EpoxyViewHolder holder, IssueSubTaskItemRow view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Called from handlePostBind, so a change made during bind is reported with the position.
   */
  public void bindChangeGuard(IssueSubTaskItemRow view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, Object obj, int position) {
    bind(holder, (IssueSubTaskItemRow) obj, position);
  }

  @Override
  public void handlePostBind(Object obj, int position) {
    bindChangeGuard((IssueSubTaskItemRow) obj, position);
  }

  @Override
  public void bind(Object obj) {
    bindFields((IssueSubTaskItemRow) obj);
  }

  @Override
  public void bind(Object obj, EpoxyModel previousModel) {
    bindChanged((IssueSubTaskItemRow) obj, previousModel);
  }

  @Override
  public void unbind(Object obj) {
    unbindView((IssueSubTaskItemRow) obj);
  }

  /**
   * Sets all three values, nulls included, so a recycled row drops what its last model gave it.
   */
  public void bindFields(IssueSubTaskItemRow object) {
    super.bind(object);
    object.setTitle(title_StringAttributeData.toString(object.getContext()));
    object.setListener(listener_OnSeeSubTaskListener);
    object.setSubTaskList(subTaskList_List);
  }

  /**
   * Example: if only the list differs from the previous model, only setSubTaskList runs; a model
   * of another class gets bindFields.
   */
  public void bindChanged(IssueSubTaskItemRow object, EpoxyModel previousModel) {
    if (!(previousModel instanceof IssueSubTaskItemRowModel)) {
      bindFields(object);
      return;
    }

    IssueSubTaskItemRowModel that = (IssueSubTaskItemRowModel) previousModel;
    super.bind(object);
    if (title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null) {
    	object.setTitle(title_StringAttributeData.toString(object.getContext()));
    }
    // Swapping one non-null listener for another is not seen as a change, so setListener runs only
    // when exactly one side is null.
    if ((listener_OnSeeSubTaskListener == null) != (that.listener_OnSeeSubTaskListener == null)) {
    	object.setListener(listener_OnSeeSubTaskListener);
    }
    if (subTaskList_List != null ? !subTaskList_List.equals(that.subTaskList_List) : that.subTaskList_List != null) {
    	object.setSubTaskList(subTaskList_List);
    }
  }

  /**
   * Clearing the listener leaves the row holding no callback after unbinding; title and list stay
   * until the next bind sets them.
   */
  public void unbindView(IssueSubTaskItemRow object) {
    super.unbind(object);
    object.setListener(null);
  }

  @Override
  public IssueSubTaskItemRowModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public IssueSubTaskItemRowModel id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public IssueSubTaskItemRowModel title(CharSequence title) {
    onMutation();
    this.title_StringAttributeData.setValue(title);
    return this;
  }

  /**
   * onMutation runs before each write, letting Epoxy reject changes to a model already added to a
   * controller.
   */
  @Override
  public IssueSubTaskItemRowModel listener(
      IssueSubTaskItemRow.OnSubTaskSelectedListener listener) {
    onMutation();
    this.listener_OnSeeSubTaskListener = listener;
    return this;
  }

  @Override
  public IssueSubTaskItemRowModel subTaskList(List subTaskList) {
    onMutation();
    this.subTaskList_List = subTaskList;
    return this;
  }

  /**
   * Returns the total span count Epoxy passes first, so the row fills a whole line of a grid.
   */
  @Override
  public int getSpanSize(int spanCount, int position, int totalSpanCount) {
    return spanCount;
  }

  /**
   * 0 has Epoxy generate this class's view type, since no layout resource names one.
   */
  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof IssueSubTaskItemRowModel)) return false;
    if (!super.equals(o)) return false;

    IssueSubTaskItemRowModel that = (IssueSubTaskItemRowModel) o;

    if (subTaskList_List != null ? !subTaskList_List.equals(that.subTaskList_List) : that.subTaskList_List != null) return false;
    if (title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null) return false;
    if ((listener_OnSeeSubTaskListener == null) != (that.listener_OnSeeSubTaskListener == null)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // With all fields unset the result is super.hashCode() times 31 to the seventh power, wrapping
    // on overflow; a set listener adds just 1 in its slot.
    int result = super.hashCode();
    // four slots that always hash to 0
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (subTaskList_List != null ? subTaskList_List.hashCode() : 0);
    result = 31 * result + (title_StringAttributeData != null ? title_StringAttributeData.hashCode() : 0);
    result = 31 * result + (listener_OnSeeSubTaskListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "IssueSubTaskItemRowModel_{" +
        "subTaskList_List=" + subTaskList_List +
        ", title_StringAttributeData=" + title_StringAttributeData +
        ", listener_OnSeeSubTaskListener=" + listener_OnSeeSubTaskListener +
        "}" + super.toString();
  }
}
