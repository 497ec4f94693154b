/*
 * Describes one BasicIssueEditTextWithAudioRow for an Epoxy list. Chained setters record the row's
 * title, description, audio list, flags and listeners, each after calling onMutation, and
 * buildView creates the row in code at full width. On bind, applyAttributes pushes every property
 * to the view, or applyChanges pushes only the ones that differ when a previous model of this
 * class is given. Afterwards bindRow validates the model and asks the view to refresh its
 * description, audio list, click listeners and recognition text. equals and hashCode use the same
 * values as the diff, with listeners compared only by presence, and unbind clears the view's
 * listeners.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView;

import java.util.List;

public class BasicIssueEditTextWithAudioRowModel
    extends EpoxyModel<BasicIssueEditTextWithAudioRow>
    implements BasicIssueEditTextWithAudioRowModelBuilder,
    GeneratedModel<BasicIssueEditTextWithAudioRow> {

  private boolean isKeyRequired = false;
  private String description = null;
  /**
   * Boxed flags start as null rather than false and reach the view as they are. equals treats null
   * and false as different, so a model that never sets a flag differs from one that sets it to
   * false.
   */
  private Boolean showEditText = null;
  /**
   * Raw list of audio items, compared with List.equals. A new list holding equal elements
   * therefore counts as unchanged, and applyChanges does not send it to the view again.
   */
  private List audioInfoList = null;
  private Boolean descClickable = null;
  private Boolean audioClickable = null;
  private Boolean showRecognizeAudioText = null;
  private int maxAudioNum = 0;
  private Boolean needNotifyUI = null;
  /**
   * Holds the title as text that is resolved against the view's Context only at bind time, through
   * toString(context).
   */
  private StringAttributeData title = new StringAttributeData(null);
  /**
   * Stored as a View.OnClickListener because setListener wraps the OnModelClickListener it
   * receives; passing null clears it.
   */
  private View.OnClickListener listener = null;
  private View.OnClickListener addAudioListener = null;
  private BaseMyMp3RecyclerView.NotifierListener onNotifierListener = null;
  private BasicIssueEditTextWithAudioRow.OnManagerListener onManagerListener = null;

    /**
     * Set whether the description of this Row is clickable.
     */
  @Override
  public BasicIssueEditTextWithAudioRowModel setDescClickable(Boolean descClickable) {
    // Each setter calls onMutation first, so Epoxy's state validation catches a change made after
    // the model was added to a controller.
    onMutation();
    this.descClickable = descClickable;
    return this;
  }

    /**
     * Set the description of this Row.
     */
  @Override
  public BasicIssueEditTextWithAudioRowModel setDescription(String description) {
    onMutation();
    this.description = description;
    return this;
  }

  public String getDescription() {
    return description;
  }

  @Override
  public BasicIssueEditTextWithAudioRowModel id(long key) {
    super.id(key);
    return this;
  }

  @Override
  public BasicIssueEditTextWithAudioRowModel setId(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public BasicIssueEditTextWithAudioRowModel setIsKeyRequired(boolean isKeyRequired) {
    // The view receives this flag through setAddIconVisible, so it decides whether the add icon is
    // shown.
    onMutation();
    this.isKeyRequired = isKeyRequired;
    return this;
  }

    @Override
    public BasicIssueEditTextWithAudioRowModel setListener(OnModelClickListener listener) {
        onMutation();
        if (listener == null) {
            this.listener = null;
        } else {
            // Wrapping turns the model-aware listener into a plain View.OnClickListener that the
            // view can hold. Each call creates a new wrapper, which equality does not notice
            // because listeners are compared only by being null or not.
            this.listener = new WrappedEpoxyModelClickListener(listener);
        }
        return this;
    }

  @Override
  public BasicIssueEditTextWithAudioRowModel setMaxAudioNum(int maxAudioNum) {
    onMutation();
    // Not range-checked here; unless set, the default 0 is pushed to the view.
    this.maxAudioNum = maxAudioNum;
    return this;
  }

  @Override
  public BasicIssueEditTextWithAudioRowModel setNeedNotifyUI(Boolean needNotifyUI) {
    // needNotifyUI drives view.resetAudioRecycler rather than a plain setter. applyChanges makes
    // that call only when the value differs from the previous model's.
    onMutation();
    this.needNotifyUI = needNotifyUI;
    return this;
  }

  @Override
  public BasicIssueEditTextWithAudioRowModel setOnManagerListener(
      BasicIssueEditTextWithAudioRow.OnManagerListener onManagerListener) {
    onMutation();
    this.onManagerListener = onManagerListener;
    return this;
  }

  @Override
  public BasicIssueEditTextWithAudioRowModel setOnNotifierListener(
      BaseMyMp3RecyclerView.NotifierListener onNotifierListener) {
    onMutation();
    this.onNotifierListener = onNotifierListener;
    return this;
  }

  @Override
  public BasicIssueEditTextWithAudioRowModel setShowEditText(Boolean showEditText) {
    onMutation();
    this.showEditText = showEditText;
    return this;
  }

  @Override
  public BasicIssueEditTextWithAudioRowModel setShowRecognizeAudioText(Boolean showRecognizeAudioText) {
    onMutation();
    this.showRecognizeAudioText = showRecognizeAudioText;
    return this;
  }

    @Override
    public BasicIssueEditTextWithAudioRowModel setAddAudioListener(OnModelClickListener addAudioListener) {
        onMutation();
        if (addAudioListener == null) {
            this.addAudioListener = null;
        } else {
            this.addAudioListener = new WrappedEpoxyModelClickListener(addAudioListener);
        }
        return this;
    }

  @Override
  public BasicIssueEditTextWithAudioRowModel setAudioClickable(Boolean audioClickable) {
    onMutation();
    this.audioClickable = audioClickable;
    return this;
  }

  @Override
  public BasicIssueEditTextWithAudioRowModel setAudioInfoList(List audioInfoList) {
    onMutation();
    this.audioInfoList = audioInfoList;
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // The row has no layout resource because buildView creates it in code, so this method throws
    // whenever it is reached.
    throw new UnsupportedOperationException(
        "Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public BasicIssueEditTextWithAudioRowModel setTitle(CharSequence title) {
    onMutation();
    // Updates the held StringAttributeData in place instead of replacing it, so the title field is
    // never null.
    this.title.setValue(title);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // After the model is registered with the controller, this lets Epoxy record its state so that
    // later changes can be detected during validation.
    addWithDebugValidation(controller);
  }

  @Override
  public BasicIssueEditTextWithAudioRow buildView(ViewGroup parent) {
    BasicIssueEditTextWithAudioRow view = new BasicIssueEditTextWithAudioRow(parent.getContext());
    // MATCH_PARENT width with WRAP_CONTENT height: the row fills the list's width and grows with
    // its content.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,
        ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void bind(BasicIssueEditTextWithAudioRow object) {
    applyAttributes(object);
  }

  @Override
  public void bind(BasicIssueEditTextWithAudioRow object, EpoxyModel<?> previousModel) {
    applyChanges(object, previousModel);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder objectHolder, BasicIssueEditTextWithAudioRow object, int position) {
    bindRowWithPayloads(objectHolder, object, position);
  }

  @Override
  public void handlePostBind(BasicIssueEditTextWithAudioRow object, int position) {
    bindRow(object, position);
  }

  @Override
  public void unbind(BasicIssueEditTextWithAudioRow object) {
    unbindRow(object);
  }

  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    // Returning the full span count makes the row take a whole line in a grid layout.
    return spanCount;
  }

  @Override
  protected int getViewType() {
    // This row has no layout id, so 0 is returned instead of a layout-based view type.
    return 0;
  }

    public BasicIssueEditTextWithAudioRowModel() {}

  public void applyAttributes(BasicIssueEditTextWithAudioRow object) {
    // super.bind runs before the setters, and the view receives values in the order below. For
    // example, resetAudioRecycler(needNotifyUI) runs before setMaxAudioNum and setAudioInfoList,
    // so the audio list arrives after the reset and after the limit is set.
    super.bind(object);
    object.setShowEditText(showEditText);
    object.setTitle(title.toString(object.getContext()));
    object.setDescription(description);
    object.setAddAudioListener(addAudioListener);
    object.setOnNotifierListener(onNotifierListener);
    object.setShowRecognizeAudioText(showRecognizeAudioText);
    object.resetAudioRecycler(needNotifyUI);
    object.setOnManagerListener(onManagerListener);
    object.setAudioClickable(audioClickable);
    object.setListener(listener);
    object.setDescClickable(descClickable);
    object.setMaxAudioNum(maxAudioNum);
    object.setAddIconVisible(isKeyRequired);
    object.setAudioInfoList(audioInfoList);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BasicIssueEditTextWithAudioRowModel)) return false;
    if (!super.equals(o)) return false;
    BasicIssueEditTextWithAudioRowModel that = (BasicIssueEditTextWithAudioRowModel) o;
    if (isKeyRequired != that.isKeyRequired) return false;
    if (description != null ? !description.equals(that.description) : that.description != null) return false;
    if (showEditText != null ? !showEditText.equals(that.showEditText) : that.showEditText != null) return false;
    if (audioInfoList != null ? !audioInfoList.equals(that.audioInfoList) : that.audioInfoList != null) return false;
    if (descClickable != null ? !descClickable.equals(that.descClickable) : that.descClickable != null) return false;
    if (audioClickable != null ? !audioClickable.equals(that.audioClickable) : that.audioClickable != null) return false;
    if (showRecognizeAudioText != null ? !showRecognizeAudioText.equals(that.showRecognizeAudioText) : that.showRecognizeAudioText != null) return false;
    if (maxAudioNum != that.maxAudioNum) return false;
    if (needNotifyUI != null ? !needNotifyUI.equals(that.needNotifyUI) : that.needNotifyUI != null) return false;
    if (title != null ? !title.equals(that.title) : that.title != null) return false;
    // Listeners count only by presence, so two models holding different non-null listeners compare
    // equal. This matches applyChanges, which reapplies a listener only when it appears or
    // disappears.
    if ((listener == null) != (that.listener == null)) return false;
    if ((addAudioListener == null) != (that.addAudioListener == null)) return false;
    if ((onNotifierListener == null) != (that.onNotifierListener == null)) return false;
    if ((onManagerListener == null) != (that.onManagerListener == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals so that equal models hash alike: each value field adds its own hash, and each
    // listener adds 1 when set and 0 otherwise.
    int result = super.hashCode();
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (isKeyRequired ? 1 : 0);
    result = 31 * result + (description != null ? description.hashCode() : 0);
    result = 31 * result + (showEditText != null ? showEditText.hashCode() : 0);
    result = 31 * result + (audioInfoList != null ? audioInfoList.hashCode() : 0);
    result = 31 * result + (descClickable != null ? descClickable.hashCode() : 0);
    result = 31 * result + (audioClickable != null ? audioClickable.hashCode() : 0);
    result = 31 * result + (showRecognizeAudioText != null ? showRecognizeAudioText.hashCode() : 0);
    result = 31 * result + maxAudioNum;
    result = 31 * result + (needNotifyUI != null ? needNotifyUI.hashCode() : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (listener != null ? 1 : 0);
    result = 31 * result + (addAudioListener != null ? 1 : 0);
    result = 31 * result + (onNotifierListener != null ? 1 : 0);
    result = 31 * result + (onManagerListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints every field with a type suffix, then appends the base model's text, for debug output.
    return "BasicIssueEditTextWithAudioRowModel_{" + 
        "isKeyRequired_Boolean=" + isKeyRequired +
        ", description_String=" + description +
        ", showEditText_Boolean=" + showEditText +
        ", audioInfoList_List=" + audioInfoList +
        ", descClickable_Boolean=" + descClickable +
        ", audioClickable_Boolean=" + audioClickable +
        ", showRecognizeAudioText_Boolean=" + showRecognizeAudioText +
        ", maxAudioNum_Int=" + maxAudioNum +
        ", needNotifyUI_Boolean=" + needNotifyUI +
        ", title_StringAttributeData=" + title +
        ", listener_OnClickListener=" + listener +
        ", addAudioListener_OnClickListener=" + addAudioListener +
        ", onNotifierListener_OnNotifierListener=" + onNotifierListener +
        ", onManagerListener_OnManagerListener=" + onManagerListener +
        "}" + super.toString();
  }

  public void bindRow(BasicIssueEditTextWithAudioRow object, int position) {
    // First rejects a model that changed during binding. Then, with all setters already applied,
    // it asks the view to rebuild its description, audio list, click listeners and recognition
    // text, in that order.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    object.updateDescriptionView();
    object.updateAudioInfoList();
    object.setupClickListeners();
    object.updateRecognizeView();
  }

  public void bindRowWithPayloads(EpoxyViewHolder holder, BasicIssueEditTextWithAudioRow object, int position) {
    // Only validates here, running the same check as bindRow but before binding, with a message
    // naming that stage.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public void unbindRow(BasicIssueEditTextWithAudioRow object) {
    // Clears the four listeners so that a recycled view keeps no callbacks from this model. Plain
    // values stay on the view and are overwritten at the next bind.
    super.unbind(object);
    object.setListener(null);
    object.setAddAudioListener(null);
    object.setOnNotifierListener(null);
    object.setOnManagerListener(null);
  }

  public void applyChanges(BasicIssueEditTextWithAudioRow object,
      EpoxyModel<?> previousModel) {
    // Without a previous model of this class there is nothing to diff against, so every property
    // is applied.
    if (!(previousModel instanceof BasicIssueEditTextWithAudioRowModel)) {
      applyAttributes(object);
      return;
    }
    BasicIssueEditTextWithAudioRowModel that = (BasicIssueEditTextWithAudioRowModel) previousModel;
    super.bind(object);
    // Each property below is pushed only when it differs from the previous model's value. For
    // example, a previous maxAudioNum of 3 and a current one of 5 calls setMaxAudioNum(5), while
    // an unchanged description "a" is skipped and the view keeps what it already shows.
    if (this.showEditText != null ? !this.showEditText.equals(that.showEditText) : that.showEditText != null) {
      object.setShowEditText(this.showEditText);
    }
    if (this.title != null ? !this.title.equals(that.title) : that.title != null) {
      object.setTitle(this.title.toString(object.getContext()));
    }
    if (this.description != null ? !this.description.equals(that.description) : that.description != null) {
      object.setDescription(this.description);
    }
    // A listener is reapplied only when one side is null and the other is not; when both are set,
    // the view keeps the listener it already has.
    if ((this.addAudioListener == null) != (that.addAudioListener == null)) {
      object.setAddAudioListener(this.addAudioListener);
    }
    if ((this.onNotifierListener == null) != (that.onNotifierListener == null)) {
      object.setOnNotifierListener(this.onNotifierListener);
    }
    if (this.showRecognizeAudioText != null ? !this.showRecognizeAudioText.equals(that.showRecognizeAudioText) : that.showRecognizeAudioText != null) {
      object.setShowRecognizeAudioText(this.showRecognizeAudioText);
    }
    if (this.needNotifyUI != null ? !this.needNotifyUI.equals(that.needNotifyUI) : that.needNotifyUI != null) {
      object.resetAudioRecycler(this.needNotifyUI);
    }
    if ((this.onManagerListener == null) != (that.onManagerListener == null)) {
      object.setOnManagerListener(this.onManagerListener);
    }
    if (this.audioClickable != null ? !this.audioClickable.equals(that.audioClickable) : that.audioClickable != null) {
      object.setAudioClickable(this.audioClickable);
    }
    if ((this.listener == null) != (that.listener == null)) {
      object.setListener(this.listener);
    }
    if (this.descClickable != null ? !this.descClickable.equals(that.descClickable) : that.descClickable != null) {
      object.setDescClickable(this.descClickable);
    }
    if (this.maxAudioNum != that.maxAudioNum) {
      object.setMaxAudioNum(this.maxAudioNum);
    }
    if (this.isKeyRequired != that.isKeyRequired) {
      object.setAddIconVisible(this.isKeyRequired);
    }
    if (this.audioInfoList != null ? !this.audioInfoList.equals(that.audioInfoList) : that.audioInfoList != null) {
      object.setAudioInfoList(this.audioInfoList);
    }
  }
}
