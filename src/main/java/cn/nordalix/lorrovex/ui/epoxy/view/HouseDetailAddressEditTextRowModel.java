package cn.nordalix.lorrovex.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.l0_2;
import com.airbnb.epoxy.r_2;
import com.airbnb.epoxy.u_2;
import com.airbnb.epoxy.v_2;

/**
 * Epoxy model for one address text row built in code. Equality and hashing cover the displayed
 * fields, so a row whose data is unchanged compares equal. The listener counts only by whether it
 * is present.
 */
public class HouseDetailAddressEditTextRowModel extends r_2
    implements v_2, HouseDetailAddressEditTextRowModelBuilder
{

  private  boolean keyRequired;
  private  Boolean clickable;
  private  Integer maxLength;
  private  String resultText;
  private  l0_2 title;
  private  xj.l_2 onDescriptionChanged;

  /**
   * title starts as a holder rather than null, so the title calls in bindFields always have an
   * object to work on.
   */
  public HouseDetailAddressEditTextRowModel() {
    keyRequired = false;
    clickable = null;
    maxLength = null;
    resultText = null;
    title = new l0_2(null);
    onDescriptionChanged = null;
  }

  public void onPreBind(u_2 holder, HouseDetailAddressEditTextRow row, int position) {
    v3("The model was changed between being added to the controller and being bound.", position);
  }

  public void onPostBind(HouseDetailAddressEditTextRow houseDetailAddressEditTextRow, int value) {
    v3("The model was changed during the bind call.", value);
    houseDetailAddressEditTextRow.initView();
  }

  /**
   * -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row fills the parent's width and is as
   * tall as its content.
   */
  public HouseDetailAddressEditTextRow b3(ViewGroup parent) {
    HouseDetailAddressEditTextRow row = new HouseDetailAddressEditTextRow(
        parent.getContext());
    row.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
    return row;
  }

  /**
   * Clears the callback so a recycled row stops reporting edits to the handler of the model it was
   * last bound to.
   */
  public void unbindRow(HouseDetailAddressEditTextRow row) {
    super.u3(row);
    row.setOnDescriptionChanged(null);
  }

  /**
   * Returns 0, and c3 throws, because this row has no layout resource.
   */
  protected int g3() {
    return 0;
  }

  protected int c3() {
    throw new UnsupportedOperationException(
        "Layout resources are unsupported for views created programmatically.");
  }

  public HouseDetailAddressEditTextRowModel setId(CharSequence id) {
    super.k3(id);
    return this;
  }

  public HouseDetailAddressEditTextRowModel j3(long id) {
    super.j3(id);
    return this;
  }

  /**
   * Always takes the full span count, so in a grid the row fills a whole line at any position.
   */
  public int f3(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  public void W2(com.airbnb.epoxy.m holder) {
    super.W2(holder);
    X2(holder);
  }

  /**
   * Pushes every field to the row. Partial binding falls back to this when the previous model is
   * of another type.
   */
  public void bindFields(HouseDetailAddressEditTextRow houseDetailAddressEditTextRow) {
    super.Y2(houseDetailAddressEditTextRow);
    houseDetailAddressEditTextRow.setResultText(resultText);
    houseDetailAddressEditTextRow.setClickable(clickable);
    houseDetailAddressEditTextRow.setOnDescriptionChanged(onDescriptionChanged);
    houseDetailAddressEditTextRow.setTitle(title.e(houseDetailAddressEditTextRow.getContext()));
    houseDetailAddressEditTextRow.setIconVisible(keyRequired);
    houseDetailAddressEditTextRow.setMaxLength(maxLength);
  }

  /**
   * Pushes a field only if it differs from the previous model's value, treating two nulls as
   * equal. The listener is pushed only when it appears or disappears, so swapping one non-null
   * listener for another leaves the earlier one on the row.
   */
  public void bindChangedFields(HouseDetailAddressEditTextRow houseDetailAddressEditTextRow, r_2 epoxyModel) {
    if (!(epoxyModel instanceof HouseDetailAddressEditTextRowModel)) {
      this.bindFields(houseDetailAddressEditTextRow);
    } else {
      HouseDetailAddressEditTextRowModel ignoredInstance = (HouseDetailAddressEditTextRowModel) epoxyModel;
      super.Y2(houseDetailAddressEditTextRow);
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

      if ((this.onDescriptionChanged == null) != (ignoredInstance.onDescriptionChanged == null)) {
        houseDetailAddressEditTextRow.setOnDescriptionChanged(this.onDescriptionChanged);
      }

      if ((this.title != null) ? !this.title.equals(ignoredInstance.title)
          : ignoredInstance.title != null) {
        houseDetailAddressEditTextRow.setTitle(this.title.e(houseDetailAddressEditTextRow.getContext()));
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

  /**
   * The untyped entry points below cast and forward. A view of any other type throws
   * ClassCastException.
   */
  public void Y2(Object object) {
    HouseDetailAddressEditTextRow houseDetailAddressEditTextRow = (HouseDetailAddressEditTextRow) object;
    bindFields(houseDetailAddressEditTextRow);
  }

  public void Z2(Object object, r_2 epoxyModel) {
    HouseDetailAddressEditTextRow houseDetailAddressEditTextRow = (HouseDetailAddressEditTextRow) object;
    bindChangedFields(houseDetailAddressEditTextRow, epoxyModel);
  }

  public void L2(u_2 holder, Object object, int position) {
    HouseDetailAddressEditTextRow houseDetailAddressEditTextRow = (HouseDetailAddressEditTextRow) object;
    onPreBind(holder, houseDetailAddressEditTextRow, position);
  }

  public void i0(Object object, int value) {
    HouseDetailAddressEditTextRow houseDetailAddressEditTextRow = (HouseDetailAddressEditTextRow) object;
    onPostBind(houseDetailAddressEditTextRow, value);
  }

  public void u3(Object object) {
    HouseDetailAddressEditTextRow houseDetailAddressEditTextRow = (HouseDetailAddressEditTextRow) object;
    unbindRow(houseDetailAddressEditTextRow);
  }

  /**
   * Checks the same fields that hashCode mixes in, so equal models always hash alike.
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

  /**
   * Mixes in keyRequired, clickable, maxLength, resultText, title and then listener presence,
   * multiplying by 31 between steps in wrapping int arithmetic. With keyRequired false, every
   * other field null and no listener, the result is super.hashCode() times 31 to the tenth power.
   */
  public int hashCode() {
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

  /**
   * Setters return this for chaining. A null is stored and handed to the row unchanged.
   */
  @Override
  public HouseDetailAddressEditTextRowModel setClickable(Boolean clickable) {
    o3();
    this.clickable = clickable;
    return this;
  }


  @Override
  public HouseDetailAddressEditTextRowModel setResultText(String resultText) {
    o3();
    this.resultText = resultText;
    return this;
  }


  @Override
  public HouseDetailAddressEditTextRowModel setOnDescriptionChanged(xj.l_2 onDescriptionChanged) {
    o3();
    this.onDescriptionChanged = onDescriptionChanged;
    return this;
  }


  @Override
  public HouseDetailAddressEditTextRowModel setMaxLength(Integer maxLength) {
    o3();
    this.maxLength = maxLength;
    return this;
  }

  /**
   * Writes into the existing title holder instead of replacing it, so title never becomes null.
   */
  @Override
  public HouseDetailAddressEditTextRowModel setTitle(CharSequence title) {
    o3();
    this.title.d(title);
    return this;
  }


}
