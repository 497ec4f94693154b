/*
 * Describes one full-width BasicSelectItemFilterView row for an Epoxy controller. Callers chain
 * setters for title, chosen value, custom name, item list and two listeners, and each of these
 * setters calls onMutation first. addTo then registers the model and demands that an item list was
 * given. Epoxy calls handlePreBind, a bind method and handlePostBind in that order. The two hooks
 * check that the model's hash code has not changed since it was added, bindFields pushes every
 * field to the view, and bindChanged pushes only the fields that differ from a previous model of
 * this class. unbindView detaches both listeners.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import java.util.BitSet;
import java.util.List;

/**
 * Model for representing {@link BasicSelectItemFilterView} in typed form.
 */
public class BasicSelectItemFilterViewModel extends EpoxyModel
    implements com.airbnb.epoxy.GeneratedModel, BasicSelectItemFilterViewModelBuilder {
  /**
   * Only index 2 is used. It records that itemList was called with a non-null list, and addTo checks
   * it.
   */
  private final BitSet assignedFlags = new BitSet(6);

  /**
   * Title and value default to null and reach setTitleStr and setItemValueStr as null when never
   * set.
   */
  private CharSequence titleStr_CharSequence = null;

  private String itemValueStr_String = null;

  private List itemList_List = null;

  /**
   * Kept as StringAttributeData and resolved against the view's Context only at bind time;
   * customName updates the value inside this one object rather than replacing it.
   */
  private com.airbnb.epoxy.StringAttributeData customName_StringAttributeData = new com.airbnb.epoxy.StringAttributeData(null);

  /**
   * Both listeners count in equals, hashCode and bindChanged only by being null or not.
   */
  private BasicSelectItemFilterView.OnSelectListener onSelectListener_OnSelectListener = null;

  private BasicSelectItemFilterView.OnResetDataListener onResetDataListener_OnResetDataListener = null;

  public BasicSelectItemFilterViewModel() {
  }

  @Override
  public void addTo(EpoxyController modelCollector) {
    // super.addTo hands the model to the controller; addWithDebugValidation records the hash code
    // at that moment, which the bind-time checks compare against.
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
    // itemList is required. A model that gets here without it throws IllegalStateException, but
    // only after the super and addWithDebugValidation calls have already run.
    if (!assignedFlags.get(2)) {
      throw new IllegalStateException("A value is required for setItemList");
    }
  }

  @Override
  protected int getDefaultLayout() {
    // The view is built in code by buildView, so any request for a layout resource fails.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public BasicSelectItemFilterView buildView(ViewGroup parent) {
    BasicSelectItemFilterView v = new BasicSelectItemFilterView(parent.getContext());
    // Width MATCH_PARENT and height WRAP_CONTENT make the row span its parent and be as tall as
    // its content.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(
    		ViewGroup.LayoutParams.MATCH_PARENT,
    		ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Called from handlePreBind before any field reaches the view; it throws when the current hash
   * code differs from the one recorded in addTo, naming the position.
   */
  public void bind(com.airbnb.epoxy.EpoxyViewHolder holder, BasicSelectItemFilterView view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Called from handlePostBind after the bind call, so its check catches a setter run on this
   * model while the view was being filled.
   */
  public void bindWithChangeGuard(BasicSelectItemFilterView view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Of these models, only this one also clears the view's items on every handlePostBind call, right after
    // the validateStateHasNotChangedSinceAdded call.
    view.resetItems();
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, Object obj, int position) {
    bind(holder, (BasicSelectItemFilterView) obj, position);
  }

  @Override
  public void handlePostBind(Object obj, int position) {
    bindWithChangeGuard((BasicSelectItemFilterView) obj, position);
  }

  @Override
  public void bind(Object obj) {
    bindFields((BasicSelectItemFilterView) obj);
  }

  @Override
  public void bind(Object obj, EpoxyModel previousModel) {
    bindChanged((BasicSelectItemFilterView) obj, previousModel);
  }

  @Override
  public void unbind(Object obj) {
    unbindView((BasicSelectItemFilterView) obj);
  }

  /**
   * Sets every field, nulls included, so a recycled view keeps nothing from the model it showed
   * before.
   */
  public void bindFields(BasicSelectItemFilterView object) {
    super.bind(object);
    object.setOnResetDataListener(onResetDataListener_OnResetDataListener);
    object.setOnSelectListener(onSelectListener_OnSelectListener);
    object.setCustomName(customName_StringAttributeData.toString(object.getContext()));
    object.setItemValueStr(itemValueStr_String);
    object.setTitleStr(titleStr_CharSequence);
    object.setItemList(itemList_List);
  }

  /**
   * Example: if the previous model differs only in itemValueStr, just setItemValueStr runs; if it
   * is another model class, bindFields sets everything.
   */
  public void bindChanged(BasicSelectItemFilterView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof BasicSelectItemFilterViewModel)) {
      bindFields(object);
      return;
    }

    BasicSelectItemFilterViewModel that = (BasicSelectItemFilterViewModel) previousModel;
    super.bind(object);
    // A different non-null listener does not count as a change, so the setter runs only when
    // exactly one of the two is null.
    if ((onResetDataListener_OnResetDataListener == null) != (that.onResetDataListener_OnResetDataListener == null)) {
    	object.setOnResetDataListener(onResetDataListener_OnResetDataListener);
    }
    if ((onSelectListener_OnSelectListener == null) != (that.onSelectListener_OnSelectListener == null)) {
    	object.setOnSelectListener(onSelectListener_OnSelectListener);
    }
    if (customName_StringAttributeData != null ? !customName_StringAttributeData.equals(that.customName_StringAttributeData) : that.customName_StringAttributeData != null) {
    	object.setCustomName(customName_StringAttributeData.toString(object.getContext()));
    }
    if (itemValueStr_String != null ? !itemValueStr_String.equals(that.itemValueStr_String) : that.itemValueStr_String != null) {
    	object.setItemValueStr(itemValueStr_String);
    }
    if (titleStr_CharSequence != null ? !titleStr_CharSequence.equals(that.titleStr_CharSequence) : that.titleStr_CharSequence != null) {
    	object.setTitleStr(titleStr_CharSequence);
    }
    // List.equals compares element by element, so a new list holding equal items skips
    // setItemList.
    if (itemList_List != null ? !itemList_List.equals(that.itemList_List) : that.itemList_List != null) {
    	object.setItemList(itemList_List);
    }
  }

  /**
   * Only the listeners are cleared; texts and the item list stay on the view until the next bind
   * replaces them.
   */
  public void unbindView(BasicSelectItemFilterView object) {
    super.unbind(object);
    object.setOnSelectListener(null);
    object.setOnResetDataListener(null);
  }

  /**
   * Both id overloads narrow the return type so chaining keeps this model's setters; id(long) is
   * not in the builder interface.
   */
  @Override
  public BasicSelectItemFilterViewModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public BasicSelectItemFilterViewModel id(CharSequence id) {
    super.id(id);
    return this;
  }

  /**
   * Each setter here calls onMutation before writing, so Epoxy can reject a change to a model
   * already added to a controller.
   */
  @Override
  public BasicSelectItemFilterViewModel onSelectListener(
      BasicSelectItemFilterView.OnSelectListener onSelectListener) {
    onMutation();
    this.onSelectListener_OnSelectListener = onSelectListener;
    return this;
  }

  @Override
  public BasicSelectItemFilterViewModel onResetDataListener(
      BasicSelectItemFilterView.OnResetDataListener onResetDataListener) {
    onMutation();
    this.onResetDataListener_OnResetDataListener = onResetDataListener;
    return this;
  }

  @Override
  public BasicSelectItemFilterViewModel customName(CharSequence customName) {
    onMutation();
    this.customName_StringAttributeData.setValue(customName);
    return this;
  }

  @Override
  public BasicSelectItemFilterViewModel itemValueStr(String itemValueStr) {
    onMutation();
    this.itemValueStr_String = itemValueStr;
    return this;
  }

  @Override
  public BasicSelectItemFilterViewModel itemList(List itemList) {
    // The null check comes before the flag is set. A rejected null leaves itemList unassigned, so
    // addTo still throws.
    if (itemList == null) {
      throw new IllegalArgumentException("itemList cannot be null");
    }
    assignedFlags.set(2);
    onMutation();
    this.itemList_List = itemList;
    return this;
  }

  /**
   * Returns its first argument unchanged; Epoxy passes the grid's total span count there, so the
   * row fills a whole line, such as 3 of 3 spans.
   */
  @Override
  public int getSpanSize(int spanCount, int position, int totalSpanCount) {
    return spanCount;
  }

  /**
   * Returning 0 leaves Epoxy to generate a view type for this model class, as no layout resource
   * supplies one.
   */
  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof BasicSelectItemFilterViewModel)) return false;
    // super.equals compares the base model's state, such as its id, before any field here.
    if (!super.equals(o)) return false;

    BasicSelectItemFilterViewModel that = (BasicSelectItemFilterViewModel) o;

    if (titleStr_CharSequence != null ? !titleStr_CharSequence.equals(that.titleStr_CharSequence) : that.titleStr_CharSequence != null) return false;
    if (itemValueStr_String != null ? !itemValueStr_String.equals(that.itemValueStr_String) : that.itemValueStr_String != null) return false;
    if (itemList_List != null ? !itemList_List.equals(that.itemList_List) : that.itemList_List != null) return false;
    if (customName_StringAttributeData != null ? !customName_StringAttributeData.equals(that.customName_StringAttributeData) : that.customName_StringAttributeData != null) return false;
    if ((onSelectListener_OnSelectListener == null) != (that.onSelectListener_OnSelectListener == null)) return false;
    if ((onResetDataListener_OnResetDataListener == null) != (that.onResetDataListener_OnResetDataListener == null)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // four slots that always hash to 0
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (titleStr_CharSequence != null ? titleStr_CharSequence.hashCode() : 0);
    result = 31 * result + (itemValueStr_String != null ? itemValueStr_String.hashCode() : 0);
    result = 31 * result + (itemList_List != null ? itemList_List.hashCode() : 0);
    result = 31 * result + (customName_StringAttributeData != null ? customName_StringAttributeData.hashCode() : 0);
    // A set listener adds 1 whatever listener it is, matching equals, which also looks only at
    // null or not.
    result = 31 * result + (onSelectListener_OnSelectListener != null ? 1 : 0);
    result = 31 * result + (onResetDataListener_OnResetDataListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BasicSelectItemFilterViewModel_{" +
        "titleStr_CharSequence=" + titleStr_CharSequence +
        ", itemValueStr_String=" + itemValueStr_String +
        ", itemList_List=" + itemList_List +
        ", customName_StringAttributeData=" + customName_StringAttributeData +
        ", onSelectListener_OnSelectListener=" + onSelectListener_OnSelectListener +
        ", onResetDataListener_OnResetDataListener=" + onResetDataListener_OnResetDataListener +
        "}" + super.toString();
  }
}
