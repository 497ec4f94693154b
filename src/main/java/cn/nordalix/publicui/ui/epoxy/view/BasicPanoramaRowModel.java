/*
 * Holds the settings for one BasicPanoramaRow in an Epoxy list and pushes them onto the view,
 * which buildView creates in code at full width. Chained setters fill the fields. addTo records
 * the state, and the pre- and post-bind hooks check that it has not changed afterwards. bind
 * writes every value, or with a previous model of the same class only the changed ones, then
 * postBind has the row attach its three click handlers and refresh its result state. unbind
 * detaches all three listeners, and in equals, hashCode and applyChanges each listener counts only
 * by whether it is set.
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

public class BasicPanoramaRowModel
    extends EpoxyModel
    implements GeneratedModel, BasicTextRowModelBuilder {
  /**
   * Set by isKeyRequired and shown through setIconVisible; false by default.
   */
  private boolean isKeyRequired_Boolean;
  private Boolean clickable_Boolean;
  /**
   * Set by enabled(Boolean) and passed to setEditPanoramaEnable; null is kept and passed on as is.
   */
  private Boolean editPanoramaEnable_Boolean;
  private String resultText_String;
  private String noResultHintText_String;
  private Integer resultTextColor_Integer;
  /**
   * Written only through text(CharSequence) and resolved to a String with the view's context at
   * bind time.
   */
  private StringAttributeData title_StringAttributeData;
  /**
   * Set by onDescription and passed to setListener.
   */
  private View.OnClickListener listener_OnClickListener;
  /**
   * Set by onTitle and passed to setEditUrlListener.
   */
  private View.OnClickListener editUrlListener_OnClickListener;
  /**
   * Set by onClickText and passed to setClickUrlListener.
   */
  private View.OnClickListener clickUrlListener_OnClickListener;

  /**
   * Begins with every attribute unset and an empty StringAttributeData, so text() can write into
   * it without a null check.
   */
  public BasicPanoramaRowModel() {
    super();
    this.isKeyRequired_Boolean = false;
    this.clickable_Boolean = null;
    this.editPanoramaEnable_Boolean = null;
    this.resultText_String = null;
    this.noResultHintText_String = null;
    this.resultTextColor_Integer = null;
    this.title_StringAttributeData = new StringAttributeData(null);
    this.listener_OnClickListener = null;
    this.editUrlListener_OnClickListener = null;
    this.clickUrlListener_OnClickListener = null;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Spans the full row, for example 2 of 2 spans in a two-column grid.
    return totalSpanCount;
  }

  @Override
  protected int getDefaultLayout() {
    // There is no layout resource, because buildView constructs the row.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  protected int getViewType() {
    // A fixed type avoids Epoxy deriving one from the layout through getDefaultLayout.
    return 0;
  }

  @Override
  public BasicPanoramaRowModel clickable(Boolean clickable) {
    // Every setter calls onMutation() before writing its field and returns this, so calls can be chained.
    onMutation();
    this.clickable_Boolean = clickable;
    return this;
  }

  @Override
  public BasicPanoramaRowModel enabled(Boolean editPanoramaEnable) {
    onMutation();
    this.editPanoramaEnable_Boolean = editPanoramaEnable;
    return this;
  }

  @Override
  public BasicPanoramaRowModel onTitle(OnModelClickListener editUrl) {
    onMutation();
    if (editUrl == null) {
      this.editUrlListener_OnClickListener = null;
    } else {
      this.editUrlListener_OnClickListener = new WrappedEpoxyModelClickListener<>(editUrl);
    }
    return this;
  }

  @Override
  public BasicPanoramaRowModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public BasicPanoramaRowModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public BasicPanoramaRowModel isKeyRequired(boolean isKeyRequired) {
    onMutation();
    this.isKeyRequired_Boolean = isKeyRequired;
    return this;
  }

  @Override
  public BasicPanoramaRowModel onDescription(OnModelClickListener listener) {
    onMutation();
    if (listener == null) {
      this.listener_OnClickListener = null;
    } else {
      this.listener_OnClickListener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public BasicPanoramaRowModel resultText(String resultText) {
    onMutation();
    this.resultText_String = resultText;
    return this;
  }

  public String getResultText() {
    return this.resultText_String;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder previouslyBoundModel, Object viewToBind,
      int position) {
    bindModelChangedBetweenAddAndBind(previouslyBoundModel, (BasicPanoramaRow) viewToBind, position);
  }

  @Override
  public BasicPanoramaRowModel text(CharSequence text) {
    onMutation();
    this.title_StringAttributeData.setValue(text);
    return this;
  }

  @Override
  public void handlePostBind(Object viewToBind, int position) {
    postBind((BasicPanoramaRow) viewToBind, position);
  }

  /**
   * Runs after every setter in bind, so the three click bindings and the result-state refresh see
   * the listeners and values just set.
   */
  public void postBind(BasicPanoramaRow viewToBind, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    viewToBind.bindClickableClick();
    viewToBind.bindEditUrlClick();
    viewToBind.bindClickUrlClick();
    viewToBind.updateResultState();
  }

  public void bindModelChangedBetweenAddAndBind(EpoxyViewHolder modelBeingReplaced, BasicPanoramaRow viewToBind,
      int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Nulls all three listeners so a recycled row holds no wrapper from this model; the text values
   * stay until the next bind.
   */
  public void unbindView(BasicPanoramaRow viewToUnbind) {
    super.unbind(viewToUnbind);
    viewToUnbind.setListener((android.view.View.OnClickListener)null);
    viewToUnbind.setEditUrlListener((android.view.View.OnClickListener)null);
    viewToUnbind.setClickUrlListener((android.view.View.OnClickListener)null);
  }

  @Override
  public void addTo(EpoxyController helper) {
    // Records the state that the pre- and post-bind checks compare against later.
    super.addTo(helper);
    addWithDebugValidation(helper);
  }

  @Override
  public void bind(Object view) {
    applyToView((BasicPanoramaRow) view);
  }

  @Override
  public void bind(Object view, EpoxyModel previousModel) {
    applyChanges((BasicPanoramaRow) view, previousModel);
  }

  /**
   * Writes all ten attributes, nulls included, so a reused row carries nothing from the model
   * bound to it before.
   */
  public void applyToView(BasicPanoramaRow viewToBind) {
    super.bind(viewToBind);
    viewToBind.setNoResultHintText(this.noResultHintText_String);
    viewToBind.setResultText(this.resultText_String);
    viewToBind.setEditUrlListener(this.editUrlListener_OnClickListener);
    viewToBind.setClickable(this.clickable_Boolean);
    viewToBind.setClickUrlListener(this.clickUrlListener_OnClickListener);
    viewToBind.setEditPanoramaEnable(this.editPanoramaEnable_Boolean);
    viewToBind.setTitle(this.title_StringAttributeData.toString(viewToBind.getContext()));
    viewToBind.setListener(this.listener_OnClickListener);
    viewToBind.setIconVisible(this.isKeyRequired_Boolean);
    viewToBind.setResultTextColor(this.resultTextColor_Integer);
  }

  // Only pushes the attributes that differ from the previously bound model.
  public void applyChanges(BasicPanoramaRow viewToBind, EpoxyModel previousModelObj) {
    // With a model of another class there is nothing to compare, so everything is written.
    if (!(previousModelObj instanceof BasicPanoramaRowModel)) {
      applyToView(viewToBind);
      return;
    }
    BasicPanoramaRowModel that = (BasicPanoramaRowModel) previousModelObj;
    super.bind(viewToBind);
    if ((noResultHintText_String != null ? !noResultHintText_String.equals(that.noResultHintText_String) : that.noResultHintText_String != null)) {
      viewToBind.setNoResultHintText(noResultHintText_String);
    }
    if ((resultText_String != null ? !resultText_String.equals(that.resultText_String) : that.resultText_String != null)) {
      viewToBind.setResultText(resultText_String);
    }
    // The three listeners are compared only by whether they are set, so when both models have one,
    // the view keeps the wrapper bound earlier.
    if ((editUrlListener_OnClickListener == null) != (that.editUrlListener_OnClickListener == null)) {
      viewToBind.setEditUrlListener(editUrlListener_OnClickListener);
    }
    if ((clickable_Boolean != null ? !clickable_Boolean.equals(that.clickable_Boolean) : that.clickable_Boolean != null)) {
      viewToBind.setClickable(clickable_Boolean);
    }
    if ((clickUrlListener_OnClickListener == null) != (that.clickUrlListener_OnClickListener == null)) {
      viewToBind.setClickUrlListener(clickUrlListener_OnClickListener);
    }
    if ((editPanoramaEnable_Boolean != null ? !editPanoramaEnable_Boolean.equals(that.editPanoramaEnable_Boolean) : that.editPanoramaEnable_Boolean != null)) {
      viewToBind.setEditPanoramaEnable(editPanoramaEnable_Boolean);
    }
    // The title is resolved only when the title data differs.
    if ((title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null)) {
      viewToBind.setTitle(title_StringAttributeData.toString(viewToBind.getContext()));
    }
    // Unlike the listener in BasicIssueItemViewModel, this one is compared only by whether it is
    // set.
    if ((listener_OnClickListener == null) != (that.listener_OnClickListener == null)) {
      viewToBind.setListener(listener_OnClickListener);
    }
    if (isKeyRequired_Boolean != that.isKeyRequired_Boolean) {
      viewToBind.setIconVisible(isKeyRequired_Boolean);
    }
    if ((resultTextColor_Integer != null ? !resultTextColor_Integer.equals(that.resultTextColor_Integer) : that.resultTextColor_Integer != null)) {
      viewToBind.setResultTextColor(resultTextColor_Integer);
    }
  }

  @Override
  public BasicPanoramaRow buildView(ViewGroup parent) {
    // Fills the parent's width and wraps the content's height.
    BasicPanoramaRow view = new BasicPanoramaRow(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void unbind(Object object) {
    BasicPanoramaRow castedHolder = (BasicPanoramaRow) object;
    unbindView(castedHolder);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof BasicPanoramaRowModel)) return false;
    // super.equals covers the base model's state, such as its id.
    if (!super.equals(o)) return false;

    BasicPanoramaRowModel that = (BasicPanoramaRowModel) o;

    if (isKeyRequired_Boolean != that.isKeyRequired_Boolean) return false;
    if ((clickable_Boolean != null ? !clickable_Boolean.equals(that.clickable_Boolean) : that.clickable_Boolean != null)) return false;
    if ((editPanoramaEnable_Boolean != null ? !editPanoramaEnable_Boolean.equals(that.editPanoramaEnable_Boolean) : that.editPanoramaEnable_Boolean != null)) return false;
    if ((resultText_String != null ? !resultText_String.equals(that.resultText_String) : that.resultText_String != null)) return false;
    if ((noResultHintText_String != null ? !noResultHintText_String.equals(that.noResultHintText_String) : that.noResultHintText_String != null)) return false;
    if ((resultTextColor_Integer != null ? !resultTextColor_Integer.equals(that.resultTextColor_Integer) : that.resultTextColor_Integer != null)) return false;
    if ((title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null)) return false;
    // Click listeners only count by whether they are set.
    if ((listener_OnClickListener == null) != (that.listener_OnClickListener == null)) return false;
    if ((editUrlListener_OnClickListener == null) != (that.editUrlListener_OnClickListener == null)) return false;
    if ((clickUrlListener_OnClickListener == null) != (that.clickUrlListener_OnClickListener == null)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // For example, with a super hash of 7 and only isKeyRequired set, the zero slots give 7 ×
    // 923521 = 6464647, and the isKeyRequired slot gives 6464647 × 31 + 1 = 200404058; later steps
    // may overflow and wrap.
    int result = super.hashCode();
    // Four slots that always contribute zero.
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (isKeyRequired_Boolean ? 1 : 0);
    result = 31 * result + (clickable_Boolean != null ? clickable_Boolean.hashCode() : 0);
    result = 31 * result + (editPanoramaEnable_Boolean != null ? editPanoramaEnable_Boolean.hashCode() : 0);
    result = 31 * result + (resultText_String != null ? resultText_String.hashCode() : 0);
    result = 31 * result + (noResultHintText_String != null ? noResultHintText_String.hashCode() : 0);
    result = 31 * result + (resultTextColor_Integer != null ? resultTextColor_Integer.hashCode() : 0);
    result = 31 * result + (title_StringAttributeData != null ? title_StringAttributeData.hashCode() : 0);
    // Each listener adds 1 when set, matching equals, so a freshly wrapped listener leaves the
    // hash unchanged.
    result = 31 * result + (listener_OnClickListener != null ? 1 : 0);
    result = 31 * result + (editUrlListener_OnClickListener != null ? 1 : 0);
    result = 31 * result + (clickUrlListener_OnClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BasicPanoramaRowModel_{" +
        "isKeyRequired_Boolean=" + isKeyRequired_Boolean +
        ", clickable_Boolean=" + clickable_Boolean +
        ", editPanoramaEnable_Boolean=" + editPanoramaEnable_Boolean +
        ", resultText_String=" + resultText_String +
        ", noResultHintText_String=" + noResultHintText_String +
        ", resultTextColor_Integer=" + resultTextColor_Integer +
        ", title_StringAttributeData=" + title_StringAttributeData +
        ", listener_OnClickListener=" + listener_OnClickListener +
        ", editUrlListener_OnClickListener=" + editUrlListener_OnClickListener +
        ", clickUrlListener_OnClickListener=" + clickUrlListener_OnClickListener +
        "}" + super.toString();
  }

  @Override
  public BasicPanoramaRowModel onClickText(OnModelClickListener clickUrl) {
    onMutation();
    if (clickUrl == null) {
      this.clickUrlListener_OnClickListener = null;
    } else {
      this.clickUrlListener_OnClickListener = new WrappedEpoxyModelClickListener<>(clickUrl);
    }
    return this;
  }
}
