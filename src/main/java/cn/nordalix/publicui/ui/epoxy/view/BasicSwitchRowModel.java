/*
 * Describes a switch row for an Epoxy list, built in code, with a title, a checked state, a
 * required-key icon and a check-change listener. A BitSet records which attributes were set
 * explicitly. bind reads bits 0, 3 and 5 to choose between applying the stored lastItem, checkable
 * and listener values or calling hideContent, disableRow and clearCheckedChangeListener. equals
 * and hashCode compare the values and the listener's presence but not the BitSet, while the
 * diffing bind also checks the previous model's bits. The pre-bind and post-bind hooks fail if a
 * setter ran after the model was added.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

public class BasicSwitchRowModel extends EpoxyModel<BasicSwitchRow>
        implements GeneratedModel<BasicSwitchRow>, CheckableModelBuilder {

    // Bits of the attributes that were set explicitly
    private final BitSet assignedAttributes = new BitSet(6);

    private boolean checked = false;

    /**
     * Has no initializer, so it starts false; bind applies it only when bit 0 is set.
     */
    private boolean lastItem;

    private boolean keyRequired = false;

    /**
     * Starts false and is applied through setRowEnabled only when bit 3 is set; otherwise bind
     * calls disableRow.
     */
    private boolean checkable;

    /**
     * Holds a string resource id once nameTitle is called, resolved with the view's Context in
     * bind.
     */
    private StringAttributeData nameTitle = new StringAttributeData(null);

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = null;

    @Override
    public void handlePostBind(BasicSwitchRow itemView, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, BasicSwitchRow itemView, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public BasicSwitchRowModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public BasicSwitchRowModel key(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public BasicSwitchRowModel isChecked(boolean checked) {
        onMutation();
        this.checked = checked;
        return this;
    }

    @Override
    public BasicSwitchRowModel nameTitle(int stringRes) {
        onMutation();
        // Stores the resource id, which becomes text only when the model is bound.
        nameTitle.setValue(stringRes);
        return this;
    }

    @Override
    public void unbind(BasicSwitchRow itemView) {
        super.unbind(itemView);
        // Detaching the listener on unbind keeps a recycled view from reporting to the old model's
        // listener.
        itemView.setCheckedChangeListener(null);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BasicSwitchRowModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BasicSwitchRowModel that = (BasicSwitchRowModel) o;
        if (lastItem != that.lastItem) {
            return false;
        }
        if (checked != that.checked) {
            return false;
        }
        if (keyRequired != that.keyRequired) {
            return false;
        }
        if (checkable != that.checkable) {
            return false;
        }
        if (nameTitle != null ? !nameTitle.equals(that.nameTitle) : that.nameTitle != null) {
            return false;
        }
        // Only the listener's nullness is compared, not which listener it is.
        return (checkedChangeListener == null) == (that.checkedChangeListener == null);
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public int hashCode() {
        // Each boolean adds 1 or 0 after the four zero terms; for example, lastItem alone being
        // true shifts the hash by 31 to the fifth power.
        int result = ((((((((super.hashCode() * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (lastItem ? 1 : 0))
                * 31 + (checked ? 1 : 0)) * 31 + (keyRequired ? 1 : 0)) * 31 + (checkable ? 1 : 0)) * 31;
        return (result + (nameTitle != null ? nameTitle.hashCode() : 0)) * 31 + (checkedChangeListener != null ? 1 : 0);
    }

    @Override
    public String toString() {
        return "BasicSwitchRowModel_{isLastItem_Boolean=" + lastItem + ", isChecked_Boolean=" + checked + ", isKeyRequired_Boolean="
                + keyRequired + ", isCheckable_Boolean=" + checkable + ", nameTitle_StringAttributeData=" + nameTitle
                + ", checkedChangeListener_OnCheckedChangeListener=" + checkedChangeListener + "}" + super.toString();
    }

    @Override
    public void bind(BasicSwitchRow itemView) {
        super.bind(itemView);
        // With bit 0 unset there is no explicit value, so hideContent is called instead of
        // setContentHidden(lastItem).
        if (assignedAttributes.get(0)) {
            itemView.setContentHidden(lastItem);
        } else {
            itemView.hideContent();
        }
        itemView.setNameTitle(nameTitle.toString(itemView.getContext()));
        itemView.setIconVisible(keyRequired);
        if (assignedAttributes.get(3)) {
            itemView.setRowEnabled(checkable);
        } else {
            itemView.disableRow();
        }
        // The checked state is set before the listener is attached or cleared.
        itemView.setChecked(checked);
        if (assignedAttributes.get(5)) {
            itemView.setCheckedChangeListener(checkedChangeListener);
        } else {
            itemView.clearCheckedChangeListener();
        }
    }

    @Override
    public void bind(BasicSwitchRow itemView, EpoxyModel<?> previouslyBoundModel) {
        if (!(previouslyBoundModel instanceof BasicSwitchRowModel)) {
            bind(itemView);
            return;
        }
        BasicSwitchRowModel that = (BasicSwitchRowModel) previouslyBoundModel;
        super.bind(itemView);
        // If this model has bit 0, the value is set only when it differs. If only the previous
        // model had the bit, hideContent restores the unset state. If neither had it, nothing is
        // called.
        if (assignedAttributes.get(0)) {
            if (lastItem != that.lastItem) {
                itemView.setContentHidden(lastItem);
            }
        } else if (that.assignedAttributes.get(0)) {
            itemView.hideContent();
        }
        if (nameTitle != null ? !nameTitle.equals(that.nameTitle) : that.nameTitle != null) {
            itemView.setNameTitle(nameTitle.toString(itemView.getContext()));
        }
        if (keyRequired != that.keyRequired) {
            itemView.setIconVisible(keyRequired);
        }
        if (assignedAttributes.get(3)) {
            if (checkable != that.checkable) {
                itemView.setRowEnabled(checkable);
            }
        } else if (that.assignedAttributes.get(3)) {
            itemView.disableRow();
        }
        if (checked != that.checked) {
            itemView.setChecked(checked);
        }
        // Example: if the previous model set a listener and this one did not,
        // clearCheckedChangeListener runs. If both set non-null listeners, nothing is called and
        // the view keeps the earlier one.
        if (assignedAttributes.get(5)) {
            if (!that.assignedAttributes.get(5)
                    || (checkedChangeListener == null) != (that.checkedChangeListener == null)) {
                itemView.setCheckedChangeListener(checkedChangeListener);
            }
        } else if (that.assignedAttributes.get(5)) {
            itemView.clearCheckedChangeListener();
        }
    }

    @Override
    public BasicSwitchRow buildView(ViewGroup parent) {
        BasicSwitchRow itemView = new BasicSwitchRow(parent.getContext());
        itemView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return itemView;
    }

    @Override
    public BasicSwitchRowModel checkedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        // The bit is set even when null is passed, so an explicit null reaches
        // setCheckedChangeListener rather than clearCheckedChangeListener.
        assignedAttributes.set(5);
        onMutation();
        this.checkedChangeListener = checkedChangeListener;
        return this;
    }
}
