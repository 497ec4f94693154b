/*
 * Describes one full-width Epoxy list row that shows a title and a description and passes
 * description edits to a listener. A controller adds the model with addTo, and Epoxy then calls
 * handlePreBind, bind and handlePostBind in that order, and unbind when the view is recycled. Each
 * setter calls onMutation before writing a field, so Epoxy can reject changes made after the model
 * was added. equals and hashCode compare the two text values but only whether the listener is set,
 * and rebindRow uses the same rule to skip view updates that would change nothing.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

import kotlin.jvm.functions.Function1;

public class BasicEditTextRowModel extends EpoxyModel
        implements GeneratedModel, BasicColorRowModelBuilder {

  /**
   * Both texts start as StringAttributeData with a null default and are never reassigned, so
   * bindRow and rebindRow can call toString(context) on them without a null check.
   */
  private StringAttributeData title = new StringAttributeData(null);
  private StringAttributeData description = new StringAttributeData(null);
  /**
   * Handed to the row as is; equals, hashCode and rebindRow only look at whether it is null.
   */
  private Function1 onDescriptionChanged = null;

  /**
   * Runs from handlePreBind and fails if the model's state differs from what it was when addTo
   * recorded it.
   */
  public void checkChangedBeforeBind(EpoxyViewHolder holder, BasicEditTextRow row, int position) {
    this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public BasicEditTextRowModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public BasicEditTextRowModel key(CharSequence key) {
    // Epoxy derives the numeric id from the key's content, so equal keys give equal ids.
    super.id(key);
    return this;
  }

  @Override
  public BasicEditTextRowModel onChangeListener(Function1 listener) {
    // onMutation must come before the write so a change to an already added model is caught before
    // the field changes.
    this.onMutation();
    this.onDescriptionChanged = listener;
    return this;
  }

  @Override
  public BasicEditTextRowModel colorRes(int stringRes) {
    this.onMutation();
    // The resource id is stored as the title value and resolved against the row's context each
    // time bindRow runs.
    this.title.setValue(stringRes);
    return this;
  }

  public void unbindRow(BasicEditTextRow row) {
    super.unbind(row);
    // Clearing the listener keeps a recycled row from calling back into this model's listener
    // after it shows other data.
    row.setOnDescriptionChanged(null);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
    this.checkChangedBeforeBind(holder, (BasicEditTextRow) object, position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo so the debug validation records the state that the pre-bind and
    // post-bind checks compare against.
    this.addWithDebugValidation(controller);
  }

  @Override
  public void bind(Object object) {
    this.bindRow((BasicEditTextRow) object);
  }

  @Override
  public void bind(Object object, EpoxyModel previousModel) {
    this.rebindRow((BasicEditTextRow) object, previousModel);
  }

  @Override
  protected int getDefaultLayout() {
    // The view comes from buildView, so this model never supplies a layout id, and anything that
    // asks for one fails.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (!(o instanceof BasicEditTextRowModel)) {
      return false;
    } else if (!super.equals(o)) {
      return false;
    } else {
      BasicEditTextRowModel other = (BasicEditTextRowModel) o;
      StringAttributeData data = this.title;
      if (data == null) {
        if (other.title != null) {
          return false;
        }
      } else if (!data.equals(other.title)) {
        return false;
      }

      data = this.description;
      if (data == null) {
        if (other.description != null) {
          return false;
        }
      } else if (!data.equals(other.description)) {
        return false;
      }

      // The listener is compared only by whether it is set.
      if ((this.onDescriptionChanged == null) != (other.onDescriptionChanged == null)) {
        return false;
      }

      return true;
    }
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The row always takes the full width of a grid, for example 3 spans out of 3.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // The four zero terms leave only the base hash times 31^4, which is 923521.
    result = (((result * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0;
    StringAttributeData data = this.title;
    result = result * 31 + (data != null ? data.hashCode() : 0);
    data = this.description;
    result = result * 31 + (data != null ? data.hashCode() : 0);
    // Adds 1 when a listener is set and 0 when it is not, matching equals, which ignores which
    // listener it is.
    return result * 31 + (this.onDescriptionChanged != null ? 1 : 0);
  }

  @Override
  public void handlePostBind(Object object, int position) {
    this.checkChangedDuringBind((BasicEditTextRow) object, position);
  }

  @Override
  public String toString() {
    // The listener is left out, so two rows that differ only in their listener print the same.
    return "BasicEditTextRowModel_{title_StringAttributeData=" + this.title + ", description_StringAttributeData=" + this.description + "}" + super.toString();
  }

  @Override
  public void unbind(Object object) {
    this.unbindRow((BasicEditTextRow) object);
  }

  public void bindRow(BasicEditTextRow row) {
    // The base class bind runs first, and then the listener and both texts are pushed to the row.
    super.bind(row);
    row.setOnDescriptionChanged(this.onDescriptionChanged);
    row.setTitle(this.title.toString(row.getContext()));
    row.setDescription(this.description.toString(row.getContext()));
  }

  public void rebindRow(BasicEditTextRow row, EpoxyModel previousModel) {
    // A previous model of another type, or null, cannot be diffed, so every value is bound in
    // full.
    if (!(previousModel instanceof BasicEditTextRowModel)) {
      this.bindRow(row);
    } else {
      BasicEditTextRowModel previous = (BasicEditTextRowModel) previousModel;
      super.bind(row);
      // The listener is rewritten only when it goes from set to unset or back; if both models have
      // one, the row keeps the listener it already has.
      if ((this.onDescriptionChanged == null) != (previous.onDescriptionChanged == null)) {
        row.setOnDescriptionChanged(this.onDescriptionChanged);
      }

      StringAttributeData data = this.title;
      // Null-aware comparison: the title is pushed only when it differs from the previous model's,
      // so an unchanged title costs no view update.
      if (data != null) {
        if (!data.equals(previous.title)) {
          row.setTitle(this.title.toString(row.getContext()));
        }
      } else if (previous.title != null) {
        row.setTitle(this.title.toString(row.getContext()));
      }

      data = this.description;
      // Same rule as the title, applied to the description.
      if (data != null) {
        if (!data.equals(previous.description)) {
          row.setDescription(this.description.toString(row.getContext()));
        }
      } else if (previous.description != null) {
        row.setDescription(this.description.toString(row.getContext()));
      }
    }
  }

  @Override
  public BasicEditTextRow buildView(ViewGroup parent) {
    BasicEditTextRow row = new BasicEditTextRow(parent.getContext());
    // Fills the parent's width and is as tall as its content.
    row.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return row;
  }

  public void checkChangedDuringBind(BasicEditTextRow row, int position) {
    // Runs from handlePostBind and fails if a setter was called while bind was running.
    this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }
}
