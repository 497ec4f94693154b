/*
 * Holds the props for one full-width UserRoleListItemView row and pushes them into the view, all
 * at once on a first bind or only the changed ones when it replaces a previous model of the same
 * class. Several setters map onto props with other names: setVisible fills lastItem, setHint the
 * no-result hint, and setKeyRequired the flag shown through setStarsVisible. After the props are
 * set, handlePostBind runs the mutation check and then the view's three update calls, so those
 * calls see final values. equals and hashCode fold in every prop, the custom listener by presence
 * only, and the bind-time check compares that hash against the one taken in addTo.
 */
package cn.nordalix.combine.ui.epoxy.view;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

public class UserRoleListItemViewModel extends EpoxyModel implements GeneratedModel, ClickableRowModelBuilder {
    /**
     * Filled by setVisible and passed to the view's setLastItem; a primitive, so it starts false
     * and is compared with != rather than equals.
     */
    private boolean lastItem = false;
    private String resultText = null;
    private String noResultHintText = null;
    private Integer resultTextColor = null;
    /**
     * Drives setStarsVisible on the view.
     */
    private boolean isKeyRequired = false;
    /**
     * Boxed so that null is a distinct state, passed through to the view unchanged.
     */
    private Boolean clickable = null;
    /**
     * Stored exactly as given, with no wrapping, and compared with equals.
     */
    private View.OnClickListener listener = null;
    private Integer customImageId = null;
    /**
     * Built once with a null value and changed only through setValue, so the field is never null;
     * its text is resolved with the view's Context at bind time.
     */
    private StringAttributeData nameTitle = new StringAttributeData((CharSequence)null);
    /**
     * Compared by presence only and cleared on the view in unbind.
     */
    private View.OnClickListener customListener = null;

    public UserRoleListItemViewModel() {
    }

    @Override
    public UserRoleListItemViewModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public UserRoleListItemViewModel setKey(CharSequence key) {
        // The key is not a prop; it is hashed into the model id.
        super.id(key);
        return this;
    }

    @Override
    public UserRoleListItemViewModel setKeyRequired(boolean isKeyRequired) {
        // Debug validation reports a call made after the model was added to a controller.
        super.onMutation();
        this.isKeyRequired = isKeyRequired;
        return this;
    }

    @Override
    public UserRoleListItemViewModel setClickable(Boolean clickable) {
        super.onMutation();
        this.clickable = clickable;
        return this;
    }

    @Override
    public UserRoleListItemViewModel setVisible(boolean lastItem) {
        super.onMutation();
        // The argument is stored as lastItem, which reaches the view through setLastItem.
        this.lastItem = lastItem;
        return this;
    }

    @Override
    public UserRoleListItemViewModel setClickListener(View.OnClickListener listener) {
        super.onMutation();
        this.listener = listener;
        return this;
    }

    @Override
    public UserRoleListItemViewModel setTitle(CharSequence nameTitle) {
        super.onMutation();
        this.nameTitle.setValue(nameTitle);
        return this;
    }

    @Override
    public UserRoleListItemViewModel setHint(String noResultHintText) {
        super.onMutation();
        // Stored as the no-result hint, which the view receives through setNoResultHintText.
        this.noResultHintText = noResultHintText;
        return this;
    }

    @Override
    public UserRoleListItemViewModel setResultText(String resultText) {
        super.onMutation();
        this.resultText = resultText;
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        this.addWithDebugValidation(controller);
    }

    public void bindAllFields(UserRoleListItemView dataBindingHolder) {
        // Pushes every prop to a new or recycled view; the derived refreshes wait for
        // bindWithPosition, after all of these setters have run.
        super.bind(dataBindingHolder);
        dataBindingHolder.setNoResultHintText(this.noResultHintText);
        dataBindingHolder.setCustomListener(this.customListener);
        dataBindingHolder.setResultText(this.resultText);
        dataBindingHolder.setCustomImageId(this.customImageId);
        dataBindingHolder.setClickable(this.clickable);
        dataBindingHolder.setNameTitle(this.nameTitle.toString(dataBindingHolder.getContext()));
        dataBindingHolder.setListener(this.listener);
        dataBindingHolder.setLastItem(this.lastItem);
        dataBindingHolder.setStarsVisible(this.isKeyRequired);
        dataBindingHolder.setResultTextColor(this.resultTextColor);
    }

