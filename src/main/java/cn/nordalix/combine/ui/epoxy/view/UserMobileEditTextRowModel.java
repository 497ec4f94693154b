package cn.nordalix.combine.ui.epoxy.view;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.l0_2;
import com.airbnb.epoxy.r_2;
import com.airbnb.epoxy.v_2;

/**
 * Row model for UserMobileEditTextRow. It stores the row's attributes, including an input type,
 * and pushes them onto the view on bind. It clears the description callback on unbind. equals and
 * hashCode cover every field, but the callback counts only as present or absent.
 */
public class UserMobileEditTextRowModel
        extends r_2 implements v_2, UserMobileEditTextRowModelBuilder {

    private boolean isKeyRequired = false;

    private Boolean clickable = null;

    private Integer fieldInputType = null;

    private Integer maxLength = null;

    private String resultText = null;

    private String noResultHintText = null;

    /**
     * This field is never reassigned, because setTitle updates the object in place. The null
     * checks on title below therefore never see null.
     */
    private l0_2 title = new l0_2(null);

    private xj.l_2 onDescriptionChanged = null;

    public UserMobileEditTextRowModel() {
    }

    //显示输入类型
    @Override
    public UserMobileEditTextRowModel setFieldInputType(Integer fieldInputType) {
        o3();
        this.fieldInputType = fieldInputType;
        return this;
    }


    /**
     * The view is built in code from the parent's context, at full width and wrap-content height.
     * This is the only way the view is made, because c3 throws.
     */
    @NonNull
    @Override
    public UserMobileEditTextRow b3(@NonNull ViewGroup parent) {
        UserMobileEditTextRow view = new UserMobileEditTextRow(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return view;
    }

    /**
     * The span arguments are ignored, so the result depends on position alone.
     */
    @Override
    public int f3(int position, int totalSpanCount, int maxSpanSize) {
        return position;
    }

    @Override
    protected int g3() {
        return 0;
    }

    @Override
    protected int c3() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * super.W2 runs before X2, and both get the same controller.
     */
    @Override
    public void W2(@NonNull com.airbnb.epoxy.m controller) {
        super.W2(controller);
        X2(controller);
    }

    @Override
    public void u3(Object view) {
        unbind((UserMobileEditTextRow) view);
    }

    /**
     * The callback is cleared after super.u3, so an unbound view keeps no reference to this
     * model's callback.
     */
    public void unbind(@NonNull UserMobileEditTextRow view) {
        super.u3(view);

        view.setOnDescriptionChanged(null);
    }


    @Override
    public void Y2(Object view) {
        bind((UserMobileEditTextRow) view);
    }

    /**
     * After super.Y2, this pushes every attribute without condition, nulls included.
     * fieldInputType goes first and maxLength goes last.
     */
    public void bind(@NonNull UserMobileEditTextRow view) {
        super.Y2(view);
        view.setFieldInputType(fieldInputType);
        view.setNoResultHintText(noResultHintText);
        view.setResultText(resultText);
        view.setClickable(clickable);
        view.setOnDescriptionChanged(onDescriptionChanged);
        view.setTitle(title.e(view.getContext()));
        view.setIconVisible(isKeyRequired);
        view.setMaxLength(maxLength);
    }

    @Override
    public void Z2(Object view, r_2 previousModel) {
        bindChanges((UserMobileEditTextRow) view, previousModel);
    }

    // Only pushes the attributes that differ from the previously bound model.
    public void bindChanges(@NonNull UserMobileEditTextRow view, r_2 previousModel) {
        // A null or differently typed previous model fails instanceof, so the view gets a full
        // bind instead of a diff.
        if (!(previousModel instanceof UserMobileEditTextRowModel)) {
            bind(view);
            return;
        }
        UserMobileEditTextRowModel that = (UserMobileEditTextRowModel) previousModel;

        super.Y2(view);

        // Each check is null-safe, so two nulls count as equal and leave the view untouched.
        if (fieldInputType != null ? !fieldInputType.equals(that.fieldInputType) : that.fieldInputType != null) {
            view.setFieldInputType(fieldInputType);
        }

        if (noResultHintText != null ? !noResultHintText.equals(that.noResultHintText) : that.noResultHintText != null) {
            view.setNoResultHintText(noResultHintText);
        }

        if (resultText != null ? !resultText.equals(that.resultText) : that.resultText != null) {
            view.setResultText(resultText);
        }

        if (clickable != null ? !clickable.equals(that.clickable) : that.clickable != null) {
            view.setClickable(clickable);
        }

        // As in equals, the callback counts only as present or absent. It is pushed only when
        // exactly one side is null.
        if ((onDescriptionChanged == null) != (that.onDescriptionChanged == null)) {
            view.setOnDescriptionChanged(onDescriptionChanged);
        }

        if (title != null ? !title.equals(that.title) : that.title != null) {
            view.setTitle(title.e(view.getContext()));
        }

        if (isKeyRequired != that.isKeyRequired) {
            view.setIconVisible(isKeyRequired);
        }

        if (maxLength != null ? !maxLength.equals(that.maxLength) : that.maxLength != null) {
            view.setMaxLength(maxLength);
        }
    }

    @Override
    public void L2(com.airbnb.epoxy.u_2 holder, Object boundObject, int position) {
        warnModelChangedBeforeBind(holder, (UserMobileEditTextRow) boundObject, position);
    }

    /**
     * This only reports through v3. Unlike warnModelChangedInBind, it does not call updateView.
     */
    public void warnModelChangedBeforeBind(com.airbnb.epoxy.u_2 holder, @NonNull UserMobileEditTextRow boundObject, int position) {
        v3("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void i0(Object boundObject, int position) {
        warnModelChangedInBind((UserMobileEditTextRow) boundObject, position);
    }

    public void warnModelChangedInBind(@NonNull UserMobileEditTextRow boundObject, int position) {
        v3("The model was changed during the bind call.", position);
        boundObject.updateView();
    }

    /**
     * Returns this typed as the subclass, so chained calls keep the concrete type.
     */
    @Override
    public UserMobileEditTextRowModel j3(long id) {
        super.j3(id);
        return this;
    }

    @Override
    public UserMobileEditTextRowModel id(CharSequence key) {
        super.k3(key);
        return this;
    }


    /**
     * Every setter calls o3() before storing its value. Keep that order in new setters.
     */
    @Override
    public UserMobileEditTextRowModel setTitle(CharSequence title) {
        o3();
        this.title.d(title);
        return this;
    }

    @Override
    public UserMobileEditTextRowModel setClickable(Boolean clickable) {
        o3();
        this.clickable = clickable;
        return this;
    }

    @Override
    public UserMobileEditTextRowModel setKeyRequired(boolean isKeyRequired) {
        o3();
        this.isKeyRequired = isKeyRequired;
        return this;
    }

    /**
     * A null value is stored as is and passed to setMaxLength on bind.
     */
    @Override
    public UserMobileEditTextRowModel setMaxLength(Integer maxLength) {
        o3();
        this.maxLength = maxLength;
        return this;
    }

    @Override
    public UserMobileEditTextRowModel setResultText(String resultText) {
        o3();
        this.resultText = resultText;
        return this;
    }

    @Override
    public UserMobileEditTextRowModel setNoResultHintText(String noResultHintText) {
        o3();
        this.noResultHintText = noResultHintText;
        return this;
    }

    /**
     * @param onDescriptionChanged Description 回调
     */
    @Override
    public UserMobileEditTextRowModel setOnDescriptionChanged(xj.l_2 onDescriptionChanged) {
        o3();
        this.onDescriptionChanged = onDescriptionChanged;
        return this;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserMobileEditTextRowModel)) return false;
        // super.equals must agree before any field here is compared.
        if (!super.equals(o)) return false;

        UserMobileEditTextRowModel that = (UserMobileEditTextRowModel) o;

        if (isKeyRequired != that.isKeyRequired) return false;
        if (clickable != null ? !clickable.equals(that.clickable) : that.clickable != null)
            return false;
        if (fieldInputType != null ? !fieldInputType.equals(that.fieldInputType) : that.fieldInputType != null)
            return false;
        if (maxLength != null ? !maxLength.equals(that.maxLength) : that.maxLength != null)
            return false;
        if (resultText != null ? !resultText.equals(that.resultText) : that.resultText != null)
            return false;
        if (noResultHintText != null ? !noResultHintText.equals(that.noResultHintText) : that.noResultHintText != null)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        return (onDescriptionChanged == null) == (that.onDescriptionChanged == null);
    }

    @Override
    public int hashCode() {
        // The four zero slots only multiply, so a base hash h becomes h * 923521 (31^4), with int
        // wrap-around, before the first field is added.
        int result = super.hashCode();
        // four slots that always hash to 0
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (isKeyRequired ? 1 : 0);
        result = 31 * result + (clickable != null ? clickable.hashCode() : 0);
        result = 31 * result + (fieldInputType != null ? fieldInputType.hashCode() : 0);
        result = 31 * result + (maxLength != null ? maxLength.hashCode() : 0);
        result = 31 * result + (resultText != null ? resultText.hashCode() : 0);
        result = 31 * result + (noResultHintText != null ? noResultHintText.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        // If everything else is equal, a model with a callback hashes exactly 1 higher than one
        // without, matching equals.
        result = 31 * result + (onDescriptionChanged != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The description callback is left out of this text.
        return "UserMobileEditTextRowModel_{" +
                "isKeyRequired_Boolean=" + isKeyRequired +
                ", clickable_Boolean=" + clickable +
                ", fieldInputType_Integer=" + fieldInputType +
                ", maxLength_Integer=" + maxLength +
                ", resultText_String=" + resultText +
                ", noResultHintText_String=" + noResultHintText +
                ", title_StringAttributeData=" + title +
                "}" + super.toString();
    }

}
