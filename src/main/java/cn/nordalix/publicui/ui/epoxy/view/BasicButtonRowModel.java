package cn.nordalix.publicui.ui.epoxy.view;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.l0_2;
import com.airbnb.epoxy.m;
import com.airbnb.epoxy.r_2;
import com.airbnb.epoxy.u_2;
import com.airbnb.epoxy.v_2;

/**
 * Model for a BasicButtonRow created in code. buttonTitle holds the title given either as a string
 * resource or as a CharSequence, and both setters write into that one holder.
 */
public class BasicButtonRowModel extends r_2 implements v_2, BasicButtonRowModelBuilder {
    private Integer buttonTextColor = null;
    private l0_2 buttonTitle = new l0_2(null);
    private View.OnClickListener listener = null;

    @Override
    protected int g3() {
        return 0;
    }

    /**
     * Returns the whole spanCount for any position and itemCount.
     */
    @Override
    public int f3(int spanCount, int position, int itemCount) {
        return spanCount;
    }

    /**
     * Always throws, because the view comes from b3 and never from a layout resource.
     */
    @Override
    protected int c3() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public BasicButtonRowModel buttonTitleRes(int buttonTitleRes) {
        o3();
        buttonTitle.b(buttonTitleRes);
        return this;
    }

    @Override
    public BasicButtonRowModel buttonTitle(CharSequence buttonTitle) {
        o3();
        this.buttonTitle.d(buttonTitle);
        return this;
    }

    @Override
    public BasicButtonRow b3(ViewGroup parent) {
        BasicButtonRow row = new BasicButtonRow(parent.getContext());
        // Fills the parent's width and wraps the content's height.
        row.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    public BasicButtonRowModel buttonTextColor(Integer buttonTextColor) {
        o3();
        this.buttonTextColor = buttonTextColor;
        return this;
    }

    @Override
    public void i0(Object object, int position) {
        bindWithChangeCheck((BasicButtonRow) object, position);
    }

    public void bindWithChangeCheck(BasicButtonRow row, int position) {
        v3("The model was changed during the bind call.", position);
    }

    @Override
    public void L2(u_2 holder, Object object, int position) {
        checkChangedBeforeBind(holder, (BasicButtonRow) object, position);
    }

    public void checkChangedBeforeBind(u_2 holder, BasicButtonRow row, int position) {
        v3("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public BasicButtonRowModel j3(long id) {
        super.j3(id);
        return this;
    }

    @Override
    public BasicButtonRowModel id(CharSequence id) {
        super.k3(id);
        return this;
    }

    @Override
    public BasicButtonRowModel listener(View.OnClickListener listener) {
        o3();
        this.listener = listener;
        return this;
    }

    @Override
    public void W2(m od) {
        super.W2(od);
        X2(od);
    }

    @Override
    public void Y2(Object object) {
        bind((BasicButtonRow) object);
    }

    /**
     * Pushes colour, title and listener unconditionally, nulls included.
     */
    public void bind(BasicButtonRow view) {
        super.Y2(view);
        view.setButtonTextColor(this.buttonTextColor);
        view.setButtonTitle(this.buttonTitle.e(view.getContext()));
        view.setListener(this.listener);
    }

    @Override
    public void Z2(Object viewObject, r_2 previousModel) {
        bind((BasicButtonRow) viewObject, previousModel);
    }

    public void bind(BasicButtonRow view, r_2 previousModel) {
        // A null or differently typed previous model fails instanceof and gets the full bind.
        if (!(previousModel instanceof BasicButtonRowModel)) {
            bind(view);
            return;
        }
        BasicButtonRowModel that = (BasicButtonRowModel) previousModel;

        super.Y2(view);
        if ((buttonTextColor != null ? !buttonTextColor.equals(that.buttonTextColor) : that.buttonTextColor != null)) {
            view.setButtonTextColor(this.buttonTextColor);
        }
        if ((buttonTitle != null ? !buttonTitle.equals(that.buttonTitle) : that.buttonTitle != null)) {
            view.setButtonTitle(this.buttonTitle.e(view.getContext()));
        }
        // Listeners are compared by presence only. Replacing one non-null listener with another
        // does not call setListener here.
        if ((listener == null) != (that.listener == null)) {
            view.setListener(this.listener);
        }
    }

    @Override
    public void u3(Object object) {
        unbind((BasicButtonRow) object);
    }

    public void unbind(BasicButtonRow view) {
        // Runs after the superclass unbind and hands the view null in place of this model's
        // listener.
        super.u3(view);
        view.setListener(null);
    }

    @Override
    public String toString() {
        return "BasicButtonRowModel_{" +
                "buttonTextColor_Integer=" + buttonTextColor +
                ", buttonTitle_StringAttributeData=" + buttonTitle +
                ", listener_OnClickListener=" + listener +
                "}" + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BasicButtonRowModel)) return false;
        if (!super.equals(o)) return false;

        BasicButtonRowModel that = (BasicButtonRowModel) o;

        if (buttonTextColor != null ? !buttonTextColor.equals(that.buttonTextColor) : that.buttonTextColor != null)
            return false;
        if (buttonTitle != null ? !buttonTitle.equals(that.buttonTitle) : that.buttonTitle != null)
            return false;
        // Listener presence, not identity, decides equality, and hashCode adds 1 or 0 to match.
        return (listener == null) == (that.listener == null);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // four fixed slots that always contribute 0
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        // After the four fixed slots, the superclass hash has been multiplied by 31^4 = 923521.
        result = 31 * result + (buttonTextColor != null ? buttonTextColor.hashCode() : 0);
        result = 31 * result + (buttonTitle != null ? buttonTitle.hashCode() : 0);
        result = 31 * result + (listener != null ? 1 : 0);
        return result;
    }

}