    public void bindWithHolder(EpoxyViewHolder holder, UserRoleListItemView dataBindingHolder, int position) {
        // Throws if hashCode differs from the value recorded in addTo, which happens when a setter
        // ran after the model was added.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public void bindWithPosition(UserRoleListItemView dataBindingHolder, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // These refreshes run once per bind, only after every prop setter and the mutation check.
        dataBindingHolder.updateResult();
        dataBindingHolder.updateClickable();
        dataBindingHolder.updateCustomImage();
    }

    // Rebinds only the props that differ from the previously bound model
    public void bindChangedFields(UserRoleListItemView dataBindingHolder, EpoxyModel previousModel) {
        if (!(previousModel instanceof UserRoleListItemViewModel)) {
            this.bindAllFields(dataBindingHolder);
        } else {
            UserRoleListItemViewModel that = (UserRoleListItemViewModel)previousModel;
            // Same class: each prop is checked null-safely and pushed only on a difference, so if
            // only resultText went from "A" to "B", setResultText is the one view setter called.
            super.bind(dataBindingHolder);
            if (this.noResultHintText != null) {
                if (!this.noResultHintText.equals(that.noResultHintText)) {
                    dataBindingHolder.setNoResultHintText(this.noResultHintText);
                }
            } else if (that.noResultHintText != null) {
                // A value going from non-null to null is still pushed, so the view does not keep
                // the previous text.
                dataBindingHolder.setNoResultHintText(this.noResultHintText);
            }

            // The custom listener is compared by presence only
            if (this.customListener == null != (that.customListener == null)) {
                dataBindingHolder.setCustomListener(this.customListener);
            }

            if (this.resultText != null) {
                if (!this.resultText.equals(that.resultText)) {
                    dataBindingHolder.setResultText(this.resultText);
                }
            } else if (that.resultText != null) {
                dataBindingHolder.setResultText(this.resultText);
            }

            if (this.customImageId != null) {
                if (!this.customImageId.equals(that.customImageId)) {
                    dataBindingHolder.setCustomImageId(this.customImageId);
                }
            } else if (that.customImageId != null) {
                dataBindingHolder.setCustomImageId(this.customImageId);
            }

            if (this.clickable != null) {
                if (!this.clickable.equals(that.clickable)) {
                    dataBindingHolder.setClickable(this.clickable);
                }
            } else if (that.clickable != null) {
                dataBindingHolder.setClickable(this.clickable);
            }

            if (this.nameTitle != null) {
                if (!this.nameTitle.equals(that.nameTitle)) {
                    dataBindingHolder.setNameTitle(this.nameTitle.toString(dataBindingHolder.getContext()));
                }
            } else if (that.nameTitle != null) {
                dataBindingHolder.setNameTitle(this.nameTitle.toString(dataBindingHolder.getContext()));
            }

            if (this.listener != null) {
                if (!this.listener.equals(that.listener)) {
                    dataBindingHolder.setListener(this.listener);
                }
            } else if (that.listener != null) {
                dataBindingHolder.setListener(this.listener);
            }

            // Primitive flags need no null check; a plain comparison decides whether to push.
            if (this.lastItem != that.lastItem) {
                dataBindingHolder.setLastItem(this.lastItem);
            }

            if (this.isKeyRequired != that.isKeyRequired) {
                dataBindingHolder.setStarsVisible(this.isKeyRequired);
            }

            if (this.resultTextColor != null) {
                if (!this.resultTextColor.equals(that.resultTextColor)) {
                    dataBindingHolder.setResultTextColor(this.resultTextColor);
                }
            } else if (that.resultTextColor != null) {
                dataBindingHolder.setResultTextColor(this.resultTextColor);
            }

        }
    }

    public void unbind(UserRoleListItemView dataBindingHolder) {
        // Then the custom listener is set to null on the view, so the recycled view holds none
        // from this model.
        super.unbind(dataBindingHolder);
        dataBindingHolder.setCustomListener((View.OnClickListener)null);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object objectToBind, int position) {
        bindWithHolder(holder, (UserRoleListItemView) objectToBind, position);
    }

    @Override
    public void bind(Object objectToBind) {
        bindAllFields((UserRoleListItemView) objectToBind);
    }

    @Override
    public void bind(Object objectToBind, EpoxyModel previousModel) {
        bindChangedFields((UserRoleListItemView) objectToBind, previousModel);
    }

