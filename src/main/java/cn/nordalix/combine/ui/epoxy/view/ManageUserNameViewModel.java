/*
 * Holds three props for one full-width ManageUserNameView row: a clickable flag, a click listener
 * and title text. Each setter calls onMutation and returns the model for chaining. Binding pushes
 * the props either all at once or, when replacing a previous model of the same class, only those
 * that differ. After the props are set, handlePostBind runs the mutation check and then asks the
 * view to refresh its click state. equals and hashCode cover all three props plus base state, so
 * the bind-time check catches any setter called after addTo.
 */
package cn.nordalix.combine.ui.epoxy.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

public class ManageUserNameViewModel extends EpoxyModel implements GeneratedModel, ManageUserNameViewModelBuilder {
    /**
     * Boxed so null can be stored and compared; bindAllFields hands it to the view as is, null
     * included.
     */
    private Boolean clickable = null;
    /**
     * Holds the model-aware listener adapted to a View.OnClickListener, or null after
     * setClickListener(null).
     */
    private View.OnClickListener listener = null;
    /**
     * Created once with a null value and only changed through setValue, so the field itself is
     * never null; the text is resolved against a Context at bind time.
     */
    private StringAttributeData nameTitle = new StringAttributeData((CharSequence)null);

    public ManageUserNameViewModel() {
    }

    @Override
    public ManageUserNameViewModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ManageUserNameViewModel setKey(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ManageUserNameViewModel setClickable(Boolean clickable) {
        // When debug validation is on, reports a change made after the model was added to a
        // controller.
        super.onMutation();
        this.clickable = clickable;
        return this;
    }

    @Override
    public ManageUserNameViewModel setClickListener(OnModelClickListener listener) {
        super.onMutation();
        // A null listener is stored as null rather than wrapped, so the view receives null and two
        // null listeners compare equal.
        if (listener == null) {
            this.listener = null;
        } else {
            // The wrapper turns the model-aware callback into a View.OnClickListener; each call
            // makes a new wrapper.
            this.listener = new WrappedEpoxyModelClickListener(listener);
        }

        return (ManageUserNameViewModel)this;
    }

    @Override
    public ManageUserNameViewModel setNameTitle(CharSequence nameTitle) {
        super.onMutation();
        this.nameTitle.setValue(nameTitle);
        return this;
    }

    public CharSequence resolveNameTitle(Context context) {
        // Resolves the text with the given Context, the same way bindAllFields does for the view.
        return this.nameTitle.toString(context);
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        this.addWithDebugValidation(controller);
    }

    public void bindAllFields(ManageUserNameView dataBindingHolder) {
        super.bind(dataBindingHolder);
        // Sets all three props on a new or recycled view; refreshClickState is left to
        // bindWithPosition.
        dataBindingHolder.setClickable(this.clickable);
        dataBindingHolder.setNameTitle(this.nameTitle.toString(dataBindingHolder.getContext()));
        dataBindingHolder.setListener(this.listener);
    }

    public void bindWithHolder(EpoxyViewHolder holder, ManageUserNameView dataBindingHolder, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public void bindWithPosition(ManageUserNameView dataBindingHolder, int position) {
        // refreshClickState runs only after every prop is set and the mutation check has passed.
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        dataBindingHolder.refreshClickState();
    }

    // Rebinds only the props that differ from the previously bound model
    public void bindChangedFields(ManageUserNameView dataBindingHolder, EpoxyModel previousModel) {
        if (!(previousModel instanceof ManageUserNameViewModel)) {
            this.bindAllFields(dataBindingHolder);
        } else {
            ManageUserNameViewModel that = (ManageUserNameViewModel)previousModel;
            // Same class: each prop is compared with the previous model and pushed only on a
            // difference, so if only the title changed, setNameTitle is the one view setter
            // called.
            super.bind(dataBindingHolder);
            if (this.clickable != null) {
                if (!this.clickable.equals(that.clickable)) {
                    dataBindingHolder.setClickable(this.clickable);
                }
            } else if (that.clickable != null) {
                // A null clickable replacing a non-null one is still pushed, so the view drops the
                // old value.
                dataBindingHolder.setClickable(this.clickable);
            }

            if (this.nameTitle != null) {
                if (!this.nameTitle.equals(that.nameTitle)) {
                    dataBindingHolder.setNameTitle(this.nameTitle.toString(dataBindingHolder.getContext()));
                }
            } else if (that.nameTitle != null) {
                dataBindingHolder.setNameTitle(this.nameTitle.toString(dataBindingHolder.getContext()));
            }

            if (this.listener != null) {
                // Wrapped listeners are compared with equals; a listener set again since the
                // previous model was built is therefore pushed again when the wrappers differ.
                if (!this.listener.equals(that.listener)) {
                    dataBindingHolder.setListener(this.listener);
                }
            } else if (that.listener != null) {
                dataBindingHolder.setListener(this.listener);
            }

        }
    }

    public void unbind(ManageUserNameView dataBindingHolder) {
        super.unbind(dataBindingHolder);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object objectToBind, int position) {
        bindWithHolder(holder, (ManageUserNameView) objectToBind, position);
    }

    @Override
    public void bind(Object objectToBind) {
        bindAllFields((ManageUserNameView) objectToBind);
    }

    @Override
    public void bind(Object objectToBind, EpoxyModel previousModel) {
        bindChangedFields((ManageUserNameView) objectToBind, previousModel);
    }

    @Override
    public void handlePostBind(Object objectToBind, int position) {
        bindWithPosition((ManageUserNameView) objectToBind, position);
    }

    @Override
    public void unbind(Object objectToUnbind) {
        unbind((ManageUserNameView) objectToUnbind);
    }

    @Override
    public ManageUserNameView buildView(ViewGroup parent) {
        ManageUserNameView view = new ManageUserNameView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public boolean equals(Object o) {
        // The base state is checked first, then each prop null-safely; the first difference
        // returns false.
        if (o == this) {
            return true;
        } else if (!(o instanceof ManageUserNameViewModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            ManageUserNameViewModel that = (ManageUserNameViewModel)o;
            if (this.clickable != null) {
                if (!this.clickable.equals(that.clickable)) {
                    return false;
                }
            } else if (that.clickable != null) {
                return false;
            }

            if (this.listener != null) {
                if (!this.listener.equals(that.listener)) {
                    return false;
                }
            } else if (that.listener != null) {
                return false;
            }

            if (this.nameTitle != null) {
                if (!this.nameTitle.equals(that.nameTitle)) {
                    return false;
                }
            } else if (that.nameTitle != null) {
                return false;
            }

            return true;
        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The four zero terms scale the base hash h by 31 to the fourth. With clickable and
        // listener null, the result is h times 31 to the seventh plus the title's hash, with int
        // wrap-around.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (this.clickable != null ? this.clickable.hashCode() : 0);
        result = 31 * result + (this.listener != null ? this.listener.hashCode() : 0);
        result = 31 * result + (this.nameTitle != null ? this.nameTitle.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists each prop with its type after the name, followed by the base model's text.
        return "ManageUserNameViewModel_{clickable_Boolean=" + this.clickable + ", listener_OnClickListener=" + this.listener + ", nameTitle_StringAttributeData=" + this.nameTitle + "}" + super.toString();
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always the full span count, so the row takes a whole line in a grid.
        return totalSpanCount;
    }
}
