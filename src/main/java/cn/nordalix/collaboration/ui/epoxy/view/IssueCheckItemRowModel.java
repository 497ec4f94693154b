/*
 * Describes one full-width check-item row in an Epoxy list: chained setters store attributes on
 * the model, and binding copies them onto an IssueCheckItemRow that buildView creates in code.
 * After the attributes are pushed, handlePostBind has the row rebuild its photo paths and redraw
 * once. config and moduleLocalName are required: their setters reject null and mark bits in
 * assignedFlags, which addTo checks. equals and hashCode cover every attribute, so Epoxy's diffing
 * sees a change in any of them, though the two listeners count only by whether they are set.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import android.view.ViewGroup;

import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRow;
import cn.nordalix.widget.media.PlayerSettings;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;
import java.util.List;

public class IssueCheckItemRowModel extends EpoxyModel<IssueCheckItemRow> implements GeneratedModel<IssueCheckItemRow>, IssueCheckItemRowModelBuilder {
    /**
     * Bit 0 records that config was given and bit 1 that moduleLocalName was given; addTo reads
     * only these two bits.
     */
    private final BitSet assignedFlags = new BitSet(14);
    private int resourceType = 0;
    private int resourceBizType = 0;
    private boolean showAlbum = false;
    private long projectId = 0L;
    private int cameraFeature = 0;
    private boolean keyRequired = false;
    private List checkItemSectionList = null;
    private int spanCount = 0;
    /**
     * Boxed so that null stays distinct from false; equals and partial binding treat null as a
     * value of its own.
     */
    private Boolean clickable = null;
    /**
     * Holds the title text, which becomes a String only at bind time with the row's Context; it
     * starts out holding null.
     */
    private StringAttributeData nameTitle = new StringAttributeData(null);
    private BasicAddPhotoRow.OnAudioToTextListener onAudioToTextListener = null;
    private IssueCheckItemRow.OnCheckItemSelectListener onSelectListener = null;
    /**
     * config and moduleLocalName have no default and stay null until their setters run; addTo
     * throws if either setter was skipped.
     */
    private PlayerSettings config;
    private String moduleLocalName;

    @Override
    public IssueCheckItemRowModel cameraFeature(int cameraFeature) {
        // onMutation runs before the write so Epoxy can refuse a change to a model already added
        // to a controller; the other attribute setters keep this order.
        this.onMutation();
        this.cameraFeature = cameraFeature;
        return this;
    }

    @Override
    public IssueCheckItemRowModel projectId(long projectId) {
        this.onMutation();
        this.projectId = projectId;
        return this;
    }

    @Override
    public IssueCheckItemRowModel onSelectListener(IssueCheckItemRow.OnCheckItemSelectListener onSelectListener) {
        this.onMutation();
        this.onSelectListener = onSelectListener;
        return this;
    }

    @Override
    public IssueCheckItemRowModel onAudioToTextListener(BasicAddPhotoRow.OnAudioToTextListener onAudioToTextListener) {
        this.onMutation();
        this.onAudioToTextListener = onAudioToTextListener;
        return this;
    }

    @Override
    public IssueCheckItemRowModel keyRequired(boolean keyRequired) {
        this.onMutation();
        this.keyRequired = keyRequired;
        return this;
    }

    @Override
    public IssueCheckItemRowModel key(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public IssueCheckItemRowModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public IssueCheckItemRowModel clickable(Boolean clickable) {
        this.onMutation();
        this.clickable = clickable;
        return this;
    }

    @Override
    public IssueCheckItemRowModel nameTitle(CharSequence nameTitle) {
        this.onMutation();
        this.nameTitle.setValue(nameTitle);
        return this;
    }

    @Override
    public IssueCheckItemRowModel checkItemSectionList(List checkItemSectionList) {
        this.onMutation();
        this.checkItemSectionList = checkItemSectionList;
        return this;
    }

    @Override
    public IssueCheckItemRowModel resourceType(int resourceType) {
        this.onMutation();
        this.resourceType = resourceType;
        return this;
    }

    @Override
    public IssueCheckItemRowModel config(PlayerSettings config) {
        // Null is rejected before the bit is set, so a marked config is never null.
        if (config == null) {
            throw new IllegalArgumentException("config cannot be null");
        }
        // The bit is never cleared, so once config is given the addTo check passes for the rest of
        // the model's life.
        this.assignedFlags.set(0);
        this.onMutation();
        this.config = config;
        return this;
    }

    @Override
    public IssueCheckItemRowModel moduleLocalName(String moduleLocalName) {
        if (moduleLocalName == null) {
            throw new IllegalArgumentException("moduleLocalName cannot be null");
        }
        this.assignedFlags.set(1);
        this.onMutation();
        this.moduleLocalName = moduleLocalName;
        return this;
    }

    @Override
    public IssueCheckItemRowModel resourceBizType(int resourceBizType) {
        this.onMutation();
        this.resourceBizType = resourceBizType;
        return this;
    }

    @Override
    public IssueCheckItemRowModel spanCount(int spanCount) {
        this.onMutation();
        this.spanCount = spanCount;
        return this;
    }

    @Override
    public IssueCheckItemRowModel showAlbum(boolean showAlbum) {
        this.onMutation();
        this.showAlbum = showAlbum;
        return this;
    }

    /**
     * Creates the row in code, full width and as tall as its content, which is why
     * getDefaultLayout has no layout to return.
     */
    @Override
    public IssueCheckItemRow buildView(ViewGroup parent) {
        IssueCheckItemRow v = new IssueCheckItemRow(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    /**
     * Runs before binding and fails if the model's state differs from its state when it was added
     * to the controller.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder holder, final IssueCheckItemRow object, final int position) {
        this.verifyUnchangedBeforeBind(holder, object, position);
    }

    @Override
    public void handlePostBind(final IssueCheckItemRow object, final int position) {
        this.verifyUnchangedDuringBind(object, position);
    }

    /**
     * Runs after binding: it checks the state again, then refreshes the row once, when every
     * attribute has already reached it.
     */
    public void verifyUnchangedDuringBind(IssueCheckItemRow object, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        object.initPhotoPaths();
        object.updateView();
    }

    public void verifyUnchangedBeforeBind(EpoxyViewHolder holder, IssueCheckItemRow object,
                                          int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Full bind, used on a first bind and whenever the previous model is of another type; every
     * attribute is pushed in the same order the partial bind uses.
     */
    public void bindRow(final IssueCheckItemRow object) {
        super.bind(object);
        object.setResourceBizType(this.resourceBizType);
        object.setClickable(this.clickable);
        // The title is resolved against the row's own Context.
        object.setNameTitle(this.nameTitle.toString(object.getContext()));
        object.setKeyRequired(this.keyRequired);
        object.setOnAudioToTextListener(this.onAudioToTextListener);
        object.setConfig(this.config);
        object.setOnSelectListener(this.onSelectListener);
        object.setModuleLocalName(this.moduleLocalName);
        object.setShowAlbum(this.showAlbum);
        object.setResourceType(this.resourceType);
        object.setCheckItemSectionList(this.checkItemSectionList);
        object.setProjectId(this.projectId);
        object.setSpanCount(this.spanCount);
        object.setCameraFeature(this.cameraFeature);
    }

    @Override
    public void bind(final IssueCheckItemRow object) {
        this.bindRow(object);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The required-value checks run after the model is added, so a missing config or
        // moduleLocalName throws from addTo rather than from a setter.
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!this.assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for setConfig");
        }
        if (!this.assignedFlags.get(1)) {
            throw new IllegalStateException("A value is required for setModuleLocalName");
        }
    }

    /**
     * Partial bind: when the row last showed an IssueCheckItemRowModel, only attributes that
     * differ from that model are pushed. For example, if only spanCount changed from 2 to 3,
     * setSpanCount(3) is the single setter called.
     */
    @Override
    public void bind(final IssueCheckItemRow object, final EpoxyModel<?> previousModel) {
        if (!(previousModel instanceof IssueCheckItemRowModel)) {
            this.bindRow(object);
        } else {
            final IssueCheckItemRowModel that = (IssueCheckItemRowModel) previousModel;
            super.bind(object);
            if (this.resourceBizType != that.resourceBizType) {
                object.setResourceBizType(this.resourceBizType);
            }
            // Null-aware comparison: null against null counts as unchanged, and null against a
            // value, in either order, calls the setter.
            if (this.clickable != null ? !this.clickable.equals(that.clickable) : that.clickable != null) {
                object.setClickable(this.clickable);
            }
            if (this.nameTitle != null ? !this.nameTitle.equals(that.nameTitle) : that.nameTitle != null) {
                object.setNameTitle(this.nameTitle.toString(object.getContext()));
            }
            if (this.keyRequired != that.keyRequired) {
                object.setKeyRequired(this.keyRequired);
            }
            // Listeners are compared only by whether they are null, so replacing one non-null
            // listener with another calls no setter here.
            if ((this.onAudioToTextListener == null) != (that.onAudioToTextListener == null)) {
                object.setOnAudioToTextListener(this.onAudioToTextListener);
            }
            if (this.config != null ? !this.config.equals(that.config) : that.config != null) {
                object.setConfig(this.config);
            }
            if ((this.onSelectListener == null) != (that.onSelectListener == null)) {
                object.setOnSelectListener(this.onSelectListener);
            }
            if (this.moduleLocalName != null ? !this.moduleLocalName.equals(that.moduleLocalName) : that.moduleLocalName != null) {
                object.setModuleLocalName(this.moduleLocalName);
            }
            if (this.showAlbum != that.showAlbum) {
                object.setShowAlbum(this.showAlbum);
            }
            if (this.resourceType != that.resourceType) {
                object.setResourceType(this.resourceType);
            }
            // Lists compare with equals, so a new list holding the same elements in the same order
            // does not call setCheckItemSectionList.
            if (this.checkItemSectionList != null ? !this.checkItemSectionList.equals(that.checkItemSectionList) : that.checkItemSectionList != null) {
                object.setCheckItemSectionList(this.checkItemSectionList);
            }
            if (this.projectId != that.projectId) {
                object.setProjectId(this.projectId);
            }
            if (this.spanCount != that.spanCount) {
                object.setSpanCount(this.spanCount);
            }
            if (this.cameraFeature != that.cameraFeature) {
                object.setCameraFeature(this.cameraFeature);
            }
        }
    }

    /**
     * Clears both listeners so a recycled row no longer calls handlers from a model it has stopped
     * showing.
     */
    @Override
    public void unbind(final IssueCheckItemRow object) {
        super.unbind(object);
        object.setOnAudioToTextListener(null);
        object.setOnSelectListener(null);
    }

    /**
     * Always fills the grid row: with 4 total spans this row takes all 4.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    /**
     * No layout resource exists, because buildView creates the view in code.
     */
    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    /**
     * Checks the base model state first, then each attribute; listeners match when both are set or
     * both are null, in step with hashCode adding 1 or 0 for them.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof IssueCheckItemRowModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final IssueCheckItemRowModel that = (IssueCheckItemRowModel) o;
        if ((this.onAudioToTextListener == null) != (that.onAudioToTextListener == null)) {
            return false;
        }
        if ((this.onSelectListener == null) != (that.onSelectListener == null)) {
            return false;
        }
        if (this.config != null ? !this.config.equals(that.config) : that.config != null) {
            return false;
        }
        if (this.moduleLocalName != null ? !this.moduleLocalName.equals(that.moduleLocalName) : that.moduleLocalName != null) {
            return false;
        }
        if (this.resourceType != that.resourceType) {
            return false;
        }
        if (this.resourceBizType != that.resourceBizType) {
            return false;
        }
        if (this.showAlbum != that.showAlbum) {
            return false;
        }
        if (this.projectId != that.projectId) {
            return false;
        }
        if (this.cameraFeature != that.cameraFeature) {
            return false;
        }
        if (this.keyRequired != that.keyRequired) {
            return false;
        }
        if (this.checkItemSectionList != null ? !this.checkItemSectionList.equals(that.checkItemSectionList) : that.checkItemSectionList != null) {
            return false;
        }
        if (this.spanCount != that.spanCount) {
            return false;
        }
        if (this.clickable != null ? !this.clickable.equals(that.clickable) : that.clickable != null) {
            return false;
        }
        if (this.nameTitle != null ? !this.nameTitle.equals(that.nameTitle) : that.nameTitle != null) {
            return false;
        }
        return true;
    }

    /**
     * Combines the same attributes that equals compares, so models that are equal also hash equal,
     * and Epoxy can compare hashes to detect changes made after adding.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Four constant zero terms come before the attribute terms.
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result + (config != null ? config.hashCode() : 0);
        result = 31 * result + (moduleLocalName != null ? moduleLocalName.hashCode() : 0);
        result = 31 * result + resourceType;
        result = 31 * result + resourceBizType;
        result = 31 * result + (showAlbum ? 1 : 0);
        // Folds the long into an int: a projectId of 0x100000001 gives a high word of 1 xor a low
        // word of 1, so this term is 0, the same as for projectId 0.
        result = 31 * result + (int) (projectId ^ (projectId >>> 32));
        result = 31 * result + cameraFeature;
        result = 31 * result + (keyRequired ? 1 : 0);
        result = 31 * result + (checkItemSectionList != null ? checkItemSectionList.hashCode() : 0);
        result = 31 * result + spanCount;
        result = 31 * result + (clickable != null ? clickable.hashCode() : 0);
        result = 31 * result + (nameTitle != null ? nameTitle.hashCode() : 0);
        result = 31 * result + (onAudioToTextListener != null ? 1 : 0);
        result = 31 * result + (onSelectListener != null ? 1 : 0);
        return result;
    }

    /**
     * Lists each attribute under a name and type label, then appends the base model's own string.
     */
    @Override
    public String toString() {
        return "IssueCheckItemRowModel_{" +
                "config_MediaAdapterConfig=" + config +
                ", moduleLocalName_String=" + moduleLocalName +
                ", resourceType_Int=" + resourceType +
                ", resourceBizType_Int=" + resourceBizType +
                ", showAlbum_Boolean=" + showAlbum +
                ", projectId_Long=" + projectId +
                ", cameraFeature_Int=" + cameraFeature +
                ", keyRequired_Boolean=" + keyRequired +
                ", checkItemSectionList_List=" + checkItemSectionList +
                ", spanCount_Int=" + spanCount +
                ", clickable_Boolean=" + clickable +
                ", nameTitle_StringAttributeData=" + nameTitle +
                ", onAudioToTextListener_OnAudioToTextListener=" + onAudioToTextListener +
                ", onSelectListener_OnSelectListener=" + onSelectListener +
                "}" + super.toString();
    }
}
