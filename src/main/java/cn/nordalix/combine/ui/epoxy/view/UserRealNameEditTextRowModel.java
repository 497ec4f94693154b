/*
 * Epoxy model for a UserRealNameEditTextRow that stores the row's title, clickability, keyRequired
 * flag, maximum length, result text, no-result hint and a description listener, and copies them
 * onto the view. Each attribute setter calls onMutation before it writes. The pre-bind and
 * post-bind hooks check that the model was not changed after it was added to a controller. A full
 * bind pushes every attribute, while a diff bind against an earlier model of this type pushes only
 * the ones that differ. After each bind the row's updateView is called, and equals and hashCode
 * cover the same attributes the diff compares.
 */
package cn.nordalix.combine.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

/**
 * Model for UserRealNameEditTextRow.
 *
 */
public class UserRealNameEditTextRowModel extends EpoxyModel implements GeneratedModel, UserRealNameEditTextRowModelBuilder {
    /**
     * Resolved to text with the view's context at bind time; it starts out holding a null value.
     */
    private StringAttributeData title = new StringAttributeData(null);

    /**
     * Boxed so that null means not set; the value is passed to the view as it is, null included.
     */
    private Boolean clickable = null;

    private boolean keyRequired = false;

    private Integer maxLength = null;

    private String resultText = null;

    private String noResultHintText = null;

    /**
     * Kotlin function that takes the edited String; equality and diffing look only at whether it
     * is null, not at which function it is.
     */
    private kotlin.jvm.functions.Function1 descriptionListener = null;


    @Override
    public void handlePostBind(Object object, int position) {
        validateBind((UserRealNameEditTextRow) object, position);
    }

    public void validateBind(UserRealNameEditTextRow object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Epoxy calls this after the bind, so updateView sees the values that bindRow or
        // bindRowDiff has just applied.
        object.updateView();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        validateAdded(holder, (UserRealNameEditTextRow) object, position);
    }

