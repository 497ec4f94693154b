/*
 * Epoxy model for a NumberFilterView built in code. It holds the minimum and maximum as strings, a
 * custom name, and select and reset listeners. Setters call onMutation and then store the value.
 * No attribute is required and none keeps an assigned flag, so the full bind writes every stored
 * value, nulls included. The diff bind rewrites changed strings and the name, and changes
 * listeners only when their null-ness differs. After every bind warnChangedDuringBind also calls
 * resetFilter on the view, and unbind detaches both listeners.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

public class NumberFilterViewModel
    extends EpoxyModel
    implements com.airbnb.epoxy.GeneratedModel, NumberFilterViewModelBuilder {

  /**
   * Null until minNumStr is called. Bind passes null through to the view.
   */
  private String minNumStr_String = null;
  /**
   * Null until maxNumStr is called, and it is handled the same way as the minimum.
   */
  private String maxNumStr_String = null;
  /**
   * The name is kept in a StringAttributeData and turned into text against the view's context only at bind time.
   */
  private com.airbnb.epoxy.StringAttributeData customName_StringAttributeData = new com.airbnb.epoxy.StringAttributeData(null);
  /**
   * The select and reset listeners are both cleared in unbind.
   */
  private NumberFilterView.OnSelectDataListener onSelectDataListener_OnSelectDataListener = null;
  private NumberFilterView.OnResetDataListener onResetDataListener_OnResetDataListener = null;

  @Override
  public NumberFilterView buildView(ViewGroup parent) {
    NumberFilterView view = new NumberFilterView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public NumberFilterViewModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NumberFilterViewModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NumberFilterViewModel maxNumStr(String maxNumStr) {
    // onMutation runs before the assignment, so a change Epoxy refuses leaves the old value in
    // place.
    onMutation();
    this.maxNumStr_String = maxNumStr;
    return this;
  }

  @Override
  public NumberFilterViewModel minNumStr(String minNumStr) {
    onMutation();
    this.minNumStr_String = minNumStr;
    return this;
  }

  @Override
  public NumberFilterViewModel customName(CharSequence customName) {
    onMutation();
    this.customName_StringAttributeData.setValue(customName);
    return this;
  }

  @Override
  public NumberFilterViewModel onSelectDataListener(
      NumberFilterView.OnSelectDataListener onSelectDataListener) {
    onMutation();
    this.onSelectDataListener_OnSelectDataListener = onSelectDataListener;
    return this;
  }

  @Override
  public NumberFilterViewModel onResetDataListener(
      NumberFilterView.OnResetDataListener onResetDataListener) {
    onMutation();
    this.onResetDataListener_OnResetDataListener = onResetDataListener;
    return this;
  }


  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Every value is written each time, so a recycled view shows only this model's state.
   */
  public void bind(NumberFilterView object) {
    super.bind(object);
    object.setMinNumStr(minNumStr_String);
    object.setMaxNumStr(maxNumStr_String);
    object.setOnResetDataListener(onResetDataListener_OnResetDataListener);
    object.setCustomName(customName_StringAttributeData.toString(object.getContext()));
    object.setOnSelectDataListener(onSelectDataListener_OnSelectDataListener);
  }

  @Override
  public void bind(Object object) {
    bind((NumberFilterView) object);
  }

  /**
   * Falls back to the full bind for a model of another type. For example, a previous minimum "10"
   * and a new "10" are equal and nothing is written, while a new null against "10" calls
   * setMinNumStr(null).
   */
  public void bind(NumberFilterView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof NumberFilterViewModel)) {
      bind(object);
      return;
    }
    NumberFilterViewModel that = (NumberFilterViewModel) previousModel;
    super.bind(object);
    if ((minNumStr_String != null ? !minNumStr_String.equals(that.minNumStr_String) : that.minNumStr_String != null)) {
      object.setMinNumStr(minNumStr_String);
    }
    if ((maxNumStr_String != null ? !maxNumStr_String.equals(that.maxNumStr_String) : that.maxNumStr_String != null)) {
      object.setMaxNumStr(maxNumStr_String);
    }
    // A listener is rebound only when exactly one of the two is null.
    if ((onResetDataListener_OnResetDataListener == null) != (that.onResetDataListener_OnResetDataListener == null)) {
      object.setOnResetDataListener(onResetDataListener_OnResetDataListener);
    }
    // The name holders are compared by their equals, and the text is resolved with the view's
    // context only when they differ.
    if ((customName_StringAttributeData != null ? !customName_StringAttributeData.equals(that.customName_StringAttributeData) : that.customName_StringAttributeData != null)) {
      object.setCustomName(customName_StringAttributeData.toString(object.getContext()));
    }
    if ((onSelectDataListener_OnSelectDataListener == null) != (that.onSelectDataListener_OnSelectDataListener == null)) {
      object.setOnSelectDataListener(onSelectDataListener_OnSelectDataListener);
    }
  }

  @Override
  public void bind(Object object, EpoxyModel previousModel) {
    bind((NumberFilterView) object, previousModel);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, Object object, int position) {
    warnChangedBeforeBind(holder, (NumberFilterView) object, position);
  }

  public void warnChangedBeforeBind(com.airbnb.epoxy.EpoxyViewHolder holder, NumberFilterView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(Object object, int position) {
    warnChangedDuringBind((NumberFilterView) object, position);
  }

  /**
   * Runs after every bind, full or diff. resetFilter is reached only if the validation before it
   * does not throw.
   */
  public void warnChangedDuringBind(NumberFilterView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    object.resetFilter();
  }

  /**
   * Dropping both listeners keeps a recycled view from calling back into this model.
   */
  public void unbind(NumberFilterView object) {
    super.unbind(object);
    object.setOnSelectDataListener(null);
    object.setOnResetDataListener(null);
  }

  @Override
  public void unbind(Object object) {
    unbind((NumberFilterView) object);
  }

  /**
   * Strings and name are compared by value, and listeners by null-ness only, matching the diff
   * bind.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof NumberFilterViewModel)) return false;
    if (!super.equals(o)) return false;

    NumberFilterViewModel that = (NumberFilterViewModel) o;

    if ((minNumStr_String != null ? !minNumStr_String.equals(that.minNumStr_String) : that.minNumStr_String != null)) return false;
    if ((maxNumStr_String != null ? !maxNumStr_String.equals(that.maxNumStr_String) : that.maxNumStr_String != null)) return false;
    if ((customName_StringAttributeData != null ? !customName_StringAttributeData.equals(that.customName_StringAttributeData) : that.customName_StringAttributeData != null)) return false;
    if ((onSelectDataListener_OnSelectDataListener == null) != (that.onSelectDataListener_OnSelectDataListener == null)) {
      return false;
    }
    if ((onResetDataListener_OnResetDataListener == null) != (that.onResetDataListener_OnResetDataListener == null)) {
      return false;
    }
    return true;
  }

  /**
   * Listeners add 1 or 0 so the hash agrees with equals.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (minNumStr_String != null ? minNumStr_String.hashCode() : 0);
    result = 31 * result + (maxNumStr_String != null ? maxNumStr_String.hashCode() : 0);
    result = 31 * result + (customName_StringAttributeData != null ? customName_StringAttributeData.hashCode() : 0);
    result = 31 * result + (onSelectDataListener_OnSelectDataListener != null ? 1 : 0);
    result = 31 * result + (onResetDataListener_OnResetDataListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NumberFilterViewModel_{" +
        "minNumStr_String=" + minNumStr_String +
        ", maxNumStr_String=" + maxNumStr_String +
        ", customName_StringAttributeData=" + customName_StringAttributeData +
        ", onSelectDataListener_OnSelectDataListener=" + onSelectDataListener_OnSelectDataListener +
        ", onResetDataListener_OnResetDataListener=" + onResetDataListener_OnResetDataListener +
        "}" + super.toString();
  }

  /**
   * Takes every column of a grid, for example 4 of 4.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  /**
   * buildView creates the view, so there is no layout resource and calling this fails.
   */
  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  protected int getViewType() {
    return 0;
  }
}
