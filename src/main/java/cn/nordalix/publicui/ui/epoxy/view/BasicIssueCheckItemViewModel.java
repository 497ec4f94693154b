/*
 * Epoxy model that creates a BasicIssueCheckItemView in code and copies nine row attributes onto
 * it: a title, result text and its color, a hint, three flags and two click listeners. Each setter
 * calls onMutation before writing. addTo registers the model and records its state, so the pre-
 * and post-bind hooks can throw if it changes afterwards. Binding pushes every attribute or, given
 * the previously bound model of this class, only those that differ; handlePostBind then asks the
 * view to refresh. equals and hashCode cover the same attributes, so Epoxy's diffing can tell rows
 * apart.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

public class BasicIssueCheckItemViewModel
    extends EpoxyModel<BasicIssueCheckItemView>
    implements GeneratedModel<BasicIssueCheckItemView>, CommonModelBuilder {

  /**
   * Attribute values pushed to the view in bind; null objects are handed to the view as null
   * rather than replaced by a default.
   */
  private boolean lastItem = false;
  private String resultText = null;
  private String noResultHintText = null;
  private Integer resultTextColor = null;
  /**
   * keyRequired reaches the view through setIconVisible, not through a setter of the same name.
   */
  private boolean keyRequired = false;
  /**
   * Boxed, so null, false and true are three distinct states in equals and in the diff bind.
   */
  private Boolean clickable = null;
  private OnClickListener listener = null;
  /**
   * Holds either plain text or a string resource, and is turned into text against the view's
   * Context only at bind time.
   */
  private StringAttributeData nameTitle = new StringAttributeData(null);
  /**
   * Compared only by whether it is null, in equals, in hashCode and in the diff bind.
   */
  private OnClickListener customListener = null;

  @Override
  public BasicIssueCheckItemViewModel setCustomListener(OnClickListener listener) {
    // Runs before the write, so if Epoxy rejects a change to a model already added to a
    // controller, the field keeps its old value.
    onMutation();
    this.customListener = listener;
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // The view is built in buildView, so no layout resource backs this model and asking for one
    // fails.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public BasicIssueCheckItemViewModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public BasicIssueCheckItemViewModel id(
      CharSequence json) {
    super.id(json);
    return this;
  }

  @Override
  public BasicIssueCheckItemViewModel setKeyRequired(
      boolean keyRequired) {
    onMutation();
    this.keyRequired = keyRequired;
    return this;
  }

  @Override
  public BasicIssueCheckItemViewModel setLastItem(
      boolean lastItem) {
    onMutation();
    this.lastItem = lastItem;
    return this;
  }

  @Override
  public BasicIssueCheckItemViewModel setListener(
      OnClickListener listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  @Override
  public BasicIssueCheckItemViewModel setNameTitle(
      CharSequence nameTitle) {
    onMutation();
    this.nameTitle.setValue(nameTitle);
    return this;
  }

  @Override
  public BasicIssueCheckItemViewModel setNoResultHintText(
      String noResultHintText) {
    onMutation();
    this.noResultHintText = noResultHintText;
    return this;
  }

  @Override
  public BasicIssueCheckItemViewModel setResultText(
      String resultText) {
    onMutation();
    this.resultText = resultText;
    return this;
  }

  @Override
  public BasicIssueCheckItemViewModel setClickable(
      Boolean clickable) {
    onMutation();
    this.clickable = clickable;
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // super.addTo registers the model; addWithDebugValidation then records its state, which
    // validateStateHasNotChangedSinceAdded compares against in the bind hooks.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyModel, BasicIssueCheckItemView view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(BasicIssueCheckItemView view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // These refresh calls come after bind has pushed every attribute, so the view refreshes with
    // all values already set.
    view.refreshResult();
    view.refreshClickState();
    view.applyCustomListener();
  }

  @Override
  public void unbind(BasicIssueCheckItemView view) {
    super.unbind(view);
    // Clears the custom listener so a recycled view no longer holds this model's callback.
    view.setCustomListener(null);
  }

  @Override
  public BasicIssueCheckItemView buildView(ViewGroup parent) {
    BasicIssueCheckItemView view = new BasicIssueCheckItemView(parent.getContext());
    view.setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the whole span count makes the row fill every column of a grid.
    return totalSpanCount;
  }

  @Override
  public void bind(BasicIssueCheckItemView view) {
    // Full bind, used on first bind and, from the diff bind below, whenever the previous model is
    // of a different class; every attribute is set regardless of its value.
    super.bind(view);
    view.setNoResultHintText(noResultHintText);
    view.setCustomListener(customListener);
    view.setResultText(resultText);
    view.setClickable(clickable);
    // nameTitle is resolved to text here with the view's Context, so a resource id becomes its
    // string.
    view.setNameTitle(nameTitle.toString(view.getContext()));
    view.setListener(listener);
    view.setLastItem(lastItem);
    view.setIconVisible(keyRequired);
    view.setResultTextColor(resultTextColor);
  }

  @Override
  public void bind(BasicIssueCheckItemView view, EpoxyModel<?> previouslyBoundModel) {
    // A previous model of another class offers nothing to compare, so everything is rebound.
    if (!(previouslyBoundModel instanceof BasicIssueCheckItemViewModel)) {
      bind(view);
      return;
    }
    BasicIssueCheckItemViewModel that = (BasicIssueCheckItemViewModel) previouslyBoundModel;
    super.bind(view);
    // Each check uses null-safe equality: "A" to null or null to "A" re-sets the value, while "A"
    // to "A" skips the call.
    if (noResultHintText != null ? !noResultHintText.equals(that.noResultHintText) : that.noResultHintText != null) {
      view.setNoResultHintText(noResultHintText);
    }
    // Only a change between null and non-null calls setCustomListener here, matching how equals
    // treats this field.
    if ((customListener == null) != (that.customListener == null)) {
      view.setCustomListener(customListener);
    }
    if (resultText != null ? !resultText.equals(that.resultText) : that.resultText != null) {
      view.setResultText(resultText);
    }
    if (clickable != null ? !clickable.equals(that.clickable) : that.clickable != null) {
      view.setClickable(clickable);
    }
    if (nameTitle != null ? !nameTitle.equals(that.nameTitle) : that.nameTitle != null) {
      view.setNameTitle(nameTitle.toString(view.getContext()));
    }
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      view.setListener(listener);
    }
    if (lastItem != that.lastItem) {
      view.setLastItem(lastItem);
    }
    if (keyRequired != that.keyRequired) {
      view.setIconVisible(keyRequired);
    }
    if (resultTextColor != null ? !resultTextColor.equals(that.resultTextColor) : that.resultTextColor != null) {
      view.setResultTextColor(resultTextColor);
    }
  }

  @Override
  public String toString() {
    return "BasicIssueCheckItemViewModel_{" +
        "lastItem_Boolean=" + lastItem +
        ", resultText_String=" + resultText +
        ", noResultHintText_String=" + noResultHintText +
        ", resultTextColor_Integer=" + resultTextColor +
        ", isKeyRequired_Boolean=" + keyRequired +
        ", clickable_Boolean=" + clickable +
        ", listener_OnClickListener=" + listener +
        ", nameTitle_StringAttributeData=" + nameTitle +
        ", customListener_OnClickListener=" + customListener +
        "}" +
        super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof BasicIssueCheckItemViewModel)) {
      return false;
    }
    // The base class compares its own state, such as the id, before any attribute here is checked.
    if (!super.equals(o)) {
      return false;
    }

    BasicIssueCheckItemViewModel that = (BasicIssueCheckItemViewModel) o;

    if (lastItem != that.lastItem) {
      return false;
    }
    if (resultText != null ? !resultText.equals(that.resultText) : that.resultText != null) {
      return false;
    }
    if (noResultHintText != null ? !noResultHintText.equals(that.noResultHintText) : that.noResultHintText != null) {
      return false;
    }
    if (resultTextColor != null ? !resultTextColor.equals(that.resultTextColor) : that.resultTextColor != null) {
      return false;
    }
    if (keyRequired != that.keyRequired) {
      return false;
    }
    if (clickable != null ? !clickable.equals(that.clickable) : that.clickable != null) {
      return false;
    }
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    if (nameTitle != null ? !nameTitle.equals(that.nameTitle) : that.nameTitle != null) {
      return false;
    }
    // As in the diff bind, two different non-null custom listeners count as equal.
    return (customListener == null) == (that.customListener == null);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // four constant zero slots precede the attribute hashes
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    // Each step is result * 31 plus the field's hash, wrapping on int overflow. A base hash of 1
    // becomes 923521 (31^4) after the zero slots, then 28629152 with lastItem true.
    result = 31 * result + (lastItem ? 1 : 0);
    result = 31 * result + (resultText != null ? resultText.hashCode() : 0);
    result = 31 * result + (noResultHintText != null ? noResultHintText.hashCode() : 0);
    result = 31 * result + (resultTextColor != null ? resultTextColor.hashCode() : 0);
    result = 31 * result + (keyRequired ? 1 : 0);
    result = 31 * result + (clickable != null ? clickable.hashCode() : 0);
    result = 31 * result + (listener != null ? listener.hashCode() : 0);
    result = 31 * result + (nameTitle != null ? nameTitle.hashCode() : 0);
    // Adds only 1 or 0, so hashCode agrees with equals, which looks only at null-ness for this
    // field.
    result = 31 * result + (customListener != null ? 1 : 0);
    return result;
  }
}
