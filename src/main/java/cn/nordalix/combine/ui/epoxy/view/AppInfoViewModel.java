/*
 * Describes one full-width AppInfoView row for an Epoxy list. The model holds no props of its own,
 * so binding only hands the view to the base model, and equality and hashing rest on base state
 * such as the id. Epoxy creates the view in code through buildView, then calls handlePreBind, bind
 * and handlePostBind in that order. The two hooks check that the model's hash still matches the
 * one taken in addTo.
 */
package cn.nordalix.combine.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public class AppInfoViewModel extends EpoxyModel implements GeneratedModel, TitledModelBuilder {

    public AppInfoViewModel() {
    }

    @Override
    public AppInfoViewModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public AppInfoViewModel setTitle(CharSequence title) {
        // The title is neither stored nor shown; it is only hashed into the model id, so two rows
        // given the same title get the same id.
        super.id(title);
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        // Views come from buildView in code, so there is no layout resource and any request for
        // one fails here.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // When the controller has debug validation on, this records the current hashCode for the
        // later validate calls.
        this.addWithDebugValidation(controller);
    }

    public void bindAllFields(AppInfoView dataBindingHolder) {
        super.bind(dataBindingHolder);
    }

    public void bindWithHolder(EpoxyViewHolder holder, AppInfoView dataBindingHolder, int position) {
        // Throws if hashCode now differs from the value recorded in addTo; with no own fields,
        // only base state such as the id can cause that.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public void bindWithPosition(AppInfoView dataBindingHolder, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public void bindChangedFields(AppInfoView dataBindingHolder, EpoxyModel previousModel) {
        if (!(previousModel instanceof AppInfoViewModel)) {
            this.bindAllFields(dataBindingHolder);
        } else {
            AppInfoViewModel that = (AppInfoViewModel)previousModel;
            // A previous model of the same class has no props to diff against, so only the base
            // bind runs.
            super.bind(dataBindingHolder);
        }
    }

    public void unbind(AppInfoView dataBindingHolder) {
        super.unbind(dataBindingHolder);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object objectToBind, int position) {
        bindWithHolder(holder, (AppInfoView) objectToBind, position);
    }

    @Override
    public void bind(Object objectToBind) {
        bindAllFields((AppInfoView) objectToBind);
    }

    @Override
    public void bind(Object objectToBind, EpoxyModel previousModel) {
        bindChangedFields((AppInfoView) objectToBind, previousModel);
    }

    @Override
    public void handlePostBind(Object objectToBind, int position) {
        bindWithPosition((AppInfoView) objectToBind, position);
    }

    @Override
    public void unbind(Object objectToUnbind) {
        unbind((AppInfoView) objectToUnbind);
    }

    @Override
    public AppInfoView buildView(ViewGroup parent) {
        AppInfoView view = new AppInfoView(parent.getContext());
        // Full width, with height taken from the content.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof AppInfoViewModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            AppInfoViewModel that = (AppInfoViewModel)o;
            return true;
        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The four zero terms leave the base hash multiplied by 31 four times, i.e. by 923521,
        // with int wrap-around; a base hash of 1 gives 923521.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        return result;
    }

    @Override
    public String toString() {
        return "AppInfoViewModel_{}" + super.toString();
    }

    @Override
    protected int getViewType() {
        // 0 lets Epoxy assign the view type itself, keyed on the model class rather than on a
        // layout.
        return 0;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returns every span, so in a grid of 3 spans the row takes all 3 and fills its own line.
        return totalSpanCount;
    }
}