    @Override
    public void handlePostBind(Object objectToBind, int position) {
        bindWithPosition((UserRoleListItemView) objectToBind, position);
    }

    @Override
    public void unbind(Object objectToUnbind) {
        unbind((UserRoleListItemView) objectToUnbind);
    }

    @Override
    public UserRoleListItemView buildView(ViewGroup parent) {
        UserRoleListItemView view = new UserRoleListItemView(parent.getContext());
        // Full width, with height taken from the content.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof UserRoleListItemViewModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            UserRoleListItemViewModel that = (UserRoleListItemViewModel)o;
            // The first prop that differs returns false; the order of checks does not change the
            // result.
            if (this.lastItem != that.lastItem) {
                return false;
            } else {
                if (this.resultText != null) {
                    if (!this.resultText.equals(that.resultText)) {
                        return false;
                    }
                } else if (that.resultText != null) {
                    return false;
                }

                if (this.noResultHintText != null) {
                    if (!this.noResultHintText.equals(that.noResultHintText)) {
                        return false;
                    }
                } else if (that.noResultHintText != null) {
                    return false;
                }

                if (this.resultTextColor != null) {
                    if (!this.resultTextColor.equals(that.resultTextColor)) {
                        return false;
                    }
                } else if (that.resultTextColor != null) {
                    return false;
                }

                if (this.isKeyRequired != that.isKeyRequired) {
                    return false;
                } else {
                    if (this.clickable != null) {
                        if (!this.clickable.equals(that.clickable)) {
                            return false;
                        }
                    } else if (that.clickable != null) {
                        return false;
                    }

                    if (this.listener != null) {
                        if (!this.listener.equals(that.listener)) {
                            return false;
                        }
                    } else if (that.listener != null) {
                        return false;
                    }

                    if (this.customImageId != null) {
                        if (!this.customImageId.equals(that.customImageId)) {
                            return false;
                        }
                    } else if (that.customImageId != null) {
                        return false;
                    }

                    // nameTitle is never null here, so this relies on its equals comparing the
                    // stored values.
                    if (this.nameTitle != null) {
                        if (!this.nameTitle.equals(that.nameTitle)) {
                            return false;
                        }
                    } else if (that.nameTitle != null) {
                        return false;
                    }

                    // Two models holding different non-null custom listeners count as equal, which
                    // matches the 1-or-0 term in hashCode.
                    if (this.customListener == null != (that.customListener == null)) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The four zero terms scale the base hash by 31 to the fourth before the ten prop terms;
        // each null object prop adds 0, and each boolean adds 1 when true.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (this.lastItem ? 1 : 0);
        result = 31 * result + (this.resultText != null ? this.resultText.hashCode() : 0);
        result = 31 * result + (this.noResultHintText != null ? this.noResultHintText.hashCode() : 0);
        result = 31 * result + (this.resultTextColor != null ? this.resultTextColor.hashCode() : 0);
        result = 31 * result + (this.isKeyRequired ? 1 : 0);
        result = 31 * result + (this.clickable != null ? this.clickable.hashCode() : 0);
        result = 31 * result + (this.listener != null ? this.listener.hashCode() : 0);
        result = 31 * result + (this.customImageId != null ? this.customImageId.hashCode() : 0);
        result = 31 * result + (this.nameTitle != null ? this.nameTitle.hashCode() : 0);
        // Adds 1 or 0 rather than the listener's own hash, consistent with the presence-only check
        // in equals.
        result = 31 * result + (this.customListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists every prop with its type after the name, followed by the base model's text.
        return "UserRoleListItemViewModel_{lastItem_Boolean=" + this.lastItem + ", resultText_String=" + this.resultText + ", noResultHintText_String=" + this.noResultHintText + ", resultTextColor_Integer=" + this.resultTextColor + ", isKeyRequired_Boolean=" + this.isKeyRequired + ", clickable_Boolean=" + this.clickable + ", listener_OnClickListener=" + this.listener + ", customImageId_Integer=" + this.customImageId + ", nameTitle_StringAttributeData=" + this.nameTitle + ", customListener_OnClickListener=" + this.customListener + "}" + super.toString();
    }

    @Override
    protected int getViewType() {
        // 0 lets Epoxy pick the view type from the model class.
        return 0;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The row always takes the full span count, so nothing sits beside it in a grid.
        return totalSpanCount;
    }
}
