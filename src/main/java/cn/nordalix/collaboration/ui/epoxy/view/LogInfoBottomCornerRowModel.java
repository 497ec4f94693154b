/*
 * Describes a full-width LogInfoBottomCornerRow that takes no data: the model holds only what the
 * base EpoxyModel holds, such as its id. addTo registers it, buildView creates the row in code,
 * and the bind paths only run the base bind plus the hash-code checks. As a result, equals and
 * hashCode depend on base state alone.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

/**
 * Model for representing {@link LogInfoBottomCornerRow} in typed form.
 */
public class LogInfoBottomCornerRowModel extends EpoxyModel
    implements com.airbnb.epoxy.GeneratedModel, LogInfoBottomCornerRowModelBuilder {
  public LogInfoBottomCornerRowModel() {
  }

  @Override
  public void addTo(EpoxyController modelCollector) {
    super.addTo(modelCollector);
    // Records the hash code that the bind-time checks compare against.
    addWithDebugValidation(modelCollector);
  }

  @Override
  protected int getDefaultLayout() {
    // The view is built in code by buildView, so any request for a layout resource fails.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public LogInfoBottomCornerRow buildView(ViewGroup parent) {
    LogInfoBottomCornerRow v = new LogInfoBottomCornerRow(parent.getContext());
    // Full parent width, height set by the row's own content.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(
    		ViewGroup.LayoutParams.MATCH_PARENT,
    		ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Both checks, here and in bindChangeGuard, can only trip on base state such as the id, since
   * this model has no fields.
   */
  public void bind(com.airbnb.epoxy.EpoxyViewHolder holder, LogInfoBottomCornerRow view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public void bindChangeGuard(LogInfoBottomCornerRow view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, Object obj, int position) {
    bind(holder, (LogInfoBottomCornerRow) obj, position);
  }

  @Override
  public void handlePostBind(Object obj, int position) {
    bindChangeGuard((LogInfoBottomCornerRow) obj, position);
  }

  @Override
  public void bind(Object obj) {
    bindFields((LogInfoBottomCornerRow) obj);
  }

  @Override
  public void bind(Object obj, EpoxyModel previousModel) {
    bindChanged((LogInfoBottomCornerRow) obj, previousModel);
  }

  @Override
  public void unbind(Object obj) {
    unbindView((LogInfoBottomCornerRow) obj);
  }

  /**
   * With no fields, a full bind is just the base bind.
   */
  public void bindFields(LogInfoBottomCornerRow object) {
    super.bind(object);
  }

  public void bindChanged(LogInfoBottomCornerRow object, EpoxyModel previousModel) {
    // Both branches end in the same super.bind call, since there is no field to compare.
    if (!(previousModel instanceof LogInfoBottomCornerRowModel)) {
      bindFields(object);
      return;
    }

    LogInfoBottomCornerRowModel that = (LogInfoBottomCornerRowModel) previousModel;
    super.bind(object);
  }

  /**
   * No listener is set, so unbinding needs no cleanup beyond the base class.
   */
  public void unbindView(LogInfoBottomCornerRow object) {
    super.unbind(object);
  }

  @Override
  public LogInfoBottomCornerRowModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LogInfoBottomCornerRowModel id(CharSequence id) {
    super.id(id);
    return this;
  }

  /**
   * Returns the total span count passed first, so the row spans a whole grid line.
   */
  @Override
  public int getSpanSize(int spanCount, int position, int totalSpanCount) {
    return spanCount;
  }

  @Override
  protected int getViewType() {
    // 0 has Epoxy generate this class's view type, as no layout resource supplies one.
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof LogInfoBottomCornerRowModel)) return false;
    if (!super.equals(o)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // The four zero slots multiply the base hash by 31^4 = 923521, wrapping on int overflow; a
    // base hash of 2 gives 1847042.
    int result = super.hashCode();
    // four slots that always hash to 0
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    return result;
  }

  @Override
  public String toString() {
    return "LogInfoBottomCornerRowModel_{" +
        "" +
        "}" + super.toString();
  }
}
