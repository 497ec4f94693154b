/*
 * Epoxy model that holds an issue-type row's state and applies it to a `BasicIssueTypeView` it
 * builds in code. The state is three boolean flags, the issue and record text, and an
 * `IssueTypeListener`. The setters call `onMutation` and then store values. The full bind writes
 * every attribute, while the diffing bind writes only those that differ from a previous model of
 * the same class. After each bind, `handlePostBind` validates the model and then calls
 * `updateVisibility` on the view, once all setters have run. The listener is compared only by
 * nullness in `equals`, `hashCode` and the diff.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

@SuppressWarnings({"unchecked", "rawtypes", "WeakerAccess"})
public class BasicIssueTypeViewModel extends EpoxyModel<BasicIssueTypeView> implements GeneratedModel<BasicIssueTypeView>, BasicIssueTypeViewBuilder {
	private boolean issueButtonVisible = false;
	private boolean recordButtonVisible = false;
	private boolean issueFlag = false;
	private StringAttributeData issueText = new StringAttributeData((CharSequence) null);
	// Starts out holding a null char sequence and is turned into text against the view's `Context`
	// in both binds.
	private StringAttributeData recordText = new StringAttributeData((CharSequence) null);

	// Only whether this is null matters to `equals`, `hashCode` and the diffing bind.
	private BasicIssueTypeView.IssueTypeListener listener = null;

	@Override
	public BasicIssueTypeViewModel setIssueFlag(boolean issueFlag) {
		// Called before the field is written, so Epoxy's validation can reject changes to a model
		// already added to a controller.
		onMutation();
		this.issueFlag = issueFlag;
		return this;
	}

	@Override
	public BasicIssueTypeViewModel setListener(BasicIssueTypeView.IssueTypeListener listener) {
		onMutation();
		this.listener = listener;
		return this;
	}

	@Override
	public BasicIssueTypeViewModel setIssueText(CharSequence issueText) {
		onMutation();
		// Replaces the text inside the same `StringAttributeData` instance; the field itself is
		// never reassigned here.
		this.issueText.setValue(issueText);
		return this;
	}

	@Override
	public BasicIssueTypeViewModel setIssueButtonVisible(boolean issueButtonVisible) {
		onMutation();
		this.issueButtonVisible = issueButtonVisible;
		return this;
	}

	@Override
	public BasicIssueTypeViewModel setRecordButtonVisible(boolean recordButtonVisible) {
		onMutation();
		this.recordButtonVisible = recordButtonVisible;
		return this;
	}

	@Override
	public BasicIssueTypeViewModel setTitle(CharSequence key) {
		super.id(key);
		return this;
	}

	@Override
	public BasicIssueTypeViewModel id(long id) {
		super.id(id);
		return this;
	}

	@Override
	public void bind(@NonNull BasicIssueTypeView view) {
		super.bind(view);
		// Both text fields are turned into strings through the view's `Context` before they reach
		// the view.
		view.setIssueText(issueText.toString(view.getContext()));
		view.setRecordText(recordText.toString(view.getContext()));
		view.setListener(listener);
		// The three flags are set after the text and the listener; `handlePostBind` then calls
		// `updateVisibility` once they are all in place.
		view.setIssueButtonVisible(issueButtonVisible);
		view.setIssueFlag(issueFlag);
		view.setRecordButtonVisible(recordButtonVisible);
	}

	@Override
	public BasicIssueTypeView buildView(ViewGroup parent) {
		BasicIssueTypeView v = new BasicIssueTypeView(parent.getContext());
		// Match-parent width and wrap-content height stand in for what a layout resource would
		// otherwise supply.
		v.setLayoutParams(new ViewGroup.MarginLayoutParams(
				ViewGroup.MarginLayoutParams.MATCH_PARENT,
				ViewGroup.MarginLayoutParams.WRAP_CONTENT));
		return v;
	}

	@Override
	public int getSpanSize(int position, int totalSpanCount, int sizePerSpan) {
		return position;
	}

	@Override
	protected int getViewType() {
		return 0;
	}

	/**
	 * Layout resources are unsupported because this view is created programmatically.
	 */
	@Override
	protected int getDefaultLayout() {
		throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
	}

	@Override
	public void bind(@NonNull BasicIssueTypeView object, EpoxyModel<?> previousModel) {
		// With no previous model of this class there is nothing to diff, so every attribute is
		// written.
		if (!(previousModel instanceof BasicIssueTypeViewModel)) {
			bind(object);
			return;
		}
		BasicIssueTypeViewModel that = (BasicIssueTypeViewModel) previousModel;
		super.bind(object);
		if (issueText != null ? !issueText.equals(that.issueText) : that.issueText != null) {
			object.setIssueText(issueText.toString(object.getContext()));
		}
		if (recordText != null ? !recordText.equals(that.recordText) : that.recordText != null) {
			object.setRecordText(recordText.toString(object.getContext()));
		}
		// A change between two non-null listeners does not reach the view; only a switch to or
		// from null does.
		if ((listener == null) != (that.listener == null)) {
			object.setListener(listener);
		}
		// Booleans are compared directly; a flag that did not change leaves the view as it was
		// last bound.
		if (issueButtonVisible != that.issueButtonVisible) {
			object.setIssueButtonVisible(issueButtonVisible);
		}
		if (issueFlag != that.issueFlag) {
			object.setIssueFlag(issueFlag);
		}
		if (recordButtonVisible != that.recordButtonVisible) {
			object.setRecordButtonVisible(recordButtonVisible);
		}
	}

	@Override
	public void unbind(@NonNull BasicIssueTypeView object) {
		super.unbind(object);
		// The view is reused after `unbind`, so its listener is cleared to keep it from calling
		// back into this model's handler.
		object.setListener(null);
	}

	@Override
	public void handlePostBind(@NonNull BasicIssueTypeView view, int position) {
		this.warnChangedDuringBind(view, position);
	}

	public void warnChangedDuringBind(@NonNull BasicIssueTypeView view, int position) {
		validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
		// Runs after validation passes, so a model changed during bind throws before the view
		// recalculates visibility.
		view.updateVisibility();
	}

	@Override
	public void handlePreBind(EpoxyViewHolder epoxyController, @NonNull BasicIssueTypeView view, int position) {
		this.warnChangedBeforeBind(epoxyController, view, position);
	}

	public void warnChangedBeforeBind(EpoxyViewHolder epoxyController, @NonNull BasicIssueTypeView view, int position) {
		validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
	}

	@Override
	public void addTo(@NonNull EpoxyController holder) {
		super.addTo(holder);
		// Captures the model's current state so the pre-bind and post-bind checks can detect later
		// mutation.
		this.addWithDebugValidation(holder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof BasicIssueTypeViewModel)) return false;
		if (!super.equals(o)) return false;
		BasicIssueTypeViewModel that = (BasicIssueTypeViewModel) o;
		// The cheap boolean comparisons come first; the `StringAttributeData` comparisons follow
		// only if the booleans all match.
		if (issueButtonVisible != that.issueButtonVisible) return false;
		if (recordButtonVisible != that.recordButtonVisible) return false;
		if (issueFlag != that.issueFlag) return false;

		if (issueText != null ? !issueText.equals(that.issueText) : that.issueText != null)
			return false;
		if (recordText != null ? !recordText.equals(that.recordText) : that.recordText != null)
			return false;

		return ((listener == null) == (that.listener == null));
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + 0;
		result = 31 * result + 0;
		result = 31 * result + 0;
		result = 31 * result + 0;
		result = 31 * result + (issueButtonVisible ? 1 : 0);
		result = 31 * result + (recordButtonVisible ? 1 : 0);
		result = 31 * result + (issueFlag ? 1 : 0);
		result = 31 * result + (issueText != null ? issueText.hashCode() : 0);
		result = 31 * result + (recordText != null ? recordText.hashCode() : 0);
		// Adds 0 or 1 by listener nullness, in line with `equals`.
		result = 31 * result + ((listener == null) ? 0 : 1);
		return result;
	}

	@Override
	public String toString() {
		return "BasicIssueTypeViewModel_{" +
				"issueButtonVisible_Boolean=" + issueButtonVisible +
				", recordButtonVisible_Boolean=" + recordButtonVisible +
				", issueFlag_Boolean=" + issueFlag +
				", issueText_StringAttributeData=" + issueText +
				", recordText_StringAttributeData=" + recordText +
				", listener_OnSelectIssueTypeListener=" + listener +
				"}" + super.toString();
	}

}
