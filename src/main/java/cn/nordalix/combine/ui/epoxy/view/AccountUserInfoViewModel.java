/*
 * Epoxy model for an AccountUserInfoView that holds no attributes of its own. It builds the view
 * in code at full width and wrapped height, because it has no layout resource. Binding, unbinding
 * and diff binding only pass the typed view on to the base EpoxyModel. The pre-bind and post-bind
 * hooks check that the model was not changed after it was added to a controller, and each instance
 * spans the full grid row.
 */
package cn.nordalix.combine.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Model for AccountUserInfoView.
 *
 */
public class AccountUserInfoViewModel extends EpoxyModel implements GeneratedModel, AccountUserInfoViewModelBuilder {



  @Override
  public void handlePostBind(Object object, int position) {
    // Runs after binding and catches changes made to the model during the bind.
    validateBind((AccountUserInfoView) object, position);
  }

  public void validateBind(AccountUserInfoView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
    // Runs before binding and catches changes made between addTo and bind.
    validateAdded(holder, (AccountUserInfoView) object, position);
  }

  public void validateAdded(EpoxyViewHolder holder, AccountUserInfoView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public AccountUserInfoViewModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * The key goes through super.id, and this model is returned so calls can be chained.
   */
  @Override
  public AccountUserInfoViewModel setKey(CharSequence id) {
    super.id(id);
    return this;
  }



  @Override
  public void unbind(Object object) {
    unbindView((AccountUserInfoView) object);
  }

  public void unbindView(AccountUserInfoView object) {
    super.unbind(object);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void bind(Object object) {
    bindView((AccountUserInfoView) object);
  }

  public void bindView(AccountUserInfoView object) {
    super.bind(object);
  }

  @Override
  public void bind(Object object, EpoxyModel previousModel) {
    bindViewDiff((AccountUserInfoView) object, previousModel);
  }

  public void bindViewDiff(AccountUserInfoView object, EpoxyModel previousModelUntyped) {
    // A previous model of another type leads to a full bind; otherwise there are no attributes to
    // compare, so only the base bind runs.
    if (!(previousModelUntyped instanceof AccountUserInfoViewModel)) {
      bindView(object);
      return;
    }
    AccountUserInfoViewModel that = (AccountUserInfoViewModel) previousModelUntyped;
    super.bind(object);
  }

  @Override
  protected int getDefaultLayout() {
    // Views come only from buildView, so asking for a default layout throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public AccountUserInfoView buildView(ViewGroup parent) {
    AccountUserInfoView v = new AccountUserInfoView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
        return true;
    }
    if (!(o instanceof AccountUserInfoViewModel)) {
        return false;
    }
    // With no fields here, equality depends only on the type check and the base comparison.
    if (!super.equals(o)) {
        return false;
    }
    AccountUserInfoViewModel that = (AccountUserInfoViewModel) o;

    return true;
  }

  @Override
  public int hashCode() {
    // Each "31 * result + 0" step only multiplies, so a base hash h becomes 923521 * h, wrapping
    // on int overflow.
    int result = super.hashCode();
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    return result;
  }

  @Override
  public String toString() {
    return "AccountUserInfoViewModel_{"
        + "}" + super.toString();
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returns the full span count, so in a four-column grid this row takes all 4 columns.
    return totalSpanCount;
  }

}
