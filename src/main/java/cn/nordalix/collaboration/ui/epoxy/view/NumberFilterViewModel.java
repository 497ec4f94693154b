package cn.nordalix.collaboration.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.m;
import com.airbnb.epoxy.r_2;

/**
 * Filter row model with no required attributes. Every field defaults to null and is passed to the
 * view as stored.
 */
public class NumberFilterViewModel
    extends r_2
    implements com.airbnb.epoxy.v_2, NumberFilterViewModelBuilder {

  private String minNumStr_String = null;
  private String maxNumStr_String = null;
  /**
   * The name is kept in l0_2 and turned into text against the view's context only at bind time.
   */
  private com.airbnb.epoxy.l0_2 customName_StringAttributeData = new com.airbnb.epoxy.l0_2(null);
  private NumberFilterView.OnSelectDataListener onSelectDataListener_OnSelectDataListener = null;
  private NumberFilterView.OnResetDataListener onResetDataListener_OnResetDataListener = null;

  @Override
  public NumberFilterView b3(ViewGroup parent) {
    NumberFilterView view = new NumberFilterView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public NumberFilterViewModel j3(long id) {
    super.j3(id);
    return this;
  }

  @Override
  public NumberFilterViewModel id(CharSequence key) {
    super.k3(key);
    return this;
  }

  @Override
  public NumberFilterViewModel maxNumStr(String maxNumStr) {
    o3();
    this.maxNumStr_String = maxNumStr;
    return this;
  }

  @Override
  public NumberFilterViewModel minNumStr(String minNumStr) {
    o3();
    this.minNumStr_String = minNumStr;
    return this;
  }

  @Override
  public NumberFilterViewModel customName(CharSequence customName) {
    o3();
    this.customName_StringAttributeData.d(customName);
    return this;
  }

  @Override
  public NumberFilterViewModel onSelectDataListener(
      NumberFilterView.OnSelectDataListener onSelectDataListener) {
    o3();
    this.onSelectDataListener_OnSelectDataListener = onSelectDataListener;
    return this;
  }

  @Override
  public NumberFilterViewModel onResetDataListener(
      NumberFilterView.OnResetDataListener onResetDataListener) {
    o3();
    this.onResetDataListener_OnResetDataListener = onResetDataListener;
    return this;
  }


  @Override
  public void W2(m controller) {
    super.W2(controller);
    X2(controller);
  }

  public void bind(NumberFilterView object) {
    super.Y2(object);
    // The full bind applies every attribute, nulls included, so a reused view shows only this
    // model's values.
    object.setMinNumStr(minNumStr_String);
    object.setMaxNumStr(maxNumStr_String);
    object.setOnResetDataListener(onResetDataListener_OnResetDataListener);
    object.setCustomName(customName_StringAttributeData.e(object.getContext()));
    object.setOnSelectDataListener(onSelectDataListener_OnSelectDataListener);
  }

  @Override
  public void Y2(Object object) {
    bind((NumberFilterView) object);
  }

  public void bind(NumberFilterView object, r_2 previousModel) {
    if (!(previousModel instanceof NumberFilterViewModel)) {
      bind(object);
      return;
    }
    NumberFilterViewModel that = (NumberFilterViewModel) previousModel;
    super.Y2(object);
    // The two number strings are null-safe compared and pushed to the view only when they differ
    // from the previous model's.
    if ((minNumStr_String != null ? !minNumStr_String.equals(that.minNumStr_String) : that.minNumStr_String != null)) {
      object.setMinNumStr(minNumStr_String);
    }
    if ((maxNumStr_String != null ? !maxNumStr_String.equals(that.maxNumStr_String) : that.maxNumStr_String != null)) {
      object.setMaxNumStr(maxNumStr_String);
    }
    // Listeners are compared only by whether they are null. If the previous model had listener A
    // and this one has B, the view keeps A.
    if ((onResetDataListener_OnResetDataListener == null) != (that.onResetDataListener_OnResetDataListener == null)) {
      object.setOnResetDataListener(onResetDataListener_OnResetDataListener);
    }
    // The name is compared by its stored data and resolved to text again only when that changes.
    if ((customName_StringAttributeData != null ? !customName_StringAttributeData.equals(that.customName_StringAttributeData) : that.customName_StringAttributeData != null)) {
      object.setCustomName(customName_StringAttributeData.e(object.getContext()));
    }
    if ((onSelectDataListener_OnSelectDataListener == null) != (that.onSelectDataListener_OnSelectDataListener == null)) {
      object.setOnSelectDataListener(onSelectDataListener_OnSelectDataListener);
    }
  }

  @Override
  public void Z2(Object object, r_2 previousModel) {
    bind((NumberFilterView) object, previousModel);
  }

  @Override
  public void L2(com.airbnb.epoxy.u_2 holder, Object object, int position) {
    warnChangedBeforeBind(holder, (NumberFilterView) object, position);
  }

  public void warnChangedBeforeBind(com.airbnb.epoxy.u_2 holder, NumberFilterView object, int position) {
    v3("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void i0(Object object, int position) {
    warnChangedDuringBind((NumberFilterView) object, position);
  }

  public void warnChangedDuringBind(NumberFilterView object, int position) {
    v3("The model was changed during the bind call.", position);
    // Besides the warning, the view's filter state is reset after a mid-bind change.
    object.resetFilter();
  }

  public void unbind(NumberFilterView object) {
    super.u3(object);
    // Clears both listeners so a reused view cannot call the handlers of the model it last showed.
    object.setOnSelectDataListener(null);
    object.setOnResetDataListener(null);
  }

  @Override
  public void u3(Object object) {
    unbind((NumberFilterView) object);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof NumberFilterViewModel)) return false;
    if (!super.equals(o)) return false;

    NumberFilterViewModel that = (NumberFilterViewModel) o;

    if ((minNumStr_String != null ? !minNumStr_String.equals(that.minNumStr_String) : that.minNumStr_String != null)) return false;
    if ((maxNumStr_String != null ? !maxNumStr_String.equals(that.maxNumStr_String) : that.maxNumStr_String != null)) return false;
    if ((customName_StringAttributeData != null ? !customName_StringAttributeData.equals(that.customName_StringAttributeData) : that.customName_StringAttributeData != null)) return false;
    // This matches the diff bind: a different non-null listener alone does not make models
    // unequal.
    if ((onSelectDataListener_OnSelectDataListener == null) != (that.onSelectDataListener_OnSelectDataListener == null)) {
      return false;
    }
    if ((onResetDataListener_OnResetDataListener == null) != (that.onResetDataListener_OnResetDataListener == null)) {
      return false;
    }
    return true;
  }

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
    // Listeners add only 1 or 0, in line with equals checking only their nullness.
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

  @Override
  public int f3(int totalSpanCount, int position, int itemCount) {
    // Full span count, so the filter row takes a whole grid line.
    return totalSpanCount;
  }

  @Override
  protected int c3() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  protected int g3() {
    return 0;
  }
}
