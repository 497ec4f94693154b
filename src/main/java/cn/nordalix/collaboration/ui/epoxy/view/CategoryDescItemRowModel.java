package cn.nordalix.collaboration.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.m;
import com.airbnb.epoxy.r_2;

/**
 * Model for representing {@link CategoryDescItemRow} in typed form.
 */
public class CategoryDescItemRowModel extends r_2
    implements com.airbnb.epoxy.v_2, CategoryDescItemRowModelBuilder {
  /**
   * Neither text is required; W2 runs no check for either.
   */
  private com.airbnb.epoxy.l0_2 desc_StringAttributeData = new com.airbnb.epoxy.l0_2(null);

  private com.airbnb.epoxy.l0_2 title_StringAttributeData = new com.airbnb.epoxy.l0_2(null);

  public CategoryDescItemRowModel() {
  }

  @Override
  public void W2(m modelCollector) {
    super.W2(modelCollector);
    X2(modelCollector);
  }

  @Override
  protected int c3() {
    // The view is built in code by b3, so any request for a layout resource fails.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public CategoryDescItemRow b3(ViewGroup parent) {
    // Width fills the parent and height wraps the content. MarginLayoutParams lets the parent
    // apply margins later.
    CategoryDescItemRow v = new CategoryDescItemRow(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(
    		ViewGroup.LayoutParams.MATCH_PARENT,
    		ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  public void bind(com.airbnb.epoxy.u_2 holder, CategoryDescItemRow view, int position) {
    v3("The model was changed between being added to the controller and being bound.", position);
  }

  public void bindChangeGuard(CategoryDescItemRow view, int position) {
    v3("The model was changed during the bind call.", position);
  }

  @Override
  public void L2(com.airbnb.epoxy.u_2 holder, Object obj, int position) {
    bind(holder, (CategoryDescItemRow) obj, position);
  }

  @Override
  public void i0(Object obj, int position) {
    bindChangeGuard((CategoryDescItemRow) obj, position);
  }

  @Override
  public void Y2(Object obj) {
    bindFields((CategoryDescItemRow) obj);
  }

  @Override
  public void Z2(Object obj, r_2 previousModel) {
    bindChanged((CategoryDescItemRow) obj, previousModel);
  }

  @Override
  public void u3(Object obj) {
    unbindView((CategoryDescItemRow) obj);
  }

  public void bindFields(CategoryDescItemRow object) {
    super.Y2(object);
    object.setTitle(title_StringAttributeData.e(object.getContext()));
    object.setDesc(desc_StringAttributeData.e(object.getContext()));
  }

  public void bindChanged(CategoryDescItemRow object, r_2 previousModel) {
    // A previous model of another type gives nothing to compare against, so both texts are
    // rebound.
    if (!(previousModel instanceof CategoryDescItemRowModel)) {
      bindFields(object);
      return;
    }

    CategoryDescItemRowModel that = (CategoryDescItemRowModel) previousModel;
    super.Y2(object);
    // Each text is pushed to the row only when its attribute data differs from the previous
    // model's.
    if (title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null) {
    	object.setTitle(title_StringAttributeData.e(object.getContext()));
    }
    if (desc_StringAttributeData != null ? !desc_StringAttributeData.equals(that.desc_StringAttributeData) : that.desc_StringAttributeData != null) {
    	object.setDesc(desc_StringAttributeData.e(object.getContext()));
    }
  }

  public void unbindView(CategoryDescItemRow object) {
    // The row has no listeners, so unbinding has nothing of its own to clear.
    super.u3(object);
  }

  @Override
  public CategoryDescItemRowModel j3(long id) {
    // This override only narrows the return type, so chained calls keep this model's type.
    super.j3(id);
    return this;
  }

  @Override
  public CategoryDescItemRowModel id(CharSequence id) {
    super.k3(id);
    return this;
  }

  @Override
  public CategoryDescItemRowModel title(CharSequence title) {
    o3();
    this.title_StringAttributeData.d(title);
    return this;
  }

  @Override
  public CategoryDescItemRowModel desc(CharSequence desc) {
    o3();
    this.desc_StringAttributeData.d(desc);
    return this;
  }

  @Override
  public int f3(int spanCount, int position, int totalSpanCount) {
    // The row takes the whole span it is offered: with spanCount 4 it returns 4.
    return spanCount;
  }

  @Override
  protected int g3() {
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
