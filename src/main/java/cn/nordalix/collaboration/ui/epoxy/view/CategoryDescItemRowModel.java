/*
 * Describes one full-width CategoryDescItemRow with a title and a description, both held as
 * StringAttributeData and resolved against the view's Context when bound. Callers chain title and
 * desc, each guarded by onMutation, and addTo registers the model without checking either. Around
 * each bind, the pre- and post-bind hooks compare the hash code with the one taken at add time.
 * bindFields sets both texts, and bindChanged sets only the one that differs from a previous model
 * of this class.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

/**
 * Model for representing {@link CategoryDescItemRow} in typed form.
 */
public class CategoryDescItemRowModel extends EpoxyModel
    implements com.airbnb.epoxy.GeneratedModel, CategoryDescItemRowModelBuilder {
  /**
   * Neither text is required; addTo runs no check for either.
   */
  private com.airbnb.epoxy.StringAttributeData desc_StringAttributeData = new com.airbnb.epoxy.StringAttributeData(null);

  /**
   * Each StringAttributeData object lives as long as the model; title and desc change the value
   * inside it.
   */
  private com.airbnb.epoxy.StringAttributeData title_StringAttributeData = new com.airbnb.epoxy.StringAttributeData(null);

  public CategoryDescItemRowModel() {
  }

  @Override
  public void addTo(EpoxyController modelCollector) {
    // addWithDebugValidation records the hash code that the two
    // validateStateHasNotChangedSinceAdded calls later compare against.
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
  }

  @Override
  protected int getDefaultLayout() {
    // The view is built in code by buildView, so any request for a layout resource fails.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public CategoryDescItemRow buildView(ViewGroup parent) {
    CategoryDescItemRow v = new CategoryDescItemRow(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(
    		ViewGroup.LayoutParams.MATCH_PARENT,
    		ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Runs from handlePreBind, before the texts are set, and throws if a setter changed the model
   * after addTo.
   */
  public void bind(com.airbnb.epoxy.EpoxyViewHolder holder, CategoryDescItemRow view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Runs from handlePostBind, after the texts are set, catching a change made during the bind
   * itself.
   */
  public void bindChangeGuard(CategoryDescItemRow view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, Object obj, int position) {
    bind(holder, (CategoryDescItemRow) obj, position);
  }

  @Override
  public void handlePostBind(Object obj, int position) {
    bindChangeGuard((CategoryDescItemRow) obj, position);
  }

  @Override
  public void bind(Object obj) {
    bindFields((CategoryDescItemRow) obj);
  }

  @Override
  public void bind(Object obj, EpoxyModel previousModel) {
    bindChanged((CategoryDescItemRow) obj, previousModel);
  }

  @Override
  public void unbind(Object obj) {
    unbindView((CategoryDescItemRow) obj);
  }

  /**
   * Both texts are set on every full bind, so a recycled row shows this model's values, not its
   * last ones.
   */
  public void bindFields(CategoryDescItemRow object) {
    super.bind(object);
    object.setTitle(title_StringAttributeData.toString(object.getContext()));
    object.setDesc(desc_StringAttributeData.toString(object.getContext()));
  }

  public void bindChanged(CategoryDescItemRow object, EpoxyModel previousModel) {
    if (!(previousModel instanceof CategoryDescItemRowModel)) {
      bindFields(object);
      return;
    }

    CategoryDescItemRowModel that = (CategoryDescItemRowModel) previousModel;
    super.bind(object);
    // Example: a previous model with the same title but another desc leads only to setDesc; the
    // comparison is on StringAttributeData, before resolving.
    if (title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null) {
    	object.setTitle(title_StringAttributeData.toString(object.getContext()));
    }
    if (desc_StringAttributeData != null ? !desc_StringAttributeData.equals(that.desc_StringAttributeData) : that.desc_StringAttributeData != null) {
    	object.setDesc(desc_StringAttributeData.toString(object.getContext()));
    }
  }

  /**
   * Nothing beyond the base unbind runs, as this row holds no listener.
   */
  public void unbindView(CategoryDescItemRow object) {
    super.unbind(object);
  }

  @Override
  public CategoryDescItemRowModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CategoryDescItemRowModel id(CharSequence id) {
    super.id(id);
    return this;
  }

  /**
   * onMutation runs before the value changes, letting Epoxy reject edits to a model already in a
   * controller.
   */
  @Override
  public CategoryDescItemRowModel title(CharSequence title) {
    onMutation();
    this.title_StringAttributeData.setValue(title);
    return this;
  }

  @Override
  public CategoryDescItemRowModel desc(CharSequence desc) {
    onMutation();
    this.desc_StringAttributeData.setValue(desc);
    return this;
  }

  /**
   * The first argument is the grid's total span count, so the row always takes a full line.
   */
  @Override
  public int getSpanSize(int spanCount, int position, int totalSpanCount) {
    return spanCount;
  }

  /**
   * 0 lets Epoxy generate a view type for this class in place of a layout-based one.
   */
  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CategoryDescItemRowModel)) return false;
    if (!super.equals(o)) return false;

    CategoryDescItemRowModel that = (CategoryDescItemRowModel) o;

    if (desc_StringAttributeData != null ? !desc_StringAttributeData.equals(that.desc_StringAttributeData) : that.desc_StringAttributeData != null) return false;
    if (title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // With both texts null, the result is super.hashCode() times 31 to the sixth power, wrapping
    // on int overflow.
    int result = super.hashCode();
    // four slots that always hash to 0
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (desc_StringAttributeData != null ? desc_StringAttributeData.hashCode() : 0);
    result = 31 * result + (title_StringAttributeData != null ? title_StringAttributeData.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CategoryDescItemRowModel_{" +
        "desc_StringAttributeData=" + desc_StringAttributeData +
        ", title_StringAttributeData=" + title_StringAttributeData +
        "}" + super.toString();
  }
}
