/*
 * Epoxy model for one full-width photo row of an issue log, bound onto an IssueLogPhotoItemRow
 * that is built in code. The config, padding and background setters each set a bit in
 * assignedFlags, and binding reads those bits to choose between applying the stored value and
 * calling the view's reset method. A full bind pushes every property, while a diff bind compares
 * against the previously bound model and pushes only what changed. Around each bind the model
 * checks that it was not mutated, and after each bind it asks the view to refresh its media list.
 * addTo rejects the model if media was never called.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import cn.nordalix.widget.media.PlayerSettings;

import java.util.BitSet;
import java.util.List;

public class IssueLogPhotoItemRowModel extends EpoxyModel implements GeneratedModel, IssueLogMediaItemRowModelBuilder {

    /**
     * Bit 0 marks media as set, bit 2 left padding, bit 3 right padding and bit 4 background
     * color. An unset bit makes binding call the view's reset method instead of passing the int
     * default of 0. addTo requires bit 0.
     */
    private final BitSet assignedFlags = new BitSet(6);
    private PlayerSettings config;
    private List photoInfoList = null;
    private int paddingLeft;
    private int paddingRight;
    private int backgroundColorInt;
    /**
     * The title is held as StringAttributeData so it can be resolved against the view's Context at
     * bind time. setTitle only replaces the wrapped value, so this field itself is never
     * reassigned.
     */
    private StringAttributeData title = new StringAttributeData((CharSequence) null);


    @Override
    public IssueLogPhotoItemRowModel media(PlayerSettings config) {
        // Null is rejected before bit 0 is set, so whenever bit 0 is set, config is non-null.
        if (config == null) {
            throw new IllegalArgumentException("config cannot be null");
        }
        assignedFlags.set(0);
        // onMutation runs before the field changes, so Epoxy can detect an edit made after the
        // model was added to a controller.
        onMutation();
        this.config = config;
        return this;
    }


    /**
     * Called from handlePostBind. It first checks that the model did not change while bind ran,
     * then calls refreshMediaList on the view, so the refresh follows every full or diff bind.
     */
    public void warnModelChangedDuringBind(IssueLogPhotoItemRow object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        object.refreshMediaList();
    }

    /**
     * Called from handlePreBind. It only compares the model with the state recorded when it was
     * added and does not touch the view.
     */
    public void warnModelChangedBeforeBind(EpoxyViewHolder previouslyBoundModel, IssueLogPhotoItemRow object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public IssueLogPhotoItemRowModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public IssueLogPhotoItemRowModel setId(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public IssueLogPhotoItemRowModel setPaddingLeft(int paddingLeft) {
        assignedFlags.set(2);
        onMutation();
        this.paddingLeft = paddingLeft;
        return this;
    }

    @Override
    public IssueLogPhotoItemRowModel setPaddingRight(int paddingRight) {
        assignedFlags.set(3);
        onMutation();
        this.paddingRight = paddingRight;
        return this;
    }

    @Override
    public IssueLogPhotoItemRowModel logAppendFiles(List photoInfoList) {
        // The list has no flag, so a null or never-set list is still passed to the view on a full
        // bind. Mutating the list after the model is added changes equals and hashCode.
        onMutation();
        this.photoInfoList = photoInfoList;
        return this;
    }

    @Override
    public IssueLogPhotoItemRowModel setTitle(CharSequence title) {
        onMutation();
        this.title.setValue(title);
        return this;
    }


    public void unbindRow(IssueLogPhotoItemRow object) {
        super.unbind(object);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder previouslyBoundModel, Object object, int position) {
        warnModelChangedBeforeBind(previouslyBoundModel, (IssueLogPhotoItemRow) object, position);
    }

    @Override
    public void addTo(EpoxyController binding) {
        super.addTo(binding);
        addWithDebugValidation(binding);
        // The check runs after the model has been handed to the controller. A row that never
        // received media(...) fails here with IllegalStateException rather than at bind time.
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for setConfig");
        }
    }

    @Override
    public void bind(Object object) {
        bindRowFields((IssueLogPhotoItemRow) object);
    }

    @Override
    public void bind(Object object, EpoxyModel boundModel) {
        bindRowChanges((IssueLogPhotoItemRow) object, boundModel);
    }

    @Override
    protected int getDefaultLayout() {
        // Views come only from buildView, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * equals compares every bound property, and bindRowChanges makes the same comparisons field by
     * field. A new property must be added to equals, hashCode and both bind methods to be diffed
     * and validated.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof IssueLogPhotoItemRowModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        IssueLogPhotoItemRowModel that = (IssueLogPhotoItemRowModel) o;
        if (config != null ? !config.equals(that.config) : that.config != null) {
            return false;
        }
        if (photoInfoList != null ? !photoInfoList.equals(that.photoInfoList) : that.photoInfoList != null) {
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
        return true;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The row always takes the full width: in a grid of 4 spans it takes all 4.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        // A fixed type is returned instead of one derived from a layout, because getDefaultLayout
        // throws.
        return 0;
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals, so equal models produce equal hashes.
        int result = super.hashCode();
        // Four slots that always hash to 0
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result + (config != null ? config.hashCode() : 0);
        result = 31 * result + (photoInfoList != null ? photoInfoList.hashCode() : 0);
        result = 31 * result + paddingLeft;
        result = 31 * result + paddingRight;
        result = 31 * result + backgroundColorInt;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }

    @Override
    public void handlePostBind(Object object, int position) {
        warnModelChangedDuringBind((IssueLogPhotoItemRow) object, position);
    }

    @Override
    public String toString() {
        return "IssueLogPhotoItemRowModel_{" +
                "config_MediaAdapterConfig=" + config +
                ", photoInfoList_List=" + photoInfoList +
                ", paddingLeft_Int=" + paddingLeft +
                ", paddingRight_Int=" + paddingRight +
                ", backgroundColorInt_Int=" + backgroundColorInt +
                ", title_StringAttributeData=" + title +
                "}" + super.toString();
    }

    @Override
    public void unbind(Object object) {
        // Delegates to unbindRow, which only performs the base unbind and clears nothing on the
        // view.
        unbindRow((IssueLogPhotoItemRow) object);
    }


    @Override
    public IssueLogPhotoItemRowModel setBackgroundColorInt(int backgroundColorInt) {
        assignedFlags.set(4);
        onMutation();
        this.backgroundColorInt = backgroundColorInt;
        return this;
    }

    /**
     * Full bind. Flagged properties take the stored value and unflagged ones call the matching
     * reset, so a recycled view never keeps padding or color from an earlier row.
     */
    public void bindRowFields(IssueLogPhotoItemRow object) {
        super.bind(object);
        if (assignedFlags.get(3)) {
            object.setPaddingRight(paddingRight);
        } else {
            object.resetPaddingRight();
        }
        if (assignedFlags.get(2)) {
            object.setPaddingLeft(paddingLeft);
        } else {
            object.resetPaddingLeft();
        }
        // The title is resolved to text with the view's own Context at bind time.
        object.setTitle(title.toString(object.getContext()));
        if (assignedFlags.get(4)) {
            object.setBackgroundColorInt(backgroundColorInt);
        } else {
            object.resetBackgroundColor();
        }
        // The photo list and config are always passed, even when null. Config is applied last.
        object.setPhotoInfoList(photoInfoList);
        object.setConfig(config);
    }

    /**
     * Diff bind against the model previously bound to this view. A previous model of another class
     * gives nothing to compare, so the view is bound in full instead.
     */
    public void bindRowChanges(IssueLogPhotoItemRow object, EpoxyModel previousModel) {

        if (!(previousModel instanceof IssueLogPhotoItemRowModel)) {
            bindRowFields(object);
            return;
        }
        IssueLogPhotoItemRowModel that = (IssueLogPhotoItemRowModel) previousModel;

        super.bind(object);
        // For a flagged property, the value is set only when it differs; if this model left it
        // unset but the previous one set it, the view is reset. Example: previous right padding 16
        // set and this one 16 set, so nothing is called; this one unset, so resetPaddingRight;
        // both unset, so nothing is called.
        if (assignedFlags.get(3)) {
            if (paddingRight != that.paddingRight) {
                object.setPaddingRight(paddingRight);
            }
        } else if (that.assignedFlags.get(3)) {
            object.resetPaddingRight();
        }
        if (assignedFlags.get(2)) {
            if (paddingLeft != that.paddingLeft) {
                object.setPaddingLeft(paddingLeft);
            }
        } else if (that.assignedFlags.get(2)) {
            object.resetPaddingLeft();
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            object.setTitle(title.toString(object.getContext()));
        }
        if (assignedFlags.get(4)) {
            if (backgroundColorInt != that.backgroundColorInt) {
                object.setBackgroundColorInt(backgroundColorInt);
            }
        } else if (that.assignedFlags.get(4)) {
            object.resetBackgroundColor();
        }
        // The list and config are compared with equals, so an equal but distinct instance is not
        // sent to the view again.
        if (photoInfoList != null ? !photoInfoList.equals(that.photoInfoList) : that.photoInfoList != null) {
            object.setPhotoInfoList(photoInfoList);
        }
        if (config != null ? !config.equals(that.config) : that.config != null) {
            object.setConfig(config);
        }
    }

    @Override
    public IssueLogPhotoItemRow buildView(ViewGroup parent) {
        // The row is created in code with full width and wrapped height.
        IssueLogPhotoItemRow view = new IssueLogPhotoItemRow(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
