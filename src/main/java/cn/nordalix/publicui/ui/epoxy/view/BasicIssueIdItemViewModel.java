package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.l0_2;
import com.airbnb.epoxy.m;
import com.airbnb.epoxy.r_2;
import com.airbnb.epoxy.u_2;
import com.airbnb.epoxy.v_2;

/**
 * Model for a BasicIssueIdItemView created in code. Its only own field is name, which bind pushes
 * to the view through setName.
 */
public class BasicIssueIdItemViewModel extends r_2 implements v_2, TitleDescriptionModelBuilder {
    private l0_2 name = new l0_2(null);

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
    public BasicIssueIdItemView b3(ViewGroup parent) {
        BasicIssueIdItemView row = new BasicIssueIdItemView(parent.getContext());
        row.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    public void i0(Object object, int position) {
        bindWithChangeCheck((BasicIssueIdItemView) object, position);
    }

    /**
     * Unlike the edit-text row, nothing is refreshed here, and v3 is the only step.
     */
    public void bindWithChangeCheck(BasicIssueIdItemView row, int position) {
        v3("The model was changed during the bind call.", position);
    }

    @Override
    public void L2(u_2 holder, Object object, int position) {
        checkChangedBeforeBind(holder, (BasicIssueIdItemView) object, position);
    }

    public void checkChangedBeforeBind(u_2 holder, BasicIssueIdItemView row, int position) {
        v3("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public BasicIssueIdItemViewModel j3(long id) {
        super.j3(id);
        return this;
    }

    @Override
    public BasicIssueIdItemViewModel title(CharSequence title) {
        super.k3(title);
        return this;
    }

    @Override
    public BasicIssueIdItemViewModel description(CharSequence description) {
        o3();
        name.d(description);
        return this;
    }

    @Override
    public void W2(m od) {
        super.W2(od);
        X2(od);
    }

    @Override
    public void Y2(Object object) {
        bind((BasicIssueIdItemView) object);
    }

    public void bind(BasicIssueIdItemView view) {
        super.Y2(view);
        view.setName(name.e(view.getContext()));
    }

    @Override
    public void Z2(Object viewObject, r_2 previousModel) {
        bind((BasicIssueIdItemView) viewObject, previousModel);
    }

    public void bind(BasicIssueIdItemView view, r_2 previousModel) {
        // A null or differently typed previous model fails instanceof and gets the full bind.
        if (!(previousModel instanceof BasicIssueIdItemViewModel)) {
            bind(view);
            return;
        }
        BasicIssueIdItemViewModel that = (BasicIssueIdItemViewModel) previousModel;

        super.Y2(view);
        if ((name != null ? !name.equals(that.name) : that.name != null)) {
            view.setName(name.e(view.getContext()));
        }
    }

    @Override
    public void u3(Object object) {
        unbind((BasicIssueIdItemView) object);
    }

    /**
     * This model holds no callback, so nothing is cleared beyond the superclass unbind.
     */
    public void unbind(BasicIssueIdItemView view) {
        super.u3(view);
    }

    @Override
    public String toString() {
        return "BasicIssueIdItemViewModel_{" +
                "name_StringAttributeData=" + name +
                "}" + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BasicIssueIdItemViewModel)) return false;
        if (!super.equals(o)) return false;

        BasicIssueIdItemViewModel that = (BasicIssueIdItemViewModel) o;

        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return true;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // four fixed slots that always contribute 0
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        // The four fixed slots multiply the superclass hash by 31^4 = 923521 before name is added.
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

}