    public void validateAdded(EpoxyViewHolder holder, UserRealNameEditTextRow object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public UserRealNameEditTextRowModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public UserRealNameEditTextRowModel setKey(CharSequence id) {
        super.id(id);
        return this;
    }

    @Override
    public UserRealNameEditTextRowModel setKeyRequired(boolean keyRequired) {
        // onMutation runs before the write, so if the base class refuses the change, the old value
        // stays.
        onMutation();
        this.keyRequired = keyRequired;
        return this;
    }


  @Override
  public UserRealNameEditTextRowModel setNoResultHint(String noResultHintText) {
    onMutation();
    this.noResultHintText = noResultHintText;
    return this;
  }


  @Override
  public UserRealNameEditTextRowModel setDescriptionListener(kotlin.jvm.functions.Function1<String, kotlin.Unit> descriptionListener) {
    onMutation();
    this.descriptionListener = descriptionListener;
    return this;
  }


  @Override
  public UserRealNameEditTextRowModel setResultText(String resultText) {
    onMutation();
    this.resultText = resultText;
    return this;
  }


  @Override
  public UserRealNameEditTextRowModel setTitle(CharSequence title) {
    onMutation();
    // The existing title object is updated in place rather than replaced, so this field is never
    // null.
    this.title.setValue(title);
    return this;
  }

  @Override
  public void unbind(Object object) {
    unbindRow((UserRealNameEditTextRow) object);
  }

  public void unbindRow(UserRealNameEditTextRow object) {
    super.unbind(object);
      // Detaches the listener so a recycled row stops calling the callback of the model it showed
      // before.
      object.setOnDescriptionChanged(null);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void bind(Object object) {
    bindRow((UserRealNameEditTextRow) object);
  }

  public void bindRow(UserRealNameEditTextRow object) {
    // Every attribute is pushed, nulls included, so a reused view keeps nothing from its previous
    // row.
    super.bind(object);
    object.setNoResultHintText(noResultHintText);
    object.setResultText(resultText);
    object.setClickable(clickable);
    object.setOnDescriptionChanged(descriptionListener);
    object.setTitle(title.toString(object.getContext()));
    // The keyRequired flag controls whether the view shows its star markers.
    object.setStarsVisible(keyRequired);
    object.setMaxLength(maxLength);
  }

  @Override
  public void bind(Object object, EpoxyModel previousModel) {
    bindRowDiff((UserRealNameEditTextRow) object, previousModel);
  }

  public void bindRowDiff(UserRealNameEditTextRow object, EpoxyModel previousModelUntyped) {
    // A previous model of another type, or null (instanceof is false for null), leads to a full
    // bind.
    if (!(previousModelUntyped instanceof UserRealNameEditTextRowModel)) {
      bindRow(object);
      return;
    }
    UserRealNameEditTextRowModel that = (UserRealNameEditTextRowModel) previousModelUntyped;
    super.bind(object);
      // Each attribute is pushed only if it changed, using a null-aware comparison. For example,
      // an old resultText "A" and a new "A" skip the call, while "A" changing to null calls
      // setResultText(null).
      if (noResultHintText != null ? !noResultHintText.equals(that.noResultHintText) : that.noResultHintText != null) {
          object.setNoResultHintText(this.noResultHintText);
      }
      if (resultText != null ? !resultText.equals(that.resultText) : that.resultText != null) {
          object.setResultText(this.resultText);
      }
      if (clickable != null ? !clickable.equals(that.clickable) : that.clickable != null) {
          object.setClickable(clickable);
      }
    // Compares only whether a listener is present, the same test that equals and hashCode use.
    if ((descriptionListener == null) != (that.descriptionListener == null)) {
      object.setOnDescriptionChanged(descriptionListener);
    }
      if (title != null ? !title.equals(that.title) : that.title != null) {
          object.setTitle(title.toString(object.getContext()));
      }
      if (keyRequired != that.keyRequired) {
          object.setStarsVisible(keyRequired);
      }
      if (maxLength != null ? !maxLength.equals(that.maxLength) : that.maxLength != null) {
          object.setMaxLength(this.maxLength);
      }
  }

  @Override
  protected int getDefaultLayout() {
    // The row has no layout resource; views come only from buildView.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public UserRealNameEditTextRow buildView(ViewGroup parent) {
    UserRealNameEditTextRow v = new UserRealNameEditTextRow(parent.getContext());
    // Full width and wrapped height; MarginLayoutParams lets the parent apply margins.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
        return true;
    }
    if (!(o instanceof UserRealNameEditTextRowModel)) {
        return false;
    }
    if (!super.equals(o)) {
        return false;
    }
    UserRealNameEditTextRowModel that = (UserRealNameEditTextRowModel) o;
      // Compares the same attributes that bindRowDiff checks, so when two models are equal the
      // diff bind pushes nothing.
      if (keyRequired != that.keyRequired) {
          return false;
      }
      if (clickable != null ? !clickable.equals(that.clickable) : that.clickable != null) {
          return false;
      }

      if (maxLength != null ? !maxLength.equals(that.maxLength) : that.maxLength != null) {
          return false;
      }
      if (resultText != null ? !resultText.equals(that.resultText) : that.resultText != null) {
          return false;
      }
      if (noResultHintText != null ? !noResultHintText.equals(that.noResultHintText) : that.noResultHintText != null) {
          return false;
      }
      if (title != null ? !title.equals(that.title) : that.title != null) {
          return false;
      }
      if ((descriptionListener == null) != (that.descriptionListener == null)) {
          return false;
      }
      return true;
  }

  @Override
  public int hashCode() {
    // Folds in the same attributes that equals compares, each as 31 * result + term: a boolean and
    // the listener's presence add 1 or 0, and a null value adds 0.
    int result = super.hashCode();
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (keyRequired ? 1 : 0);
    result = 31 * result + (clickable != null ? clickable.hashCode() : 0);

    result = 31 * result + (maxLength != null ? maxLength.hashCode() : 0);
    result = 31 * result + (resultText != null ? resultText.hashCode() : 0);
    result = 31 * result + (noResultHintText != null ? noResultHintText.hashCode() : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (descriptionListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists every stored attribute except the listener.
    return "UserRealNameEditTextRowModel_{"
        + "isKeyRequired_Boolean=" + keyRequired
        + ", clickable_Boolean=" + clickable
        + ", maxLength_Integer=" + maxLength
        + ", resultText_String=" + resultText
        + ", noResultHintText_String=" + noResultHintText
        + ", title_StringAttributeData=" + title
        + "}" + super.toString();
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returns the full span count, so the row fills a grid row.
    return totalSpanCount;
  }

  @Override
  public UserRealNameEditTextRowModel setClickable(Boolean clickable) {
    // null resets clickability to not set, and like any other value it reaches the view on the
    // next bind.
    onMutation();
    this.clickable = clickable;
    return this;
  }

}
