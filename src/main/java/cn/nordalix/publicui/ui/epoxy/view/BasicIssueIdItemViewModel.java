/*
 * Models a full-width item that shows one name string in a BasicIssueIdItemView, which buildView
 * creates in code. description stores the name. bind resolves it with the view's Context and sets
 * it, while the diffing bind re-sets it only when it differs from the previous model's. equals and
 * hashCode add that name to the base model's state, and the bind hooks fail if the model was
 * changed after being added.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public class BasicIssueIdItemViewModel extends EpoxyModel implements GeneratedModel, TitleDescriptionModelBuilder {
    /**
     * Holds the text passed to setName; it starts empty, and description is the only setter that
     * writes it.
     */
    private StringAttributeData name = new StringAttributeData(null);

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        // Returning spanCount makes the item span the whole grid row.
        return spanCount;
    }

    /**
     * Always throws, because the view comes from buildView and never from a layout resource.
     */
    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public BasicIssueIdItemView buildView(ViewGroup parent) {
        BasicIssueIdItemView row = new BasicIssueIdItemView(parent.getContext());
        row.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    public void handlePostBind(Object object, int position) {
        bindWithChangeCheck((BasicIssueIdItemView) object, position);
    }

    /**
     * Unlike the edit-text row, nothing is refreshed here, and validateStateHasNotChangedSinceAdded is the only step.
     */
    public void bindWithChangeCheck(BasicIssueIdItemView row, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        // Runs before binding, so a change made between adding and binding is reported before the
        // view is touched.
        checkChangedBeforeBind(holder, (BasicIssueIdItemView) object, position);
    }

    public void checkChangedBeforeBind(EpoxyViewHolder holder, BasicIssueIdItemView row, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public BasicIssueIdItemViewModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public BasicIssueIdItemViewModel title(CharSequence title) {
        super.id(title);
        return this;
    }

    @Override
    public BasicIssueIdItemViewModel description(CharSequence description) {
        // onMutation runs before the write, so the change passes the mutation check first.
        onMutation();
        name.setValue(description);
        return this;
    }

    @Override
    public void addTo(EpoxyController od) {
        super.addTo(od);
        // Pairs registration with debug validation so the later bind checks can spot changes made
        // after adding.
        addWithDebugValidation(od);
    }

    @Override
    public void bind(Object object) {
        bind((BasicIssueIdItemView) object);
    }

    public void bind(BasicIssueIdItemView view) {
        super.bind(view);
        // Full bind, used for a new view or when the previous model is of another type.
        view.setName(name.toString(view.getContext()));
    }

    @Override
    public void bind(Object viewObject, EpoxyModel previousModel) {
        bind((BasicIssueIdItemView) viewObject, previousModel);
    }

    public void bind(BasicIssueIdItemView view, EpoxyModel previousModel) {
        // A null or foreign previous model fails instanceof and falls back to the full bind.
        if (!(previousModel instanceof BasicIssueIdItemViewModel)) {
            bind(view);
            return;
        }
        BasicIssueIdItemViewModel that = (BasicIssueIdItemViewModel) previousModel;

        super.bind(view);
        // Rebinding with the same text, e.g. one name before and after, skips setName and leaves
        // the view untouched.
        if ((name != null ? !name.equals(that.name) : that.name != null)) {
            view.setName(name.toString(view.getContext()));
        }
    }

    @Override
    public void unbind(Object object) {
        unbind((BasicIssueIdItemView) object);
    }

    public void unbind(BasicIssueIdItemView view) {
        // Only the base unbind runs, because this model sets no listener that would need clearing.
        super.unbind(view);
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

        // Two models are equal only when the base state and the name both match.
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
        // The name is the only field after the zero slots, so two models with equal base state
        // differ in hash only through it.
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

}
