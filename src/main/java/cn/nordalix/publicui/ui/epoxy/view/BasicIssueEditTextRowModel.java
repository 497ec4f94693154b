/*
 * Describes an issue text row for an Epoxy list and copies its settings onto a
 * BasicIssueEditTextRow view. The row carries a title, result text and colour, a hint, flags for
 * loading, clickability, audio recognition and AI text, and three listeners. Setters record values
 * after onMutation. addTo records the model's hash. Epoxy then runs handlePreBind, bindAll or
 * bindChanged, and handlePostBind. bindChanged diffs against the previous model so that only
 * changed attributes reach the view. unbind clears the listeners on the view. Listeners count only
 * by being null or non-null in equals, hashCode and bindChanged.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

public class BasicIssueEditTextRowModel extends com.airbnb.epoxy.EpoxyModel implements com.airbnb.epoxy.GeneratedModel, IssueEditTextRowModelBuilder {
    /**
     * Primitive; it defaults to false and drives the view's icon visibility.
     */
    private boolean isKeyRequired_Boolean = false;
    /**
     * The boxed flags here can be null, and bindAll passes null through to the view as is.
     */
    private Boolean clickable_Boolean = null;
    private Boolean loading_Boolean = null;
    private Boolean recognizeAudioTextEnable_Boolean = null;
    private Boolean aI2TextEnable_Boolean = null;
    private String resultText_String = null;
    private String noResultHintText_String = null;
    private Integer resultTextColor_Integer = null;
    /**
     * Created in the constructor and only mutated through setValue, so it is never reassigned to
     * null.
     */
    private com.airbnb.epoxy.StringAttributeData title_StringAttributeData;
    /**
     * Holds either null or a WrappedEpoxyModelClickListener built by onDescriptionChanged.
     */
    private View.OnClickListener listener_OnClickListener = null;
    private BasicIssueEditTextRow.AudioRecognizedListener onAudioRecognizedListener_OnAudioRecognizedListener = null;
    private View.OnClickListener onAITextListener_OnClickListener = null;


    public BasicIssueEditTextRowModel() {
        super();
        title_StringAttributeData = new com.airbnb.epoxy.StringAttributeData(null);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, Object object, int position) {
        // Epoxy calls this before binding; it verifies the model is unchanged since addTo.
        validateBetweenAddAndBind(holder, (BasicIssueEditTextRow) object, position);
    }


    /**
     * Every setter calls onMutation() before writing its field. Keep that order in any new setter.
     */
    @Override
    public BasicIssueEditTextRowModel clickable(Boolean clickable) {
        onMutation();
        clickable_Boolean = clickable;
        return this;
    }

    public void validateBetweenAddAndBind(com.airbnb.epoxy.EpoxyViewHolder holder, BasicIssueEditTextRow basicIssueEditTextRow, int position) {
        // Throws through Epoxy's validation when the current hash differs from the one recorded at
        // addTo.
        super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(Object object, int position) {
        // Epoxy calls this after binding; it re-validates and then lets the view act on the full
        // set of attributes.
        validateBind((BasicIssueEditTextRow) object, position);
    }

    public void validateBind(BasicIssueEditTextRow basicIssueEditTextRow, int position) {
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Wires the text click first, then refreshes the view so the refresh runs with all bound
        // values in place.
        basicIssueEditTextRow.bindTextClick();
        basicIssueEditTextRow.refreshView();
    }

    @Override
    public BasicIssueEditTextRowModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public BasicIssueEditTextRowModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public BasicIssueEditTextRowModel isKeyRequired(boolean isKeyRequired) {
        onMutation();
        isKeyRequired_Boolean = isKeyRequired;
        return this;
    }

    @Override
    public BasicIssueEditTextRowModel onDescriptionChanged(com.airbnb.epoxy.OnModelClickListener onDescriptionChanged) {
        onMutation();
        // Only a non-null listener is wrapped, so passing null clears the click listener.
        if (onDescriptionChanged == null) {
            listener_OnClickListener = null;
        } else {
            // The wrapper adapts Epoxy's model click callback to a plain View.OnClickListener.
            listener_OnClickListener = new WrappedEpoxyModelClickListener(onDescriptionChanged);
        }
        return this;
    }

    @Override
    public BasicIssueEditTextRowModel loading(Boolean loading) {
        onMutation();
        loading_Boolean = loading;
        return this;
    }

    @Override
    public BasicIssueEditTextRowModel noResultHintText(String noResultHintText) {
        onMutation();
        noResultHintText_String = noResultHintText;
        return this;
    }

    @Override
    public BasicIssueEditTextRowModel onAITextListener(com.airbnb.epoxy.OnModelClickListener onAITextListener) {
        onMutation();
        // Same null handling as onDescriptionChanged: null clears, and anything else is wrapped.
        if (onAITextListener == null) {
            onAITextListener_OnClickListener = null;
        } else {
            onAITextListener_OnClickListener = new WrappedEpoxyModelClickListener(onAITextListener);
        }
        return this;
    }

    @Override
    public BasicIssueEditTextRowModel onAudioRecognizedListener(BasicIssueEditTextRow.AudioRecognizedListener onAudioRecognized) {
        onMutation();
        // Stored as given, with no wrapping.
        onAudioRecognizedListener_OnAudioRecognizedListener = onAudioRecognized;
        return this;
    }

    @Override
    public BasicIssueEditTextRowModel recognizeAudioTextEnable(Boolean enabled) {
        onMutation();
        recognizeAudioTextEnable_Boolean = enabled;
        return this;
    }

    @Override
    public BasicIssueEditTextRowModel resultText(String resultText) {
        onMutation();
        resultText_String = resultText;
        return this;
    }

    /**
     * Returns the value last set on the model, not any text currently shown in the view.
     */
    public String getResultText() {
        return this.resultText_String;
    }

    @Override
    public BasicIssueEditTextRowModel resultTextColor(Integer resultTextColor) {
        onMutation();
        resultTextColor_Integer = resultTextColor;
        return this;
    }

    @Override
    public BasicIssueEditTextRowModel aI2TextEnable(Boolean enabled) {
        onMutation();
        aI2TextEnable_Boolean = enabled;
        return this;
    }

    @Override
    public BasicIssueEditTextRowModel title(CharSequence title) {
        onMutation();
        // Mutates the existing StringAttributeData instead of replacing the field.
        title_StringAttributeData.setValue(title);
        return this;
    }

    @Override
    public void unbind(Object object) {
        unbind((BasicIssueEditTextRow) object);
    }

    public void unbind(BasicIssueEditTextRow basicIssueEditTextRow) {
        super.unbind(basicIssueEditTextRow);
        // Clearing the listeners stops a recycled view from calling back into the model it showed
        // before.
        basicIssueEditTextRow.setListener(null);
        basicIssueEditTextRow.setOnAudioRecognizedListener(null);
        basicIssueEditTextRow.setOnAITextListener(null);
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // Records the model's state for the later validateStateHasNotChangedSinceAdded checks.
        addWithDebugValidation(controller);
    }

    @Override
    public void bind(Object object) {
        // Fresh bind with no earlier model to diff against.
        bindAll((BasicIssueEditTextRow) object);
    }

    @Override
    public void bind(Object object, com.airbnb.epoxy.EpoxyModel previousModel) {
        // Bind used when Epoxy supplies the previously bound model for the same view.
        bindChanged((BasicIssueEditTextRow) object, previousModel);
    }

    /**
     * Pushes every attribute, nulls included, so no stale value survives view recycling.
     */
    public void bindAll(BasicIssueEditTextRow basicIssueEditTextRow) {
        super.bind(basicIssueEditTextRow);
        basicIssueEditTextRow.setRecognizeAudioTextEnable(recognizeAudioTextEnable_Boolean);
        basicIssueEditTextRow.setNoResultHintText(noResultHintText_String);
        basicIssueEditTextRow.setResultText(resultText_String);
        basicIssueEditTextRow.setLoading(loading_Boolean);
        basicIssueEditTextRow.setClickable(clickable_Boolean);
        basicIssueEditTextRow.setAI2TextEnable(aI2TextEnable_Boolean);
        // Resolves the title against the view's context when bound.
        basicIssueEditTextRow.setTitle(title_StringAttributeData.toString(basicIssueEditTextRow.getContext()));
        basicIssueEditTextRow.setListener(listener_OnClickListener);
        basicIssueEditTextRow.setIconVisible(isKeyRequired_Boolean);
        basicIssueEditTextRow.setResultTextColor(resultTextColor_Integer);
        basicIssueEditTextRow.setOnAITextListener(onAITextListener_OnClickListener);
        basicIssueEditTextRow.setOnAudioRecognizedListener(onAudioRecognizedListener_OnAudioRecognizedListener);
    }

    public void bindChanged(BasicIssueEditTextRow basicIssueEditTextRow, com.airbnb.epoxy.EpoxyModel previousModel) {
        // A previous model of another type gives nothing to compare, so the full bind runs.
        if (!(previousModel instanceof BasicIssueEditTextRowModel)) {
            bindAll(basicIssueEditTextRow);
            return;
        }
        BasicIssueEditTextRowModel basicIssueEditTextRowModel_ = (BasicIssueEditTextRowModel) previousModel;
        // The base bind runs before any attribute is pushed, as in bindAll.
        super.bind(basicIssueEditTextRow);
        // Null-safe change test: this null and previous FALSE gives true and pushes null; both
        // null gives false and pushes nothing.
        boolean recognizeAudioTextEnable_B = (recognizeAudioTextEnable_Boolean == null) ? (basicIssueEditTextRowModel_.recognizeAudioTextEnable_Boolean != null) : !recognizeAudioTextEnable_Boolean.equals(basicIssueEditTextRowModel_.recognizeAudioTextEnable_Boolean);
        if (recognizeAudioTextEnable_B) {
            basicIssueEditTextRow.setRecognizeAudioTextEnable(recognizeAudioTextEnable_Boolean);
        }

        boolean noResultHintText_S = (noResultHintText_String == null) ? (basicIssueEditTextRowModel_.noResultHintText_String != null) : !noResultHintText_String.equals(basicIssueEditTextRowModel_.noResultHintText_String);
        if (noResultHintText_S) {
            basicIssueEditTextRow.setNoResultHintText(noResultHintText_String);
        }

        // String.equals compares contents, so equal text in a new String instance is not pushed
        // again.
        boolean resultText_S = (resultText_String == null) ? (basicIssueEditTextRowModel_.resultText_String != null) : !resultText_String.equals(basicIssueEditTextRowModel_.resultText_String);
        if (resultText_S) {
            basicIssueEditTextRow.setResultText(resultText_String);
        }

        boolean loading_B = (loading_Boolean == null) ? (basicIssueEditTextRowModel_.loading_Boolean != null) : !loading_Boolean.equals(basicIssueEditTextRowModel_.loading_Boolean);
        if (loading_B) {
            basicIssueEditTextRow.setLoading(loading_Boolean);
        }

        boolean clickable_B = (clickable_Boolean == null) ? (basicIssueEditTextRowModel_.clickable_Boolean != null) : !clickable_Boolean.equals(basicIssueEditTextRowModel_.clickable_Boolean);
        if (clickable_B) {
            basicIssueEditTextRow.setClickable(clickable_Boolean);
        }

        boolean aI2TextEnable_B = (aI2TextEnable_Boolean == null) ? (basicIssueEditTextRowModel_.aI2TextEnable_Boolean != null) : !aI2TextEnable_Boolean.equals(basicIssueEditTextRowModel_.aI2TextEnable_Boolean);
        if (aI2TextEnable_B) {
            basicIssueEditTextRow.setAI2TextEnable(aI2TextEnable_Boolean);
        }

        // title_StringAttributeData is never null here, so only the equals branch is ever used.
        boolean title_S = (title_StringAttributeData == null) ? (basicIssueEditTextRowModel_.title_StringAttributeData != null) : !title_StringAttributeData.equals(basicIssueEditTextRowModel_.title_StringAttributeData);
        if (title_S) {
            basicIssueEditTextRow.setTitle(title_StringAttributeData.toString(basicIssueEditTextRow.getContext()));
        }

        // Compares only nullness: going from null to set, or back, rebinds, but replacing one
        // non-null listener with another does not reach the view here.
        boolean listener_S = ((listener_OnClickListener == null) != (basicIssueEditTextRowModel_.listener_OnClickListener == null));
        if (listener_S) {
            basicIssueEditTextRow.setListener(listener_OnClickListener);
        }

        // Equivalent to a direct comparison of the two primitive flags.
        boolean iconVisibleChanged = ((isKeyRequired_Boolean == true) != (basicIssueEditTextRowModel_.isKeyRequired_Boolean == true));
        if (iconVisibleChanged) {
            basicIssueEditTextRow.setIconVisible(isKeyRequired_Boolean);
        }
        boolean resultTextColor_Changed = (resultTextColor_Integer == null) ? (basicIssueEditTextRowModel_.resultTextColor_Integer != null) : !resultTextColor_Integer.equals(basicIssueEditTextRowModel_.resultTextColor_Integer);
        if (resultTextColor_Changed) {
            basicIssueEditTextRow.setResultTextColor(resultTextColor_Integer);
        }
        // Nullness-only test, like the description listener.
        boolean onAITextListener_Changed = ((onAITextListener_OnClickListener == null) != (basicIssueEditTextRowModel_.onAITextListener_OnClickListener == null));
        if (onAITextListener_Changed) {
            basicIssueEditTextRow.setOnAITextListener(onAITextListener_OnClickListener);
        }
        // Nullness-only test, like the other listeners.
        boolean onAudioRecognizedListener_Changed = ((onAudioRecognizedListener_OnAudioRecognizedListener == null) != (basicIssueEditTextRowModel_.onAudioRecognizedListener_OnAudioRecognizedListener == null));
        if (onAudioRecognizedListener_Changed) {
            basicIssueEditTextRow.setOnAudioRecognizedListener(onAudioRecognizedListener_OnAudioRecognizedListener);
        }
    }

    @Override
    protected int getDefaultLayout() {
        // The view is built in buildView, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always spans the full grid width.
        return totalSpanCount;
    }

    @Override
    public BasicIssueEditTextRow buildView(ViewGroup parent) {
        // Constructed in code, since getDefaultLayout supplies no layout resource.
        BasicIssueEditTextRow view = new BasicIssueEditTextRow(parent.getContext());
        // Full parent width, height wrapping the content.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public String toString() {
        return "BasicIssueEditTextRowModel_{" +
                "isKeyRequired_Boolean=" + isKeyRequired_Boolean +
                ", clickable_Boolean=" + clickable_Boolean +
                ", loading_Boolean=" + loading_Boolean +
                ", recognizeAudioTextEnable_Boolean=" + recognizeAudioTextEnable_Boolean +
                ", aI2TextEnable_Boolean=" + aI2TextEnable_Boolean +
                ", resultText_String=" + resultText_String +
                ", noResultHintText_String=" + noResultHintText_String +
                ", resultTextColor_Integer=" + resultTextColor_Integer +
                ", title_StringAttributeData=" + title_StringAttributeData +
                ", listener_OnClickListener=" + listener_OnClickListener +
                ", onAudioRecognizedListener_OnAudioRecognizedListener=" + onAudioRecognizedListener_OnAudioRecognizedListener +
                ", onAITextListener_OnClickListener=" + onAITextListener_OnClickListener +
                "}" + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any model that is not of this type is never equal, even when its base fields match.
        if (!(o instanceof BasicIssueEditTextRowModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        BasicIssueEditTextRowModel that = (BasicIssueEditTextRowModel) o;

        if (isKeyRequired_Boolean != that.isKeyRequired_Boolean) {
            return false;
        }
        if (clickable_Boolean != null ? !clickable_Boolean.equals(that.clickable_Boolean) : that.clickable_Boolean != null) {
            return false;
        }
        if (loading_Boolean != null ? !loading_Boolean.equals(that.loading_Boolean) : that.loading_Boolean != null) {
            return false;
        }
        if (recognizeAudioTextEnable_Boolean != null ? !recognizeAudioTextEnable_Boolean.equals(that.recognizeAudioTextEnable_Boolean) : that.recognizeAudioTextEnable_Boolean != null) {
            return false;
        }
        if (aI2TextEnable_Boolean != null ? !aI2TextEnable_Boolean.equals(that.aI2TextEnable_Boolean) : that.aI2TextEnable_Boolean != null) {
            return false;
        }
        if (resultText_String != null ? !resultText_String.equals(that.resultText_String) : that.resultText_String != null) {
            return false;
        }
        if (noResultHintText_String != null ? !noResultHintText_String.equals(that.noResultHintText_String) : that.noResultHintText_String != null) {
            return false;
        }
        if (resultTextColor_Integer != null ? !resultTextColor_Integer.equals(that.resultTextColor_Integer) : that.resultTextColor_Integer != null) {
            return false;
        }

        if (title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null) {
            return false;
        }

        // Listeners are compared only as present or absent, which matches the 1 or 0 that hashCode
        // adds for them.
        if ((listener_OnClickListener == null) != (that.listener_OnClickListener == null)) {
            return false;
        }
        if ((onAudioRecognizedListener_OnAudioRecognizedListener == null) != (that.onAudioRecognizedListener_OnAudioRecognizedListener == null)) {
            return false;
        }
        return (onAITextListener_OnClickListener == null) == (that.onAITextListener_OnClickListener == null);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields that equals compares, and treats the listeners the same way, so
        // equal models get equal hashes.
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (isKeyRequired_Boolean ? 1 : 0);
        result = 31 * result + (clickable_Boolean != null ? clickable_Boolean.hashCode() : 0);
        result = 31 * result + (loading_Boolean != null ? loading_Boolean.hashCode() : 0);
        result = 31 * result + (recognizeAudioTextEnable_Boolean != null ? recognizeAudioTextEnable_Boolean.hashCode() : 0);
        result = 31 * result + (aI2TextEnable_Boolean != null ? aI2TextEnable_Boolean.hashCode() : 0);
        result = 31 * result + (resultText_String != null ? resultText_String.hashCode() : 0);
        result = 31 * result + (noResultHintText_String != null ? noResultHintText_String.hashCode() : 0);
        result = 31 * result + (resultTextColor_Integer != null ? resultTextColor_Integer.hashCode() : 0);
        result = 31 * result + (title_StringAttributeData != null ? title_StringAttributeData.hashCode() : 0);
        // Adds 1 for a present listener and 0 for an absent one, never the listener's own hash.
        result = 31 * result + (listener_OnClickListener != null ? 1 : 0);
        result = 31 * result + (onAudioRecognizedListener_OnAudioRecognizedListener != null ? 1 : 0);
        result = 31 * result + (onAITextListener_OnClickListener != null ? 1 : 0);
        return result;
    }
}
