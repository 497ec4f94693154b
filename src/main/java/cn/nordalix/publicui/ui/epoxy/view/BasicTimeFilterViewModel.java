/*
 * Epoxy model that creates a BasicTimeFilterView in code and binds a time string, a display name
 * and two callbacks to it. setFilterKey stores timeStr, setHint stores customName, setFilter
 * stores onStartActivityForResultListener and setListener stores onResetDataListener, each after
 * onMutation. Binding pushes all four or, against the previously bound model of this class, only
 * the changed ones; handlePostBind then calls refresh, and unbind clears both callbacks. The
 * callbacks count only by whether they are null, in equals, in hashCode and in the diff bind
 * alike.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

import cn.nordalix.widget.filter.FilterCallback;

public class BasicTimeFilterViewModel
    extends EpoxyModel<BasicTimeFilterView>
    implements GeneratedModel<BasicTimeFilterView>,
    BasicTimeFilterViewBuilder {

  /**
   * Passed to setTimeStr; null-safe string equality decides whether the diff bind sets it again.
   */
  private String timeStr = null;
  /**
   * Holds setHint's text and is resolved against the view's Context in bind.
   */
  private StringAttributeData customName = new StringAttributeData(null);
  /**
   * Stored from setFilter and handed to setMOnStartActivityForResultListener.
   */
  private FilterCallback onStartActivityForResultListener = null;
  private BasicTimeFilterView.OnResetDataListener onResetDataListener = null;

  @Override
  public BasicTimeFilterViewModel setFilter(FilterCallback mOnStartActivityForResultListener) {
    onMutation();
    this.onStartActivityForResultListener = mOnStartActivityForResultListener;
    return this;
  }

  @Override
  public BasicTimeFilterViewModel setFilterKey(String timeStr) {
    onMutation();
    this.timeStr = timeStr;
    return this;
  }

  @Override
  public BasicTimeFilterViewModel setListener(BasicTimeFilterView.OnResetDataListener onResetDataListener) {
    onMutation();
    this.onResetDataListener = onResetDataListener;
    return this;
  }

  @Override
  public BasicTimeFilterViewModel setHint(CharSequence customName) {
    onMutation();
    this.customName.setValue(customName);
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // No layout resource backs this model; buildView makes the view.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public BasicTimeFilterViewModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public BasicTimeFilterViewModel id(CharSequence json) {
    super.id(json);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state so the bind hooks can throw if a setter runs after this point.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyModel, BasicTimeFilterView view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(BasicTimeFilterView view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // refresh runs after bind has set all four attributes.
    view.refresh();
  }

  @Override
  public void unbind(BasicTimeFilterView view) {
    super.unbind(view);
    // Both callbacks are cleared so a recycled view keeps no reference to this model's handlers.
    view.setMOnStartActivityForResultListener(null);
    view.setOnResetDataListener(null);
  }

  @Override
  public BasicTimeFilterView buildView(ViewGroup parent) {
    BasicTimeFilterView view = new BasicTimeFilterView(parent.getContext());
    view.setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Full span: the filter row fills all columns of a grid.
    return totalSpanCount;
  }

  @Override
  public void bind(BasicTimeFilterView view) {
    // Full bind for first use, or when the previous model is of another class.
    super.bind(view);
    view.setOnResetDataListener(onResetDataListener);
    view.setCustomName(customName.toString(view.getContext()));
    view.setMOnStartActivityForResultListener(onStartActivityForResultListener);
    view.setTimeStr(timeStr);
  }

  @Override
  public void bind(BasicTimeFilterView view, EpoxyModel<?> previouslyBoundModel) {
    if (!(previouslyBoundModel instanceof BasicTimeFilterViewModel)) {
      bind(view);
      return;
    }
    BasicTimeFilterViewModel that = (BasicTimeFilterViewModel) previouslyBoundModel;
    super.bind(view);
    // Only a change between null and non-null re-sets this callback, mirroring equals.
    if ((onResetDataListener == null) != (that.onResetDataListener == null)) {
      view.setOnResetDataListener(onResetDataListener);
    }
    if (customName != null ? !customName.equals(that.customName) : that.customName != null) {
      view.setCustomName(customName.toString(view.getContext()));
    }
    if ((onStartActivityForResultListener == null) != (that.onStartActivityForResultListener == null)) {
      view.setMOnStartActivityForResultListener(onStartActivityForResultListener);
    }
    // A change from null to any string, or between unequal strings, calls setTimeStr; equal
    // strings skip it.
    if (timeStr != null ? !timeStr.equals(that.timeStr) : that.timeStr != null) {
      view.setTimeStr(timeStr);
    }
  }

  @Override
  public String toString() {
    return "BasicTimeFilterViewModel_{" +
        "timeStr_String=" + timeStr +
        ", customName_StringAttributeData=" + customName +
        ", mOnStartActivityForResultListener_OnStartActivityForResultListener=" + onStartActivityForResultListener +
        ", onResetDataListener_OnResetDataListener=" + onResetDataListener +
        "}" +
        super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof BasicTimeFilterViewModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }

    BasicTimeFilterViewModel that = (BasicTimeFilterViewModel) o;

    // The time string is compared by content, not identity.
    if (timeStr != null ? !timeStr.equals(that.timeStr) : that.timeStr != null) {
      return false;
    }
    if (customName != null ? !customName.equals(that.customName) : that.customName != null) {
      return false;
    }
    if ((onStartActivityForResultListener == null) != (that.onStartActivityForResultListener == null)) {
      return false;
    }
    return (onResetDataListener == null) == (that.onResetDataListener == null);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // four constant zero slots precede the attribute hashes
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    // A null timeStr adds 0 at this step, the same as the zero slots above.
    result = 31 * result + (timeStr != null ? timeStr.hashCode() : 0);
    result = 31 * result + (customName != null ? customName.hashCode() : 0);
    result = 31 * result + (onStartActivityForResultListener != null ? 1 : 0);
    // Each callback adds 1 when set, so two models with different non-null callbacks hash alike,
    // matching equals.
    result = 31 * result + (onResetDataListener != null ? 1 : 0);
    return result;
  }
}
