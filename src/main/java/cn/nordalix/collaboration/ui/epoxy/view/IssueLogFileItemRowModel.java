/*
 * Epoxy model for an IssueLogFileItemRow built in code. It carries a list of attached files, a
 * title, a file-action listener, left and right padding and a background color. Setters call
 * onMutation and store the value. Only the paddings and background color also set a bit in
 * assignedFlags, so only those three fall back to a reset when unset, while the list, title and
 * listener are always written as stored. The full bind writes everything, the diff bind rewrites
 * only what differs from the previous model, and unbind detaches the listener. equals and hashCode
 * count the listener only by whether it is null.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import java.util.BitSet;
import java.util.List;

public class IssueLogFileItemRowModel
    extends EpoxyModel
    implements com.airbnb.epoxy.GeneratedModel, IssueLogFileItemRowModelBuilder {

  // Bit per attribute, set once that attribute has been assigned explicitly
  private final BitSet assignedFlags = new BitSet(6);
  /**
   * The list is kept as passed and handed to the view on bind. Null is allowed and is passed
   * through.
   */
  private List logAppendFiles_List = null;
  private int paddingLeft_Int = 0;
  private int paddingRight_Int = 0;
  private int backgroundColorInt_Int = 0;
  /**
   * Starts as an empty holder. Text is resolved against the view's context only when bound.
   */
  private com.airbnb.epoxy.StringAttributeData title_StringAttributeData = new com.airbnb.epoxy.StringAttributeData(null);
  /**
   * Detached in unbind, so a recycled view stops calling back into this row.
   */
  private IssueLogFileItemRow.FileActionListener listener_OnSeeFileListener = null;

  @Override
  public IssueLogFileItemRow buildView(ViewGroup parent) {
    IssueLogFileItemRow view = new IssueLogFileItemRow(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public IssueLogFileItemRowModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public IssueLogFileItemRowModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public IssueLogFileItemRowModel logAppendFiles(List logAppendFiles) {
    // Unlike the paddings and color, no flag is set here, so bind always writes this list, null
    // included.
    onMutation();
    this.logAppendFiles_List = logAppendFiles;
    return this;
  }

  @Override
  public IssueLogFileItemRowModel paddingLeft(int paddingLeft) {
    assignedFlags.set(1);
    onMutation();
    this.paddingLeft_Int = paddingLeft;
    return this;
  }

  @Override
  public IssueLogFileItemRowModel paddingRight(int paddingRight) {
    assignedFlags.set(2);
    onMutation();
    this.paddingRight_Int = paddingRight;
    return this;
  }

  @Override
  public IssueLogFileItemRowModel backgroundColorInt(int backgroundColorInt) {
    assignedFlags.set(3);
    onMutation();
    this.backgroundColorInt_Int = backgroundColorInt;
    return this;
  }

  @Override
  public IssueLogFileItemRowModel title(CharSequence title) {
    onMutation();
    // The same holder object stays in place and only its value changes, so this field is never
    // null within this class.
    this.title_StringAttributeData.setValue(title);
    return this;
  }

  @Override
  public IssueLogFileItemRowModel listener(IssueLogFileItemRow.FileActionListener listener) {
    onMutation();
    this.listener_OnSeeFileListener = listener;
    return this;
  }


  /**
   * No attribute is required, so nothing is checked after validation.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Unset paddings and color are reset so a recycled view drops the previous row's values. The
   * title, listener and list are written unconditionally.
   */
  public void bind(IssueLogFileItemRow object) {
    super.bind(object);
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
    // Turns the stored title into text using the view's context.
    object.setTitle(title_StringAttributeData.toString(object.getContext()));
    object.setListener(listener_OnSeeFileListener);
    if(assignedFlags.get(3)) {
      object.setBackgroundColorInt(backgroundColorInt_Int);
    } else {
      object.resetBackgroundColor();
    }
    object.setLogAppendFiles(logAppendFiles_List);
  }

  @Override
  public void bind(Object object) {
    bind((IssueLogFileItemRow) object);
  }

  /**
   * Falls back to the full bind when the previous model is of another type. Otherwise each
   * attribute is compared and only differences reach the view.
   */
  public void bind(IssueLogFileItemRow object, EpoxyModel previousModel) {
    if (!(previousModel instanceof IssueLogFileItemRowModel)) {
      bind(object);
      return;
    }
    IssueLogFileItemRowModel that = (IssueLogFileItemRowModel) previousModel;
    super.bind(object);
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
    // The holder's equals decides whether the title changed. For example, setting the same text
    // again writes nothing.
    if (title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null) {
      object.setTitle(title_StringAttributeData.toString(object.getContext()));
    }
    // Listeners count as changed only when one is null and the other is not. Replacing one
    // non-null listener with another leaves the view's listener as it was.
    if ((listener_OnSeeFileListener == null) != (that.listener_OnSeeFileListener == null)) {
      object.setListener(listener_OnSeeFileListener);
    }
    if(assignedFlags.get(3)) {
      if (backgroundColorInt_Int != that.backgroundColorInt_Int) {
        object.setBackgroundColorInt(backgroundColorInt_Int);
      }
    } else if (that.assignedFlags.get(3)) {
      object.resetBackgroundColor();
    }
    // List.equals compares element by element, so a new list holding equal files in the same order
    // does not trigger setLogAppendFiles.
    if ((logAppendFiles_List != null ? !logAppendFiles_List.equals(that.logAppendFiles_List) : that.logAppendFiles_List != null)) {
      object.setLogAppendFiles(logAppendFiles_List);
    }
  }

  @Override
  public void bind(Object object, EpoxyModel previousModel) {
    bind((IssueLogFileItemRow) object, previousModel);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, Object object, int position) {
    warnChangedBeforeBind(holder, (IssueLogFileItemRow) object, position);
  }

  public void warnChangedBeforeBind(com.airbnb.epoxy.EpoxyViewHolder holder, IssueLogFileItemRow object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(Object object, int position) {
    warnChangedDuringBind((IssueLogFileItemRow) object, position);
  }

  public void warnChangedDuringBind(IssueLogFileItemRow object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Clearing the listener stops an off-screen view from keeping a reference to it.
   */
  public void unbind(IssueLogFileItemRow object) {
    super.unbind(object);
    object.setListener(null);
  }

  @Override
  public void unbind(Object object) {
    unbind((IssueLogFileItemRow) object);
  }

  /**
   * Mirrors the diff bind: values are compared, and listeners only by null-ness.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof IssueLogFileItemRowModel)) return false;
    if (!super.equals(o)) return false;

    IssueLogFileItemRowModel that = (IssueLogFileItemRowModel) o;

    if ((logAppendFiles_List != null ? !logAppendFiles_List.equals(that.logAppendFiles_List) : that.logAppendFiles_List != null)) return false;
    if((paddingLeft_Int != that.paddingLeft_Int)) {
      return false;
    }
    if((paddingRight_Int != that.paddingRight_Int)) {
      return false;
    }
    if((backgroundColorInt_Int != that.backgroundColorInt_Int)) {
      return false;
    }
    if ((title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null)) return false;
    if ((listener_OnSeeFileListener == null) != (that.listener_OnSeeFileListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (logAppendFiles_List != null ? logAppendFiles_List.hashCode() : 0);
    result = 31 * result + paddingLeft_Int;
    result = 31 * result + paddingRight_Int;
    result = 31 * result + backgroundColorInt_Int;
    result = 31 * result + (title_StringAttributeData != null ? title_StringAttributeData.hashCode() : 0);
    // The listener contributes 1 or 0, matching the null-only comparison in equals.
    result = 31 * result + (listener_OnSeeFileListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "IssueLogFileItemRowModel_{" +
        "logAppendFiles_List=" + logAppendFiles_List +
        ", paddingLeft_Int=" + paddingLeft_Int +
        ", paddingRight_Int=" + paddingRight_Int +
        ", backgroundColorInt_Int=" + backgroundColorInt_Int +
        ", title_StringAttributeData=" + title_StringAttributeData +
        ", listener_OnSeeFileListener=" + listener_OnSeeFileListener +
        "}" + super.toString();
  }

  /**
   * The row spans all columns of a grid.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  protected int getDefaultLayout() {
    // The view is built in buildView, so no layout resource exists.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  protected int getViewType() {
    return 0;
  }
}
