/*
 * Describes a title row for a log list in Epoxy and copies its title, expand state, optional text
 * colour and click listener onto a BasicLogTitleItemView. A BitSet flag separates an explicitly
 * set colour from the int default, so binding either applies the colour or resets it. bindChanged
 * diffs against the previous model of the same type. After each bind, handlePostBind re-validates
 * and updates the expand icon. unbind clears the click listener.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.BitSet;

public class BasicLogTitleItemViewModel extends com.airbnb.epoxy.EpoxyModel implements com.airbnb.epoxy.GeneratedModel, BasicLogTitleItemViewModelBuilder {
    // Bit 0 records whether textColorInt was set explicitly
    private final BitSet setFlags = new BitSet(4);
    /**
     * Stays 0 until textColorInt is called; the flag in setFlags, not this value, decides whether
     * the colour is applied.
     */
    private int textColorInt_Int;
    private boolean expandLogItem_Boolean = false;
    private com.airbnb.epoxy.StringAttributeData title_StringAttributeData;
    private View.OnClickListener listener_OnClickListener = null;


    public BasicLogTitleItemViewModel() {
        super();
        title_StringAttributeData = new com.airbnb.epoxy.StringAttributeData(null);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, Object object, int position) {
        // Epoxy calls this before binding to verify the model is unchanged since addTo.
        validateBetweenAddAndBind(holder, (BasicLogTitleItemView) object, position);
    }


    @Override
    public BasicLogTitleItemViewModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    public void validateBetweenAddAndBind(com.airbnb.epoxy.EpoxyViewHolder holder, BasicLogTitleItemView basicLogTitleItemView, int position) {
        super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(Object object, int position) {
        // Runs after bindAll or bindChanged, so the expand icon is updated with the final expand
        // state.
        validateBind((BasicLogTitleItemView) object, position);
    }

    public void validateBind(BasicLogTitleItemView basicLogTitleItemView, int position) {
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        basicLogTitleItemView.updateExpandIcon();
    }

    @Override
    public BasicLogTitleItemViewModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public BasicLogTitleItemViewModel listener(View.OnClickListener listener) {
        onMutation();
        this.listener_OnClickListener = listener;
        return this;
    }

    @Override
    public BasicLogTitleItemViewModel textColorInt(int textColorInt) {
        // Nothing clears this bit, so once a colour is set the model always applies an explicit
        // colour.
        setFlags.set(0);
        onMutation();
        textColorInt_Int = textColorInt;
        return this;
    }

    @Override
    public BasicLogTitleItemViewModel expandLogItem(boolean expandLogItem) {
        onMutation();
        expandLogItem_Boolean = expandLogItem;
        return this;
    }

    @Override
    public BasicLogTitleItemViewModel title(CharSequence title) {
        onMutation();
        title_StringAttributeData.setValue(title);
        return this;
    }

    @Override
    public void unbind(Object object) {
        unbind((BasicLogTitleItemView) object);
    }

    public void unbind(BasicLogTitleItemView basicLogTitleItemView) {
        super.unbind(basicLogTitleItemView);

        // Removing the listener keeps a recycled view from firing a click for the model it showed
        // before.
        basicLogTitleItemView.setListener(null);
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // Records state for the bind-time validateStateHasNotChangedSinceAdded checks.
        addWithDebugValidation(controller);
    }

    @Override
    public void bind(Object object) {
        bindAll((BasicLogTitleItemView) object);
    }

    @Override
    public void bind(Object object, com.airbnb.epoxy.EpoxyModel previousModel) {
        bindChanged((BasicLogTitleItemView) object, previousModel);
    }

    /**
     * Full bind: applies the expand state, the colour or a reset, the title and the listener.
     */
    public void bindAll(BasicLogTitleItemView basicLogTitleItemView) {
        super.bind(basicLogTitleItemView);
        basicLogTitleItemView.setExpandLogItem(expandLogItem_Boolean);
        // Example: a model whose textColorInt was never called ends in resetTextColor, even though
        // its stored value is 0.
        if (setFlags.get(0)) {
            basicLogTitleItemView.setTextColorInt(textColorInt_Int);
        } else {
            basicLogTitleItemView.resetTextColor();
        }
        basicLogTitleItemView.setTitle(title_StringAttributeData.toString(basicLogTitleItemView.getContext()));
        basicLogTitleItemView.setListener(listener_OnClickListener);
    }

    public void bindChanged(BasicLogTitleItemView basicLogTitleItemView, com.airbnb.epoxy.EpoxyModel previousModel) {
        // A previous model of another type gives nothing to diff, so the full bind runs.
        if (!(previousModel instanceof BasicLogTitleItemViewModel)) {
            bindAll(basicLogTitleItemView);
            return;
        }
        BasicLogTitleItemViewModel basicLogTitleItemViewModel_ = (BasicLogTitleItemViewModel) previousModel;
        super.bind(basicLogTitleItemView);
        if (expandLogItem_Boolean != basicLogTitleItemViewModel_.expandLogItem_Boolean) {
            basicLogTitleItemView.setExpandLogItem(expandLogItem_Boolean);
        }
        // Four cases. This set and previous set and equal: nothing. This set and previous unset
        // or different: set the colour. This unset and previous set: reset. Neither set: nothing,
        // because the earlier bind already reset.
        if (setFlags.get(0)) {
            // Example: previous set to 5 and this set to 5 makes no call; this set to 7 calls
            // setTextColorInt(7); previous unset calls it regardless of the value.
            if (!basicLogTitleItemViewModel_.setFlags.get(0) || textColorInt_Int != basicLogTitleItemViewModel_.textColorInt_Int) {
                basicLogTitleItemView.setTextColorInt(textColorInt_Int);
            }
        } else if(basicLogTitleItemViewModel_.setFlags.get(0)) {
            basicLogTitleItemView.resetTextColor();
        }
        // title_StringAttributeData is never null, so the equals branch decides.
        boolean title_S = (title_StringAttributeData == null) ? (basicLogTitleItemViewModel_.title_StringAttributeData != null) : !title_StringAttributeData.equals(basicLogTitleItemViewModel_.title_StringAttributeData);
        if (title_S) {
            basicLogTitleItemView.setTitle(title_StringAttributeData.toString(basicLogTitleItemView.getContext()));
        }
        // Nullness-only test: replacing one non-null listener with another is not pushed here.
        boolean listenerS = ((listener_OnClickListener == null) != (basicLogTitleItemViewModel_.listener_OnClickListener == null));
        if (listenerS) {
            basicLogTitleItemView.setListener(listener_OnClickListener);
        }
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always spans the full grid width.
        return totalSpanCount;
    }

    @Override
    public BasicLogTitleItemView buildView(ViewGroup parent) {
        // Built in code with full width and wrapped height, since no layout resource is used.
        BasicLogTitleItemView view = new BasicLogTitleItemView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }



    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public String toString() {
        return "BasicLogTitleItemViewModel_{" +
                "textColorInt_Int=" + textColorInt_Int +
                ", expandLogItem_Boolean=" + expandLogItem_Boolean +
                ", title_StringAttributeData=" + title_StringAttributeData +
                ", listener_OnClickListener=" + listener_OnClickListener +
                "}" + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BasicLogTitleItemViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        BasicLogTitleItemViewModel that = (BasicLogTitleItemViewModel) o;

        if (textColorInt_Int != that.textColorInt_Int) {
            return false;
        }
        if (expandLogItem_Boolean != that.expandLogItem_Boolean) {
            return false;
        }
        if(title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null) {
            return false;
        }
        // Listeners count only as present or absent, matching the 1 or 0 in hashCode.
        return (listener_OnClickListener == null) == (that.listener_OnClickListener == null);
    }

    @Override
    public int hashCode() {
        // Mixes the same fields that equals compares, so any setter call after addTo changes the
        // hash checked at bind time.
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + textColorInt_Int;
        result = 31 * result + (expandLogItem_Boolean ? 1 : 0);
        result = 31 * result + (title_StringAttributeData != null ? title_StringAttributeData.hashCode() : 0);
        result = 31 * result + (listener_OnClickListener != null ? 1 : 0);
        return result;
    }
}
