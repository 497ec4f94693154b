/*
 * Describes one BasicSignatureRow for an Epoxy list; setters record a module name, two resource
 * numbers, flags, a PhotoInfo, a title and a change listener, each after calling onMutation. The
 * module name is mandatory: path() records it in assignedFlags, and addTo throws if it was never
 * set. On bind, either every property or only those that differ from a previous model of this
 * class reach the view. After binding, the view prepares its photo save path, click listeners and
 * photo display, and equality and hashing cover the same values, with the listener compared only
 * by presence.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;

import cn.nordalix.bizbase.entity.PhotoInfo;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

public class BasicSignatureRowModel
    extends EpoxyModel<BasicSignatureRow>
    implements BasicSignatureRowModelBuilder,
    GeneratedModel<BasicSignatureRow> {

  /**
   * Bit 0 records that path() supplied moduleLocalName, and addTo reads it to enforce that
   * required value.
   */
  private final BitSet assignedFlags = new BitSet(9);
  /**
   * No default: the name stays null until path() is called, and path() refuses null. A model for
   * which addTo returns normally therefore always has a non-null name.
   */
  private String moduleLocalName;
  /**
   * Receives the value given to iconResId and reaches the view through setResourceType.
   */
  private int resourceType = 0;
  /**
   * Receives the value given to hintResId and reaches the view through setResourceBizType.
   */
  private int resourceBizType = 0;
  private boolean isKeyRequired = false;
  private Boolean clickable = null;
  private Boolean canEditPhotoInfo = null;
  private PhotoInfo photoInfo = null;
  private StringAttributeData title = new StringAttributeData(null);
  private BasicSignatureRow.OnSignatureChangeListener onSignatureChangeListener = null;

  @Override
  public BasicSignatureRowModel enableSignature(Boolean canEditPhotoInfo) {
    onMutation();
    this.canEditPhotoInfo = canEditPhotoInfo;
    return this;
  }

  /**
   * Set whether to allow click for this Row.
   * <p>
   * 设置是否允许点击该 Row
   */

  @Override
  public BasicSignatureRowModel clickable(Boolean clickable) {
    onMutation();
    this.clickable = clickable;
    return this;
  }

  @Override
  public BasicSignatureRowModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public BasicSignatureRowModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public BasicSignatureRowModel isKeyRequired(boolean isKeyRequired) {
    onMutation();
    this.isKeyRequired = isKeyRequired;
    return this;
  }

  /**
   * Set the local name of the module
   * <p>
   * 设置使用该控件的模块的locaName
   */

  @Override
  public BasicSignatureRowModel path(String moduleLocalName) {
    // Checked before onMutation and before the flag is set, so a null argument leaves the model
    // unchanged.
    if (moduleLocalName == null) {
      throw new IllegalArgumentException("moduleLocalName cannot be null");
    }
    assignedFlags.set(0);
    onMutation();
    this.moduleLocalName = moduleLocalName;
    return this;
  }

  @Override
  public BasicSignatureRowModel signatureListener(BasicSignatureRow.OnSignatureChangeListener signatureListener) {
    // Stored as given, without wrapping; the view receives it directly and unbind clears it.
    onMutation();
    this.onSignatureChangeListener = signatureListener;
    return this;
  }

  /**
   * Set photoInfo for the Signature Row
   * <p>
   * 设置该Row中签字PhotoId信息
   */

  @Override
  public BasicSignatureRowModel photoInfo(PhotoInfo photoInfo) {
    // Compared with PhotoInfo.equals in both equals and applyChanges, so a distinct PhotoInfo that
    // compares equal is not sent to the view again.
    onMutation();
    this.photoInfo = photoInfo;
    return this;
  }

  @Override
  public BasicSignatureRowModel hintResId(int hintResId) {
    onMutation();
    this.resourceBizType = hintResId;
    return this;
  }

  @Override
  public BasicSignatureRowModel iconResId(int iconResId) {
    onMutation();
    this.resourceType = iconResId;
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // The row is built in code by buildView, so this layout lookup always throws.
    throw new UnsupportedOperationException(
        "Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public BasicSignatureRowModel title(CharSequence title) {
    onMutation();
    this.title.setValue(title);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // A model for which path() was never called fails here with IllegalStateException. The check
    // runs after super.addTo and the debug validation.
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedFlags.get(0)) {
      throw new IllegalStateException("A value is required for setModuleLocalName");
    }
  }

  @Override
  public BasicSignatureRow buildView(ViewGroup parent) {
    BasicSignatureRow view = new BasicSignatureRow(parent.getContext());
    // The row fills the list's width and wraps its content vertically.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,
        ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void bind(BasicSignatureRow object) {
    applyAttributes(object);
  }

  @Override
  public void bind(BasicSignatureRow object, EpoxyModel<?> previousModel) {
    applyChanges(object, previousModel);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder objectHolder, BasicSignatureRow object, int position) {
    bindRowWithPayloads(objectHolder, object, position);
  }

  @Override
  public void handlePostBind(BasicSignatureRow object, int position) {
    bindRow(object, position);
  }

  @Override
  public void unbind(BasicSignatureRow object) {
    unbindRow(object);
  }

  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    // The full span count keeps the row on a line of its own in a grid.
    return spanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }

    public BasicSignatureRowModel() {}

  public void applyAttributes(BasicSignatureRow object) {
    // super.bind runs first, then the values reach the view in this order, with the title resolved
    // against the view's Context and the PhotoInfo applied last.
    super.bind(object);
    object.setCanEditPhotoInfo(canEditPhotoInfo);
    object.setResourceBizType(resourceBizType);
    object.setModuleLocalName(moduleLocalName);
    object.setClickable(clickable);
    object.setResourceType(resourceType);
    object.setTitle(title.toString(object.getContext()));
    object.setOnSignatureChangeListener(onSignatureChangeListener);
    object.setEditIconVisible(isKeyRequired);
    object.setPhotoInfo(photoInfo);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BasicSignatureRowModel)) return false;
    if (!super.equals(o)) return false;
    BasicSignatureRowModel that = (BasicSignatureRowModel) o;
    if (moduleLocalName != null ? !moduleLocalName.equals(that.moduleLocalName) : that.moduleLocalName != null) return false;
    if (resourceType != that.resourceType) return false;
    if (resourceBizType != that.resourceBizType) return false;
    if (isKeyRequired != that.isKeyRequired) return false;
    if (clickable != null ? !clickable.equals(that.clickable) : that.clickable != null) return false;
    if (canEditPhotoInfo != null ? !canEditPhotoInfo.equals(that.canEditPhotoInfo) : that.canEditPhotoInfo != null) return false;
    if (photoInfo != null ? !photoInfo.equals(that.photoInfo) : that.photoInfo != null) return false;
    if (title != null ? !title.equals(that.title) : that.title != null) return false;
    // The listener counts only by presence, so swapping one non-null listener for another keeps
    // the models equal.
    if ((onSignatureChangeListener == null) != (that.onSignatureChangeListener == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Follows equals: value fields add their hashes, and the listener adds 1 when set and 0
    // otherwise.
    int result = super.hashCode();
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (moduleLocalName != null ? moduleLocalName.hashCode() : 0);
    result = 31 * result + resourceType;
    result = 31 * result + resourceBizType;
    result = 31 * result + (isKeyRequired ? 1 : 0);
    result = 31 * result + (clickable != null ? clickable.hashCode() : 0);
    result = 31 * result + (canEditPhotoInfo != null ? canEditPhotoInfo.hashCode() : 0);
    result = 31 * result + (photoInfo != null ? photoInfo.hashCode() : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (onSignatureChangeListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BasicSignatureRowModel_{" + 
        "moduleLocalName_String=" + moduleLocalName +
        ", resourceType_Int=" + resourceType +
        ", resourceBizType_Int=" + resourceBizType +
        ", isKeyRequired_Boolean=" + isKeyRequired +
        ", clickable_Boolean=" + clickable +
        ", canEditPhotoInfo_Boolean=" + canEditPhotoInfo +
        ", photoInfo_PhotoInfo=" + photoInfo +
        ", title_StringAttributeData=" + title +
        ", onSignatureChangeListener_OnSignatureChangeListener=" + onSignatureChangeListener +
        "}" + super.toString();
  }

  public void bindRow(BasicSignatureRow object, int position) {
    // Runs only after the model is confirmed unchanged and all setters are applied. The view then
    // sets up its photo save path, wires click listeners and updates the displayed photo, in that
    // order, on every bind.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    object.initPhotoSavePath();
    object.setupClickListeners();
    object.updatePhotoDisplay();
  }

  public void bindRowWithPayloads(EpoxyViewHolder holder, BasicSignatureRow object, int position) {
    // Same validation as bindRow, done before binding with a message naming that stage.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public void unbindRow(BasicSignatureRow object) {
    // Only the signature listener is cleared; other values stay on the view until the next bind
    // overwrites them.
    super.unbind(object);
    object.setOnSignatureChangeListener(null);
  }

  public void applyChanges(BasicSignatureRow object, EpoxyModel<?> previousModel) {
    // With no previous model of this class to compare against, every property is applied.
    if (!(previousModel instanceof BasicSignatureRowModel)) {
      applyAttributes(object);
      return;
    }
    BasicSignatureRowModel that = (BasicSignatureRowModel) previousModel;
    super.bind(object);
    // Each property is sent again only when it changed. For example, a previous resourceType of 1
    // and a current one of 2 calls setResourceType(2), while equal titles skip setTitle, so the
    // Context is not used again.
    if (this.canEditPhotoInfo != null ? !this.canEditPhotoInfo.equals(that.canEditPhotoInfo) : that.canEditPhotoInfo != null) {
      object.setCanEditPhotoInfo(this.canEditPhotoInfo);
    }
    if (this.resourceBizType != that.resourceBizType) {
      object.setResourceBizType(this.resourceBizType);
    }
    if (this.moduleLocalName != null ? !this.moduleLocalName.equals(that.moduleLocalName) : that.moduleLocalName != null) {
      object.setModuleLocalName(this.moduleLocalName);
    }
    if (this.clickable != null ? !this.clickable.equals(that.clickable) : that.clickable != null) {
      object.setClickable(this.clickable);
    }
    if (this.resourceType != that.resourceType) {
      object.setResourceType(this.resourceType);
    }
    if (this.title != null ? !this.title.equals(that.title) : that.title != null) {
      object.setTitle(this.title.toString(object.getContext()));
    }
    // The listener is reapplied only when it goes from null to set or back; when both models hold
    // one, the view keeps its current listener.
    if ((this.onSignatureChangeListener == null) != (that.onSignatureChangeListener == null)) {
      object.setOnSignatureChangeListener(this.onSignatureChangeListener);
    }
    if (this.isKeyRequired != that.isKeyRequired) {
      object.setEditIconVisible(this.isKeyRequired);
    }
    if (this.photoInfo != null ? !this.photoInfo.equals(that.photoInfo) : that.photoInfo != null) {
      object.setPhotoInfo(this.photoInfo);
    }
  }
}
