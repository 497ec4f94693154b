/*
 * Epoxy model for one address edit row built in code: chained setters store the title, result
 * text, clickable flag, length limit and text-change callback, and Epoxy later copies them into a
 * HouseDetailAddressEditTextRow that it creates. A first bind pushes every value, while a rebind
 * against the previous model of this type pushes only the values that differ. equals and hashCode
 * cover every field, because Epoxy diffs models with equals and, once addTo has recorded the hash,
 * rechecks it before and after binding. Each setter calls onMutation, so Epoxy can refuse a change
 * once the model may no longer change.
 */
package cn.nordalix.lorrovex.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public class HouseDetailAddressEditTextRowModel extends EpoxyModel
    implements GeneratedModel, HouseDetailAddressEditTextRowModelBuilder
{

  /**
   * Drives the row's icon through setIconVisible; it starts false and is compared, hashed and
   * printed like the other fields.
   */
  private  boolean keyRequired;
  /**
   * These three boxed fields start null, and a null is handed to the view as is; every paired null
   * test in bindChangedFields, equals and hashCode makes two nulls count as equal.
   */
  private  Boolean clickable;
  private  Integer maxLength;
  private  String resultText;
  /**
   * Created once in the constructor and never replaced, so setTitle changes its value in place;
   * binding turns it into a String with the view's context.
   */
  private  StringAttributeData title;
  /**
   * Compared only by whether it is set, in equals, hashCode and bindChangedFields, and left out of
   * toString.
   */
  private  kotlin.jvm.functions.Function1 onDescriptionChanged;

  public HouseDetailAddressEditTextRowModel() {
    keyRequired = false;
    clickable = null;
    maxLength = null;
    resultText = null;
    title = new StringAttributeData(null);
    onDescriptionChanged = null;
  }

  public void onPreBind(EpoxyViewHolder holder, HouseDetailAddressEditTextRow row, int position) {
    // Throws if the model's hash no longer matches the one recorded when addTo ran, that is, if a
    // field changed between adding and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public void onPostBind(HouseDetailAddressEditTextRow houseDetailAddressEditTextRow, int value) {
    // Second check, after binding; initView then runs only once the view holds every bound value.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", value);
    houseDetailAddressEditTextRow.initView();
  }

  /**
   * The row fills the parent's width and is as tall as its content.
   */
  public HouseDetailAddressEditTextRow buildView(ViewGroup parent) {
    HouseDetailAddressEditTextRow row = new HouseDetailAddressEditTextRow(
        parent.getContext());
    row.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return row;
  }

  public void unbindRow(HouseDetailAddressEditTextRow row) {
    // Clearing the callback stops a recycled view from still calling into this model's callback.
    super.unbind(row);
    row.setOnDescriptionChanged(null);
  }

  /**
   * Returns 0, and getDefaultLayout throws, because this row has no layout resource.
   */
  protected int getViewType() {
    return 0;
  }

  protected int getDefaultLayout() {
    throw new UnsupportedOperationException(
        "Layout resources are unsupported for views created programmatically.");
  }

  public HouseDetailAddressEditTextRowModel setId(CharSequence id) {
    super.id(id);
    return this;
  }

  public HouseDetailAddressEditTextRowModel id(long id) {
    super.id(id);
    return this;
  }

  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the full span count makes the row take a whole line in a grid; with 3 spans it
    // uses all 3.
    return totalSpanCount;
  }

  public void addTo(com.airbnb.epoxy.EpoxyController holder) {
    // Order matters: super.addTo places the model in the controller, then addWithDebugValidation
    // records the state that the later hash checks compare against.
    super.addTo(holder);
    addWithDebugValidation(holder);
  }

  public void bindFields(HouseDetailAddressEditTextRow houseDetailAddressEditTextRow) {
    super.bind(houseDetailAddressEditTextRow);
    houseDetailAddressEditTextRow.setResultText(resultText);
    houseDetailAddressEditTextRow.setClickable(clickable);
    houseDetailAddressEditTextRow.setOnDescriptionChanged(onDescriptionChanged);
    houseDetailAddressEditTextRow.setTitle(title.toString(houseDetailAddressEditTextRow.getContext()));
    houseDetailAddressEditTextRow.setIconVisible(keyRequired);
    houseDetailAddressEditTextRow.setMaxLength(maxLength);
  }

  public void bindChangedFields(HouseDetailAddressEditTextRow houseDetailAddressEditTextRow, EpoxyModel epoxyModel) {
    // Against a model of another type there is nothing to compare, so all fields are bound.
    // Otherwise each value is pushed only if it differs. For example, when both models have
    // resultText "A" but clickable moves from null to true, only setClickable reaches the view.
    if (!(epoxyModel instanceof HouseDetailAddressEditTextRowModel)) {
      this.bindFields(houseDetailAddressEditTextRow);
    } else {
      HouseDetailAddressEditTextRowModel ignoredInstance = (HouseDetailAddressEditTextRowModel) epoxyModel;
      super.bind(houseDetailAddressEditTextRow);
      label66:
      {

        if (this.resultText != null) {
          if (this.resultText.equals(ignoredInstance.resultText)) {
            break label66;
          }
        } else if (ignoredInstance.resultText == null) {
          break label66;
        }

        houseDetailAddressEditTextRow.setResultText(this.resultText);
      }
      label57:
      {
        if (this.clickable != null) {
          if (this.clickable.equals(ignoredInstance.clickable)) {
            break label57;
          }
        } else if (ignoredInstance.clickable == null) {
          break label57;
        }

        houseDetailAddressEditTextRow.setClickable(this.clickable);
      }

      // The callback is rebound only when it appears or disappears, so replacing one non-null
      // callback with another does not reach the view through this path.
      if ((this.onDescriptionChanged == null) != (ignoredInstance.onDescriptionChanged == null)) {
        houseDetailAddressEditTextRow.setOnDescriptionChanged(this.onDescriptionChanged);
      }

      if ((this.title != null) ? !this.title.equals(ignoredInstance.title)
          : ignoredInstance.title != null) {
        houseDetailAddressEditTextRow.setTitle(this.title.toString(houseDetailAddressEditTextRow.getContext()));
      }

      if (keyRequired != ignoredInstance.keyRequired) {
        houseDetailAddressEditTextRow.setIconVisible(keyRequired);
      }

      if ((maxLength != null) ? !maxLength.equals(ignoredInstance.maxLength)
          : ignoredInstance.maxLength != null) {
        houseDetailAddressEditTextRow.setMaxLength(maxLength);
      }
    }
  }

  public void bind(Object object) {
    // Epoxy calls these Object entry points, and each casts to the row type, so handing in any
    // other view throws ClassCastException.
    HouseDetailAddressEditTextRow houseDetailAddressEditTextRow = (HouseDetailAddressEditTextRow) object;
    bindFields(houseDetailAddressEditTextRow);
  }

  public void bind(Object object, EpoxyModel epoxyModel) {
    HouseDetailAddressEditTextRow houseDetailAddressEditTextRow = (HouseDetailAddressEditTextRow) object;
    bindChangedFields(houseDetailAddressEditTextRow, epoxyModel);
  }

  public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
    HouseDetailAddressEditTextRow houseDetailAddressEditTextRow = (HouseDetailAddressEditTextRow) object;
    onPreBind(holder, houseDetailAddressEditTextRow, position);
  }

  public void handlePostBind(Object object, int value) {
    HouseDetailAddressEditTextRow houseDetailAddressEditTextRow = (HouseDetailAddressEditTextRow) object;
    onPostBind(houseDetailAddressEditTextRow, value);
  }

  public void unbind(Object object) {
    HouseDetailAddressEditTextRow houseDetailAddressEditTextRow = (HouseDetailAddressEditTextRow) object;
    unbindRow(houseDetailAddressEditTextRow);
  }

  /**
   * Epoxy's diffing treats a row as changed when equals fails, so every displayed value takes
   * part.
   */
  public boolean equals(Object other) {


    if (other == this) {
      return true;
    } else if (!(other instanceof HouseDetailAddressEditTextRowModel)) {
      return false;
    } else if (!super.equals(other)) {
      return false;
    } else {
      HouseDetailAddressEditTextRowModel ignoredInstance = (HouseDetailAddressEditTextRowModel) other;
      ignoredInstance.getClass();
      if (keyRequired != ignoredInstance.keyRequired) {
        return false;
      } else {
        if (clickable != null) {
          if (!clickable.equals(ignoredInstance.clickable)) {
            return false;
          }
        } else if (ignoredInstance.clickable != null) {
          return false;
        }

        if (this.maxLength != null) {
          if (!this.maxLength.equals(ignoredInstance.maxLength)) {
            return false;
          }
        } else if (ignoredInstance.maxLength != null) {
          return false;
        }

        if (this.resultText != null) {
          if (!this.resultText.equals(ignoredInstance.resultText)) {
            return false;
          }
        } else if (ignoredInstance.resultText != null) {
          return false;
        }

        if (this.title != null) {
          if (!this.title.equals(ignoredInstance.title)) {
            return false;
          }
        } else if (ignoredInstance.title != null) {
          return false;
        }

        // Listeners are compared only by presence
        return (this.onDescriptionChanged == null) == (ignoredInstance.onDescriptionChanged == null);
      }
    }
  }

  public int hashCode() {
    // The four zero terms add nothing but multiply the super hash by 31 five times in all. With a
    // super hash of 1 and keyRequired true, result is 28629151, then 28629152 after adding 1, then
    // 887503712. Larger values overflow and wrap, which hashing tolerates.
    int result = ((((super.hashCode() * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31;
    result = (keyRequired ? 1 : 0) + result;
    result = result * 31;
    int fieldHash;

    if (clickable != null) {
      fieldHash = clickable.hashCode();
    } else {
      fieldHash = 0;
    }

    result = (result + fieldHash) * 31;
    if (this.maxLength != null) {
      fieldHash = this.maxLength.hashCode();
    } else {
      fieldHash = 0;
    }

    result = (result + fieldHash) * 31;
    if (this.resultText != null) {
      fieldHash = this.resultText.hashCode();
    } else {
      fieldHash = 0;
    }

    result = (result + fieldHash) * 31;
    if (this.title != null) {
      fieldHash = this.title.hashCode();
    } else {
      fieldHash = 0;
    }

    // The callback adds only 1 or 0, matching equals, so a fresh callback object built each time
    // leaves the hash and the debug checks unchanged.
    return (result + fieldHash) * 31 + (this.onDescriptionChanged != null ? 1 : 0);
  }

  public String toString() {
    return "HouseDetailAddressEditTextRowModel_{isKeyRequired_Boolean=" + keyRequired +
            ", clickable_Boolean=" + clickable +
            ", maxLength_Integer=" + maxLength +
            ", resultText_String=" + resultText +
            ", title_StringAttributeData=" + title +
            "}" + super.toString();
  }

  @Override
  public HouseDetailAddressEditTextRowModel setClickable(Boolean clickable) {
    onMutation();
    this.clickable = clickable;
    return this;
  }


  @Override
  public HouseDetailAddressEditTextRowModel setResultText(String resultText) {
    onMutation();
    this.resultText = resultText;
    return this;
  }


  @Override
  public HouseDetailAddressEditTextRowModel setOnDescriptionChanged(kotlin.jvm.functions.Function1 onDescriptionChanged) {
    onMutation();
    this.onDescriptionChanged = onDescriptionChanged;
    return this;
  }


  @Override
  public HouseDetailAddressEditTextRowModel setMaxLength(Integer maxLength) {
    onMutation();
    this.maxLength = maxLength;
    return this;
  }

  @Override
  public HouseDetailAddressEditTextRowModel setTitle(CharSequence title) {
    onMutation();
    this.title.setValue(title);
    return this;
  }


}
