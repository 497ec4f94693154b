/*
 * Describes one photo-adding row in an Epoxy list. Chained setters fill the model, buildView
 * creates a BasicAddPhotoRow in code, and bind copies the stored values onto that row. Three
 * values are mandatory: config, moduleLocalName and photoInfos. Their setters reject null and set
 * bits in requiredFlags, and addTo throws if any of those bits is still clear. A bind applies
 * either every value or only the values that differ from the previous model, and then calls
 * updatePhotoSavePath and updateHintText on the row. equals, hashCode and the diff bind treat each
 * listener only as present or absent.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;

import cn.nordalix.widget.media.PlayerSettings;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;
import java.util.List;

public class BasicAddPhotoRowModel extends EpoxyModel<BasicAddPhotoRow>
        implements GeneratedModel<BasicAddPhotoRow>, BasicAddPhotoRowModelBuilder {

  /**
   * Records which setters have run. Bit 1 is config, bit 2 is moduleLocalName and bit 13 is
   * photoInfos, and addTo checks all three. Bit 12 is textSizeInSp, which decides between applying
   * a size and resetting it. No other bit is read or set here.
   */
  private final BitSet requiredFlags = new BitSet(18);

  /**
   * Raw list handed to the row unchanged. equals and hashCode use the list's own equals and
   * hashCode, so its elements count rather than the instance.
   */
  private List photoInfos;

  private String customViewId = null;

  private PlayerSettings config;

  private int resourceType = 0;
  private int resourceBizType = 0;

  private boolean showAlbum = false;
  private boolean onlyShowAppAlbum = false;

  private long projectId = 0;

  private int cameraFeature = 0;

  private String nameTitle = null;

  private Integer minNum = null;

  private boolean hideTitle = false;

  /**
   * Applied to the row only when bit 12 is set, but its default of 0f still takes part in equals
   * and hashCode.
   */
  private float textSizeInSp;

  /**
   * Passed to the row's setAddButtonVisible.
   */
  private boolean keyRequired = false;
  private String moduleLocalName;

  private BasicAddPhotoRow.OnPhotoCountChangeListener onPhotoCountChangeListener = null;

  private BasicAddPhotoRow.OnAudioToTextListener onAudioToTextListener = null;

  private BasicAddPhotoRow.OnTakeMediaListener onTakeMediaListener = null;

  /**
   * Rows of this model are built in buildView, so asking for a layout resource fails at once with
   * an exception.
   */
  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException(
            "Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Runs from handlePostBind, after bindAllProperties or bindChangedProperties has set every
   * value, so the row's save path and hint text are updated from the final settings. It first
   * confirms that the model was not mutated during the bind.
   */
  public void onModelChangedDuringBind(BasicAddPhotoRow basicAddPhotoRow, int position) {
    validateStateHasNotChangedSinceAdded(
            "The model was changed during the bind call.", position);
    basicAddPhotoRow.updatePhotoSavePath();
    basicAddPhotoRow.updateHintText();

  }

  /**
   * Overridden only to return this concrete type, so chained calls stay on the model.
   */
  @Override
  public BasicAddPhotoRowModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * The key becomes the model id through the CharSequence form of id, so two rows given the same
   * key share an id.
   */
  @Override
  public BasicAddPhotoRowModel key(CharSequence key) {
    super.id(key);
    return this;
  }

  /**
   * Each setter calls onMutation before storing, which lets Epoxy's debug validation report a
   * change made after the model was added to a controller.
   */
  @Override
  public BasicAddPhotoRowModel keyRequired(boolean keyRequired) {
    this.onMutation();
    this.keyRequired = keyRequired;
    return this;
  }

  @Override
  public BasicAddPhotoRowModel onPhotoCountChangeListener(
          BasicAddPhotoRow.OnPhotoCountChangeListener onPhotoCountChangeListener) {
    this.onMutation();
    this.onPhotoCountChangeListener = onPhotoCountChangeListener;
    return this;
  }


  @Override
  public BasicAddPhotoRow buildView(ViewGroup parent) {
    // Built in code at full width and content height, with margin-capable layout params.
    BasicAddPhotoRow view = new BasicAddPhotoRow(parent.getContext());
    view.setLayoutParams(
            new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }


  /**
   * Adds the model first and then checks the required values. A missing config, moduleLocalName or
   * photoInfos throws IllegalStateException naming its setter; when several are missing, config is
   * reported first.
   */
  @Override
  public void addTo(
          EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!requiredFlags.get(1)) {
      throw new IllegalStateException("A value is required for setConfig");
    }
    if (!requiredFlags.get(2)) {
      throw new IllegalStateException("A value is required for setModuleLocalName");
    }
    if (!requiredFlags.get(13)) {
      throw new IllegalStateException("A value is required for setPhotoInfos");
    }
  }

  /**
   * Called from handlePreBind to confirm that no setter ran between addTo and this bind.
   */
  public void onModelChangedBeforeBind(
          EpoxyViewHolder modelViewHolder, BasicAddPhotoRow basicAddPhotoRow, int position) {
    validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position);
  }

  /**
   * Drops all three listeners so a recycled row cannot call back into a model it no longer shows.
   */
  public void unbindRow(BasicAddPhotoRow object) {
    super.unbind(object);
    object.setOnPhotoCountChangeListener(null);
    object.setOnAudioToTextListener(null);
    object.setOnTakeMediaListener(null);
  }

  @Override
  public void handlePreBind(
          EpoxyViewHolder holder, BasicAddPhotoRow basicAddPhotoRow, int position) {
    onModelChangedBeforeBind(holder, basicAddPhotoRow, position);
  }

  @Override
  public void handlePostBind(BasicAddPhotoRow basicAddPhotoRow, int position) {
    onModelChangedDuringBind(basicAddPhotoRow, position);
  }

  /**
   * Spans every column, so in a grid the row always fills the full width.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  /**
   * Returns 0 rather than a layout id, since no layout resource backs this row.
   */
  @Override
  protected int getViewType() {
    return 0;
  }

  /**
   * Full bind, used when there is no previous model to compare against.
   */
  @Override
  public void bind(BasicAddPhotoRow object) {
    bindAllProperties(object);
  }

  @Override
  public void bind(BasicAddPhotoRow object, EpoxyModel<?> previousModel) {
    bindChangedProperties(object, previousModel);
  }

  @Override
  public void unbind(BasicAddPhotoRow object) {
    unbindRow(object);
  }


  /**
   * Sets every value, null ones included, so no setting from the row's earlier use survives.
   */
  public void bindAllProperties(BasicAddPhotoRow object) {
    super.bind(object);
    object.setResourceBizType(resourceBizType);
    object.setCustomViewId(customViewId);
    object.setOnTakeMediaListener(onTakeMediaListener);
    object.setNameTitle(nameTitle);
    // When no text size was given, resetTextSize is called instead of applying 0f, so a recycled
    // row does not keep an earlier model's size.
    if (requiredFlags.get(12)) {
      object.setTextSizeInSp(textSizeInSp);
    } else {
      object.resetTextSize();
    }
    object.setOnAudioToTextListener(onAudioToTextListener);
    object.setConfig(config);
    object.setMinNum(minNum);
    object.setModuleLocalName(moduleLocalName);
    object.setShowAlbum(showAlbum);
    object.setOnlyShowAppAlbum(onlyShowAppAlbum);
    object.setHideTitle(hideTitle);
    object.setOnPhotoCountChangeListener(onPhotoCountChangeListener);
    object.setResourceType(resourceType);
    object.setProjectId(projectId);
    object.setAddButtonVisible(keyRequired);
    object.setCameraFeature(cameraFeature);
    object.setPhotoInfos(photoInfos);


  }

  /**
   * Calls only the setters whose values differ from the previous model. A previous model of
   * another class falls back to a full bind, and super.bind runs on both paths.
   */
  public void bindChangedProperties(BasicAddPhotoRow object, EpoxyModel<?> previousModel) {
    if (!(previousModel instanceof BasicAddPhotoRowModel)) {
      bindAllProperties(object);
      return;
    }
    BasicAddPhotoRowModel that = (BasicAddPhotoRowModel) previousModel;

    super.bind(object);

    if (resourceBizType != that.resourceBizType) {
      object.setResourceBizType(resourceBizType);
    }
    if (customViewId != null ? !customViewId.equals(that.customViewId) : that.customViewId != null) {
      object.setCustomViewId(customViewId);
    }
    // Listeners are compared only by presence. Replacing one non-null listener with another is
    // therefore not re-applied here, which matches equals.
    if ((onTakeMediaListener == null) != (that.onTakeMediaListener == null)) {
      object.setOnTakeMediaListener(onTakeMediaListener);
    }
    if (nameTitle != null ? !nameTitle.equals(that.nameTitle) : that.nameTitle != null) {
      object.setNameTitle(nameTitle);
    }
    // Example: the previous model set 14f and this one set nothing, so bit 12 is clear here but
    // set there, and the row is reset. If neither model set a size, nothing is called.
    if (requiredFlags.get(12)) {
      if (Float.compare(that.textSizeInSp, textSizeInSp) != 0) {
        object.setTextSizeInSp(textSizeInSp);
      }
    } else if (that.requiredFlags.get(12)) {
      object.resetTextSize();
    }
    if ((onAudioToTextListener == null) != (that.onAudioToTextListener == null)) {
      object.setOnAudioToTextListener(onAudioToTextListener);
    }
    if (config != null ? !config.equals(that.config) : that.config != null) {
      object.setConfig(config);
    }
    if (minNum != null ? !minNum.equals(that.minNum) : that.minNum != null) {
      object.setMinNum(minNum);
    }
    if (moduleLocalName != null ? !moduleLocalName.equals(that.moduleLocalName) : that.moduleLocalName != null) {
      object.setModuleLocalName(moduleLocalName);
    }
    if (showAlbum != that.showAlbum) {
      object.setShowAlbum(showAlbum);
    }
    if (onlyShowAppAlbum != that.onlyShowAppAlbum) {
      object.setOnlyShowAppAlbum(onlyShowAppAlbum);
    }
    if (hideTitle != that.hideTitle) {
      object.setHideTitle(hideTitle);
    }
    if ((onPhotoCountChangeListener == null) != (that.onPhotoCountChangeListener == null)) {
      object.setOnPhotoCountChangeListener(onPhotoCountChangeListener);
    }
    if (resourceType != that.resourceType) {
      object.setResourceType(resourceType);
    }
    if (projectId != that.projectId) {
      object.setProjectId(projectId);
    }
    if (keyRequired != that.keyRequired) {
      object.setAddButtonVisible(keyRequired);
    }
    if (cameraFeature != that.cameraFeature) {
      object.setCameraFeature(cameraFeature);
    }
    if (photoInfos != null ? !photoInfos.equals(that.photoInfos) : that.photoInfos != null) {
      object.setPhotoInfos(photoInfos);
    }

  }

  /**
   * Compares every value except requiredFlags. textSizeInSp uses Float.compare, so NaN equals NaN
   * while 0f and -0f differ.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BasicAddPhotoRowModel)) return false;
    if (!super.equals(o)) return false;
    BasicAddPhotoRowModel that = (BasicAddPhotoRowModel) o;
    if (customViewId != null ? !customViewId.equals(that.customViewId) : that.customViewId != null) return false;
    if (config != null ? !config.equals(that.config) : that.config != null) return false;
    if (moduleLocalName != null ? !moduleLocalName.equals(that.moduleLocalName)
            : that.moduleLocalName != null) return false;
    if (resourceType != that.resourceType) return false;
    if (resourceBizType != that.resourceBizType) return false;
    if (showAlbum != that.showAlbum) return false;
    if (onlyShowAppAlbum != that.onlyShowAppAlbum) return false;
    if (projectId != that.projectId) return false;
    if (cameraFeature != that.cameraFeature) return false;
    if (nameTitle != null ? !nameTitle.equals(that.nameTitle) : that.nameTitle != null) return false;
    if (minNum != null ? !minNum.equals(that.minNum) : that.minNum != null) return false;
    if (hideTitle != that.hideTitle) return false;
    if (Float.compare(that.textSizeInSp, textSizeInSp) != 0) return false;
    if (photoInfos != null ? !photoInfos.equals(that.photoInfos) : that.photoInfos != null) return false;
    if (keyRequired != that.keyRequired) return false;
    if ((onPhotoCountChangeListener == null) != (that.onPhotoCountChangeListener == null)) {
      return false;
    }
    if ((onAudioToTextListener == null) != (that.onAudioToTextListener == null)) return false;
    if ((onTakeMediaListener == null) != (that.onTakeMediaListener == null)) return false;
    return true;
  }

  /**
   * Follows equals value by value so that equal models hash alike. Each listener adds 1 when
   * present and 0 when absent.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    // four slots that always contribute 0
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (customViewId != null ? customViewId.hashCode() : 0);
    result = 31 * result + (config != null ? config.hashCode() : 0);
    result = 31 * result + (moduleLocalName != null ? moduleLocalName.hashCode() : 0);
    result = 31 * result + resourceType;
    result = 31 * result + resourceBizType;
    result = 31 * result + (showAlbum ? 1 : 0);
    result = 31 * result + (onlyShowAppAlbum ? 1 : 0);
    // Folds the long into an int by XOR of its two halves. For projectId 1L << 32 the XOR gives
    // 0x1_0000_0001, which truncates to 1.
    result = 31 * result + (int) (projectId ^ (projectId >>> 32));
    result = 31 * result + cameraFeature;
    result = 31 * result + (nameTitle != null ? nameTitle.hashCode() : 0);
    result = 31 * result + (minNum != null ? minNum.hashCode() : 0);
    result = 31 * result + (hideTitle ? 1 : 0);
    // A size that == treats as +0.0f, including -0.0f, adds 0; any other size adds its
    // Float.floatToIntBits pattern.
    result = 31 * result + (textSizeInSp != +0.0f ? Float.floatToIntBits(textSizeInSp) : 0);
    result = 31 * result + (photoInfos != null ? photoInfos.hashCode() : 0);
    result = 31 * result + (keyRequired ? 1 : 0);
    result = 31 * result + (onPhotoCountChangeListener != null ? 1 : 0);
    result = 31 * result + (onAudioToTextListener != null ? 1 : 0);
    result = 31 * result + (onTakeMediaListener != null ? 1 : 0);
    return result;
  }

  /**
   * Lists every value except requiredFlags under labels, then appends the base model's text.
   */
  @Override
  public String toString() {
    return "BasicAddPhotoRowModel_{"
            + "customViewId_String="
            + customViewId
            + ", config_MediaAdapterConfig="
            + config
            + ", moduleLocalName_String="
            + moduleLocalName
            + ", resourceType_Int="
            + resourceType
            + ", resourceBizType_Int="
            + resourceBizType
            + ", showAlbum_Boolean="
            + showAlbum
            + ", onlyShowAppAlbum_Boolean="
            + onlyShowAppAlbum
            + ", projectId_Long="
            + projectId
            + ", cameraFeature_Int="
            + cameraFeature
            + ", nameTitle_String="
            + nameTitle
            + ", minNum_Integer="
            + minNum
            + ", hideTitle_Boolean="
            + hideTitle
            + ", textSizeInSp_Float="
            + textSizeInSp
            + ", photoInfos_List="
            + photoInfos
            + ", isKeyRequired_Boolean="
            + keyRequired
            + ", onPhotoCountChangeListener_OnPhotoCountChangeListener="
            + onPhotoCountChangeListener
            + ", onAudioToTextListener_OnAudioToTextListener="
            + onAudioToTextListener
            + ", onTakeMediaListener_OnTakeMediaListener="
            + onTakeMediaListener
            + "}"
            + super.toString();
  }

  @Override
  public BasicAddPhotoRowModel cameraFeature(int cameraFeature) {
    this.onMutation();
    this.cameraFeature = cameraFeature;
    return this;
  }

  /**
   * The null check runs before bit 13 is set, so a rejected null leaves the flag clear and addTo
   * still reports photoInfos as missing.
   */
  @Override
  public BasicAddPhotoRowModel photoInfos(List photoInfos) {
    if (photoInfos == null) {
      throw new IllegalArgumentException("photoInfos cannot be null");
    }
    this.requiredFlags.set(13);
    this.onMutation();
    this.photoInfos = photoInfos;
    return this;
  }

  @Override
  public BasicAddPhotoRowModel onAudioToTextListener(
          BasicAddPhotoRow.OnAudioToTextListener onAudioToTextListener) {
    this.onMutation();
    this.onAudioToTextListener = onAudioToTextListener;
    return this;
  }

  @Override
  public BasicAddPhotoRowModel nameTitle(String nameTitle) {
    this.onMutation();
    this.nameTitle = nameTitle;
    return this;
  }

  @Override
  public BasicAddPhotoRowModel hideTitle(boolean hideTitle) {
    this.onMutation();
    this.hideTitle = hideTitle;
    return this;
  }

  /**
   * Any value, 0f included, sets bit 12, so the row then receives that size instead of a reset.
   */
  @Override
  public BasicAddPhotoRowModel textSizeInSp(float textSizeInSp) {
    this.requiredFlags.set(12);
    this.onMutation();
    this.textSizeInSp = textSizeInSp;
    return this;
  }

  @Override
  public BasicAddPhotoRowModel config(PlayerSettings config) {
    // Null throws before bit 1 is set, as with photoInfos.
    if (config == null) {
      throw new IllegalArgumentException("config cannot be null");
    }
    this.requiredFlags.set(1);
    this.onMutation();
    this.config = config;
    return this;
  }

  @Override
  public BasicAddPhotoRowModel minNum(Integer minNum) {
    this.onMutation();
    this.minNum = minNum;
    return this;
  }

  @Override
  public BasicAddPhotoRowModel moduleLocalName(String moduleLocalName) {
    // Null throws before bit 2 is set, leaving addTo to report the value as missing.
    if (moduleLocalName == null) {
      throw new IllegalArgumentException("moduleLocalName cannot be null");
    }
    this.requiredFlags.set(2);
    this.onMutation();
    this.moduleLocalName = moduleLocalName;
    return this;
  }


  @Override
  public BasicAddPhotoRowModel resourceBizType(int resourceBizType) {
    this.onMutation();
    this.resourceBizType = resourceBizType;
    return this;
  }

  @Override
  public BasicAddPhotoRowModel customViewId(String customViewId) {
    this.onMutation();
    this.customViewId = customViewId;
    return this;
  }

  @Override
  public BasicAddPhotoRowModel onTakeMediaListener(BasicAddPhotoRow.OnTakeMediaListener onTakeMediaListener) {
    this.onMutation();
    this.onTakeMediaListener = onTakeMediaListener;
    return this;
  }

  @Override
  public BasicAddPhotoRowModel resourceType(int resourceType) {
    this.onMutation();
    this.resourceType = resourceType;
    return this;
  }

  @Override
  public BasicAddPhotoRowModel showAlbum(boolean showAlbum) {
    this.onMutation();
    this.showAlbum = showAlbum;
    return this;
  }

  @Override
  public BasicAddPhotoRowModel onlyShowAppAlbum(boolean onlyShowAppAlbum) {
    this.onMutation();
    this.onlyShowAppAlbum = onlyShowAppAlbum;
    return this;
  }

  @Override
  public BasicAddPhotoRowModel projectId(long projectId) {
    this.onMutation();
    this.projectId = projectId;
    return this;
  }
}
