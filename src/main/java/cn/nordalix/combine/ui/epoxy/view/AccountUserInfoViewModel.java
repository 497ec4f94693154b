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
  public void i0(Object object, int position) {
    validateBind((AccountUserInfoView) object, position);
  }

  public void validateBind(AccountUserInfoView object, int position) {
    v3("The model was changed during the bind call.", position);
  }

  @Override
  public void L2(EpoxyViewHolder holder, Object object, int position) {
    validateAdded(holder, (AccountUserInfoView) object, position);
  }

  public void validateAdded(EpoxyViewHolder holder, AccountUserInfoView object, int position) {
    v3("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public AccountUserInfoViewModel j3(long id) {
    super.j3(id);
    return this;
  }

  @Override
  public AccountUserInfoViewModel setKey(CharSequence id) {
    super.k3(id);
    return this;
  }



  @Override
  public void u3(Object object) {
    unbindView((AccountUserInfoView) object);
  }

  /**
   * No attributes to clear, only the base unbind.
   */
  public void unbindView(AccountUserInfoView object) {
    super.u3(object);
  }

  @Override
  public void W2(EpoxyController controller) {
    super.W2(controller);
    X2(controller);
  }

  @Override
  public void Y2(Object object) {
    bindView((AccountUserInfoView) object);
  }

  public void bindView(AccountUserInfoView object) {
    super.Y2(object);
  }

  @Override
  public void Z2(Object object, EpoxyModel previousModel) {
    bindViewDiff((AccountUserInfoView) object, previousModel);
  }

  /**
   * With no attributes there is nothing to compare, so a same-type diff ends after the base bind.
   */
  public void bindViewDiff(AccountUserInfoView object, EpoxyModel previousModelUntyped) {
    if (!(previousModelUntyped instanceof AccountUserInfoViewModel)) {
      bindView(object);
      return;
    }
    AccountUserInfoViewModel that = (AccountUserInfoViewModel) previousModelUntyped;
    super.Y2(object);
  }

  @Override
  protected int c3() {
    // The view is built in code, so there is no layout resource to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public AccountUserInfoView b3(ViewGroup parent) {
    // The view fills the parent's width and wraps its height.
    AccountUserInfoView v = new AccountUserInfoView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Beyond the base comparison, any two models of this type are equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
        return true;
    }
    if (!(o instanceof AccountUserInfoViewModel)) {
        return false;
    }
    if (!super.equals(o)) {
        return false;
    }
    AccountUserInfoViewModel that = (AccountUserInfoViewModel) o;

    return true;
  }

  @Override
  public int hashCode() {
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
  protected int g3() {
    return 0;
  }

  @Override
  public int f3(int totalSpanCount, int position, int itemCount) {
    // Takes the full span count, so the view spans every column of a grid.
    return totalSpanCount;
  }

}
