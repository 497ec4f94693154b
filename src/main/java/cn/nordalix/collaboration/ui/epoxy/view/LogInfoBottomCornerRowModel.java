package cn.nordalix.collaboration.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.m;
import com.airbnb.epoxy.r_2;

/**
 * Model for representing {@link LogInfoBottomCornerRow} in typed form.
 */
public class LogInfoBottomCornerRowModel extends r_2
    implements com.airbnb.epoxy.v_2, LogInfoBottomCornerRowModelBuilder {
  /**
   * The row has no fields, so binding, equality and hashing rest entirely on the super calls.
   */
  public LogInfoBottomCornerRowModel() {
  }

  @Override
  public void W2(m modelCollector) {
    super.W2(modelCollector);
    X2(modelCollector);
  }

  @Override
  protected int c3() {
    // The view is built in code by b3, so any request for a layout resource fails.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public LogInfoBottomCornerRow b3(ViewGroup parent) {
    // Width fills the parent and height wraps the content. MarginLayoutParams lets the parent
    // apply margins later.
    LogInfoBottomCornerRow v = new LogInfoBottomCornerRow(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(
    		ViewGroup.LayoutParams.MATCH_PARENT,
    		ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  public void bind(com.airbnb.epoxy.u_2 holder, LogInfoBottomCornerRow view, int position) {
    v3("The model was changed between being added to the controller and being bound.", position);
  }

  public void bindChangeGuard(LogInfoBottomCornerRow view, int position) {
    v3("The model was changed during the bind call.", position);
  }

  @Override
  public void L2(com.airbnb.epoxy.u_2 holder, Object obj, int position) {
    bind(holder, (LogInfoBottomCornerRow) obj, position);
  }

  @Override
  public void i0(Object obj, int position) {
    bindChangeGuard((LogInfoBottomCornerRow) obj, position);
  }

  @Override
  public void Y2(Object obj) {
    bindFields((LogInfoBottomCornerRow) obj);
  }

  @Override
  public void Z2(Object obj, r_2 previousModel) {
    bindChanged((LogInfoBottomCornerRow) obj, previousModel);
  }

  @Override
  public void u3(Object obj) {
    unbindView((LogInfoBottomCornerRow) obj);
  }

  public void bindFields(LogInfoBottomCornerRow object) {
    super.Y2(object);
  }

  public void bindChanged(LogInfoBottomCornerRow object, r_2 previousModel) {
    // Both branches end in the same super.Y2 call, since there is no field to compare.
    if (!(previousModel instanceof LogInfoBottomCornerRowModel)) {
      bindFields(object);
      return;
    }

    LogInfoBottomCornerRowModel that = (LogInfoBottomCornerRowModel) previousModel;
    super.Y2(object);
  }

  public void unbindView(LogInfoBottomCornerRow object) {
    super.u3(object);
  }

  @Override
  public LogInfoBottomCornerRowModel j3(long id) {
    super.j3(id);
    return this;
  }

  @Override
  public LogInfoBottomCornerRowModel id(CharSequence id) {
    super.k3(id);
    return this;
  }

  @Override
  public int f3(int spanCount, int position, int totalSpanCount) {
    // The row takes the whole span it is offered: with spanCount 3 it returns 3.
    return spanCount;
  }

  @Override
  protected int g3() {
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
    // Each zero slot only multiplies by 31, so the result is super.hashCode() times 31^4 = 923521,
    // wrapped to int.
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
