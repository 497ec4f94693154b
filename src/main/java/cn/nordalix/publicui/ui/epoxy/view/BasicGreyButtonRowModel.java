/*
 * Epoxy model for a grey button row that is built in code. Its chained setters store the text
 * color, the title and a click listener, and `bind` pushes those values onto a
 * `BasicGreyButtonRow`. When a view last showed another model of this class, the two-argument
 * `bind` compares the fields and calls only the view setters whose values differ. The listener
 * counts in `equals`, `hashCode` and that diff only by whether it is null. `unbind` takes the
 * listener off the view before it is reused.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

@SuppressWarnings({"unchecked", "rawtypes", "WeakerAccess"})
public class BasicGreyButtonRowModel extends EpoxyModel<BasicGreyButtonRow> implements GeneratedModel<BasicGreyButtonRow>, GreyButtonRowModelBuilder {
	// Boxed so that null can stand for "no color"; `bind` passes the value, null included,
	// straight to `setButtonTextColor`.
	private Integer buttonTextColor = null;
	// The title is kept as `StringAttributeData` and turned into text against the view's `Context`
	// only at bind time; it starts out holding a null char sequence.
	private StringAttributeData buttonTitle = new StringAttributeData((CharSequence) null);
	private View.OnClickListener listener = null;

	@Override
	public BasicGreyButtonRowModel buttonHint(CharSequence hint) {
		// `onMutation` runs before the field changes, so Epoxy's validation can reject edits to a
		// model that is already added to a controller.
		onMutation();
		// `setValue` replaces the text inside the existing `StringAttributeData` instance rather
		// than creating a new one.
		buttonTitle.setValue(hint);
		return this;
	}

	@Override
	public BasicGreyButtonRowModel buttonText(CharSequence key) {
		super.id(key);
		return this;
	}

	@Override
	public BasicGreyButtonRowModel id(long id) {
		super.id(id);
		return this;
	}

	@Override
	public void bind(@NonNull BasicGreyButtonRow view) {
		super.bind(view);
		view.setButtonTextColor(buttonTextColor);
		view.setButtonTitle(buttonTitle.toString(view.getContext()));
		view.setListener(listener);
	}

	@Override
	public BasicGreyButtonRow buildView(ViewGroup parent) {
		BasicGreyButtonRow v = new BasicGreyButtonRow(parent.getContext());
		// The view fills the parent's width and wraps its content's height, because there is no
		// layout resource to supply layout params.
		v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
	public void bind(@NonNull BasicGreyButtonRow object, EpoxyModel<?> previousModel) {
		// A previous model of another type has no fields to diff against, so this falls back to
		// the full bind.
		if (!(previousModel instanceof BasicGreyButtonRowModel)) {
			bind(object);
			return;
		}
		BasicGreyButtonRowModel that = (BasicGreyButtonRowModel) previousModel;
		super.bind(object);
		// Null-safe compare: a null and a non-null color count as different, so moving to or from
		// null still reaches the view.
		if (buttonTextColor != null ? !buttonTextColor.equals(that.buttonTextColor) : that.buttonTextColor != null) {
			object.setButtonTextColor(buttonTextColor);
		}
		if (buttonTitle != null ? !buttonTitle.equals(that.buttonTitle) : that.buttonTitle != null) {
			object.setButtonTitle(buttonTitle.toString(object.getContext()));
		}
		// Only a switch between null and non-null updates the view, matching `equals`. For
		// example, if listener A is replaced by listener B, A stays on the view.
		if ((listener == null) != (that.listener == null)) {
			object.setListener(listener);
		}
	}

	@Override
	public void unbind(@NonNull BasicGreyButtonRow object) {
		super.unbind(object);
		// Passing null means the row, once reused, does not keep this model's listener.
		object.setListener(null);
	}

	@Override
	public void handlePostBind(@NonNull BasicGreyButtonRow view, int position) {
		// Runs after `bind`. Epoxy's validation throws if the model's state changed since it was
		// added, which catches setters called from inside a bind.
		this.warnChangedDuringBind(view, position);
	}

	public void warnChangedDuringBind(@NonNull BasicGreyButtonRow view, int position) {
		validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
	}

	@Override
	public void handlePreBind(EpoxyViewHolder epoxyController, @NonNull BasicGreyButtonRow view, int position) {
		this.warnChangedBeforeBind(epoxyController, view, position);
	}

	public void warnChangedBeforeBind(EpoxyViewHolder epoxyController, @NonNull BasicGreyButtonRow view, int position) {
		validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
	}

	@Override
	public void addTo(@NonNull EpoxyController holder) {
		super.addTo(holder);
		// `addWithDebugValidation` records the model's current state against the controller, so
		// the later pre-bind and post-bind checks have something to compare with.
		this.addWithDebugValidation(holder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof BasicGreyButtonRowModel)) return false;
		if (!super.equals(o)) return false;
		BasicGreyButtonRowModel that = (BasicGreyButtonRowModel) o;

		if (buttonTextColor != null ? !buttonTextColor.equals(that.buttonTextColor) : that.buttonTextColor != null)
			return false;
		if (buttonTitle != null ? !buttonTitle.equals(that.buttonTitle) : that.buttonTitle != null)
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
		result = 31 * result + (buttonTextColor != null ? buttonTextColor.hashCode() : 0);
		result = 31 * result + (buttonTitle != null ? buttonTitle.hashCode() : 0);
		// The listener adds only 0 or 1, consistent with `equals` comparing listeners by nullness.
		result = 31 * result + ((listener == null) ? 0 : 1);
		return result;
	}

	@Override
	public String toString() {
		return "BasicGreyButtonRowModel_{" +
				"buttonTextColor_Integer=" + buttonTextColor +
				", buttonTitle_StringAttributeData=" + buttonTitle +
				", listener_OnClickListener=" + listener +
				"}" + super.toString();
	}

	@Override
	public BasicGreyButtonRowModel listener(View.OnClickListener listener) {
		onMutation();
		this.listener = listener;
		return this;
	}

	@Override
	public BasicGreyButtonRowModel count(Integer buttonTextColor) {
		onMutation();
		// Null is accepted; the next `bind` hands it to the view unchanged.
		this.buttonTextColor = buttonTextColor;
		return this;
	}
}
