package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.m;
import com.airbnb.epoxy.r_2;
import com.airbnb.epoxy.u_2;
import com.airbnb.epoxy.v_2;

import java.util.BitSet;

/**
 * Model for a BasicSpace created in code. Bit 0 of setFields records whether heightInDp was ever
 * set, so an unset height is told apart from 0.
 */
public class BasicSpaceModel extends r_2 implements v_2, BasicSpaceModelBuilder {
    private float heightInDp;
    private final BitSet setFields = new BitSet(1);

    @Override
    protected int g3() {
        return 0;
    }

    @Override
    public int f3(int spanCount, int position, int itemCount) {
        return spanCount;
    }

    @Override
    protected int c3() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public BasicSpaceModel heightInDp(float heightInDp) {
        // Once set, bit 0 is never cleared by this class.
        setFields.set(0);
        o3();
        this.heightInDp = heightInDp;
        return this;
    }

    @Override
    public BasicSpace b3(ViewGroup parent) {
        BasicSpace row = new BasicSpace(parent.getContext());
        row.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    public void i0(Object object, int position) {
        bindWithChangeCheck((BasicSpace) object, position);
    }

    public void bindWithChangeCheck(BasicSpace row, int position) {
        v3("The model was changed during the bind call.", position);
    }

    @Override
    public void L2(u_2 holder, Object object, int position) {
        checkChangedBeforeBind(holder, (BasicSpace) object, position);
    }

    public void checkChangedBeforeBind(u_2 holder, BasicSpace row, int position) {
        v3("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public BasicSpaceModel j3(long id) {
        super.j3(id);
        return this;
    }

    @Override
    public BasicSpaceModel id(CharSequence id) {
        super.k3(id);
        return this;
    }

    @Override
    public void W2(m od) {
        super.W2(od);
        X2(od);
    }

    @Override
    public void Y2(Object object) {
        bind((BasicSpace) object);
    }

    public void bind(BasicSpace view) {
        super.Y2(view);
        // An unset height resets the view instead of passing the default 0f.
        if (setFields.get(0)) {
            view.setHeightInDp(heightInDp);
        } else {
            view.resetHeightInDp();
        }
    }

    @Override
    public void Z2(Object viewObject, r_2 previousModel) {
        bind((BasicSpace) viewObject, previousModel);
    }

    public void bind(BasicSpace view, r_2 previousModel) {
        if (!(previousModel instanceof BasicSpaceModel)) {
            bind(view);
            return;
        }
        BasicSpaceModel that = (BasicSpaceModel) previousModel;

        super.Y2(view);
        // If neither model set a height, the view is left untouched. If only the previous one did,
        // the view is reset.
        if (setFields.get(0)) {
            // Float.compare treats NaN as equal to NaN and -0.0f as unequal to +0.0f.
            if (Float.compare(that.heightInDp, heightInDp) != 0) {
                view.setHeightInDp(heightInDp);
            }
        } else if (that.setFields.get(0)) {
            view.resetHeightInDp();
        }
    }

    @Override
    public void u3(Object object) {
        unbind((BasicSpace) object);
    }

    public void unbind(BasicSpace view) {
        super.u3(view);
    }

    @Override
    public String toString() {
        return "BasicSpaceModel_{" +
                "heightInDp_Float=" + heightInDp +
                "}" + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BasicSpaceModel)) return false;
        if (!super.equals(o)) return false;

        BasicSpaceModel that = (BasicSpaceModel) o;

        return Float.compare(that.heightInDp, heightInDp) == 0;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // four fixed slots that always contribute 0
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        // The != test treats -0.0f as equal to +0.0f, so both contribute 0. Other heights add
        // their bit pattern; for example, 8f adds 0x41000000.
        result = 31 * result + (heightInDp != +0.0f ? Float.floatToIntBits(heightInDp) : 0);
        return result;
    }
}
