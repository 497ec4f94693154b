/*
 * Epoxy model that builds an IssueLogChangeTextItemRow in code and fills it with issue-log
 * content, left and right padding and a background color. Each fluent setter sets a bit in
 * assignedFlags, calls onMutation and stores the value, and addTo then requires the content to
 * have been given. The full bind applies set attributes and resets unset ones. The diff bind
 * compares with the previous model and writes only what changed. equals and hashCode cover all
 * four values, which lets Epoxy tell whether a row must be rebound.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import android.view.ViewGroup;

import cn.nordalix.brirevio.db.dataobject.collaboration.IssueLogExtraInfo;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import java.util.BitSet;

public class IssueLogChangeTextItemRowModel
    extends EpoxyModel
    implements com.airbnb.epoxy.GeneratedModel, IssueLogItemRowModelBuilder {

  // Bit per attribute, set once that attribute has been assigned explicitly
  private final BitSet assignedFlags = new BitSet(4);
  /**
   * Required content, null until issueLogExtraInfo is called. Bit 0 records that it was set.
   */
  private IssueLogExtraInfo basicInfoContent_IssueLogExtraInfo;
  /**
   * A zero default is never pushed to the view by itself: with bit 1 clear, bind calls
   * resetPaddingLeft instead. The same holds for the next two fields with bits 2 and 3.
   */
  private int paddingLeft_Int = 0;
  private int paddingRight_Int = 0;
  private int backgroundColorInt_Int = 0;

  @Override
  public IssueLogChangeTextItemRow buildView(ViewGroup parent) {
    IssueLogChangeTextItemRow view = new IssueLogChangeTextItemRow(parent.getContext());
    // The view is built in code rather than inflated, full width and wrap-content height, which is
    // why getDefaultLayout has no layout to return.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public IssueLogChangeTextItemRowModel id(long id) {
    // Delegates to EpoxyModel and returns this with the concrete type, so id can start a chain of
    // the setters below.
    super.id(id);
    return this;
  }

  @Override
  public IssueLogChangeTextItemRowModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public IssueLogChangeTextItemRowModel issueLogExtraInfo(IssueLogExtraInfo basicInfoContent) {
    // Because null is refused here, a set bit 0 also means the content is non-null, and addTo's flag
    // check relies on that.
    if (basicInfoContent == null) {
      throw new IllegalArgumentException("basicInfoContent cannot be null");
    }
    // The flag is set and onMutation runs before the field is written, which lets Epoxy check that
    // the model may still change before its state is touched.
    assignedFlags.set(0);
    onMutation();
    this.basicInfoContent_IssueLogExtraInfo = basicInfoContent;
    return this;
  }

  @Override
  public IssueLogChangeTextItemRowModel paddingLeft(int paddingLeft) {
    assignedFlags.set(1);
    onMutation();
    this.paddingLeft_Int = paddingLeft;
    return this;
  }

  @Override
  public IssueLogChangeTextItemRowModel paddingRight(int paddingRight) {
    assignedFlags.set(2);
    onMutation();
    this.paddingRight_Int = paddingRight;
    return this;
  }

  @Override
  public IssueLogChangeTextItemRowModel backgroundColorInt(int backgroundColorInt) {
    assignedFlags.set(3);
    onMutation();
    this.backgroundColorInt_Int = backgroundColorInt;
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The model is handed to the controller first. Only then is bit 0 checked, so a missing
    // issueLogExtraInfo surfaces as an IllegalStateException from this call.
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedFlags.get(0)) {
      throw new IllegalStateException("A value is required for setBasicInfoContent");
    }
  }

  /**
   * Writes every attribute. Unset paddings and color are reset rather than skipped, so a recycled
   * view does not keep the values of the row it showed before.
   */
  public void bind(IssueLogChangeTextItemRow object) {
    super.bind(object);
    object.setBasicInfoContent(basicInfoContent_IssueLogExtraInfo);
    if(assignedFlags.get(2)) {
      object.setPaddingRight(paddingRight_Int);
    } else {
      object.resetPaddingRight();
    }
    if(assignedFlags.get(1)) {
      object.setPaddingLeft(paddingLeft_Int);
    } else {
      object.resetPaddingLeft();
    }
    if(assignedFlags.get(3)) {
      object.setBackgroundColorInt(backgroundColorInt_Int);
    } else {
      object.resetBackgroundColor();
    }
  }

  @Override
  public void bind(Object object) {
    bind((IssueLogChangeTextItemRow) object);
  }

  /**
   * Falls back to the full bind when the previous model is of another type. Otherwise, for
   * example, if the previous model set paddingLeft 16 and this one never set it, bit 1 is clear
   * here but set there, so resetPaddingLeft runs. If both set 16, nothing is written.
   */
  public void bind(IssueLogChangeTextItemRow object, EpoxyModel previousModel) {
    if (!(previousModel instanceof IssueLogChangeTextItemRowModel)) {
      bind(object);
      return;
    }
    IssueLogChangeTextItemRowModel that = (IssueLogChangeTextItemRowModel) previousModel;
    super.bind(object);
    // Compared with equals. Because addTo demands the content, the null branch only matters for a
    // model that was never added.
    if ((basicInfoContent_IssueLogExtraInfo != null ? !basicInfoContent_IssueLogExtraInfo.equals(that.basicInfoContent_IssueLogExtraInfo) : that.basicInfoContent_IssueLogExtraInfo != null)) {
      object.setBasicInfoContent(basicInfoContent_IssueLogExtraInfo);
    }
    // The right padding is handled before the left, in the same order as the full bind.
    if(assignedFlags.get(2)) {
      if (paddingRight_Int != that.paddingRight_Int) {
        object.setPaddingRight(paddingRight_Int);
      }
    } else if (that.assignedFlags.get(2)) {
      object.resetPaddingRight();
    }
    if(assignedFlags.get(1)) {
      if (paddingLeft_Int != that.paddingLeft_Int) {
        object.setPaddingLeft(paddingLeft_Int);
      }
    } else if (that.assignedFlags.get(1)) {
      object.resetPaddingLeft();
    }
    if(assignedFlags.get(3)) {
      if (backgroundColorInt_Int != that.backgroundColorInt_Int) {
        object.setBackgroundColorInt(backgroundColorInt_Int);
      }
    } else if (that.assignedFlags.get(3)) {
      object.resetBackgroundColor();
    }
  }

  @Override
  public void bind(Object object, EpoxyModel previousModel) {
    bind((IssueLogChangeTextItemRow) object, previousModel);
  }

  /**
   * Runs before binding. It checks the model against the state recorded when it was added, so a
   * change made after addTo is reported with this message.
   */
  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, Object object, int position) {
    warnChangedBeforeBind(holder, (IssueLogChangeTextItemRow) object, position);
  }

  public void warnChangedBeforeBind(com.airbnb.epoxy.EpoxyViewHolder holder, IssueLogChangeTextItemRow object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The same check after binding catches changes made while bind was running.
   */
  @Override
  public void handlePostBind(Object object, int position) {
    warnChangedDuringBind((IssueLogChangeTextItemRow) object, position);
  }

  public void warnChangedDuringBind(IssueLogChangeTextItemRow object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public void unbind(IssueLogChangeTextItemRow object) {
    super.unbind(object);
  }

  @Override
  public void unbind(Object object) {
    unbind((IssueLogChangeTextItemRow) object);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof IssueLogChangeTextItemRowModel)) return false;
    if (!super.equals(o)) return false;

    IssueLogChangeTextItemRowModel that = (IssueLogChangeTextItemRowModel) o;

    if ((basicInfoContent_IssueLogExtraInfo != null ? !basicInfoContent_IssueLogExtraInfo.equals(that.basicInfoContent_IssueLogExtraInfo) : that.basicInfoContent_IssueLogExtraInfo != null)) return false;
    if((paddingLeft_Int != that.paddingLeft_Int)) {
      return false;
    }
    if((paddingRight_Int != that.paddingRight_Int)) {
      return false;
    }
    if((backgroundColorInt_Int != that.backgroundColorInt_Int)) {
      return false;
    }
    return true;
  }

  /**
   * Must stay consistent with equals: the same four values, combined with the usual 31 multiplier.
   * The change checks before and after bind also rely on this value.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (basicInfoContent_IssueLogExtraInfo != null ? basicInfoContent_IssueLogExtraInfo.hashCode() : 0);
    result = 31 * result + paddingLeft_Int;
    result = 31 * result + paddingRight_Int;
    result = 31 * result + backgroundColorInt_Int;
    return result;
  }

  @Override
  public String toString() {
    return "IssueLogChangeTextItemRowModel_{" +
        "basicInfoContent_IssueLogExtraInfo=" + basicInfoContent_IssueLogExtraInfo +
        ", paddingLeft_Int=" + paddingLeft_Int +
        ", paddingRight_Int=" + paddingRight_Int +
        ", backgroundColorInt_Int=" + backgroundColorInt_Int +
        "}" + super.toString();
  }

  /**
   * The row always takes the full width of a grid, for example 3 of 3 spans.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  protected int getDefaultLayout() {
    // There is no layout resource to return because buildView builds the view directly.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Every instance reports the same view type, 0.
   */
  @Override
  protected int getViewType() {
    return 0;
  }
}
