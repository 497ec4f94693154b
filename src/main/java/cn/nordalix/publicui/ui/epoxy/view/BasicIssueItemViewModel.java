/*
 * Holds the settings for one BasicIssueItemView row in an Epoxy list and copies them onto that
 * view, which buildView creates in code at full width. Chained setters fill the fields before the
 * model is added to a controller. addTo records the model's state, and the pre- and post-bind
 * hooks check that it has not changed since. bind writes either every value or only those that
 * differ from the previous model, then postBind asks the view to refresh itself and unbind clears
 * the custom listener. equals and hashCode cover the same fields, so Epoxy's diffing and its
 * change checks both depend on them.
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

public class BasicIssueItemViewModel
    extends EpoxyModel
    implements GeneratedModel, BasicEditTextRowModelBuilder {
  /**
   * Set through enabled(boolean) and passed to setLastItem; false by default.
   */
  private boolean lastItem_Boolean;
  private Float titleWeight_Float;
  /**
   * Set by resultText and read back by getResultText; null until set, and null is passed to the
   * view as is.
   */
  private String resultText_String;
  private String noResultHintText_String;
  /**
   * Set by fieldInputType and passed to setResultTextColor, including when it is null.
   */
  private Integer resultTextColor_Integer;
  /**
   * Set by isKeyRequired and shown on the view through setIconVisible.
   */
  private boolean isKeyRequired_Boolean;
  /**
   * Boxed so that null, the default, can reach setClickable as its own value.
   */
  private Boolean clickable_Boolean;
  /**
   * Written both by listener(), directly, and by onDescription(), wrapped, so whichever runs last
   * wins.
   */
  private View.OnClickListener listener_OnClickListener;
  /**
   * Set by maxLength and passed to setCustomImageId.
   */
  private Integer customImageId_Integer;
  /**
   * Holds either text or a string resource id. title and inputTypeRes both write here, so the last
   * call wins, and the value becomes a String only at bind time, using the view's context.
   */
  private StringAttributeData nameTitle_StringAttributeData;
  /**
   * Set by onBind as a wrapped model click listener; equals, hashCode and applyChanges look only
   * at whether it is null.
   */
  private View.OnClickListener customListener_OnClickListener;

  /**
   * Starts with every attribute unset: the two primitives false, boxed values and listeners null,
   * and an empty StringAttributeData so title setters can write into it without a null check.
   */
  public BasicIssueItemViewModel() {
    super();
    this.lastItem_Boolean = false;
    this.titleWeight_Float = null;
    this.resultText_String = null;
    this.noResultHintText_String = null;
    this.resultTextColor_Integer = null;
    this.isKeyRequired_Boolean = false;
    this.clickable_Boolean = null;
    this.listener_OnClickListener = null;
    this.customImageId_Integer = null;
    this.nameTitle_StringAttributeData = new StringAttributeData(null);
    this.customListener_OnClickListener = null;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returns the whole span count so the row fills its grid line, for example 3 of 3 spans in a
    // three-column grid.
    return totalSpanCount;
  }

  @Override
  protected int getDefaultLayout() {
    // The view comes from buildView, so there is no layout resource to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  protected int getViewType() {
    // A fixed type keeps Epoxy from deriving the type from the layout, which would reach the
    // throwing getDefaultLayout.
    return 0;
  }

  /**
   * Stores the argument as the custom image id, which applyToView later passes to
   * setCustomImageId.
   */
  @Override
  public BasicIssueItemViewModel maxLength(Integer customImageId) {
    // Every setter calls onMutation() before writing its field and returns this, so calls can be chained.
    onMutation();
    this.customImageId_Integer = customImageId;
    return this;
  }

  @Override
  public BasicIssueItemViewModel onBind(OnModelClickListener customListener) {
    onMutation();
    // Wrapping turns the model click listener into a plain View.OnClickListener the view can hold;
    // null clears it.
    if (customListener == null) {
      this.customListener_OnClickListener = null;
    } else {
      this.customListener_OnClickListener = new WrappedEpoxyModelClickListener<>(customListener);
    }
    return this;
  }

  /**
   * Delegates to EpoxyModel and only narrows the return type so a chain keeps this class; the
   * id(CharSequence) overload below does the same.
   */
  @Override
  public BasicIssueItemViewModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public BasicIssueItemViewModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public BasicIssueItemViewModel isKeyRequired(boolean isKeyRequired) {
    onMutation();
    this.isKeyRequired_Boolean = isKeyRequired;
    return this;
  }

  @Override
  public BasicIssueItemViewModel enabled(boolean lastItem) {
    onMutation();
    this.lastItem_Boolean = lastItem;
    return this;
  }

  @Override
  public BasicIssueItemViewModel listener(View.OnClickListener listener) {
    onMutation();
    this.listener_OnClickListener = listener;
    return this;
  }

  /**
   * Shares its field with listener(), so calling one replaces whatever the other stored.
   */
  @Override
  public BasicIssueItemViewModel onDescription(OnModelClickListener listener) {
    onMutation();
    if (listener == null) {
      this.listener_OnClickListener = null;
    } else {
      this.listener_OnClickListener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public BasicIssueItemViewModel inputTypeRes(int text) {
    onMutation();
    this.nameTitle_StringAttributeData.setValue(text);
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder previouslyBoundModel, Object viewToBind,
      int position) {
    bindModelChangedBetweenAddAndBind(previouslyBoundModel, (BasicIssueItemView) viewToBind, position);
  }

  @Override
  public BasicIssueItemViewModel title(CharSequence text) {
    onMutation();
    this.nameTitle_StringAttributeData.setValue(text);
    return this;
  }

  @Override
  public BasicIssueItemViewModel noResultHintText(String noResultHintText) {
    onMutation();
    this.noResultHintText_String = noResultHintText;
    return this;
  }

  @Override
  public BasicIssueItemViewModel resultText(String resultText) {
    onMutation();
    this.resultText_String = resultText;
    return this;
  }

  public String getResultText() {
    return this.resultText_String;
  }

  @Override
  public BasicIssueItemViewModel fieldInputType(Integer resultTextColor) {
    onMutation();
    this.resultTextColor_Integer = resultTextColor;
    return this;
  }

  @Override
  public void handlePostBind(Object viewToBind, int position) {
    postBind((BasicIssueItemView) viewToBind, position);
  }

  /**
   * Runs after every setter in bind, so the three update calls see final values; the check first
   * confirms that nothing mutated the model during bind.
   */
  public void postBind(BasicIssueItemView viewToBind, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    viewToBind.updateResultView();
    viewToBind.updateClickState();
    viewToBind.updateCustomImage();
  }

  /**
   * Only performs the check; the replaced holder is not used.
   */
  public void bindModelChangedBetweenAddAndBind(EpoxyViewHolder modelBeingReplaced, BasicIssueItemView viewToBind,
      int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Clears the custom listener so a recycled view no longer holds this model's wrapper; the other
   * attributes stay until the next bind overwrites them.
   */
  public void unbindView(BasicIssueItemView viewToUnbind) {
    super.unbind(viewToUnbind);
    viewToUnbind.setCustomListener((View.OnClickListener)null);
  }

  @Override
  public void addTo(EpoxyController helper) {
    super.addTo(helper);
    addWithDebugValidation(helper);
  }

  @Override
  public void bind(Object view) {
    applyToView((BasicIssueItemView) view);
  }

  @Override
  public void bind(Object view, EpoxyModel previousModel) {
    applyChanges((BasicIssueItemView) view, previousModel);
  }

  /**
   * Writes all eleven attributes, nulls included, so a recycled view keeps nothing from the model
   * bound to it before.
   */
  public void applyToView(BasicIssueItemView viewToBind) {
    super.bind(viewToBind);
    viewToBind.setNoResultHintText(this.noResultHintText_String);
    viewToBind.setCustomListener(this.customListener_OnClickListener);
    viewToBind.setResultText(this.resultText_String);
    viewToBind.setCustomImageId(this.customImageId_Integer);
    viewToBind.setTitleWeight(this.titleWeight_Float);
    viewToBind.setClickable(this.clickable_Boolean);
    viewToBind.setNameTitle(this.nameTitle_StringAttributeData.toString(viewToBind.getContext()));
    viewToBind.setListener(this.listener_OnClickListener);
    viewToBind.setLastItem(this.lastItem_Boolean);
    viewToBind.setIconVisible(this.isKeyRequired_Boolean);
    viewToBind.setResultTextColor(this.resultTextColor_Integer);
  }

  // Only pushes the attributes that differ from the previously bound model.
  public void applyChanges(BasicIssueItemView viewToBind, EpoxyModel previousModelObj) {
    // A model of another class may have left any state on the view, so every value is written.
    if (!(previousModelObj instanceof BasicIssueItemViewModel)) {
      applyToView(viewToBind);
      return;
    }
    BasicIssueItemViewModel that = (BasicIssueItemViewModel) previousModelObj;
    // The base bind still runs even when none of the attributes below changed.
    super.bind(viewToBind);
    if ((noResultHintText_String != null ? !noResultHintText_String.equals(that.noResultHintText_String) : that.noResultHintText_String != null)) {
      viewToBind.setNoResultHintText(noResultHintText_String);
    }
    // Only a switch between set and unset reaches the view; if both models have a custom listener,
    // the view keeps the one bound earlier.
    if ((customListener_OnClickListener == null) != (that.customListener_OnClickListener == null)) {
      viewToBind.setCustomListener(customListener_OnClickListener);
    }
    if ((resultText_String != null ? !resultText_String.equals(that.resultText_String) : that.resultText_String != null)) {
      viewToBind.setResultText(resultText_String);
    }
    if ((customImageId_Integer != null ? !customImageId_Integer.equals(that.customImageId_Integer) : that.customImageId_Integer != null)) {
      viewToBind.setCustomImageId(customImageId_Integer);
    }
    if ((titleWeight_Float != null ? !titleWeight_Float.equals(that.titleWeight_Float) : that.titleWeight_Float != null)) {
      viewToBind.setTitleWeight(titleWeight_Float);
    }
    if ((clickable_Boolean != null ? !clickable_Boolean.equals(that.clickable_Boolean) : that.clickable_Boolean != null)) {
      viewToBind.setClickable(clickable_Boolean);
    }
    // The title is resolved with the view's context only when the title data differs.
    if ((nameTitle_StringAttributeData != null ? !nameTitle_StringAttributeData.equals(that.nameTitle_StringAttributeData) : that.nameTitle_StringAttributeData != null)) {
      viewToBind.setNameTitle(nameTitle_StringAttributeData.toString(viewToBind.getContext()));
    }
    // Unlike the custom listener, this one is compared with equals, so a different listener object
    // counts as a change and is rebound.
    if ((listener_OnClickListener != null ? !listener_OnClickListener.equals(that.listener_OnClickListener) : that.listener_OnClickListener != null)) {
      viewToBind.setListener(listener_OnClickListener);
    }
    if (lastItem_Boolean != that.lastItem_Boolean) {
      viewToBind.setLastItem(lastItem_Boolean);
    }
    if (isKeyRequired_Boolean != that.isKeyRequired_Boolean) {
      viewToBind.setIconVisible(isKeyRequired_Boolean);
    }
    if ((resultTextColor_Integer != null ? !resultTextColor_Integer.equals(that.resultTextColor_Integer) : that.resultTextColor_Integer != null)) {
      viewToBind.setResultTextColor(resultTextColor_Integer);
    }
  }

  @Override
  public BasicIssueItemView buildView(ViewGroup parent) {
    // Width matches the parent and height wraps the content, and margin parameters leave room for
    // margins.
    BasicIssueItemView view = new BasicIssueItemView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void unbind(Object object) {
    BasicIssueItemView castedHolder = (BasicIssueItemView) object;
    unbindView(castedHolder);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof BasicIssueItemViewModel)) return false;
    // super.equals compares the base model's own state, such as its id.
    if (!super.equals(o)) return false;

    BasicIssueItemViewModel that = (BasicIssueItemViewModel) o;

    if (lastItem_Boolean != that.lastItem_Boolean) return false;
    if ((titleWeight_Float != null ? !titleWeight_Float.equals(that.titleWeight_Float) : that.titleWeight_Float != null)) return false;
    if ((resultText_String != null ? !resultText_String.equals(that.resultText_String) : that.resultText_String != null)) return false;
    if ((noResultHintText_String != null ? !noResultHintText_String.equals(that.noResultHintText_String) : that.noResultHintText_String != null)) return false;
    if ((resultTextColor_Integer != null ? !resultTextColor_Integer.equals(that.resultTextColor_Integer) : that.resultTextColor_Integer != null)) return false;
    if (isKeyRequired_Boolean != that.isKeyRequired_Boolean) return false;
    if ((clickable_Boolean != null ? !clickable_Boolean.equals(that.clickable_Boolean) : that.clickable_Boolean != null)) return false;
    // This listener is compared with its own equals, unlike the custom listener below.
    if ((listener_OnClickListener != null ? !listener_OnClickListener.equals(that.listener_OnClickListener) : that.listener_OnClickListener != null)) return false;
    if ((customImageId_Integer != null ? !customImageId_Integer.equals(that.customImageId_Integer) : that.customImageId_Integer != null)) return false;
    if ((nameTitle_StringAttributeData != null ? !nameTitle_StringAttributeData.equals(that.nameTitle_StringAttributeData) : that.nameTitle_StringAttributeData != null)) return false;
    // The custom listener only counts by whether it is set.
    if ((customListener_OnClickListener == null) != (that.customListener_OnClickListener == null)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 31 and adds the next field's hash. For example, with a super hash of
    // 1 and every field unset, the four zero slots leave 31^4 = 923521, and each later null or
    // false adds 0; int overflow just wraps.
    int result = super.hashCode();
    // Four slots that always contribute zero.
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (lastItem_Boolean ? 1 : 0);
    result = 31 * result + (titleWeight_Float != null ? titleWeight_Float.hashCode() : 0);
    result = 31 * result + (resultText_String != null ? resultText_String.hashCode() : 0);
    result = 31 * result + (noResultHintText_String != null ? noResultHintText_String.hashCode() : 0);
    result = 31 * result + (resultTextColor_Integer != null ? resultTextColor_Integer.hashCode() : 0);
    result = 31 * result + (isKeyRequired_Boolean ? 1 : 0);
    result = 31 * result + (clickable_Boolean != null ? clickable_Boolean.hashCode() : 0);
    result = 31 * result + (listener_OnClickListener != null ? listener_OnClickListener.hashCode() : 0);
    result = 31 * result + (customImageId_Integer != null ? customImageId_Integer.hashCode() : 0);
    result = 31 * result + ((nameTitle_StringAttributeData != null ? nameTitle_StringAttributeData.hashCode() : 0));
    // Mirrors equals: only whether the custom listener is set changes the hash, so a fresh wrapper
    // does not fail the change checks.
    result = 31 * result + ((customListener_OnClickListener != null) ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Appends the base model's text after the field list.
    return "BasicIssueItemViewModel_{" +
        "lastItem_Boolean=" + lastItem_Boolean +
        ", titleWeight_Float=" + titleWeight_Float +
        ", resultText_String=" + resultText_String +
        ", noResultHintText_String=" + noResultHintText_String +
        ", resultTextColor_Integer=" + resultTextColor_Integer +
        ", isKeyRequired_Boolean=" + isKeyRequired_Boolean +
        ", clickable_Boolean=" + clickable_Boolean +
        ", listener_OnClickListener=" + listener_OnClickListener +
        ", customImageId_Integer=" + customImageId_Integer +
        ", nameTitle_StringAttributeData=" + nameTitle_StringAttributeData +
        ", customListener_OnClickListener=" + customListener_OnClickListener +
        "}" + super.toString();
  }

  @Override
  public BasicIssueItemViewModel clickable(Boolean clickable) {
    onMutation();
    this.clickable_Boolean = clickable;
    return this;
  }
}
