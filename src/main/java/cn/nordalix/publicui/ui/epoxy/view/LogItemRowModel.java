/*
 * Epoxy model for a full-width log row that carries a photo string and two text messages to a
 * BasicLogItemRow. Setters store values after onMutation runs, and buildView creates the row in
 * code. When the row is bound, Epoxy calls handlePreBind, then bind, then handlePostBind. bind
 * either pushes every property through bindRow or, given the previously bound model, only the
 * changed ones through bindRowDiff. equals and hashCode cover the same three properties, so they
 * drive both diffing and the check that the model was not altered after being added to a
 * controller.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;

/**
 * Basic log item
 */
public class LogItemRowModel extends com.airbnb.epoxy.EpoxyModel
        implements com.airbnb.epoxy.GeneratedModel, LogItemRowModelBuilder {

    /**
     * Starts as null and is handed to the view unchanged, null included.
     */
    private String logPhotos;
    /**
     * Both messages start as a StringAttributeData holding null and are never reassigned, so the
     * null checks in equals and bindRowDiff always fall through to StringAttributeData.equals.
     */
    private com.airbnb.epoxy.StringAttributeData message1 = new com.airbnb.epoxy.StringAttributeData(null);
    private com.airbnb.epoxy.StringAttributeData message2 = new com.airbnb.epoxy.StringAttributeData(null);

    public LogItemRowModel() {
        this.logPhotos = null;
    }

    /**
     * Besides adding itself, the model registers for debug validation, which records the state
     * that reportChangedBeforeBind and reportChangedDuringBind later compare against.
     */
    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Full width and wrapping height, with MarginLayoutParams so margins can be applied to the
     * row.
     */
    @Override
    public BasicLogItemRow buildView(ViewGroup parent) {
        BasicLogItemRow v = new BasicLogItemRow(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup
                .MarginLayoutParams.WRAP_CONTENT));
        return v;
    }


    @Override
    public LogItemRowModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    /**
     * onMutation runs before the field changes, so a write to a model that is already added is
     * reported before its state moves.
     */
    @Override
    public LogItemRowModel setLogPhotos(String logPhotos) {
        onMutation();
        this.logPhotos = logPhotos;
        return this;
    }

    /**
     * The text is stored inside message1 rather than replacing the object, and it is turned into a
     * string only at bind time, using the view's context.
     */
    @Override
    public LogItemRowModel setMessage1(CharSequence message1) {
        onMutation();
        this.message1.setValue(message1);
        return this;
    }

    @Override
    public LogItemRowModel setMessage2(CharSequence message2) {
        onMutation();
        this.message2.setValue(message2);
        return this;
    }

    @Override
    public LogItemRowModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * No layout resource backs this row, so 0 is returned instead of a layout id.
     */
    @Override
    protected int getViewType() {
        return 0;
    }


    /**
     * The row comes only from buildView, so any request for a layout fails here.
     */
    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Called by Epoxy just before bind, so a model changed after being added is reported before
     * the view is touched.
     */
    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, Object object, int position) {
        reportChangedBeforeBind(holder, (BasicLogItemRow) object, position);
    }

    @Override
    public void handlePostBind(Object object, int position) {
        reportChangedDuringBind((BasicLogItemRow) object, position);
    }

    @Override
    public void bind(Object object, com.airbnb.epoxy.EpoxyModel previousModel) {
        bindRowDiff((BasicLogItemRow) object, previousModel);
    }

    @Override
    public void bind(Object view) {
        bindRow((BasicLogItemRow) view);
    }

    @Override
    public void unbind(Object view) {
        unbindRow((BasicLogItemRow) view);
    }

    /**
     * Equal only when the base fields and all three properties match, where a null property equals
     * only another null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LogItemRowModel)) return false;
        if (!super.equals(o)) return false;
        LogItemRowModel that = (LogItemRowModel) o;
        that.getClass();
        if ((logPhotos == null) != (that.logPhotos == null)
                || (logPhotos != null && !logPhotos.equals(that.logPhotos))) return false;
        if ((message1 == null) != (that.message1 == null)
                || (message1 != null && !message1.equals(that.message1))) return false;
        if ((message2 == null) != (that.message2 == null)
                || (message2 != null && !message2.equals(that.message2))) return false;
        return true;
    }

    /**
     * Always the full count: in a grid of 4 spans, the row takes all 4.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    /**
     * Mixes the same three properties as equals, with null counting as 0, so changing any of them
     * after the model is added changes this value.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (logPhotos != null ? logPhotos.hashCode() : 0);
        result = 31 * result + (message1 != null ? message1.hashCode() : 0);
        result = 31 * result + (message2 != null ? message2.hashCode() : 0);
        return result;
    }


    @Override
    public String toString() {
        return "BasicLogItemRowModel_{"
                + "logPhotos_String=" + logPhotos
                + ", message1_StringAttributeData=" + message1
                + ", message2_StringAttributeData=" + message2
                + "}"
                + super.toString();
    }

    /**
     * Only the base unbind is needed, because this row is given no listeners to clear.
     */
    public void unbindRow(BasicLogItemRow object) {
        super.unbind(object);
    }

    /**
     * Used for a first bind, or when the previous model has another type; both messages are
     * resolved against the row's own context.
     */
    public void bindRow(BasicLogItemRow object) {
        super.bind(object);
        object.setLogPhotos(logPhotos);
        object.setMessage2(message2.toString(object.getContext()));
        object.setMessage1(message1.toString(object.getContext()));
    }

    // Only pushes the properties that differ from the previously bound model.
    public void bindRowDiff(BasicLogItemRow object, com.airbnb.epoxy.EpoxyModel previousModel) {
        // Any other previous model, null included, leaves nothing to diff against, so a full bind
        // follows.
        if (!(previousModel instanceof LogItemRowModel)) {
            bindRow(object);
            return;
        }
        LogItemRowModel that = (LogItemRowModel) previousModel;
        super.bind(object);
        // Example: a previous null and a new "a" differ in nullness, so the view gets "a"; both
        // null or both "a" push nothing.
        if ((logPhotos == null) != (that.logPhotos == null)
                || (logPhotos != null && !logPhotos.equals(that.logPhotos))) {
            object.setLogPhotos(logPhotos);
        }
        if ((message2 == null) != (that.message2 == null)
                || (message2 != null && !message2.equals(that.message2))) {
            object.setMessage2(message2.toString(object.getContext()));
        }
        if ((message1 == null) != (that.message1 == null)
                || (message1 != null && !message1.equals(that.message1))) {
            object.setMessage1(message1.toString(object.getContext()));
        }
    }

    public void reportChangedBeforeBind(com.airbnb.epoxy.EpoxyViewHolder holder, BasicLogItemRow object, int indexInAdapter) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", indexInAdapter);
    }

    /**
     * Runs after bind, so a write made while binding is caught.
     */
    public void reportChangedDuringBind(BasicLogItemRow object, int indexInAdapter) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", indexInAdapter);
    }
}
