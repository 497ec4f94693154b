/*
 * Epoxy model that creates a BasicSelectItemRow in code and binds a list of items, a title and
 * display settings to it. Several setters write fields under other names: setSelectedIndex and
 * setHint both write title, setBackgroundColor writes selectedItemId, setChecked writes
 * keyRequired and setMultiSelect writes lastItem. The item list is mandatory: setSelectedItems
 * marks bit 0 of requiredFields, and addTo throws if that bit is clear. Binding pushes every
 * attribute or, against the previously bound model of this class, only the changed ones;
 * handlePostBind then calls refresh.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;
import java.util.List;

public class BasicSelectItemRowModel
    extends EpoxyModel<BasicSelectItemRow>
    implements GeneratedModel<BasicSelectItemRow>,
    BasicSelectItemRowBuilder {

  /**
   * Only bit 0 is set or read in this class; it records that setSelectedItems succeeded.
   */
  private final BitSet requiredFields = new BitSet(11);
  /**
   * No default: stays null until setSelectedItems, which refuses null.
   */
  private List itemList;
  /**
   * Filled by setItems and passed to setColorItemList.
   */
  private List colorItemList = null;
  private CharSequence titleStr = null;
  /**
   * Filled by setBackgroundColor and passed to setSelectedItemId.
   */
  private Integer selectedItemId = null;
  private Integer resultTextColor = null;
  /**
   * clickable comes from setEnabled and titleWeight from setTextSize; both are boxed, so null
   * reaches the view as null.
   */
  private Boolean clickable = null;
  private Float titleWeight = null;
  /**
   * Set by setChecked and shown through setIconVisible.
   */
  private boolean keyRequired = false;
  /**
   * Set by setMultiSelect and bound to setContentVisible.
   */
  private boolean lastItem = false;
  /**
   * Written by both setSelectedIndex (as a string resource) and setHint (as text); whichever runs
   * last decides the title resolved at bind.
   */
  private StringAttributeData title = new StringAttributeData(null);
  private BasicSelectItemRow.OnSelectListener onSelectListener = null;

  @Override
  public BasicSelectItemRowModel setSelectedItems(List itemList) {
    // The null check comes before the bit is set, so a rejected call leaves addTo still throwing
    // for a missing list.
    if (itemList == null) {
      throw new IllegalArgumentException("itemList cannot be null");
    }
    this.requiredFields.set(0);
    onMutation();
    this.itemList = itemList;
    return this;
  }

  @Override
  public BasicSelectItemRowModel setItems(List colorItemList) {
    onMutation();
    this.colorItemList = colorItemList;
    return this;
  }

  @Override
  public BasicSelectItemRowModel setSelectedIndex(int titleRes) {
    onMutation();
    // The int becomes the title's string resource, resolved to text with the view's Context in
    // bind.
    this.title.setValue(titleRes);
    return this;
  }

  @Override
  public BasicSelectItemRowModel setTextColor(Integer resultTextColor) {
    onMutation();
    this.resultTextColor = resultTextColor;
    return this;
  }

  @Override
  public BasicSelectItemRowModel setEnabled(Boolean clickable) {
    onMutation();
    this.clickable = clickable;
    return this;
  }

  @Override
  public BasicSelectItemRowModel setTextSize(Float titleWeight) {
    onMutation();
    this.titleWeight = titleWeight;
    return this;
  }

  @Override
  public BasicSelectItemRowModel setChecked(boolean keyRequired) {
    onMutation();
    this.keyRequired = keyRequired;
    return this;
  }

  @Override
  public BasicSelectItemRowModel setMultiSelect(boolean lastItem) {
    onMutation();
    this.lastItem = lastItem;
    return this;
  }

  @Override
  public BasicSelectItemRowModel setBackgroundColor(
      Integer integer) {
    onMutation();
    this.selectedItemId = integer;
    return this;
  }

  @Override
  public BasicSelectItemRowModel setListener(BasicSelectItemRow.OnSelectListener onSelectListener) {
    onMutation();
    this.onSelectListener = onSelectListener;
    return this;
  }

  @Override
  public BasicSelectItemRowModel setHint(
      CharSequence title) {
    onMutation();
    this.title.setValue(title);
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public BasicSelectItemRowModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public BasicSelectItemRowModel id(CharSequence json) {
    super.id(json);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Throws IllegalStateException when bit 0 is clear, that is, when setSelectedItems was never
    // called on this model.
    if (!requiredFields.get(0)) {
      throw new IllegalStateException("A value is required for setItemList");
    }
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyModel, BasicSelectItemRow view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(BasicSelectItemRow view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // refresh runs once bind has pushed every attribute.
    view.refresh();
  }

  @Override
  public void unbind(BasicSelectItemRow view) {
    super.unbind(view);
    // Clears the select listener so a recycled row stops reporting to this model's callback.
    view.setOnSelectListener(null);
  }

  @Override
  public BasicSelectItemRow buildView(ViewGroup parent) {
    BasicSelectItemRow view = new BasicSelectItemRow(parent.getContext());
    view.setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Full span: the row fills all columns of a grid.
    return totalSpanCount;
  }

  @Override
  public void bind(BasicSelectItemRow view) {
    // Full bind, used on first bind or when the previous model is of another class; it sets all
    // eleven attributes unconditionally.
    super.bind(view);
    view.setOnSelectListener(onSelectListener);
    view.setClickable(clickable);
    view.setTitleWeight(titleWeight);
    view.setContentVisible(lastItem);
    view.setTitleStr(titleStr);
    view.setColorItemList(colorItemList);
    // The title resolves here, so a resource id set through setSelectedIndex becomes its string.
    view.setTitle(title.toString(view.getContext()));
    view.setSelectedItemId(selectedItemId);
    view.setIconVisible(keyRequired);
    view.setItemList(itemList);
    view.setResultTextColor(resultTextColor);
  }

  @Override
  public void bind(BasicSelectItemRow view, EpoxyModel<?> previouslyBoundModel) {
    // With no comparable previous state, fall back to the full bind.
    if (!(previouslyBoundModel instanceof BasicSelectItemRowModel)) {
      bind(view);
      return;
    }
    BasicSelectItemRowModel that = (BasicSelectItemRowModel) previouslyBoundModel;
    super.bind(view);
    // Only a change between null and non-null re-sets the listener, matching equals.
    if ((onSelectListener == null) != (that.onSelectListener == null)) {
      view.setOnSelectListener(onSelectListener);
    }
    if (clickable != null ? !clickable.equals(that.clickable) : that.clickable != null) {
      view.setClickable(clickable);
    }
    if (titleWeight != null ? !titleWeight.equals(that.titleWeight) : that.titleWeight != null) {
      view.setTitleWeight(titleWeight);
    }
    if (lastItem != that.lastItem) {
      view.setContentVisible(lastItem);
    }
    if (titleStr != null ? !titleStr.equals(that.titleStr) : that.titleStr != null) {
      view.setTitleStr(titleStr);
    }
    // Lists compare by contents through List.equals. A new list holding equal elements in the same
    // order skips the setter, while a reordered one, such as [a, b] after [b, a], triggers it.
    if (colorItemList != null ? !colorItemList.equals(that.colorItemList) : that.colorItemList != null) {
      view.setColorItemList(colorItemList);
    }
    if (title != null ? !title.equals(that.title) : that.title != null) {
      view.setTitle(title.toString(view.getContext()));
    }
    if (selectedItemId != null ? !selectedItemId.equals(that.selectedItemId) : that.selectedItemId != null) {
      view.setSelectedItemId(selectedItemId);
    }
    if (keyRequired != that.keyRequired) {
      view.setIconVisible(keyRequired);
    }
    if (itemList != null ? !itemList.equals(that.itemList) : that.itemList != null) {
      view.setItemList(itemList);
    }
    if (resultTextColor != null ? !resultTextColor.equals(that.resultTextColor) : that.resultTextColor != null) {
      view.setResultTextColor(resultTextColor);
    }
  }

  @Override
  public String toString() {
    return "BasicSelectItemRowModel_{" +
        "itemList_List=" + itemList +
        ", colorItemList_List=" + colorItemList +
        ", titleStr_CharSequence=" + titleStr +
        ", selectedItemId_Integer=" + selectedItemId +
        ", resultTextColor_Integer=" + resultTextColor +
        ", clickable_Boolean=" + clickable +
        ", titleWeight_Float=" + titleWeight +
        ", isKeyRequired_Boolean=" + keyRequired +
        ", isLastItem_Boolean=" + lastItem +
        ", title_StringAttributeData=" + title +
        ", onSelectListener_OnSelectListener=" + onSelectListener +
        "}" +
        super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof BasicSelectItemRowModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }

    BasicSelectItemRowModel that = (BasicSelectItemRowModel) o;

    // Same content-based comparison as the diff bind, so two models with separately built but
    // equal lists are equal.
    if (itemList != null ? !itemList.equals(that.itemList) : that.itemList != null) {
      return false;
    }
    if (colorItemList != null ? !colorItemList.equals(that.colorItemList) : that.colorItemList != null) {
      return false;
    }
    if (titleStr != null ? !titleStr.equals(that.titleStr) : that.titleStr != null) {
      return false;
    }
    if (selectedItemId != null ? !selectedItemId.equals(that.selectedItemId) : that.selectedItemId != null) {
      return false;
    }
    if (resultTextColor != null ? !resultTextColor.equals(that.resultTextColor) : that.resultTextColor != null) {
      return false;
    }
    if (clickable != null ? !clickable.equals(that.clickable) : that.clickable != null) {
      return false;
    }
    if (titleWeight != null ? !titleWeight.equals(that.titleWeight) : that.titleWeight != null) {
      return false;
    }
    if (keyRequired != that.keyRequired) {
      return false;
    }
    if (lastItem != that.lastItem) {
      return false;
    }
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    // Two different non-null select listeners count as equal here.
    return (onSelectListener == null) == (that.onSelectListener == null);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // four constant zero slots precede the attribute hashes
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    // List.hashCode depends on the elements, which keeps it consistent with the content-based
    // equals above; an empty list hashes to 1.
    result = 31 * result + (itemList != null ? itemList.hashCode() : 0);
    result = 31 * result + (colorItemList != null ? colorItemList.hashCode() : 0);
    result = 31 * result + (titleStr != null ? titleStr.hashCode() : 0);
    result = 31 * result + (selectedItemId != null ? selectedItemId.hashCode() : 0);
    result = 31 * result + (resultTextColor != null ? resultTextColor.hashCode() : 0);
    result = 31 * result + (clickable != null ? clickable.hashCode() : 0);
    result = 31 * result + (titleWeight != null ? titleWeight.hashCode() : 0);
    result = 31 * result + (keyRequired ? 1 : 0);
    result = 31 * result + (lastItem ? 1 : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    // Adds 1 or 0 only, agreeing with the null-ness test in equals.
    result = 31 * result + (onSelectListener != null ? 1 : 0);
    return result;
  }
}
