package cn.nordalix.lorrovex.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.l0_2;
import com.airbnb.epoxy.r_2;
import com.airbnb.epoxy.u_2;
import com.airbnb.epoxy.v_2;

/**
 * Epoxy model for one house-name text row built in code. Equality and hashing cover the displayed
 * fields, and the listener counts only by whether it is present.
 */
public class HouseNameEditTextRowModel extends r_2
    implements v_2, HouseNameEditTextRowModelBuilder {

    private boolean keyRequired;
    private Boolean clickable;
    private Integer maxLength;
    private String resultText;
    private l0_2 title;
    private xj.l_2 onDescriptionChanged;


    /**
     * title starts as a holder rather than null, so the title calls in bindFields always have an
     * object to work on.
     */
    public HouseNameEditTextRowModel() {
        keyRequired = false;
        clickable = null;
        maxLength = null;
        title = new l0_2(null);
        resultText = null;
        onDescriptionChanged = null;
    }


    public void onPreBind(u_2 holder, HouseNameEditTextRow row, int position) {
        v3("The model was changed between being added to the controller and being bound.", position);
    }


    public void onPostBind(HouseNameEditTextRow houseNameEditTextRow, int value) {
        v3("The model was changed during the bind call.", value);
        houseNameEditTextRow.initView();
    }

    /**
     * -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row fills the parent's width and is as
     * tall as its content.
     */
    public HouseNameEditTextRow b3(ViewGroup parent) {
        HouseNameEditTextRow row = new HouseNameEditTextRow(parent.getContext());
        row.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return row;
    }


    /**
     * Clears the callback so a recycled row stops reporting edits to the handler of the model it
     * was last bound to.
     */
    public void unbindRow(HouseNameEditTextRow row) {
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

    public HouseNameEditTextRowModel setId(CharSequence id) {
        super.k3(id);
        return this;
    }

    public HouseNameEditTextRowModel j3(long id) {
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
    public void bindFields(HouseNameEditTextRow houseNameEditTextRow) {
        super.Y2(houseNameEditTextRow);
        houseNameEditTextRow.setResultText(resultText);
        houseNameEditTextRow.setClickable(clickable);
        houseNameEditTextRow.setOnDescriptionChanged(onDescriptionChanged);
        houseNameEditTextRow.setTitle(title.e(houseNameEditTextRow.getContext()));
        houseNameEditTextRow.setIconVisible(keyRequired);
        houseNameEditTextRow.setMaxLength(maxLength);
    }

    /**
     * Pushes a field only if it differs from the previous model's value, treating two nulls as
     * equal. The listener is pushed only when it appears or disappears, so replacing one non-null
     * listener with another keeps the earlier one on the row.
     */
    public void bindChangedFields(HouseNameEditTextRow houseNameEditTextRow, r_2 epoxyModel) {
        if (!(epoxyModel instanceof HouseNameEditTextRowModel)) {
            this.bindFields(houseNameEditTextRow);
        } else {
            HouseNameEditTextRowModel ignoredInstance = (HouseNameEditTextRowModel) epoxyModel;
            super.Y2(houseNameEditTextRow);
            label66:
            {

                if (this.resultText != null) {
                    if (this.resultText.equals(ignoredInstance.resultText)) {
                        break label66;
                    }
                } else if (ignoredInstance.resultText == null) {
                    break label66;
                }

                houseNameEditTextRow.setResultText(this.resultText);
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

                houseNameEditTextRow.setClickable(this.clickable);
            }

            if ((this.onDescriptionChanged == null) != (ignoredInstance.onDescriptionChanged == null)) {
                houseNameEditTextRow.setOnDescriptionChanged(this.onDescriptionChanged);
            }

            if ((this.title != null) ? !this.title.equals(ignoredInstance.title)
                    : ignoredInstance.title != null) {
                houseNameEditTextRow.setTitle(this.title.e(houseNameEditTextRow.getContext()));
            }


            if (this.keyRequired != ignoredInstance.keyRequired) {
                houseNameEditTextRow.setIconVisible(keyRequired);
            }

            if ((this.maxLength != null) ? !this.maxLength.equals(ignoredInstance.maxLength)
                    : ignoredInstance.maxLength != null) {
                houseNameEditTextRow.setMaxLength(maxLength);
            }
        }
    }

    /**
     * The untyped entry points below cast and forward. A view of any other type throws
     * ClassCastException.
     */
    public void Y2(Object object) {
        HouseNameEditTextRow houseNameEditTextRow = (HouseNameEditTextRow) object;
        bindFields(houseNameEditTextRow);
    }

    public void Z2(Object object, r_2 epoxyModel) {
        HouseNameEditTextRow houseNameEditTextRow = (HouseNameEditTextRow) object;
        bindChangedFields(houseNameEditTextRow, epoxyModel);
    }

    public void L2(u_2 holder, Object object, int position) {
        HouseNameEditTextRow houseNameEditTextRow = (HouseNameEditTextRow) object;
        onPreBind(holder, houseNameEditTextRow, position);
    }

    public void i0(Object object, int value) {
        HouseNameEditTextRow houseNameEditTextRow = (HouseNameEditTextRow) object;
        onPostBind(houseNameEditTextRow, value);
    }

    public void u3(Object object) {
        HouseNameEditTextRow houseNameEditTextRow = (HouseNameEditTextRow) object;
        unbindRow(houseNameEditTextRow);
    }

    /**
     * Checks the same fields that hashCode mixes in, so equal models always hash alike.
     */
    public boolean equals(Object other) {


        if (other == this) {
            return true;
        } else if (!(other instanceof HouseNameEditTextRowModel)) {
            return false;
        } else if (!super.equals(other)) {
            return false;
        } else {
            HouseNameEditTextRowModel ignoredInstance = (HouseNameEditTextRowModel) other;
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
     * The order is keyRequired, clickable, maxLength, resultText, title, then listener presence,
     * multiplying by 31 between steps in wrapping int arithmetic. With keyRequired false, the
     * other fields null and no listener, the result is super.hashCode() times 31 to the tenth
     * power.
     */
    public int hashCode() {
        int result = ((((super.hashCode() * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31;
        result = (keyRequired ? 1 : 0) + result;
        result = result * 31;
        int fieldHash;

        if (this.clickable != null) {
            fieldHash = this.clickable.hashCode();
        } else {
            fieldHash = 0;
        }

        // The labelled blocks have no break, so they only group steps and the result is the same
        // as a straight sequence.
        label62:
        {
            result = (result + fieldHash) * 31;
            if (this.maxLength != null) {
                fieldHash = this.maxLength.hashCode();
            } else {
                fieldHash = 0;
            }
        }

        label49:
        {
            result = (result + fieldHash) * 31;
            if (this.resultText != null) {
                fieldHash = this.resultText.hashCode();
            } else {
                fieldHash = 0;
            }
        }

        label44:
        {
            result = (result + fieldHash) * 31;
            if (this.title != null) {
                fieldHash = this.title.hashCode();
            } else {
                fieldHash = 0;
            }
        }

        return (result + fieldHash) * 31 + (this.onDescriptionChanged != null ? 1 : 0);
    }

    public String toString() {
        return "HouseNameEditTextRowModel_{isKeyRequired_Boolean=" + keyRequired +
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
    public HouseNameEditTextRowModel setClickable(Boolean clickable) {
        o3();
        this.clickable = clickable;
        return this;
    }


    @Override
    public HouseNameEditTextRowModel setResultText(String resultText) {
        o3();
        this.resultText = resultText;
        return this;
    }


    @Override
    public HouseNameEditTextRowModel setOnDescriptionChanged(xj.l_2 onDescriptionChanged) {
        o3();
        this.onDescriptionChanged = onDescriptionChanged;
        return this;
    }


    @Override
    public HouseNameEditTextRowModel setMaxLength(Integer maxLength) {
        o3();
        this.maxLength = maxLength;
        return this;
    }

    /**
     * Writes into the existing title holder instead of replacing it, so title never becomes null.
     */
    @Override
    public HouseNameEditTextRowModel setTitle(CharSequence title) {
        o3();
        this.title.d(title);
        return this;
    }


    /**
     * keyRequired decides the icon visibility set in bindFields. On a partial bind, a change in
     * this flag alone triggers setIconVisible.
     */
    public HouseNameEditTextRowModel setKeyRequired(boolean keyRequired) {
        o3();
        this.keyRequired = keyRequired;
        return this;
    }


}
