/*
 * Describes one multi-select row in an Epoxy list. Chained setters fill the model, buildView
 * creates a BasicMultiSelectItemRow in code, and bind copies the stored values onto it. Only the
 * item list is mandatory: setSelectedList stores it and sets bit 0 of requiredFlags, which addTo
 * checks. A bind applies either everything or only what changed since the previous model, then
 * calls refresh on the row. The title is held as StringAttributeData and turned into text with the
 * row's context at bind time.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;
import java.util.List;

public class BasicMultiSelectItemRowModel extends EpoxyModel<BasicMultiSelectItemRow>
        implements GeneratedModel<BasicMultiSelectItemRow>, BasicMultiSelectItemRowModelBuilder {

  /**
   * Only bit 0, the item list, is set or read here.
   */
  private final BitSet requiredFlags = new BitSet(8);

  /**
   * Filled by setSelectedList and required by addTo.
   */
  private List itemList;

  private CharSequence titleStr = null;

  /**
   * Filled by setOptionList and passed to the row's setSelectedItemIdList. It may stay null.
   */
  private List selectedItemIdList = null;

  private Boolean clickable = null;

  private boolean keyRequired = false;
  private boolean lastItem = false;

  /**
   * Starts with a null value. setTitle replaces the value inside this holder rather than the
   * holder itself, and bind resolves the value with the row's context.
   */
  private StringAttributeData title = new StringAttributeData(null);

  private BasicMultiSelectItemRow.OnSelectListener onSelectListener = null;

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException(
            "Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Runs from handlePostBind after all values are set, so refresh sees the row's full state. It
   * first checks that no setter ran during the bind.
   */
  public void onModelChangedDuringBind(BasicMultiSelectItemRow basicItemRow, int position) {
    validateStateHasNotChangedSinceAdded(
            "The model was changed during the bind call.", position);
    basicItemRow.refresh();
  }

  @Override
  public BasicMultiSelectItemRowModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Uses the given text as the model id.
   */
  @Override
  public BasicMultiSelectItemRowModel setId(CharSequence id) {
    super.id(id);
    return this;
  }

  /**
   * Stored as keyRequired, which the row receives through setIconVisible.
   */
  @Override
  public BasicMultiSelectItemRowModel setIsKeyRequired(boolean isKeyRequired) {
    this.onMutation();
    this.keyRequired = isKeyRequired;
    return this;
  }

  /**
   * Null throws before bit 0 is set, so addTo would still report the list as missing. The error
   * text names itemList, the field this setter fills.
   */
  @Override
  public BasicMultiSelectItemRowModel setSelectedList(List selectedUserList) {
    if (selectedUserList == null) {
      throw new IllegalArgumentException("itemList cannot be null");
    }
    this.requiredFlags.set(0);
    this.onMutation();
    this.itemList = selectedUserList;
    return this;
  }

  @Override
  public BasicMultiSelectItemRowModel setOnItemSelectListener(
          BasicMultiSelectItemRow.OnSelectListener onSelectListener) {
    this.onMutation();
    this.onSelectListener = onSelectListener;
    return this;
  }

  @Override
  public BasicMultiSelectItemRowModel setOptionList(List selectedItevIdList) {
    this.onMutation();
    this.selectedItemIdList = selectedItevIdList;
    return this;
  }

  @Override
  public BasicMultiSelectItemRowModel setTitle(CharSequence title) {
    this.onMutation();
    this.title.setValue(title);
    return this;
  }

  @Override
  public BasicMultiSelectItemRowModel setClickable(Boolean clickable) {
    this.onMutation();
    this.clickable = clickable;
    return this;
  }

  @Override
  public BasicMultiSelectItemRow buildView(ViewGroup parent) {
    BasicMultiSelectItemRow view = new BasicMultiSelectItemRow(parent.getContext());
    view.setLayoutParams(
            new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }


  /**
   * Adds the model to the controller, then throws IllegalStateException if no item list was given.
   */
  @Override
  public void addTo(
          EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!requiredFlags.get(0)) {
      throw new IllegalStateException("A value is required for setItemList");
    }
  }

  public void onModelChangedBeforeBind(
          EpoxyViewHolder modelViewHolder, BasicMultiSelectItemRow basicItemRow, int position) {
    validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position);
  }

  /**
   * Clears the listener so a recycled row stops calling back into this model.
   */
  public void unbindRow(BasicMultiSelectItemRow object) {
    super.unbind(object);
    object.setOnSelectListener(null);
  }

  @Override
  public void handlePreBind(
          EpoxyViewHolder holder, BasicMultiSelectItemRow basicItemRow, int position) {
    onModelChangedBeforeBind(holder, basicItemRow, position);
  }

  @Override
  public void handlePostBind(BasicMultiSelectItemRow basicItemRow, int position) {
    onModelChangedDuringBind(basicItemRow, position);
  }

  /**
   * Takes every column of a grid.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public void bind(BasicMultiSelectItemRow object) {
    bindAllProperties(object);
  }

  @Override
  public void bind(BasicMultiSelectItemRow object, EpoxyModel<?> previousModel) {
    bindChangedProperties(object, previousModel);
  }

  @Override
  public void unbind(BasicMultiSelectItemRow object) {
    unbindRow(object);
  }


  /**
   * Sets every value unconditionally, so nothing from the row's earlier use survives. lastItem
   * drives setContentVisible and keyRequired drives setIconVisible.
   */
  public void bindAllProperties(BasicMultiSelectItemRow object) {
    super.bind(object);
    object.setSelectedItemIdList(selectedItemIdList);
    object.setOnSelectListener(onSelectListener);
    object.setClickable(clickable);
    object.setContentVisible(lastItem);
    object.setTitleStr(titleStr);
    object.setTitle(title.toString(object.getContext()));
    object.setIconVisible(keyRequired);
    object.setItemList(itemList);
  }

  /**
   * Applies only the values that differ from a previous model of the same class, and falls back to
   * a full bind otherwise.
   */
  public void bindChangedProperties(BasicMultiSelectItemRow object, EpoxyModel<?> previousModel) {
    if (!(previousModel instanceof BasicMultiSelectItemRowModel)) {
      bindAllProperties(object);
      return;
    }
    BasicMultiSelectItemRowModel that = (BasicMultiSelectItemRowModel) previousModel;

    super.bind(object);

    if (selectedItemIdList != null ? !selectedItemIdList.equals(that.selectedItemIdList)
            : that.selectedItemIdList != null) {
      object.setSelectedItemIdList(selectedItemIdList);
    }
    // Compared only by presence, as in equals, so a different non-null listener is not re-applied.
    if ((onSelectListener == null) != (that.onSelectListener == null)) {
      object.setOnSelectListener(onSelectListener);
    }
    if (clickable != null ? !clickable.equals(that.clickable) : that.clickable != null) {
      object.setClickable(clickable);
    }
    if (lastItem != that.lastItem) {
      object.setContentVisible(lastItem);
    }

    if (titleStr != null ? !titleStr.equals(that.titleStr) : that.titleStr != null) {
      object.setTitleStr(titleStr);
    }
    // Relies on StringAttributeData equality, and on a difference resolves the text again with the
    // row's context.
    if (title != null ? !title.equals(that.title) : that.title != null) {
      object.setTitle(title.toString(object.getContext()));
    }
    if (keyRequired != that.keyRequired) {
      object.setIconVisible(keyRequired);
    }
    if (itemList != null ? !itemList.equals(that.itemList) : that.itemList != null) {
      object.setItemList(itemList);
    }
  }

  /**
   * Compares every value except requiredFlags, with the listener counted only as present or
   * absent.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BasicMultiSelectItemRowModel)) return false;
    if (!super.equals(o)) return false;
    BasicMultiSelectItemRowModel that = (BasicMultiSelectItemRowModel) o;
    if (itemList != null ? !itemList.equals(that.itemList) : that.itemList != null) return false;
    if (titleStr != null ? !titleStr.equals(that.titleStr) : that.titleStr != null) return false;
    if (selectedItemIdList != null ? !selectedItemIdList.equals(that.selectedItemIdList)
            : that.selectedItemIdList != null) return false;
    if (clickable != null ? !clickable.equals(that.clickable) : that.clickable != null) return false;
    if (keyRequired != that.keyRequired) return false;
    if (lastItem != that.lastItem) return false;
    if (title != null ? !title.equals(that.title) : that.title != null) return false;
    if ((onSelectListener == null) != (that.onSelectListener == null)) return false;
    return true;
  }

  /**
   * Follows equals: each value adds its own hash, and the listener adds 1 if present.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    // four slots that always contribute 0
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (itemList != null ? itemList.hashCode() : 0);
    result = 31 * result + (titleStr != null ? titleStr.hashCode() : 0);
    result = 31 * result + (selectedItemIdList != null ? selectedItemIdList.hashCode() : 0);
    result = 31 * result + (clickable != null ? clickable.hashCode() : 0);
    result = 31 * result + (keyRequired ? 1 : 0);
    result = 31 * result + (lastItem ? 1 : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (onSelectListener != null ? 1 : 0);
    return result;
  }

  /**
   * Lists the values under type-tagged labels, then appends the base model's text.
   */
  @Override
  public String toString() {
    return "BasicMultiSelectItemRowModel_{"
            + "itemList_List="
            + itemList
            + ", titleStr_CharSequence="
            + titleStr
            + ", selectedItemIdList_List="
            + selectedItemIdList
            + ", clickable_Boolean="
            + clickable
            + ", isKeyRequired_Boolean="
            + keyRequired
            + ", isLastItem_Boolean="
            + lastItem
            + ", title_StringAttributeData="
            + title
            + ", onSelectListener_OnMultiSelectListener="
            + onSelectListener
            + "}"
            + super.toString();
  }
}
