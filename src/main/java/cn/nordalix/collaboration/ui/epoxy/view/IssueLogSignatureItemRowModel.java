/*
 * Epoxy model for a full-width signature row of an issue log, bound onto an
 * IssueLogSignatureItemRow created in code. The padding and background setters mark bits in
 * assignedFlags so binding can tell a chosen value from an unset one; unset ones make the view
 * reset. A full bind pushes every property, and a diff bind compares with the previously bound
 * model and pushes only changes. After every bind the model checks it was not mutated and asks the
 * view to refresh its signature; unbinding detaches the change listener. No property is required
 * before addTo.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import android.view.ViewGroup;

import cn.nordalix.bizbase.entity.PhotoInfo;

import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

public class IssueLogSignatureItemRowModel extends EpoxyModel implements GeneratedModel, IssueLogSignatureItemRowModelBuilder {

    /**
     * Bit 1 marks left padding, bit 2 right padding and bit 3 background color as set. Photo info,
     * title and the listener carry no flag and are always bound.
     */
    private final BitSet assignedFlags = new BitSet(6);
    private PhotoInfo photoInfo = null;
    private int paddingLeft;
    private int paddingRight;
    private int backgroundColorInt;
    private StringAttributeData title = new StringAttributeData((CharSequence) null);
    /**
     * Only whether a listener is present counts in equals, hashCode and the diff bind, so two
     * different non-null listeners count as the same value.
     */
    private IssueLogSignatureItemRow.SignatureChangeListener onSignatureChangeListener = null;


    /**
     * Called from handlePostBind. After checking that the model was not changed during bind, it
     * calls refreshSignature on the view once per full or diff bind.
     */
    public void warnModelChangedDuringBind(IssueLogSignatureItemRow object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        object.refreshSignature();
    }

    /**
     * Called from handlePreBind. It only validates the model against its state when added.
     */
    public void warnModelChangedBeforeBind(EpoxyViewHolder previouslyBoundModel, IssueLogSignatureItemRow object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public IssueLogSignatureItemRowModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public IssueLogSignatureItemRowModel setId(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public IssueLogSignatureItemRowModel setPaddingLeft(int paddingLeft) {
        assignedFlags.set(1);
        onMutation();
        this.paddingLeft = paddingLeft;
        return this;
    }

    @Override
    public IssueLogSignatureItemRowModel setPaddingRight(int paddingRight) {
        assignedFlags.set(2);
        onMutation();
        this.paddingRight = paddingRight;
        return this;
    }

    @Override
    public IssueLogSignatureItemRowModel setPhotoInfo(PhotoInfo photoInfo) {
        // There is no null check and no flag, so a null photo info is stored and passed to the
        // view on a full bind.
        onMutation();
        this.photoInfo = photoInfo;
        return this;
    }

    @Override
    public IssueLogSignatureItemRowModel setTitle(CharSequence title) {
        onMutation();
        this.title.setValue(title);
        return this;
    }

    @Override
    public IssueLogSignatureItemRowModel setOnSignatureChangeListener(IssueLogSignatureItemRow.SignatureChangeListener onSignatureChangeListener) {
        onMutation();
        this.onSignatureChangeListener = onSignatureChangeListener;
        return this;
    }


    /**
     * Clears the listener so that a recycled view no longer reports signature changes to this
     * model's listener.
     */
    public void unbindRow(IssueLogSignatureItemRow object) {
        super.unbind(object);
        object.setOnSignatureChangeListener(null);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder previouslyBoundModel, Object object, int position) {
        warnModelChangedBeforeBind(previouslyBoundModel, (IssueLogSignatureItemRow) object, position);
    }

    @Override
    public void addTo(EpoxyController binding) {
        // The model is added with debug validation, but no required property is checked.
        super.addTo(binding);
        addWithDebugValidation(binding);
    }


    @Override
    public void bind(Object object) {
        bindRowFields((IssueLogSignatureItemRow) object);
    }

    @Override
    public void bind(Object object, EpoxyModel boundModel) {
        bindRowChanges((IssueLogSignatureItemRow) object, boundModel);
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * The listener is compared by presence only and all other fields by value. equals, hashCode
     * and bindRowChanges must stay in step when a property is added.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof IssueLogSignatureItemRowModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        IssueLogSignatureItemRowModel that = (IssueLogSignatureItemRowModel) o;
        if (photoInfo != null ? !photoInfo.equals(that.photoInfo) : that.photoInfo != null) {
            return false;
        }
        if (paddingLeft != that.paddingLeft) {
            return false;
        }
        if (paddingRight != that.paddingRight) {
            return false;
        }
        if (backgroundColorInt != that.backgroundColorInt) {
            return false;
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        if ((onSignatureChangeListener == null) != (that.onSignatureChangeListener == null)) {
            return false;
        }
        return true;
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
        int result = super.hashCode();
        // Four slots that always hash to 0
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result + (photoInfo != null ? photoInfo.hashCode() : 0);
        result = 31 * result + paddingLeft;
        result = 31 * result + paddingRight;
        result = 31 * result + backgroundColorInt;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        // The listener adds 1 or 0, matching the presence-only rule in equals.
        result = 31 * result + ((onSignatureChangeListener != null) ? 1 : 0);
        return result;
    }

    @Override
    public void handlePostBind(Object object, int position) {
        warnModelChangedDuringBind((IssueLogSignatureItemRow) object, position);
    }

    @Override
    public String toString() {
        return "IssueLogSignatureItemRowModel_{" +
                "photoInfo_PhotoInfo=" + photoInfo +
                ", paddingLeft_Int=" + paddingLeft +
                ", paddingRight_Int=" + paddingRight +
                ", backgroundColorInt_Int=" + backgroundColorInt +
                ", title_StringAttributeData=" + title +
                ", onSignatureChangeListener_OnSignatureChangeListener=" + onSignatureChangeListener +
                "}" + super.toString();
    }

    @Override
    public void unbind(Object object) {
        unbindRow((IssueLogSignatureItemRow) object);
    }

    @Override
    public IssueLogSignatureItemRowModel setBackgroundColorInt(int backgroundColorInt) {
        assignedFlags.set(3);
        onMutation();
        this.backgroundColorInt = backgroundColorInt;
        return this;
    }

    /**
     * Full bind, in a fixed order: paddings, title, background, listener, then photo info.
     * Unflagged padding or color call the view's reset so recycled views drop stale values.
     */
    public void bindRowFields(IssueLogSignatureItemRow object) {
        super.bind(object);

        if (assignedFlags.get(2)) {
            object.setPaddingRight(paddingRight);
        } else {
            object.resetPaddingRight();
        }
        if (assignedFlags.get(1)) {
            object.setPaddingLeft(paddingLeft);
        } else {
            object.resetPaddingLeft();
        }
        object.setTitle(title.toString(object.getContext()));
        if (assignedFlags.get(3)) {
            object.setBackgroundColorInt(backgroundColorInt);
        } else {
            object.resetBackgroundColor();
        }
        // The listener is set before the photo info, so it is already attached when setPhotoInfo
        // runs.
        object.setOnSignatureChangeListener(onSignatureChangeListener);
        object.setPhotoInfo(photoInfo);
    }

    /**
     * Diff bind. A previous model of another class gives nothing to compare, so the view is bound
     * in full.
     */
    public void bindRowChanges(IssueLogSignatureItemRow object, EpoxyModel previousModel) {

        if (!(previousModel instanceof IssueLogSignatureItemRowModel)) {
            bindRowFields(object);
            return;
        }
        IssueLogSignatureItemRowModel that = (IssueLogSignatureItemRowModel) previousModel;

        super.bind(object);

        // Example for right padding: previous 8 and this 8, both set, so nothing is called; this
        // 12, so setPaddingRight(12); this unset while previous set, so resetPaddingRight.
        if (assignedFlags.get(2)) {
            if (paddingRight != that.paddingRight) {
                object.setPaddingRight(paddingRight);
            }
        } else if (that.assignedFlags.get(2)) {
            object.resetPaddingRight();
        }
        if (assignedFlags.get(1)) {
            if (paddingLeft != that.paddingLeft) {
                object.setPaddingLeft(paddingLeft);
            }
        } else if (that.assignedFlags.get(1)) {
            object.resetPaddingLeft();
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            object.setTitle(title.toString(object.getContext()));
        }
        if (assignedFlags.get(3)) {
            if (backgroundColorInt != that.backgroundColorInt) {
                object.setBackgroundColorInt(backgroundColorInt);
            }
        } else if (that.assignedFlags.get(3)) {
            object.resetBackgroundColor();
        }
        // The listener is set again only when its presence changes. Replacing one non-null
        // listener with another leaves the earlier one on the view.
        if ((onSignatureChangeListener == null) != (that.onSignatureChangeListener == null)) {
            object.setOnSignatureChangeListener(onSignatureChangeListener);
        }
        // Photo info is compared with equals, so an equal but distinct instance is not sent to the
        // view again.
        if (photoInfo != null ? !photoInfo.equals(that.photoInfo) : that.photoInfo != null) {
            object.setPhotoInfo(photoInfo);
        }
    }

    @Override
    public IssueLogSignatureItemRow buildView(ViewGroup parent) {
        // The row is created in code with full width and wrapped height.
        IssueLogSignatureItemRow view = new IssueLogSignatureItemRow(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
