/*
 * Describes a full-width row that lets the user add files, for an Epoxy list, and copies the row's
 * settings onto a BasicAddFileRow view. Callers chain the setters, then addTo records the model's
 * hash for debug checks. Epoxy then calls handlePreBind, one of the bind variants and
 * handlePostBind, in that order. bindAll pushes every attribute. bindChanged pushes only the
 * attributes that differ from the model previously bound to the same view. equals and hashCode
 * cover the same fields, so a setter called after addTo is caught by the bind-time validations.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;

import java.util.List;

public class BasicAddFileRowModel extends com.airbnb.epoxy.EpoxyModel implements com.airbnb.epoxy.GeneratedModel, BasicAddFileRowModelBuilder {

    private boolean canDelete_Boolean = false;
    /**
     * Boxed so that null stays distinct from false; null is passed to setEnableAdd unchanged.
     */
    private Boolean enableAdd_Boolean = null;
    private BasicAddFileRow.FileActionListener listener_OnAddFileListener = null;
    /**
     * Held by reference; equals and hashCode use List.equals and List.hashCode, so the list's
     * contents take part in change detection.
     */
    private List fileList_List = null;
    /**
     * Created once in the constructor and only changed through setValue, so bindAll can call
     * toString on it without a null check.
     */
    private com.airbnb.epoxy.StringAttributeData nameTitle_StringAttributeData;
    private boolean isKeyRequired_Boolean = false;

    public BasicAddFileRowModel() {
        super();
        // Starts with a null default value, so the title stays unset until nameTitle is called.
        nameTitle_StringAttributeData = new com.airbnb.epoxy.StringAttributeData(null);
    }

    @Override
    public BasicAddFileRowModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, Object object, int position) {
        // Epoxy calls this before binding; it only checks that the hash recorded at addTo still
        // matches.
        validateBetweenAddAndBind(holder, (BasicAddFileRow) object, position);
    }

    @Override
    public void handlePostBind(Object object, int position) {
        // Runs after whichever bind variant ran, so the view's follow-up work sees every attribute
        // already applied.
        validateBind((BasicAddFileRow) object, position);
    }


    /**
     * Setters call onMutation() before writing. Keep that order in new ones.
     */
    @Override
    public BasicAddFileRowModel enableAdd(Boolean enableAdd) {
        onMutation();
        enableAdd_Boolean = enableAdd;
        return this;
    }

    @Override
    public BasicAddFileRowModel fileList(List fileList) {
        onMutation();
        fileList_List = fileList;
        return this;
    }

    @Override
    public void unbind(Object object) {
        unbind((BasicAddFileRow) object);
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        // The base call adds the model to the controller; addWithDebugValidation then records the
        // state that the later validate calls compare against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void bind(Object object) {
        // Fresh bind with no earlier model to diff against.
        bindAll((BasicAddFileRow) object);
    }

    @Override
    public void bind(Object object, com.airbnb.epoxy.EpoxyModel previousModel) {
        // Bind used when Epoxy has a previous model for the same view, allowing partial updates.
        bindChanged((BasicAddFileRow) object, previousModel);
    }

    /**
     * Sets every attribute, nulls included, so a recycled view keeps no values left by its last
     * model.
     */
    public void bindAll(BasicAddFileRow basicAddFileRow) {
        super.bind(basicAddFileRow);
        basicAddFileRow.setEnableAdd(enableAdd_Boolean);
        // Resolves the stored text against the view's own context at bind time.
        basicAddFileRow.setNameTitle(nameTitle_StringAttributeData.toString(basicAddFileRow.getContext()));
        basicAddFileRow.setListener(listener_OnAddFileListener);
        basicAddFileRow.setCanDelete(canDelete_Boolean);
        basicAddFileRow.setFileList(fileList_List);
        basicAddFileRow.setIconVisible(isKeyRequired_Boolean);
    }

    public void bindChanged(BasicAddFileRow basicAddFileRow, com.airbnb.epoxy.EpoxyModel previousModel) {
        // A previous model of another type gives nothing to diff against, so everything is
        // rebound.
        if (!(previousModel instanceof BasicAddFileRowModel)) {
            bindAll(basicAddFileRow);
            return;
        }
        BasicAddFileRowModel basicAddFileRowModel_ = (BasicAddFileRowModel) previousModel;
        super.bind(basicAddFileRow);
        // Null-safe change test: if this value is null and the previous one is TRUE, the result is
        // true and setEnableAdd(null) is called; if both are null, nothing is called.
        boolean enableAdd_B = (enableAdd_Boolean == null) ? (basicAddFileRowModel_.enableAdd_Boolean != null) : !enableAdd_Boolean.equals(basicAddFileRowModel_.enableAdd_Boolean);
        if (enableAdd_B) {
            basicAddFileRow.setEnableAdd(enableAdd_Boolean);
        }

        boolean nameTitle_StringAttributeData_S = (nameTitle_StringAttributeData == null) ? (basicAddFileRowModel_.nameTitle_StringAttributeData != null)
                : !nameTitle_StringAttributeData.equals(basicAddFileRowModel_.nameTitle_StringAttributeData);
        if (nameTitle_StringAttributeData_S) {
            basicAddFileRow.setNameTitle(nameTitle_StringAttributeData.toString(basicAddFileRow.getContext()));
        }

        boolean listener_B = (listener_OnAddFileListener == null) ? (basicAddFileRowModel_.listener_OnAddFileListener != null)
                : !listener_OnAddFileListener.equals(basicAddFileRowModel_.listener_OnAddFileListener);
        if (listener_B) {
            basicAddFileRow.setListener(listener_OnAddFileListener);
        }
        // Primitive fields are compared directly, with no null handling.
        if (canDelete_Boolean != basicAddFileRowModel_.canDelete_Boolean) {
            basicAddFileRow.setCanDelete(canDelete_Boolean);
        }

        // Two distinct lists holding equal elements count as unchanged, so setFileList is skipped
        // for them.
        boolean fileList_B = (fileList_List == null) ? (basicAddFileRowModel_.fileList_List != null) : !fileList_List.equals(basicAddFileRowModel_.fileList_List);
        if (fileList_B) {
            basicAddFileRow.setFileList(fileList_List);
        }
        if(isKeyRequired_Boolean != basicAddFileRowModel_.isKeyRequired_Boolean) {
            basicAddFileRow.setIconVisible(isKeyRequired_Boolean);
        }
    }

    public void unbind(BasicAddFileRow basicAddFileRow) {
        super.unbind(basicAddFileRow);
    }

    @Override
    public BasicAddFileRow buildView(ViewGroup parent) {
        // Built in code with full parent width and a height that wraps the content.
        BasicAddFileRow view = new BasicAddFileRow(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    protected int getDefaultLayout() {
        // The view is built in buildView, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always takes every span, so in a grid the row fills a whole line.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BasicAddFileRowModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        BasicAddFileRowModel that = (BasicAddFileRowModel) o;

        if (canDelete_Boolean != that.canDelete_Boolean) {
            return false;
        }
        if (isKeyRequired_Boolean != that.isKeyRequired_Boolean) {
            return false;
        }
        // Unless the listener type overrides equals, a new listener instance makes two models
        // unequal even when they behave alike.
        if (enableAdd_Boolean != null ? !enableAdd_Boolean.equals(that.enableAdd_Boolean) : that.enableAdd_Boolean != null) {
            return false;
        }
        if (listener_OnAddFileListener != null ? !listener_OnAddFileListener.equals(that.listener_OnAddFileListener) : that.listener_OnAddFileListener != null) {
            return false;
        }
        if (fileList_List != null ? !fileList_List.equals(that.fileList_List) : that.fileList_List != null) {
            return false;
        }
        return nameTitle_StringAttributeData != null ? nameTitle_StringAttributeData.equals(that.nameTitle_StringAttributeData) : that.nameTitle_StringAttributeData == null;
    }

    @Override
    public int hashCode() {
        // Mixes in every field that equals compares, so equal models give equal hashes and any
        // post-add setter call changes the hash that validation checks.
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (canDelete_Boolean ? 1 : 0);
        result = 31 * result + (isKeyRequired_Boolean ? 1 : 0);
        result = 31 * result + (enableAdd_Boolean != null ? enableAdd_Boolean.hashCode() : 0);
        result = 31 * result + (listener_OnAddFileListener != null ? listener_OnAddFileListener.hashCode() : 0);
        result = 31 * result + (fileList_List != null ? fileList_List.hashCode() : 0);
        result = 31 * result + (nameTitle_StringAttributeData != null ? nameTitle_StringAttributeData.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BasicAddFileRowModel_{" +
                "canDelete_Boolean=" + canDelete_Boolean +
                ", isKeyRequired_Boolean=" + isKeyRequired_Boolean +
                ", enableAdd_Boolean=" + enableAdd_Boolean +
                ", listener_OnAddFileListener=" + listener_OnAddFileListener +
                ", fileList_List=" + fileList_List +
                ", nameTitle_StringAttributeData=" + nameTitle_StringAttributeData +
                "}" + super.toString();
    }

    public void validateBetweenAddAndBind(com.airbnb.epoxy.EpoxyViewHolder holder, BasicAddFileRow basicAddFileRow, int position) {
        // Throws through Epoxy's validation if the hash differs from the one recorded in addTo.
        super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public BasicAddFileRowModel id(long id) {
        super.id(id);
        return this;
    }

    public void validateBind(BasicAddFileRow basicAddFileRow, int position) {
        // Checks first that bind itself did not mutate the model, then has the view update its add
        // button, set up its adapter and refresh, once per bind instead of once per setter.
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        basicAddFileRow.updateAddButton();
        basicAddFileRow.initAdapter();
        basicAddFileRow.refresh();
    }

    @Override
    public BasicAddFileRowModel nameTitle(CharSequence value) {
        onMutation();
        // Mutates the existing StringAttributeData instead of replacing it, which keeps the field
        // non-null.
        nameTitle_StringAttributeData.setValue(value);
        return this;
    }

    @Override
    public BasicAddFileRowModel isKeyRequired(boolean isRequired) {
        onMutation();
        isKeyRequired_Boolean = isRequired;
        return this;
    }

    @Override
    public BasicAddFileRowModel listener(BasicAddFileRow.FileActionListener listener) {
        onMutation();
        listener_OnAddFileListener = listener;
        return this;
    }

    @Override
    public BasicAddFileRowModel canDelete(boolean canDelete) {
        onMutation();
        canDelete_Boolean = canDelete;
        return this;
    }
}
