/*
 * Holds the settings of a photo-taking row for Epoxy and applies them to a BasicTakePhotoRow:
 * media config, module name, resource and business types, album flags, project id, camera feature,
 * title text, photo list, text size and a photo count listener. Setters call onMutation, store a
 * value and return the model. Two of them refuse null and mark a bit in changedFields, and addTo
 * rejects a model where either of those setters was never called. A full bind pushes every value,
 * a bind against a previous model of this type pushes only the values that changed, and after each
 * bind the row runs four setup steps. Unbinding clears the row's three listeners.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;
import java.util.List;

import cn.nordalix.widget.media.PlayerSettings;

public class BasicTakePhotoRowModel extends EpoxyModel implements GeneratedModel, TakePhotoRowModelBuilder {
    // Marks explicitly assigned attributes: 1 = config, 2 = moduleLocalName, 14 = textSizeInSp
    private final BitSet changedFields = new BitSet(19);
    private String customViewId = null;
    private int resourceType = 0;
    private int resourceBizType = 0;
    private boolean showAlbum = false;
    private boolean onlyShowAppAlbum = false;
    /**
     * A long; hashCode folds its high and low 32 bits together.
     */
    private long projectId = 0;
    private int cameraFeature = 0;
    private String moduleLocalName;
    private String nameTitle = null;
    private Integer minNum = null;
    private boolean hideTitle = false;
    private boolean canTakePhoto = false;
    private List photoInfoList = null;
    /**
     * Applied only when bit 14 is set; otherwise binding calls resetTextSizeInSp.
     */
    private float textSizeInSp;
    private boolean isKeyRequired = false;
    /**
     * Required: it is set only through setSavePhotoListener, which refuses null, and addTo checks
     * it through bit 1.
     */
    private PlayerSettings mediaConfig;
    /**
     * Only whether it is present counts in equals and hashCode.
     */
    private BasicTakePhotoRow.PhotoCountChangeListener onPhotoCountChangeListener = null;

    @Override
    public BasicTakePhotoRowModel setNeedNotifyUI(boolean canTakePhoto) {
        this.onMutation();
        // The stored flag reaches the row through setCanTakePhoto.
        this.canTakePhoto = canTakePhoto;
        return this;
    }

    @Override
    public BasicTakePhotoRowModel setSavePhotoListener(PlayerSettings config) {
        // Null is refused before bit 1 is set, so a failed call leaves the config still missing
        // and addTo will still throw.
        if (config == null) {
            throw new IllegalArgumentException("config cannot be null");
        } else {
            // Bit 1 tells addTo that a config was supplied.
            this.changedFields.set(1);
            this.onMutation();
            this.mediaConfig = config;
            return this;
        }
    }

    public void bindAndCheck(BasicTakePhotoRow row, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Run after the bind check, in this order, once applyAttributes or applyChanges has set
        // every attribute: save path, title text, adapter, then click listener.
        row.initPhotoSavePath();
        row.updateTitleText();
        row.initAdapter();
        row.updateClickListener();
    }

    public void bindAfterAdd(EpoxyViewHolder holder, BasicTakePhotoRow row, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public BasicTakePhotoRowModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public BasicTakePhotoRowModel setTitle(CharSequence key) {
        // The char sequence becomes the model's Epoxy id, not the row's title.
        super.id(key);
        return this;
    }

    @Override
    public BasicTakePhotoRowModel setHideExpandIndicator(boolean isKeyRequired) {
        this.onMutation();
        // The stored flag reaches the row through setAddIconVisible.
        this.isKeyRequired = isKeyRequired;
        return this;
    }

    @Override
    public BasicTakePhotoRowModel setSenderMobile(String moduleLocalName) {
        // Null is refused before bit 2 is set, so addTo still sees the module name as missing.
        if (moduleLocalName == null) {
            throw new IllegalArgumentException("moduleLocalName cannot be null");
        } else {
            // Bit 2 tells addTo that a module name was supplied.
            this.changedFields.set(2);
            this.onMutation();
            this.moduleLocalName = moduleLocalName;
            return this;
        }
    }

    @Override
    public BasicTakePhotoRowModel setSenderName(String nameTitle) {
        this.onMutation();
        // Null is allowed and is passed to the row's setNameTitle.
        this.nameTitle = nameTitle;
        return this;
    }

    @Override
    public BasicTakePhotoRowModel setOnClickIssueLogPhotoListener(BasicTakePhotoRow.PhotoCountChangeListener listener) {
        this.onMutation();
        // Stored as onPhotoCountChangeListener; unbind removes it from the row.
        this.onPhotoCountChangeListener = listener;
        return this;
    }

    @Override
    public BasicTakePhotoRowModel setPhotoInfoList(List photoInfoList) {
        this.onMutation();
        this.photoInfoList = photoInfoList;
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        this.bindAfterAdd(holder, ((BasicTakePhotoRow) object), position);
    }

    @Override
    public BasicTakePhotoRowModel setClientCreateAtMillis(long projectId) {
        this.onMutation();
        // Stored as projectId and sent to the row's setProjectId.
        this.projectId = projectId;
        return this;
    }

    @Override
    public BasicTakePhotoRowModel setIconRes(int resourceBizType) {
        this.onMutation();
        // Stored as resourceBizType and sent to setResourceBizType.
        this.resourceBizType = resourceBizType;
        return this;
    }

    @Override
    public BasicTakePhotoRowModel setDescriptionRes(int cameraFeature) {
        this.onMutation();
        // Stored as cameraFeature and sent to setCameraFeature.
        this.cameraFeature = cameraFeature;
        return this;
    }

    @Override
    public BasicTakePhotoRowModel setTitleRes(int resourceType) {
        this.onMutation();
        // Stored as resourceType and sent to setResourceType.
        this.resourceType = resourceType;
        return this;
    }

    @Override
    public BasicTakePhotoRowModel setExpand(boolean showAlbum) {
        this.onMutation();
        // Stored as showAlbum and sent to setShowAlbum.
        this.showAlbum = showAlbum;
        return this;
    }

    public void unbind(BasicTakePhotoRow row) {
        super.unbind(row);
        // All three listeners are cleared, including the two that a full bind already sets to
        // null, so the recycled row holds none of them.
        row.setOnPhotoCountChangeListener(null);
        row.setOnAudioToTextListener(null);
        row.setOnTakeMediaListener(null);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the state after the add, for the checks run before and after binding.
        this.addWithDebugValidation(controller);
        // The required-value checks run after super.addTo; when neither value was given, bit 1 is
        // tested first, so the message names setConfig.
        if(!this.changedFields.get(1)) {
            throw new IllegalStateException("A value is required for setConfig");
        }
        else if(!this.changedFields.get(2)) {
            throw new IllegalStateException("A value is required for setModuleLocalName");
        }
    }

    @Override
    public void bind(Object object) {
        this.applyAttributes(((BasicTakePhotoRow) object));
    }

    @Override
    public void bind(Object object, EpoxyModel previousModel) {
        this.applyChanges(((BasicTakePhotoRow) object), previousModel);
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public boolean equals(Object object) {
        if(object == this) {
            return true;
        }
        if(!(object instanceof BasicTakePhotoRowModel)) {
            return false;
        }
        if(!super.equals(object)) {
            return false;
        }
        BasicTakePhotoRowModel other = (BasicTakePhotoRowModel) object;
        other.getClass();
        // Values are compared in the same order that hashCode folds them.
        if(this.customViewId == null ? other.customViewId != null : !this.customViewId.equals(other.customViewId)) {
            return false;
        }
        if(this.mediaConfig == null ? other.mediaConfig != null : !this.mediaConfig.equals(other.mediaConfig)) {
            return false;
        }
        if(this.moduleLocalName == null ? other.moduleLocalName != null : !this.moduleLocalName.equals(other.moduleLocalName)) {
            return false;
        }
        if(this.resourceType != other.resourceType) {
            return false;
        }
        if(this.resourceBizType != other.resourceBizType) {
            return false;
        }
        if(this.showAlbum != other.showAlbum) {
            return false;
        }
        if(this.onlyShowAppAlbum != other.onlyShowAppAlbum) {
            return false;
        }
        if(this.projectId != other.projectId) {
            return false;
        }
        if(this.cameraFeature != other.cameraFeature) {
            return false;
        }
        if(this.nameTitle == null ? other.nameTitle != null : !this.nameTitle.equals(other.nameTitle)) {
            return false;
        }
        if(this.minNum == null ? other.minNum != null : !this.minNum.equals(other.minNum)) {
            return false;
        }
        if(this.hideTitle != other.hideTitle) {
            return false;
        }
        if(this.canTakePhoto != other.canTakePhoto) {
            return false;
        }
        if(this.photoInfoList == null ? other.photoInfoList != null : !this.photoInfoList.equals(other.photoInfoList)) {
            return false;
        }
        // Float.compare counts NaN as equal to NaN and tells 0.0f apart from -0.0f, unlike ==.
        if(Float.compare(other.textSizeInSp, this.textSizeInSp) != 0) {
            return false;
        }
        if(this.isKeyRequired != other.isKeyRequired) {
            return false;
        }
        // Listeners match when both are null or both are non-null, whichever listener it is.
        return (this.onPhotoCountChangeListener == null) == (other.onPhotoCountChangeListener == null);
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Spans every column, so in a grid this row takes a whole line.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public int hashCode() {
        // Folds values with multiplier 31, a null counting as 0, in the same order as equals.
        int result = ((((((((super.hashCode() * 0x1F + 0) * 0x1F + 0) * 0x1F + 0) * 0x1F + 0) * 0x1F + (this.customViewId == null ? 0 : this.customViewId.hashCode())) * 0x1F + (this.mediaConfig == null ? 0 : this.mediaConfig.hashCode())) * 0x1F + (this.moduleLocalName == null ? 0 : this.moduleLocalName.hashCode())) * 0x1F + this.resourceType) * 0x1F + this.resourceBizType;
        int showAlbumHash = this.showAlbum ? 1 : 0;
        int onlyShowAppAlbumHash = this.onlyShowAppAlbum ? 1 : 0;
        // Example: projectId 0x100000002 shifted right by 32 gives 1; XOR gives 0x100000003, and
        // the cast to int keeps the low bits, 3.
        long projectIdValue = this.projectId;
        // A text size of 0.0f adds 0, and so does -0.0f because == treats the two as equal; any
        // other size adds its bit pattern; booleans add 1 or 0 and the listener adds 1 only when
        // present.
        return (((((((((((((result * 0x1F + showAlbumHash) * 0x1F + onlyShowAppAlbumHash) * 0x1F + ((int)(projectIdValue ^ projectIdValue >>> 0x20))) * 0x1F + this.cameraFeature) * 0x1F + (this.nameTitle == null ? 0 : this.nameTitle.hashCode())) * 0x1F + (this.minNum == null ? 0 : this.minNum.hashCode())) * 0x1F + (this.hideTitle ? 1 : 0)) * 0x1F + (this.canTakePhoto ? 1 : 0)) * 0x1F + (this.photoInfoList == null ? 0 : this.photoInfoList.hashCode())) * 0x1F + (this.textSizeInSp == 0.0F ? 0 : Float.floatToIntBits(this.textSizeInSp))) * 0x1F + (this.isKeyRequired ? 1 : 0)) * 0x1F + (this.onPhotoCountChangeListener == null ? 0 : 1)) * 0x1F + 0) * 0x1F + 0;
    }

    @Override
    public void handlePostBind(Object object, int position) {
        this.bindAndCheck(((BasicTakePhotoRow) object), position);
    }

    @Override
    public String toString() {
        return "BasicTakePhotoRowModel_{customViewId_String=" + this.customViewId + ", config_MediaAdapterConfig=" + this.mediaConfig + ", moduleLocalName_String=" + this.moduleLocalName + ", resourceType_Int=" + this.resourceType + ", resourceBizType_Int=" + this.resourceBizType + ", showAlbum_Boolean=" + this.showAlbum + ", onlyShowAppAlbum_Boolean=" + this.onlyShowAppAlbum + ", projectId_Long=" + this.projectId + ", cameraFeature_Int=" + this.cameraFeature + ", nameTitle_String=" + this.nameTitle + ", minNum_Integer=" + this.minNum + ", hideTitle_Boolean=" + this.hideTitle + ", canTakePhoto_Boolean=" + this.canTakePhoto + ", photoInfoList_List=" + this.photoInfoList + ", textSizeInSp_Float=" + this.textSizeInSp + ", isKeyRequired_Boolean=" + this.isKeyRequired + ", onPhotoCountChangeListener_OnPhotoCountChangeListener=" + this.onPhotoCountChangeListener + ", onAudioToTextListener_OnAudioToTextListener=" + null + ", onTakeMediaListener_OnTakeMediaListener=" + null + "}" + super.toString();
    }

    @Override
    public void unbind(Object object) {
        this.unbind(((BasicTakePhotoRow) object));
    }

    public void applyAttributes(BasicTakePhotoRow row) {
        super.bind(row);
        row.setResourceBizType(this.resourceBizType);
        row.setCustomViewId(this.customViewId);
        // The take-media and audio-to-text listeners are cleared on every full bind, since this
        // model stores no value for them.
        row.setOnTakeMediaListener(null);
        row.setNameTitle(this.nameTitle);
        // Without bit 14 the row falls back to its default text size, so a recycled row does not
        // keep a size set by an earlier model.
        if(this.changedFields.get(14)) {
            row.setTextSizeInSp(this.textSizeInSp);
        }
        else {
            row.resetTextSizeInSp();
        }
        row.setCanTakePhoto(this.canTakePhoto);
        row.setOnAudioToTextListener(null);
        row.setConfig(this.mediaConfig);
        row.setMinNum(this.minNum);
        row.setModuleLocalName(this.moduleLocalName);
        row.setShowAlbum(this.showAlbum);
        row.setOnlyShowAppAlbum(this.onlyShowAppAlbum);
        row.setHideTitle(this.hideTitle);
        row.setOnPhotoCountChangeListener(this.onPhotoCountChangeListener);
        row.setResourceType(this.resourceType);
        row.setProjectId(this.projectId);
        row.setAddIconVisible(this.isKeyRequired);
        row.setCameraFeature(this.cameraFeature);
        row.setPhotoInfoList(this.photoInfoList);
    }

    public void applyChanges(BasicTakePhotoRow row, EpoxyModel previousModel) {
        // With no previous model of this type, what the row shows is unknown, so every value is
        // applied.
        if(!(previousModel instanceof BasicTakePhotoRowModel)) {
            this.applyAttributes(row);
            return;
        }
        BasicTakePhotoRowModel previous = (BasicTakePhotoRowModel) previousModel;
        super.bind(row);
        if(this.resourceBizType != previous.resourceBizType) {
            row.setResourceBizType(this.resourceBizType);
        }
        if(this.customViewId == null ? previous.customViewId != null : !this.customViewId.equals(previous.customViewId)) {
            row.setCustomViewId(this.customViewId);
        }
        if(this.nameTitle == null ? previous.nameTitle != null : !this.nameTitle.equals(previous.nameTitle)) {
            row.setNameTitle(this.nameTitle);
        }
        // Example: previous set 14sp and this one set none, so the size is reset; both set 14sp,
        // so no call is made; this one set 16sp against 14sp, so setTextSizeInSp(16) is called.
        if(this.changedFields.get(14)) {
            if(Float.compare(previous.textSizeInSp, this.textSizeInSp) != 0) {
                row.setTextSizeInSp(this.textSizeInSp);
            }
        }
        else if(previous.changedFields.get(14)) {
            row.resetTextSizeInSp();
        }
        if(this.canTakePhoto != previous.canTakePhoto) {
            row.setCanTakePhoto(this.canTakePhoto);
        }
        // Configs are compared with equals, so an equal config given as a new object does not
        // trigger setConfig.
        if(this.mediaConfig == null ? previous.mediaConfig != null : !this.mediaConfig.equals(previous.mediaConfig)) {
            row.setConfig(this.mediaConfig);
        }
        if(this.minNum == null ? previous.minNum != null : !this.minNum.equals(previous.minNum)) {
            row.setMinNum(this.minNum);
        }
        if(this.moduleLocalName == null ? previous.moduleLocalName != null : !this.moduleLocalName.equals(previous.moduleLocalName)) {
            row.setModuleLocalName(this.moduleLocalName);
        }
        if(this.showAlbum != previous.showAlbum) {
            row.setShowAlbum(this.showAlbum);
        }
        if(this.onlyShowAppAlbum != previous.onlyShowAppAlbum) {
            row.setOnlyShowAppAlbum(this.onlyShowAppAlbum);
        }
        if(this.hideTitle != previous.hideTitle) {
            row.setHideTitle(this.hideTitle);
        }
        // Only a switch between null and non-null reaches the row; a different non-null listener
        // replacing another is not pushed.
        if((this.onPhotoCountChangeListener == null) != (previous.onPhotoCountChangeListener == null)) {
            row.setOnPhotoCountChangeListener(this.onPhotoCountChangeListener);
        }
        if(this.resourceType != previous.resourceType) {
            row.setResourceType(this.resourceType);
        }
        if(this.projectId != previous.projectId) {
            row.setProjectId(this.projectId);
        }
        if(this.isKeyRequired != previous.isKeyRequired) {
            row.setAddIconVisible(this.isKeyRequired);
        }
        if(this.cameraFeature != previous.cameraFeature) {
            row.setCameraFeature(this.cameraFeature);
        }
        // Lists are compared with List.equals, so a separate list with equal contents skips
        // setPhotoInfoList.
        if(this.photoInfoList == null ? previous.photoInfoList != null : !this.photoInfoList.equals(previous.photoInfoList)) {
            row.setPhotoInfoList(this.photoInfoList);
        }
    }

    @Override
    public BasicTakePhotoRow buildView(ViewGroup parent) {
        BasicTakePhotoRow row = new BasicTakePhotoRow(parent.getContext());
        // Width fills the parent and height wraps the content.
        row.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
