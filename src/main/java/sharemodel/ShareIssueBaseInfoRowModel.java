/*
 * Epoxy model that shows one title in a ShareIssueBaseInfoRow view, which is built in code at full
 * width with wrap-content height. title() records a mutation and stores the text. bind resolves
 * the text with the view's context and passes it to setTitle, while the two-argument bind compares
 * with the previous model and skips setTitle when the title has not changed. equals and hashCode
 * cover the title plus the base model state, and the pre-bind and post-bind checks depend on them
 * to catch models altered after they were added to a controller.
 */
package sharemodel;

import android.view.ViewGroup;

import cn.nordalix.collaboration.ui.epoxy.view.share.ShareIssueBaseInfoRow;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

public class ShareIssueBaseInfoRowModel extends EpoxyModel<ShareIssueBaseInfoRow> implements GeneratedModel<ShareIssueBaseInfoRow>, ShareIssueBaseInfoRowModelBuilder {

    /**
     * Holds the title as StringAttributeData, which is resolved to text only at bind time through
     * the view's context; its starting value is null.
     */
    private StringAttributeData title = new StringAttributeData(null);

    @Override
    public void handlePreBind(EpoxyViewHolder holder, ShareIssueBaseInfoRow object, int i) {
        onModelChangedBeforeBind(holder, object, i);
    }

    @Override
    public ShareIssueBaseInfoRowModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ShareIssueBaseInfoRowModel withKey(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ShareIssueBaseInfoRowModel title(CharSequence title) {
        // Called before the value changes so that Epoxy can flag a change made after the model was
        // added.
        onMutation();
        this.title.setValue(title);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void bind(ShareIssueBaseInfoRow object) {
        bindTitle(object);
    }

    @Override
    public void bind(ShareIssueBaseInfoRow object, EpoxyModel<?> previousModel) {
        rebindTitleIfChanged(object, previousModel);
    }

    @Override
    protected int getDefaultLayout() {
        // This row has no layout resource because buildView supplies the view, so this path always
        // throws.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public ShareIssueBaseInfoRow buildView(ViewGroup parent) {
        ShareIssueBaseInfoRow view = new ShareIssueBaseInfoRow(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void handlePostBind(ShareIssueBaseInfoRow object, int i) {
        onModelChangedDuringBind(object, i);
    }

    @Override
    public int getSpanSize(int width, int widthPadding, int heightPadding) {
        // Returns the first argument unchanged, so the row takes the whole span value it is given.
        return width;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public void unbind(ShareIssueBaseInfoRow object) {
        // Delegates to bindBaseRow, which only runs the base unbind and leaves the title on the
        // view.
        bindBaseRow(object);
    }

    public void onModelChangedBeforeBind(EpoxyViewHolder holder, ShareIssueBaseInfoRow object, int i) {
        // Runs just before binding; the message reports a model that changed between addTo and
        // bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    public void bindTitle(ShareIssueBaseInfoRow object) {
        // Perform default binding
        super.bind(object);
        object.setTitle(title.toString(object.getContext()));
    }

    public void rebindTitleIfChanged(ShareIssueBaseInfoRow object, EpoxyModel<?> previousModel) {
        // A previous model of another class gives nothing to compare against, so this falls back
        // to a full bind.
        if (!(previousModel instanceof ShareIssueBaseInfoRowModel)) {
            bindTitle(object);
            return;
        }
        ShareIssueBaseInfoRowModel that = (ShareIssueBaseInfoRowModel) previousModel;
        // Perform default binding
        super.bind(object);
        // Only a changed title reaches setTitle, so an unchanged row keeps its text without being
        // reset.
        if (title != null ? !title.equals(that.title) : that.title != null) {
            object.setTitle(title.toString(object.getContext()));
        }
    }

    public void onModelChangedDuringBind(ShareIssueBaseInfoRow object, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    public void bindBaseRow(ShareIssueBaseInfoRow object) {
        super.unbind(object);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ShareIssueBaseInfoRowModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ShareIssueBaseInfoRowModel that = (ShareIssueBaseInfoRowModel) o;
        // Two null titles count as equal, and a null on one side only counts as unequal.
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Scales the base hash by 31^4 = 923521 before mixing in the title; a base hash of 1 with
        // title hash 0 gives 31 * 923521 = 28629151, and int overflow wraps silently.
        int result = super.hashCode() * 31 * 31 * 31 * 31;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ShareIssueBaseInfoRowModel_{" +
                "title_StringAttributeData=" + title +
                "}" + super.toString();
    }
}
